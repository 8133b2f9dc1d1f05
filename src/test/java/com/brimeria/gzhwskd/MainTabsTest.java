/*
 * Robolectric tests for MainActivity's four tabs. They cover tab and page syncing, the back-key
 * hint, link handling in the home and case web views and every item on the mine page. They also
 * check the logged-in state that depends on showweburl.txt in the files directory.
 */
package com.brimeria.gzhwskd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.brimeria.gzhwskd.activity.AddusersActivity;
import com.brimeria.gzhwskd.activity.FragmentMine;
import com.brimeria.gzhwskd.activity.FragmentProgram;
import com.brimeria.gzhwskd.activity.MainActivity;
import com.brimeria.gzhwskd.activity.ProductsActivity;
import com.brimeria.gzhwskd.activity.WebInfoActivity;
import com.brimeria.gzhwskd.activity.WebOnlyShowActivity;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * JUnit creates a new instance for each test, so every test starts with its own freshly set-up
     * MainActivity.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Idling the main looper runs the work queued by the page change before the test continues.
     */
    private void page(int index) {
        main.viewPager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a mine-page item by its label and returns the intent it started, or null if it
     * started none.
     */
    private Intent clickMineItem(String text) {
        Ui.find(main.mineFragment.getView(), QMUICommonListItemView.class, text).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tabsAndPagesStayInStepAndFirstBackOnlyHints() {
        assertEquals(4, main.tabSegment.getTabCount());
        // Selecting a tab must move the pager, and paging must move the tab, in both directions.
        main.tabSegment.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.viewPager.getCurrentItem());
        page(3);
        assertEquals(3, main.tabSegment.getSelectedIndex());

        // The first back press is consumed: it returns true and shows the exit hint but does not
        // finish the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeArticleLinksOpenTheArticleAndOtherLinksStay() {
        WebView web = main.homeFragment.getView().findViewById(R.id.webview_home);
        assertEquals("https://app.service.example/wechat.php/show/article_list", shadowOf(web).getLastLoadedUrl());
        // A link without /id/ must stay in the WebView and start nothing.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(web, "https://app.service.example/wechat.php/show/page/2"));
        assertNull(shadowOf(main).getNextStartedActivity());
        // A link ending in /id/42 goes through HomeWebViewClient's split and reaches
        // WebInfoActivity with article_id "42".
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "https://app.service.example/wechat.php/show/detail/id/42"));
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(WebInfoActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("42", article.getStringExtra("article_id"));
    }

    @Test
    public void caseTabKeepsItsLinks() {
        page(2);
        // The case page's WebView uses the same view id as the home page's, but it is looked up in
        // the case fragment's own view.
        WebView web = main.caseFragment.getView().findViewById(R.id.webview_home);
        assertEquals("https://app.service.example/wechat.php/app_show/show_case", shadowOf(web).getLastLoadedUrl());
        // Case links are never intercepted, even ones that look like article links.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(web, "https://app.service.example/wechat.php/app_show/case/7"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mineTabLoggedOutOpensScreensAndLoginSwitchesToTheProgramPage() {
        page(3);
        assertEquals("点击登录", main.mineFragment.loginButton.getText().toString());
        // While logged out, the logout item is absent from the mine page.
        assertNull(Ui.find(main.mineFragment.getView(), QMUICommonListItemView.class, "退出登录"));
        assertEquals(ProductsActivity.class.getName(), clickMineItem("小程序商品管理").getComponent().getClassName());
        assertEquals(AddusersActivity.class.getName(), clickMineItem("开通小程序").getComponent().getClassName());
        assertEquals(AddusersActivity.class.getName(), clickMineItem("开通公众号").getComponent().getClassName());
        Intent privacy = clickMineItem("隐私政策");
        assertEquals(WebOnlyShowActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://cdn.app-host.example/private.html", privacy.getStringExtra("url"));
        assertEquals("http://cdn.app-host.example/server.html", clickMineItem("服务协议").getStringExtra("url"));

        // The login button jumps to the program page at index 1.
        main.mineFragment.loginButton.performClick();
        assertEquals(1, main.viewPager.getCurrentItem());
    }

    @Test
    public void qqItemsOpenAChatOnlyWhenQqIsInstalled() {
        page(3);
        // With no QQ package installed, the click starts nothing and only the toast appears.
        assertNull(clickMineItem("联系我们"));
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package with QQ's package name is enough for isQqAvailable to report true.
        shadowOf(main.getPackageManager()).installPackage(qq);
        assertTrue(FragmentMine.isQqAvailable(main));
        // Each of these labels falls through to the default branch and produces the same chat
        // intent.
        for (String item : new String[] {"我的专属助理", "联系我们", "反馈"}) {
            Intent chat = clickMineItem(item);
            assertEquals(Intent.ACTION_VIEW, chat.getAction());
            assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=" + main.getString(R.string.qq_uin), chat.getDataString());
        }
    }

    @Test
    public void loggedInOpensTheSavedPageAndLogoutDeletesTheLogin() throws IOException {
        String url = "http://cdn.service.example/wechat.php/show/index/account/demo";
        // Writing showweburl.txt into the files directory simulates a saved login.
        try (FileOutputStream out = main.openFileOutput("showweburl.txt", 0)) {
            out.write(url.getBytes());
        }
        // A MainActivity created after the file exists must load the saved page in the program tab
        // and hide its hint and dialog.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentProgram program = later.programFragment;
        assertEquals(url, shadowOf((WebView) program.rootView.findViewById(R.id.webview_case)).getLastLoadedUrl());
        assertEquals(View.GONE, program.topHintLayout.getVisibility());
        assertEquals(View.GONE, program.dialogLayout.getVisibility());

        // The first activity's mine page also shows the logged-in label once it is displayed after
        // the file is written.
        page(3);
        assertEquals("已登录", main.mineFragment.loginButton.getText().toString());
        // Logging out must delete the file and restore the logged-out label.
        clickMineItem("退出登录");
        assertFalse(new File(main.getFilesDir(), "showweburl.txt").exists());
        assertEquals("点击登录", main.mineFragment.loginButton.getText().toString());
    }
}
