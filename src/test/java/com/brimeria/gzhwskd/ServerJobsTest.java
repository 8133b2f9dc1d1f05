/*
 * Drives three app screens through real HTTPS calls to a local server process, then checks both
 * the UI and what the server printed. startServer launches that server once for the whole class
 * and waits for its "serving" line. A background thread then copies the rest of its output into
 * serverOutput, which the form test polls. The tests rely on Ui.await to pump the main looper
 * while responses arrive, and on shownTip to catch QMUI tip dialogs by their text. The QR test
 * also calls the server directly with OkHttp, acting as the phone that scans the code between two
 * login attempts.
 */
package com.brimeria.gzhwskd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brimeria.gzhwskd.activity.AddusersActivity;
import com.brimeria.gzhwskd.activity.FragmentProgram;
import com.brimeria.gzhwskd.activity.MainActivity;
import com.brimeria.gzhwskd.activity.ProductsActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetListItemView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The jobs that talk to the server, against the stand-in in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * Same prefix the server answers under. The scan URL below is built from it, so a change to
     * the server's path must be matched here.
     */
    private static final String BASE = "https://app.service.example/wechat.php/show/";
    /**
     * One process serves every test in the class, so tickets the server keeps in memory outlive a
     * single test.
     */
    private static Process server;
    /** What the server printed: each submitted form as "info_form {field=value, ...}". */
    private static final List<String> serverOutput = Collections.synchronizedList(new ArrayList<>());

    /**
     * Runs before any test, so every request the app makes finds the server listening.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // Runs the single-file source launcher with the JDK running the tests, and UTF-8 output so
        // Chinese form values print intact. The path is relative, so tests must run from the
        // project root. Merging stderr means a startup exception becomes the first line read
        // below.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
                "stubs/server/AppServer.java").redirectErrorStream(true).start();
        BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        String first = output.readLine();
        // The line itself is the assert message, so a startup error such as a missing key file
        // shows in the test failure.
        assertTrue(first, first.startsWith("serving"));
        // Keeps draining the pipe after the first line, so the server never blocks on a full pipe
        // when it prints forms. The list is synchronized because this thread appends while test
        // threads read it.
        new Thread(() -> output.lines().forEach(serverOutput::add)).start();
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        server.destroy();
        // Waiting until the process has ended lets a later run bind the port again.
        server.waitFor();
    }

    /**
     * The wait checks only the type and visibility of the latest dialog. If a tip with other text
     * is latest, the assert fails at once rather than waiting. The tip is returned so the caller
     * can wait for it to close.
     */
    private static Dialog shownTip(String word) throws InterruptedException {
        Ui.await(() -> ShadowDialog.getLatestDialog() instanceof QMUITipDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(word, Ui.find(tip.getWindow().getDecorView(), TextView.class, word).getText().toString());
        return tip;
    }

    @Test
    public void qrLoginFailsBeforeTheScanAndLogsInAfterIt() throws Exception {
        // setup() takes the activity to resumed. The wait then covers the QR request and image
        // download until the QR view holds a bitmap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentProgram program = main.programFragment;
        Ui.await(() -> program.qrcodeImage.getDrawable() instanceof BitmapDrawable);
        // The ticket saved to ticket.txt must equal the parsed response's ticket, and this same
        // ticket is later sent to the scan endpoint.
        String ticket = program.readFileText("ticket.txt");
        assertEquals(FragmentProgram.getQrcodeBean(program).getTicket(), ticket);

        // The first click only opens the login dialog. Closing it and reopening checks that the
        // close button just hides it.
        program.loginButton.performClick();
        assertEquals(View.VISIBLE, program.dialogLayout.getVisibility());
        program.dialogCloseButton.performClick();
        assertEquals(View.GONE, program.dialogLayout.getVisibility());
        program.loginButton.performClick();
        // Before any scan the server maps the ticket to "", so check_login answers code 0. The app
        // shows the failure tip and keeps the dialog open.
        program.authorizationButton.performClick();
        Dialog failed = shownTip("授权失败!");
        Ui.await(() -> !failed.isShowing());
        assertEquals(View.VISIBLE, program.dialogLayout.getVisibility());

        // Acts as the scanning phone. The server binds the ticket to account demo and answers code
        // 1 only for a ticket it issued, so this also proves the app's ticket came from this
        // server.
        Request scan = new Request.Builder().url(BASE + "scan?account=demo&ticket=" + ticket).build();
        try (Response response = new OkHttpClient().newCall(scan).execute()) {
            assertEquals("{\"code\":1}", response.body().string());
        }
        // Now check_login returns code 1 with a page URL. The app must save it to showweburl.txt,
        // load it in the program WebView, and hide both the dialog and the top hint.
        program.authorizationButton.performClick();
        Dialog succeeded = shownTip("授权成功!");
        // Exact string the server builds from account demo, so a change on either side breaks
        // this.
        String url = "http://cdn.service.example/wechat.php/show/index/account/demo";
        assertEquals(url, program.readFileText("showweburl.txt"));
        assertEquals(url, shadowOf((WebView) program.rootView.findViewById(R.id.webview_case)).getLastLoadedUrl());
        assertEquals(View.GONE, program.dialogLayout.getVisibility());
        assertEquals(View.GONE, program.topHintLayout.getVisibility());
        Ui.await(() -> !succeeded.isShowing());
    }

    @Test
    public void infoFormSendsEveryFieldOnlyWhenFilled() throws Exception {
        AddusersActivity activity = Robolectric.buildActivity(AddusersActivity.class).setup().get();
        // With every field empty, the click only shows the fill-in toast. The count check below
        // confirms the server received nothing.
        activity.registerButton.performClick();
        assertEquals("请完整填写信息，让我们更好地为您服务!", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edittext_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.edittext_wchat)).setText("zhangsan");
        ((EditText) activity.findViewById(R.id.edittext_phonenumber)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.edittext_comp)).setText("餐饮");
        // Opening the license item shows a bottom sheet. Its decor view is measured and laid out
        // by hand, 720 px wide and at most 1280 high, so its list items are in place before
        // Ui.find searches them.
        activity.licenseItem.performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 720, sheet.getMeasuredHeight());
        // Picking the item shown as 无 must set both the detail text and licenseValue "2". That "2"
        // reaches the server as zhizhao.
        Ui.find(sheet, QMUIBottomSheetListItemView.class, "无").performClick();
        assertEquals("无", activity.licenseItem.getDetailText().toString());
        assertEquals("2", activity.licenseValue);

        activity.registerButton.performClick();
        // The server prints fields in request-body order, because parseForm fills a LinkedHashMap,
        // so this exact string also fixes the order the app sends them in. gzh, MM_addnews and
        // channel are never typed here, so the app supplies them itself.
        Ui.await(() -> serverOutput.contains("info_form {name=张三, wechat=zhangsan, phone=13800000000, jobclass=餐饮, "
                + "zhizhao=2, gzh=0, MM_addnews=1, channel=official}"));
        // Counts over all of serverOutput, so exactly one line proves the empty-form click sent
        // nothing. Any other test that submits this form would break the count.
        assertEquals(1, serverOutput.stream().filter(line -> line.startsWith("info_form")).count());
        // The success toast appears only after the server's code 1 reply arrives, hence a wait
        // rather than an assert.
        Ui.await(() -> "提交成功，我们会尽快与您联系!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void productsLoadByAccountAndSearchByKeyword() throws Exception {
        ProductsActivity activity = Robolectric.buildActivity(ProductsActivity.class).setup().get();
        // Calls the permission callback directly with request code 10001 and a denial, as if the
        // user refused, then checks the refusal toast.
        activity.onRequestPermissionsResult(10001, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("你拒绝了权限，无法创建!", ShadowToast.getTextOfLatestToast());

        activity.accountView.setText("demo");
        activity.fetchButton.performClick();
        // goods_list matches the account column exactly, so the three rows are those for demo in
        // file order.
        Ui.await(() -> activity.listView.getAdapter() != null && activity.listView.getAdapter().getCount() == 3);
        assertEquals("[手工红糖馒头, 五常稻花香大米 5kg, 红糖姜茶礼盒]", activity.titles.toString());
        assertEquals("[id101, id102, id103]", activity.productIds.toString());

        activity.accountView.setText("红糖");
        // The send action on the keyboard triggers goods_search, which matches the text as a
        // substring of titles; two of the three titles contain it.
        activity.accountView.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Ui.await(() -> activity.listView.getAdapter().getCount() == 2);
        assertEquals("[id101, id103]", activity.productIds.toString());
        assertEquals("[手工红糖馒头, 红糖姜茶礼盒]", activity.titles.toString());

        // An account with no rows gets code 1 and an empty list. productBean reports code 1, yet
        // the adapter still shows the two earlier search results, as the count pins.
        activity.accountView.setText("nobody");
        activity.fetchButton.performClick();
        Ui.await(() -> activity.productBean.getCode() == 1);
        assertEquals(2, activity.listView.getAdapter().getCount());
    }
}
