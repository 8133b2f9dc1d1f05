/*
 * Inflates the home layout and fills its WebView with the remote case showcase page, with
 * JavaScript enabled so the page's scripts run. Navigation inside the page goes through
 * CaseWebViewClient, which receives this fragment.
 */
package com.brimeria.gzhwskd.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.brimeria.gzhwskd.R;

import unnamed.CaseWebViewClient;

public class FragmentCase extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        //通过WebView加载用户案例信息
        initWebView(view);

        return view;
    }

    /**
     * 通过WebView加载展示用户案例界面
     * @param view 根视图
     */
    public final void initWebView(View view) {
        // Reuses webview_home from fragment_home, the same layout the home tab uses.
        WebView mWebViewArticleList = view.findViewById(R.id.webview_home);
        mWebViewArticleList.getSettings().setJavaScriptEnabled(true);
        mWebViewArticleList.loadUrl("https://app.service.example/wechat.php/app_show/show_case");
        mWebViewArticleList.setWebViewClient(new CaseWebViewClient(this));
    }
}
