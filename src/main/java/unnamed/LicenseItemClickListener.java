/*
 * Forwards clicks on the licence row to AddusersActivity.onClicksheet, passing the clicked view
 * through unchanged.
 */
package unnamed;

import android.view.View;

import com.brimeria.gzhwskd.activity.AddusersActivity;

/**
 * 点击“营业执照”一项时弹出选择列表
 */
public class LicenseItemClickListener implements View.OnClickListener {
    public final AddusersActivity activity;

    public LicenseItemClickListener(AddusersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClicksheet(v);
    }
}
