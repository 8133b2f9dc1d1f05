/*
 * WebViewClient with no overrides, so the program page's links get default WebViewClient handling.
 */
package unnamed;

import android.webkit.WebViewClient;

import com.brimeria.gzhwskd.activity.FragmentProgram;

/**
 * 小程序页面中的链接留在WebView中加载，不跳转到外部浏览器
 */
public class ProgramWebViewClient extends WebViewClient {
    public ProgramWebViewClient(FragmentProgram owner) {
    }
}
