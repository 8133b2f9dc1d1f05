/*
 * Finishes the activity it was given whenever the bound view is clicked; subclasses only narrow
 * the activity type.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * 顶部栏的返回键：关闭当前界面
 */
public class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
