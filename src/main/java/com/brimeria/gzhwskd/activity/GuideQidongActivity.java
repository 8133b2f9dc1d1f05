/*
 * Runs the welcome screen, with sign-in, register and browse buttons plus a panel holding
 * agreement links and agree/decline buttons. All seven buttons share one click handler that
 * branches on the view id. Sign-in and browse both open MainActivity and close this screen;
 * sign-in also passes the int extra "data" = 1, which MainActivity reads as its start page.
 * Register and the two agreement links open screens on top, so back returns here. The agree branch
 * and onCreate meet through a file in app-private storage: agree writes it, and onCreate checks
 * whether it is there.
 */
package com.brimeria.gzhwskd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mobstat.StatService;
import com.brimeria.gzhwskd.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Launch screen. It shows the agreement tip layout until the user taps agree, which writes a marker
 * file. On later runs the marker hides the tip straight away.
 */
public class GuideQidongActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate; each one gets this activity as its click listener, so onClick must
     * handle every id.
     */
    public Button loginButton, registerButton, lookButton, serviceButton,
            privacyButton, notUseButton, agreeButton;

    /**
     * The agreement panel; it is hidden either by the agree button or in onCreate when the marker
     * file already exists.
     */
    public LinearLayout tipLayout;


    /**
     * 保存登录状态
     */
    public void saveLoginState(){
        // openFileOutput with MODE_PRIVATE creates or truncates the file in getFilesDir(), the
        // same folder fileExists searches, so the two file names must stay equal. Only the file's
        // existence is checked, never the "1" it holds. Write errors are printed and swallowed, so
        // after a failed write the panel shows again on the next launch.
        FileOutputStream fos = null;
        try {
            fos = openFileOutput("loginfirst.txt", Context.MODE_PRIVATE);
            fos.write("1".getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_login://登录
                intent = new Intent(GuideQidongActivity.this, MainActivity.class);
                // MainActivity treats a "data" value of 1 as a request to open its second page.
                intent.putExtra("data", 1);
                startActivity(intent);
                // Finishing removes the welcome screen, so back from MainActivity does not return
                // here.
                finish();
                break;
            case R.id.btn_register://注册
                // No finish here, so back from the register screen comes back to this one.
                startActivity(new Intent(GuideQidongActivity.this, AddusersActivity.class));
                break;
            case R.id.btn_look://随便看看
                startActivity(new Intent(GuideQidongActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.btn_service://服务协议
                // WebOnlyShowActivity reads the "title" and "url" extras for its top bar and page.
                intent = new Intent(this, WebOnlyShowActivity.class);
                intent.putExtra("title", "服务协议");
                intent.putExtra("url", "http://cdn.app-host.example/server.html");
                startActivity(intent);
                break;
            case R.id.btn_privacy://隐私政策
                intent = new Intent(this, WebOnlyShowActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://cdn.app-host.example/private.html");
                startActivity(intent);
                break;
            case R.id.notuse://退出app
                // finish closes only this activity.
                finish();
                break;
            // Agreeing hides the tip and writes the marker, so later launches skip the tip.
            case R.id.btn_agree://同意鉴权
                tipLayout.setVisibility(View.GONE);
                saveLoginState();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatService.setDebugOn(false);//在测试模式下打印信息
        StatService.setAppKey("YOUR_MOBSTAT_APP_KEY");
        StatService.setStartType(true);
        StatService.autoTrace(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        loginButton = findViewById(R.id.btn_login);
        registerButton = findViewById(R.id.btn_register);
        lookButton = findViewById(R.id.btn_look);

        serviceButton = findViewById(R.id.btn_service);
        privacyButton = findViewById(R.id.btn_privacy);

        notUseButton = findViewById(R.id.notuse);
        agreeButton = findViewById(R.id.btn_agree);

        tipLayout = findViewById(R.id.tantan);

        // One shared listener for all buttons; onClick picks the action by view id.
        serviceButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        notUseButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        lookButton.setOnClickListener(this);


        //判断登陆过吗
        if(fileExists("loginfirst.txt")){
            // The marker is only written when the user taps agree.
            System.out.println("login state::second");
            tipLayout.setVisibility(View.GONE);
        }else{
            System.out.println("login state::first");
        }

    }

    /**
     * 判断文件是否存在
     */
    public boolean fileExists(String fileName) {
        // java.io.File collapses the doubled separator, so this resolves to the same file that
        // openFileOutput wrote in getFilesDir().
        String path = getFilesDir().getPath() + "//";
        File file = new File(path + fileName);
        if (file.exists()) {
            return true;
        }
        return false;
    }

}
