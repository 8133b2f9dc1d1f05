/*
 * Moves the pager to the tapped tab's page; PageChangeListener keeps the opposite direction in
 * step.
 */
package unnamed;

import com.brimeria.gzhwskd.activity.MainActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

/**
 * 点击导航栏的标签时，ViewPager切换到同一序号的页面
 */
public class TabSelectListener implements QMUITabSegment.OnTabSelectedListener {
    public final MainActivity activity;

    public TabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index) {
        // Tab index and page index must refer to the same screen.
        MainActivity.getViewPager(activity).setCurrentItem(index);
    }

    /**
     * Unselecting, reselecting and double-tapping need no action here.
     */
    @Override
    public void onTabUnselected(int index) {
    }

    @Override
    public void onTabReselected(int index) {
    }

    @Override
    public void onDoubleTap(int index) {
    }
}
