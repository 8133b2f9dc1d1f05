/*
 * Shows the remote article list in a JavaScript-enabled WebView and opens single articles in
 * WebInfoActivity. HomeWebViewClient is built with this fragment. The static launchArticle lets
 * code that holds the fragment trigger openArticle.
 */
package com.brimeria.gzhwskd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brimeria.gzhwskd.R;

import unnamed.HomeWebViewClient;

public class FragmentHome extends Fragment {
    public static void launchArticle(FragmentHome home, String aid) {
        home.openArticle(aid);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        //通过WebView加载首页要展示的文章列表
        initWebView(view);

        return view;
    }

    /**
     * 通过WebView加载展示文章列表界面
     * @param view 根视图
     */
    public final void initWebView(View view) {
        WebView mWebViewArticleList = view.findViewById(R.id.webview_home);
        mWebViewArticleList.getSettings().setJavaScriptEnabled(true);
        mWebViewArticleList.loadUrl("https://app.service.example/wechat.php/show/article_list");
        mWebViewArticleList.setWebViewClient(new HomeWebViewClient(this));
    }

    /**
     * 打开文章
     * @param aid 文章ID
     */
    public final void openArticle(String aid) {
        Intent intent = new Intent(getActivity(), WebInfoActivity.class);
        intent.putExtra("article_id", aid);
        // The id travels under the extra key article_id. Calling startActivityForResult on the
        // fragment, with request code 1, routes the result back to this fragment rather than to
        // its host activity.
        startActivityForResult(intent, 1);
    }

}
