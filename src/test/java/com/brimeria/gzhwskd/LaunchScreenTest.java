/*
 * Robolectric tests for the guide screen, GuideQidongActivity. They check that its agreement tip
 * depends on loginfirst.txt and that each button starts the right screen with the right extras.
 * They also check which buttons finish the guide.
 */
package com.brimeria.gzhwskd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brimeria.gzhwskd.activity.AddusersActivity;
import com.brimeria.gzhwskd.activity.GuideQidongActivity;
import com.brimeria.gzhwskd.activity.MainActivity;
import com.brimeria.gzhwskd.activity.WebOnlyShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {
    /**
     * Every call builds a fresh activity that shares the app's files directory, so a later launch
     * sees files written by an earlier one.
     */
    private GuideQidongActivity launch() {
        return Robolectric.buildActivity(GuideQidongActivity.class).setup().get();
    }

    /**
     * Returns the intent the click started, or null if it started none.
     */
    private Intent click(GuideQidongActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theTipShowsUntilAgreedAndLaterRunsHideIt() {
        GuideQidongActivity first = launch();
        assertEquals(View.VISIBLE, first.tipLayout.getVisibility());
        assertFalse(new File(first.getFilesDir(), "loginfirst.txt").exists());
        // A second launch before agreeing still shows the tip, so merely showing it does not
        // create the file.
        assertEquals(View.VISIBLE, launch().tipLayout.getVisibility());

        first.agreeButton.performClick();
        assertEquals(View.GONE, first.tipLayout.getVisibility());
        assertTrue(new File(first.getFilesDir(), "loginfirst.txt").exists());

        // Once the file exists, a new launch hides the tip straight away.
        assertEquals(View.GONE, launch().tipLayout.getVisibility());
    }

    @Test
    public void notUseFinishes() {
        GuideQidongActivity activity = launch();
        activity.notUseButton.performClick();
        // Declining only finishes the guide and opens nothing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginOpensTheProgramPageAndLookTheHomePage() {
        GuideQidongActivity activity = launch();
        Intent login = click(activity, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The login intent is fed to a real MainActivity to check that it opens on page 1, with
        // the tab bar matching.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login).setup().get();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(1, main.tabSegment.getSelectedIndex());

        // The browse button leads to page 0 instead.
        Intent look = click(launch(), R.id.btn_look);
        assertEquals(0, Robolectric.buildActivity(MainActivity.class, look).setup().get().viewPager.getCurrentItem());
    }

    @Test
    public void registerAndAgreementButtonsOpenTheirScreens() {
        GuideQidongActivity activity = launch();
        assertEquals(AddusersActivity.class.getName(), click(activity, R.id.btn_register).getComponent().getClassName());
        // Unlike login, opening the sign-up screen leaves the guide running.
        assertTrue(!activity.isFinishing());

        // Both agreement buttons open WebOnlyShowActivity; they differ only in their title and url
        // extras.
        Intent service = click(activity, R.id.btn_service);
        assertEquals(WebOnlyShowActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("服务协议", service.getStringExtra("title"));
        assertEquals("http://cdn.app-host.example/server.html", service.getStringExtra("url"));
        Intent privacy = click(activity, R.id.btn_privacy);
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals("http://cdn.app-host.example/private.html", privacy.getStringExtra("url"));
    }
}
