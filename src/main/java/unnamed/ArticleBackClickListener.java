/*
 * Back button for WebInfoActivity; clicking it finishes that activity through BackClickListener.
 */
package unnamed;

import com.brimeria.gzhwskd.activity.WebInfoActivity;

/**
 * 文章界面顶部栏的返回键
 */
public class ArticleBackClickListener extends BackClickListener {
    public ArticleBackClickListener(WebInfoActivity activity) {
        super(activity);
    }
}
