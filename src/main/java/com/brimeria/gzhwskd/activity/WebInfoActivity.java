/*
 * Shows one article in a WebView under a QMUI top bar whose back button is handled by
 * ArticleBackClickListener. The page address is a fixed path with the "article_id" intent extra
 * inserted into it. JavaScript is enabled, and ArticleWebViewClient handles the WebView's
 * navigation callbacks.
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

import unnamed.ArticleBackClickListener;
import unnamed.ArticleWebViewClient;

public class WebInfoActivity extends AppCompatActivity {
    public String articleUrl;//加载的地址
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webinfo);
        // Needs the layout set on the line above, because it looks up the top bar by id.
        setupTopBar();

        Intent intent = getIntent();
        String article_id = intent.getStringExtra("article_id");
        // When the extra is missing, getStringExtra gives null and the concatenation inserts the
        // text "null" into the path.
        articleUrl = "http://cdn.app-host.example/wechat.php/show/detail/id/" + article_id + "/app/1";

        //创建webview
        WebView webView = findViewById(R.id.webview_webinfo);


        //开启脚本支持
        webView.getSettings().setJavaScriptEnabled(true);
        // Allows page scripts to open new windows without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.loadUrl(articleUrl);//网页加载地址

        //默认跳转到本地的浏览器中，如何使用你自己定义的浏览器呢？
        webView.setWebViewClient(new ArticleWebViewClient(this));//返回一个webViewClient

    }

    public final void setupTopBar() {
        QMUITopBarLayout mTopBar = findViewById(R.id.title_webinfo);

        //设置topbar标题
        mTopBar.setTitle("  ");
        // The title is only blank spaces, so the bar shows just the back button and the divider.
        mTopBar.setTitleGravity(Gravity.LEFT);

        //设置左侧显示
        View leftButton = mTopBar.addLeftImageButton(R.mipmap.icon_back, View.generateViewId());

        //返回键绑定事件
        leftButton.setOnClickListener(new ArticleBackClickListener(this));

        // Draws a 1-pixel separator-colored line along the bar's bottom, with no insets on either
        // side.
        mTopBar.updateBottomDivider(0, 0, 1, ContextCompat.getColor(this, R.color.qmui_config_color_separator));//开启下分割线
    }
}
