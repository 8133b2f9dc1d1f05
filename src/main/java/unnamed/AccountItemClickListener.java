/*
 * Forwards clicks on the account-type row to AddusersActivity.onClicksheet2, passing the clicked
 * view through unchanged.
 */
package unnamed;

import android.view.View;

import com.brimeria.gzhwskd.activity.AddusersActivity;

/**
 * 点击“公众号”一项时弹出选择列表
 */
public class AccountItemClickListener implements View.OnClickListener {
    public final AddusersActivity activity;

    public AccountItemClickListener(AddusersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClicksheet2(v);
    }
}
