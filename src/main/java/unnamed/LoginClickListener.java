/*
 * When the login button on the mine page is clicked, switches the main pager to page 1, which
 * tests show is the program page.
 */
package unnamed;

import android.view.View;

import com.brimeria.gzhwskd.activity.FragmentMine;
import com.brimeria.gzhwskd.activity.MainActivity;

/**
 * “我的”页的登录按钮：切换到小程序登录页
 */
public class LoginClickListener implements View.OnClickListener {
    public final FragmentMine mine;

    public LoginClickListener(FragmentMine mine) {
        this.mine = mine;
    }

    @Override
    public void onClick(View v) {
        // The host activity is cast to MainActivity, so this fragment must be hosted by one.
        MainActivity.getViewPager((MainActivity) mine.getActivity()).setCurrentItem(1);
    }
}
