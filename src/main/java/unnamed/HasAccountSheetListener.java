/*
 * Handles a pick in the licence bottom sheet: it closes the sheet, shows the tag on licenseItem
 * and stores a one-based choice in licenseValue.
 */
package unnamed;

import android.view.View;

import com.brimeria.gzhwskd.activity.AddusersActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

/**
 * 营业执照的选择：“有”为1，“无”为2，并在该项显示所选文字
 */
public class HasAccountSheetListener implements QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
    public final AddusersActivity activity;

    public HasAccountSheetListener(AddusersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
        dialog.dismiss();
        activity.licenseItem.setDetailText(tag);
        // Position 0, the first entry, stores "1"; position 1 stores "2".
        activity.licenseValue = String.valueOf(position + 1);
    }
}
