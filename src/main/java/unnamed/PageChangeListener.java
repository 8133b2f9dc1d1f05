/*
 * Keeps the tab bar in step when the pager is swiped; TabSelectListener handles the opposite
 * direction.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.brimeria.gzhwskd.activity.MainActivity;

/**
 * ViewPager翻页时，导航栏选中同一序号的标签
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Page index and tab index must refer to the same screen.
        MainActivity.getTabSegment(activity).selectTab(position);
    }
}
