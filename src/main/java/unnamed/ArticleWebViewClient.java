/*
 * WebViewClient with no overrides, so every callback keeps the default WebViewClient behaviour.
 */
package unnamed;

import android.webkit.WebViewClient;

import com.brimeria.gzhwskd.activity.WebInfoActivity;

/**
 * 文章页面中的链接留在WebView中加载，不跳转到外部浏览器
 */
public class ArticleWebViewClient extends WebViewClient {
    public ArticleWebViewClient(WebInfoActivity owner) {
    }
}
