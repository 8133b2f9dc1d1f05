/*
 * Hides the soft keyboard whenever the top bar of the sign-up screen is clicked.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brimeria.gzhwskd.activity.AddusersActivity;

/**
 * 点击顶部栏时收起软键盘
 */
public class TopBarClickListener implements View.OnClickListener {
    public final AddusersActivity activity;

    public TopBarClickListener(AddusersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window supplies the right token, so the clicked bar is enough; flag 0
        // hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
