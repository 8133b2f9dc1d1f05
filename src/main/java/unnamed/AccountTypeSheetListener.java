/*
 * Handles a pick in the account-type bottom sheet: it closes the sheet, shows the picked tag on
 * accountItem and stores a one-based choice in accountValue.
 */
package unnamed;

import android.view.View;

import com.brimeria.gzhwskd.activity.AddusersActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

/**
 * 公众号的选择：按列表顺序为1到3，并在该项显示所选文字
 */
public class AccountTypeSheetListener implements QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
    public final AddusersActivity activity;

    public AccountTypeSheetListener(AddusersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
        dialog.dismiss();
        activity.accountItem.setDetailText(tag);
        // Position is zero-based, so the first entry stores "1" and the third stores "3".
        activity.accountValue = String.valueOf(position + 1);
    }
}
