/*
 * Hosts four fragments in a ViewPager beneath a QMUI tab segment with four tabs, added in the same
 * order so tab index and page index line up. Tab selections go to TabSelectListener and page
 * changes to PageChangeListener. Both receive this activity, and the static getters give other
 * classes access to the tab segment and pager. The start page comes from the int extra "data": 1
 * opens the second page, any other value or no extra leaves the first. The back key must be
 * pressed twice within two seconds to end the process.
 */
package com.brimeria.gzhwskd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.brimeria.gzhwskd.R;
import com.brimeria.gzhwskd.other.MyViewPager;

import java.util.ArrayList;

import unnamed.PageChangeListener;
import unnamed.TabSelectListener;

public class MainActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public QMUITabSegment tabSegment;

    /**
     * Page order is home, program, case, mine (indices 0 to 3) and has to match the order in which
     * tabs are added.
     */
    public ArrayList<Fragment> mFragments;

    public FragmentHome homeFragment;
    public FragmentProgram programFragment;
    public FragmentCase caseFragment;
    public FragmentMine mineFragment;

    //上次按返回键的时间
    public long exitTime;

    //启用界面索引
    public int initialTab = 0;

    /**
     * Static accessors that let code outside the activity reach the tab segment and the pager.
     */
    public static QMUITabSegment getTabSegment(MainActivity activity) {
        return activity.tabSegment;
    }

    public static ViewPager getViewPager(MainActivity activity) {
        return activity.viewPager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //启动界面接收
        Intent intent1 = this.getIntent();
        if (intent1 != null) {
            // getIntExtra falls back to 0 when the extra is absent, so the welcome screen's browse
            // button, which sends no extra, lands on the first page.
            initialTab = intent1.getIntExtra("data", 0);
        }

        tabSegment = findViewById(R.id.tabSegment);

        //Indicator设置样式
        // indicatorTop为false: 底部；true: 宽度随内容
        tabSegment.setIndicator(new QMUITabIndicator(getResources().getDimensionPixelSize(R.dimen.qmui_tab_segment_indicator_height), false, true));
        // One builder is reused for all four tabs, so the text size, color and icon-tint settings
        // made here carry into every build call; only the drawables and text change per tab.
        QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
        tabBuilder.setTextSize(30, 30);
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.setColor(QMUIResHelper.getAttrColor(this, R.attr.qmui_config_color_black), 0xff07c160);

        //item
        QMUITab item1 = tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_home)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel_home)).setText(getString(R.string.dao_2)).build(this);
        QMUITab item2 = tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_program)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel_program)).setText(getString(R.string.dao_1)).build(this);
        QMUITab item3 = tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_case)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel_case)).setText(getString(R.string.dao_3)).build(this);
        QMUITab item4 = tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_mine)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_sel_mine)).setText(getString(R.string.dao_4)).build(this);

        // The order of addTab calls fixes the tab indices, which must match the fragment order in
        // mFragments.
        tabSegment.addTab(item1);//主界面
        tabSegment.addTab(item2);
        tabSegment.addTab(item3);
        tabSegment.addTab(item4);

        // Tab 0 is selected before the selection listener is attached, so that listener never sees
        // this initial selection.
        tabSegment.selectTab(0);//初始界面

        //render
        tabSegment.notifyDataChanged();

        tabSegment.addOnTabSelectedListener(new TabSelectListener(this));

        /**
         * tabSegment初始化完成
         * 接下来是导航栏下面的viewPager
         */

        mFragments = new ArrayList<>();
        homeFragment = new FragmentHome();
        programFragment = new FragmentProgram();
        caseFragment = new FragmentCase();
        mineFragment = new FragmentMine();
        mFragments.add(homeFragment);
        mFragments.add(programFragment);
        mFragments.add(caseFragment);
        mFragments.add(mineFragment);

        viewPager = findViewById(R.id.viewpager);
        // The adapter serves the fragments in list order through the support fragment manager.
        MyViewPager myAdapter = new MyViewPager(getSupportFragmentManager(), mFragments);

        viewPager.setAdapter(myAdapter);
        viewPager.setCurrentItem(0);

        // Swipe changes go to PageChangeListener; it is attached before the optional jump below,
        // so it does receive that change.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        //传入的界面索引为1时切换到第二页
        if (initialTab == 1) {
            // Jumps to the second page only when the caller passed data = 1.
            viewPager.setCurrentItem(1);
        }
    }


    //重写返回键功能
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // exitTime begins at 0, so the first press always shows the hint. For example, a press
            // at time t stores t; a second press at t+1500 is within 2000 ms and exits; a press at
            // t+2500 shows the hint again and stores the new time.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, getResources().getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // System.exit ends the whole process, not only this activity.
                System.exit(0);
            }
            // Returning true consumes the back key, so the default finish does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
