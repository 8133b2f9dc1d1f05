/*
 * Intercepts links in the home article list and opens any link containing an article id as an
 * article screen.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimeria.gzhwskd.activity.FragmentHome;

/**
 * 文章列表中带有 /id/<文章ID> 的链接打开文章界面，其余链接留在WebView中加载
 */
public class HomeWebViewClient extends WebViewClient {
    public final FragmentHome home;

    public HomeWebViewClient(FragmentHome home) {
        this.home = home;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        int start = url.indexOf("/id/");
        if (start < 0) {
            return false;
        }
        // For example, with detail/id/42?x=1 the text after /id/ is 42?x=1, and splitting at the
        // first /, ? or # leaves 42.
        String aid = url.substring(start + 4).split("[/?#]")[0];
        FragmentHome.launchArticle(home, aid);
        // Returning true stops the WebView from loading the link itself.
        return true;
    }
}
