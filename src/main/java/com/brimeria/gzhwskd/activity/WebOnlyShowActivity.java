/*
 * Generic page viewer: the caller passes "title" and "url" extras, and GuideQidongActivity uses it
 * for its service agreement and privacy policy links. The title goes on the top bar, and the URL
 * is loaded into a WebView with JavaScript enabled. The back button is handled by
 * ShowBackClickListener and navigation callbacks by ShowWebViewClient.
 */
package com.brimeria.gzhwskd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.brimeria.gzhwskd.R;

import unnamed.ShowBackClickListener;
import unnamed.ShowWebViewClient;

public class WebOnlyShowActivity extends AppCompatActivity {
    public String title,url;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlyshow);
        Intent intent = this.getIntent();
        // The extras are read before setupTopBar, because it needs title.
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");

        setupTopBar();

        WebView webView = findViewById(R.id.webview_onlyshow);


        //开启脚本支持
        webView.getSettings().setJavaScriptEnabled(true);

        // A missing "url" extra leaves url null when it is passed to loadUrl.
        webView.loadUrl(url);

        webView.setWebViewClient(new ShowWebViewClient(this));//返回一个webViewClient
    }

    public final void setupTopBar() {
        QMUITopBarLayout mTopBar = findViewById(R.id.title_onlyshow);

        //设置topbar标题
        mTopBar.setTitle(" ");
        mTopBar.setTitleGravity(Gravity.LEFT);
        // Replaces the blank title set above, so the caller's title is what the bar shows.
        mTopBar.setTitle(title);

        //设置左侧显示
        View leftButton = mTopBar.addLeftImageButton(R.mipmap.icon_back, View.generateViewId());

        //返回键绑定事件
        leftButton.setOnClickListener(new ShowBackClickListener(this));

        mTopBar.updateBottomDivider(0, 0, 1, ContextCompat.getColor(this, R.color.qmui_config_color_separator));//开启下分割线

    }

}
