/*
 * Back button for WebOnlyShowActivity; clicking it finishes that activity through
 * BackClickListener.
 */
package unnamed;

import com.brimeria.gzhwskd.activity.WebOnlyShowActivity;

/**
 * 网页界面顶部栏的返回键
 */
public class ShowBackClickListener extends BackClickListener {
    public ShowBackClickListener(WebOnlyShowActivity activity) {
        super(activity);
    }
}
