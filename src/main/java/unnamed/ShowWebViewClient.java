/*
 * WebViewClient with no overrides, so the shown web page's links get default WebViewClient
 * handling.
 */
package unnamed;

import android.webkit.WebViewClient;

import com.brimeria.gzhwskd.activity.WebOnlyShowActivity;

/**
 * 网页页面中的链接留在WebView中加载，不跳转到外部浏览器
 */
public class ShowWebViewClient extends WebViewClient {
    public ShowWebViewClient(WebOnlyShowActivity owner) {
    }
}
