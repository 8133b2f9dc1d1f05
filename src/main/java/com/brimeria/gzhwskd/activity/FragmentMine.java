/*
 * Builds the profile tab: a login button and three groups of list rows, all sharing one
 * MineItemClickListener. Logged-in state comes from whether showweburl.txt exists in the private
 * files directory, and FragmentProgram writes that file after a successful authorization. The
 * check decides the button text and whether a logout section is appended, and it is made only when
 * the view is created. The static helpers look for one fixed package name among installed apps and
 * give other classes access to the login button.
 */
package com.brimeria.gzhwskd.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.brimeria.gzhwskd.R;

import java.util.List;

import unnamed.LoginClickListener;
import unnamed.MineItemClickListener;

public class FragmentMine extends Fragment {

    public Button loginButton;

    /**
     * Created in onCreate and used by onCreateView for the login-file checks.
     */
    public ClassTools classTools ;

    /**
     * 判断QQ是否可用
     */
    public static boolean isQqAvailable(Context context) {
        // "Available" here means installed only; no version or enabled-state check is made.
        return isQqInstalled(context);
    }

    /**
     * 判断已安装程序中是否有QQ
     */
    public static boolean isQqInstalled(Context context) {
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        // Flags 0 ask only for basic package info, which is enough to compare names. The loop
        // returns at the first match, and a null or empty list gives false.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onCreateView uses it; the fragment lifecycle always runs onCreate
        // first.
        classTools = new ClassTools();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        loginButton = view.findViewById(R.id.btn_login_mine);
        loginButton.setOnClickListener(new LoginClickListener(this));

        QMUIGroupListView mGroupListView = view.findViewById(R.id.groupListView);

        //第一组
        QMUICommonListItemView assistantItem = mGroupListView.createItemView("我的专属助理");
        // The four first-group rows get no accessory or icon, unlike the rows in the later groups.
        assistantItem.setOrientation(QMUICommonListItemView.VERTICAL);

        QMUICommonListItemView productsItem = mGroupListView.createItemView("小程序商品管理");
        productsItem.setOrientation(QMUICommonListItemView.VERTICAL);

        QMUICommonListItemView openMiniProgramItem = mGroupListView.createItemView("开通小程序");
        openMiniProgramItem.setOrientation(QMUICommonListItemView.VERTICAL);

        QMUICommonListItemView openAccountItem = mGroupListView.createItemView("开通公众号");
        openAccountItem.setOrientation(QMUICommonListItemView.VERTICAL);

        //第二组
        QMUICommonListItemView contactus = mGroupListView.createItemView("联系我们");
        contactus.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        contactus.setOrientation(QMUICommonListItemView.VERTICAL);
        contactus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_contact_us));

        QMUICommonListItemView privacyPolicy = mGroupListView.createItemView("隐私政策");
        privacyPolicy.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        privacyPolicy.setOrientation(QMUICommonListItemView.VERTICAL);
        privacyPolicy.setImageDrawable(getResources().getDrawable(R.mipmap.icon_privacy));

        QMUICommonListItemView serviceAgreement = mGroupListView.createItemView("服务协议");
        serviceAgreement.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        serviceAgreement.setOrientation(QMUICommonListItemView.VERTICAL);
        serviceAgreement.setImageDrawable(getResources().getDrawable(R.mipmap.icon_service));

        //第三组
        QMUICommonListItemView feedbackItem = mGroupListView.createItemView("反馈");
        feedbackItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        feedbackItem.setOrientation(QMUICommonListItemView.VERTICAL);
        feedbackItem.setImageDrawable(getResources().getDrawable(R.mipmap.icon_feedback));

        //点击事件
        MineItemClickListener mineItemClickListener= new MineItemClickListener(this );

        //根据是否存在登录文件显示登录或者已登录按钮
        if (classTools.localFileExists(getContext(),"showweburl.txt")) {
            //文本显示已登录
            loginButton.setText("已登录");

        } else {
            //文件不存在
            //按钮显示"点击登录"
            loginButton.setText("点击登录");

        }

        // One listener instance serves every row, so it is the listener that must tell rows apart.
        // Sections appear in the order addTo is called.
        QMUIGroupListView.Section builder1 = QMUIGroupListView.newSection(getContext());
        builder1.addItemView(assistantItem,mineItemClickListener);
        builder1.addItemView(productsItem,mineItemClickListener);
        builder1.addItemView(openMiniProgramItem,mineItemClickListener);
        builder1.addItemView(openAccountItem,mineItemClickListener);
        builder1.addTo(mGroupListView);

        QMUIGroupListView.Section builder2 = QMUIGroupListView.newSection(getContext());
        builder2.addItemView(contactus,mineItemClickListener);
        builder2.addItemView(privacyPolicy,mineItemClickListener);
        builder2.addItemView(serviceAgreement,mineItemClickListener);
        builder2.addTo(mGroupListView);

        QMUIGroupListView.Section builder3 = QMUIGroupListView.newSection(getContext());
        builder3.addItemView(feedbackItem,mineItemClickListener);
        builder3.addTo(mGroupListView);

        //只有当标志文件存在，代表登录过开通过服务，才显示退出登录按钮
        if (classTools.localFileExists(getContext(),"showweburl.txt")) {
            //注销登录
            QMUICommonListItemView logoutButton = mGroupListView.createItemView("退出登录");
            // This row is created only if showweburl.txt exists when the view is built, so it
            // appears or disappears only when the view is rebuilt.
            logoutButton.setOrientation(QMUICommonListItemView.VERTICAL);
            logoutButton.setImageDrawable(getResources().getDrawable(R.mipmap.icon_logout));
            logoutButton.setOrientation(QMUICommonListItemView.VERTICAL);
            //退出登录
            QMUIGroupListView.Section builder5 = QMUIGroupListView.newSection(getContext());
            builder5.addItemView(logoutButton,mineItemClickListener);
            builder5.addTo(mGroupListView);
        }
        return view;
    }

    /**
     * Returns null until onCreateView has assigned the button.
     */
    public static Button getLoginButton(FragmentMine mine) {
        return mine.loginButton;
    }

}
