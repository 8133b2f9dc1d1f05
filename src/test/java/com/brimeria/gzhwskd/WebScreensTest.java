/*
 * Opens the two web screens with their intent extras and checks which URL each WebView loaded.
 * Each test runs its activity to resumed, then passes its WebView and top bar to a shared
 * assertion. That assertion checks that links open in place and that the top bar's back button
 * ends the screen.
 */
package com.brimeria.gzhwskd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.brimeria.gzhwskd.activity.WebInfoActivity;
import com.brimeria.gzhwskd.activity.WebOnlyShowActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /** Links stay in the screen's WebView, and the top bar's back button finishes the screen. */
    private void assertLinksStayAndBackFinishes(Activity activity, WebView web, QMUITopBarLayout topBar) {
        // False tells the WebView to load the link itself. Checking that no activity was started
        // shows the client did not hand the link elsewhere either.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://cdn.app-host.example/other.html"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // A null text picks the first QMUIAlphaImageButton in the top bar, in tree order, as the
        // button clicked.
        Ui.find(topBar, QMUIAlphaImageButton.class, null).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void articleScreenLoadsTheArticle() {
        // The extra ends up in the URL path, so id 42 gives .../detail/id/42/app/1.
        Intent intent = new Intent().putExtra("article_id", "42");
        WebInfoActivity activity = Robolectric.buildActivity(WebInfoActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webview_webinfo);
        assertEquals("http://cdn.app-host.example/wechat.php/show/detail/id/42/app/1", shadowOf(web).getLastLoadedUrl());
        assertLinksStayAndBackFinishes(activity, web, activity.findViewById(R.id.title_webinfo));
    }

    @Test
    public void pageScreenShowsTitleAndUrlFromTheIntent() {
        // Both extras are used unchanged: the url is loaded as given and the title shown as given.
        Intent intent = new Intent().putExtra("title", "服务协议").putExtra("url", "http://cdn.app-host.example/server.html");
        WebOnlyShowActivity activity = Robolectric.buildActivity(WebOnlyShowActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webview_onlyshow);
        assertEquals("http://cdn.app-host.example/server.html", shadowOf(web).getLastLoadedUrl());
        QMUITopBarLayout topBar = activity.findViewById(R.id.title_onlyshow);
        assertEquals("服务协议", topBar.getTitleView().getText().toString());
        assertLinksStayAndBackFinishes(activity, web, topBar);
    }
}
