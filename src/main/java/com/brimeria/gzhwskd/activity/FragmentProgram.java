/*
 * Drives the mini-program tab. It shows a default page in a WebView, fetches a login QR code on a
 * background thread and walks the user through authorizing with a ticket. handleQrcodeJson parses
 * the QR reply and stores the ticket and its fetch time in ticket.txt and df.txt. The
 * authorization button reads ticket.txt back and starts verification on a new thread, and
 * handleAuthResult turns the reply into a saved web URL or a failure tip. Once showweburl.txt
 * holds a URL, onCreateView hides the login prompt and loads that URL directly; the static methods
 * simply forward to an instance.
 */
package com.brimeria.gzhwskd.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.brimeria.gzhwskd.R;
import com.brimeria.gzhwskd.bean.QrcodeBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.LoginCheckTask;
import unnamed.ProgramWebViewClient;
import unnamed.QrcodeFetchTask;
import unnamed.TicketVerifyTask;

public class FragmentProgram extends Fragment implements View.OnClickListener {


    /**
     * Holds the last parsed QR reply; every handleQrcodeJson call replaces it, and getQrcodeBean
     * reads it.
     */
    public QrcodeBean qrcodeBean;
    public  ImageView qrcodeImage;
    public Bitmap qrcodeBitmap ;

    public View rootView;

    public LinearLayout topHintLayout;
    public LinearLayout dialogLayout ;
    public Button loginButton;
    public Button dialogCloseButton;
    public Button openWechatButton;
    public Button authorizationButton;



    /**
     * Formats the ticket fetch time stored in df.txt, in local time down to the second.
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public String cachedTicket ;
    /**
     * URL of the authorized page, taken from showweburl.txt when the view is created or from a
     * successful authorization reply.
     */
    public String webUrl;

    public static void deliverQrcodeJson(FragmentProgram program, String json) {
        program.handleQrcodeJson(json);
    }

    public static void startLoginCheck(FragmentProgram program, String ticket) {
        program.checkLoginAsync(ticket);
    }

    public static void deliverAuthResult(FragmentProgram program, String json) {
        program.handleAuthResult(json);
    }

    public static QrcodeBean getQrcodeBean(FragmentProgram program) {
        return program.qrcodeBean;
    }

    public static ImageView getQrcodeImage(FragmentProgram program) {
        return program.qrcodeImage;
    }

    /**
     * 获取Ticket
     *
     * @param json 二维码信息的json
     */
    public final void handleQrcodeJson(String json) {
        Gson gson = new Gson();
        // Only code 1 counts as a valid QR reply. Any other code leaves the previously saved
        // ticket files untouched.
        qrcodeBean = gson.fromJson(json, QrcodeBean.class);

        //只有二维码信息成功回复时，才保存ticket
        if ((qrcodeBean.getCode() == 1)) {
            saveTicket(qrcodeBean.getTicket(), dateFormat.format(new Date()));
        }

    }
    /**
     * 保存ticket及获取时间到本地
     * @param ticket 用于登录的ticket
     * @param date 获取ticket的时间
     */
    public final void saveTicket(String ticket, String date) {
        // MODE_PRIVATE overwrites each file, so only the latest ticket and time are kept. An IO
        // error is only printed, and it can leave ticket.txt updated without df.txt.
        try {
            //保存ticket，用于登录验证
            FileOutputStream out = getActivity().openFileOutput("ticket.txt", Context.MODE_PRIVATE);
            out.write(ticket.getBytes());
            out.close();

            //保存获取ticket的时间
            FileOutputStream out1 = getActivity().openFileOutput("df.txt", Context.MODE_PRIVATE);

            out1.write(date.getBytes());
            out1.close();


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public  void loadWebPage(View rootView,String webUrl){
        //加载指定的网页
        WebView mWebViewArticleList = rootView.findViewById(R.id.webview_case);
        mWebViewArticleList.getSettings().setJavaScriptEnabled(true);
        // Every call reloads the same WebView, so a later call replaces the page loaded by an
        // earlier one.
        mWebViewArticleList.loadUrl(webUrl);

        mWebViewArticleList.setWebViewClient(new ProgramWebViewClient(this));
    }

    /**
     * 判断本地是否存在文件
     * @param filename 文件名
     * @return true 或者false
     */
    public boolean fileExists(String filename) {
        // Same doubled-separator path as ClassTools.localFileExists; File normalizes it to
        // filesDir/filename.
        String path = getActivity().getFilesDir().getPath()+"//";
        File file = new File(path+filename);
        if(file.exists()){
            //文件存在
            return true;
        }
        return false;
    }

    public String qrcodeUrl;

    /**
     * 在后台线程中获取二维码，返回当前保存的qrcodeUrl
     *
     * @return 当前保存的qrcodeUrl
     */
    public final String requestQrcodeUrl() {
        // The thread is only started. The value returned is qrcodeUrl as it stands at that moment,
        // not the result of this fetch.
        new Thread(new QrcodeFetchTask(this)).start();
        return qrcodeUrl;
    }

    /**
     * 检测是否登录
     */

    public final void checkLoginAsync(String ticket) {
        // Starts a new thread on every call and returns immediately.
        new Thread(new LoginCheckTask(FragmentProgram.this, ticket)).start();
    }

    public final void verifyTicketAsync(String ticket) {
        new Thread(new TicketVerifyTask(FragmentProgram.this, ticket)).start();
    }

    @Override
    public void onClick(View view) {
        // btn_login and dialog_close only show or hide the dialog layer; the other two cases leave
        // it as it is.
        switch (view.getId()){
            case R.id.btn_login:
                dialogLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.dialog_close:
                dialogLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_openwechat:
                try {
                    Intent intent =  new  Intent();
                    // The explicit component targets the WeChat launcher activity. Any exception,
                    // for example when that app is absent, is swallowed and the click then does
                    // nothing.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setComponent(cmp);
                    intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setAction(Intent.ACTION_VIEW);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                }
                break;
            case R.id.btn_authorization:
                //尝试进行用户验证
                String ticket = null;
                try {
                    // If the read fails, ticket stays null and is still passed to
                    // verifyTicketAsync.
                    ticket = readFileText("ticket.txt") ;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                verifyTicketAsync(ticket);

                break;
            default:break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fields are bound first, because the click handler and handleAuthResult use rootView,
        // dialogLayout and topHintLayout.
        rootView = inflater.inflate(R.layout.fragment_program,container,false);
        topHintLayout = rootView.findViewById(R.id.ll_top_hint);
        dialogLayout = rootView.findViewById(R.id.ll_dialog);
        qrcodeImage = rootView.findViewById(R.id.iv_erweima);
        loginButton = rootView.findViewById(R.id.btn_login);
        dialogCloseButton = rootView.findViewById(R.id.dialog_close);
        openWechatButton = rootView.findViewById(R.id.btn_openwechat);
        authorizationButton=rootView.findViewById(R.id.btn_authorization);


        authorizationButton.setOnClickListener(this);
        openWechatButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        dialogCloseButton.setOnClickListener(this);
        //获取合法的二维码并显示
        requestQrcodeUrl();

        // The default page loads first, and the block below replaces it right away when a saved
        // URL exists.
        loadWebPage(rootView,"http://cdn.service.example/wechat.php/show/index");

        try {
            // The && makes sure the file exists before readFileText, which would otherwise throw.
            // An empty saved URL keeps the login prompt visible.
            if ((fileExists("showweburl.txt"))&&(! (readFileText("showweburl.txt").isEmpty()))){
                webUrl=readFileText("showweburl.txt");
                dialogLayout.setVisibility(View.GONE);
                topHintLayout.setVisibility(View.GONE);
                loadWebPage(rootView,webUrl);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Writes the authorized URL to showweburl.txt, the file whose presence FragmentMine treats as
     * logged in; an IO error is only printed.
     */
    public final void saveWebUrl(String url) {
        try {
            //保存weburl
            FileOutputStream out = getActivity().openFileOutput("showweburl.txt", Context.MODE_PRIVATE);
            out.write(url.getBytes());
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void handleAuthResult(String json){
        // Both tip dialogs are built up front, and only the one that matches the reply is shown.
        QMUITipDialog.Builder tipDialogBuilder = new QMUITipDialog.Builder(getContext());
        tipDialogBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        tipDialogBuilder.setTipWord("授权失败!");
        QMUITipDialog tipDialog = tipDialogBuilder.create();

        QMUITipDialog.Builder tipDialogBuilder2 = new QMUITipDialog.Builder(getContext());
        tipDialogBuilder2.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        tipDialogBuilder2.setTipWord("授权成功!");
        QMUITipDialog tipDialog2 = tipDialogBuilder2.create();

        // A new instance used here only for its delayed-dismiss helper.
        ClassTools classTools = new ClassTools();

        Gson gson = new Gson();
        // The auth reply is parsed with the same QrcodeBean type as the QR reply. Code 1 is
        // success: the URL is kept in webUrl, saved and loaded, and the dialog and top hint are
        // hidden. Any other code only shows the failure tip for 2 seconds.
        QrcodeBean qrcodeBean = gson.fromJson(json, QrcodeBean.class);
        //处理完登录信息后还原到原来的图层
        if ((qrcodeBean.getCode() == 1)) {
            String url = qrcodeBean.getUrl();
            webUrl = url;
            saveWebUrl(url);
            loadWebPage(rootView,webUrl);
            dialogLayout.setVisibility(View.GONE);
            //弹窗提示
            tipDialog2.show();

            //延时操作，在2秒后消除弹窗
            classTools.dismissAfterDelay(tipDialog2);
            topHintLayout.setVisibility(View.GONE);
        } else {
            //弹窗提示
            tipDialog.show();

            //延时操作，在2秒后消除弹窗
            classTools.dismissAfterDelay(tipDialog);
        }
    }

    public String readFileText(String filename) throws IOException {
        // openFileInput throws FileNotFoundException, an IOException, when the file is absent;
        // callers catch it.
        FileInputStream inStream = getActivity().openFileInput(filename);
        // available() sets the chunk size. For example, a 40-byte file is read in one 40-byte
        // chunk, then read returns -1 and the loop ends.
        byte[] buffer = new byte[inStream.available()];
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // 空文件时缓冲区长度为0，read会一直返回0，因此以读到的字节数大于0为循环条件
        int length;
        while((length = inStream.read(buffer)) > 0){
            outStream.write(buffer, 0, length);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        // Decodes with the platform default charset, the same one getBytes used when the files
        // were written.
        return new String(data);
    }
}
