/*
 * WebViewClient with no overrides; the case page's links therefore get default WebViewClient
 * handling.
 */
package unnamed;

import android.webkit.WebViewClient;

import com.brimeria.gzhwskd.activity.FragmentCase;

/**
 * 用户案例页面中的链接留在WebView中加载，不跳转到外部浏览器
 */
public class CaseWebViewClient extends WebViewClient {
    public CaseWebViewClient(FragmentCase owner) {
    }
}
