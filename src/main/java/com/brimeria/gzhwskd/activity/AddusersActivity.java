/*
 * Collects a contact form (name, WeChat ID, phone and trade) plus two choices made from bottom
 * sheets, and posts everything as a URL-encoded form to a fixed server endpoint. onCreate wires
 * the register button to onClick, builds the two selectable list rows, reads a channel value from
 * the manifest meta-data and styles the top bar. A button press goes through onClick to
 * onClickbutton_register, which reads the four text fields and hands them, with licenseValue and
 * accountValue, to submitInfo. The two choice fields and channel are instance state shared between
 * onCreate, the sheet methods and the submit path, and the server reply is handled asynchronously
 * by SubmitCallback.
 */
package com.brimeria.gzhwskd.activity;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.brimeria.gzhwskd.R;

import unnamed.AccountItemClickListener;
import unnamed.AccountTypeSheetListener;
import unnamed.BackClickListener;
import unnamed.HasAccountSheetListener;
import unnamed.LicenseItemClickListener;
import unnamed.SubmitCallback;
import unnamed.TopBarClickListener;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AddusersActivity extends AppCompatActivity implements View.OnClickListener{

    public Button registerButton;

    public QMUIGroupListView groupListView;

    public QMUICommonListItemView licenseItem;

    public QMUICommonListItemView accountItem;

    /**
     * Sent as the zhizhao form field; onCreate sets it to "0", so a submission made without any
     * choice sends "0".
     */
    public String licenseValue;

    /**
     * Sent as the gzh form field, with the same "0" starting value as licenseValue.
     */
    public String accountValue;

    public ApplicationInfo appInfo = null;

    /**
     * Filled in onCreate from the manifest meta-data; it stays null if the package lookup fails
     * and is then passed to the form as it is.
     */
    public String channel= null;

/**
 * 将用户填写的信息，提交至服务器
 * @param formurl 目标URL
 * @param name 联系人
 * @param wechat 微信号
 * @param phone 手机号
 * @param jobclass 所属行业
 * @param zhizhao 营业执照
 * @param gzh    是否申请有公众号
 */
    public void submitInfo(String formurl,String name,String wechat,String phone,String jobclass,String zhizhao,String gzh) {
        // The single | evaluates all three checks. Only name, WeChat ID and phone are required, so
        // an empty trade field still submits.
        if (TextUtils.isEmpty(name) | TextUtils.isEmpty(wechat) |TextUtils.isEmpty(phone)) {
            Toast.makeText(getWindow().getContext(),"请完整填写信息，让我们更好地为您服务!", Toast.LENGTH_SHORT).show();
        } else {
            // This toast appears before the request starts; success or failure is reported only
            // later, through SubmitCallback.
            Toast.makeText(getWindow().getContext(), "正在提交!", Toast.LENGTH_SHORT).show();
            OkHttpClient httpClient = new OkHttpClient();
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("name",name);
            formBuilder.add("wechat",wechat);
            formBuilder.add("phone",phone);
            formBuilder.add("jobclass",jobclass);
            formBuilder.add("zhizhao",zhizhao);
            formBuilder.add("gzh",gzh);
            // Besides the user fields, every submission carries a constant MM_addnews=1 flag and
            // the channel value read in onCreate.
            formBuilder.add("MM_addnews","1");
            formBuilder.add("channel",channel);
            FormBody formBody = formBuilder.build();
            Request.Builder httpRequestBuilder = new Request.Builder();
            httpRequestBuilder.url(formurl);
            httpRequestBuilder.post(formBody);
            Request httpRequest = httpRequestBuilder.build();
            // enqueue returns at once and runs the POST on OkHttp's worker threads, so this method
            // never blocks the UI thread; a new client is built for each submission.
            httpClient.newCall(httpRequest).enqueue(new SubmitCallback(this ));

        }
    }

@Override
    public void onClick(View v){
    // Only the register button is given this listener; any other id falls through and does
    // nothing.
    switch (v.getId()) {
        case R.id.btn_register:
            onClickbutton_register(v);
            break;
        }
    }

    /**
     * Argument order matters here: edittext_comp feeds jobclass, licenseValue feeds zhizhao and
     * accountValue feeds gzh.
     */
    public void onClickbutton_register(View v) {

        // The views are looked up at click time, so the text sent is always what the fields hold
        // at that moment.
        EditText editText_name= findViewById(R.id.edittext_name);
        EditText editText_wchat= findViewById(R.id.edittext_wchat);
        EditText editText_phonenumber= findViewById(R.id.edittext_phonenumber);
        EditText editText_comp= findViewById(R.id.edittext_comp);
        String formurl = "https://app.service.example/wechat.php/show/info_form";
        submitInfo(formurl,editText_name.getText().toString(),editText_wchat.getText().toString(),editText_phonenumber.getText().toString(),editText_comp.getText().toString(),licenseValue,accountValue);

    }


    /**
     * Shows a two-option sheet. The chosen item is handled by HasAccountSheetListener, which
     * receives this activity.
     */
    public void onClicksheet(View view) {
        final QMUIBottomSheet.BottomListSheetBuilder licenseSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(this);

        licenseSheetBuilder.addItem("有");

        licenseSheetBuilder.addItem("无");

        licenseSheetBuilder.setOnSheetItemClickListener(new HasAccountSheetListener(this ));

        licenseSheetBuilder.build().show();
    }

    /**
     * A three-option sheet whose selection goes to AccountTypeSheetListener; item positions follow
     * the order of the addItem calls.
     */
    public void onClicksheet2(View view) {
        final QMUIBottomSheet.BottomListSheetBuilder accountSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        accountSheetBuilder.addItem("有公众号，已认证（加 V）"
        );

        accountSheetBuilder.addItem("有公众号，未认证（无 V）"
        );

        accountSheetBuilder.addItem("暂无公众号");

        accountSheetBuilder.setOnSheetItemClickListener(new AccountTypeSheetListener(this ));

        accountSheetBuilder.build().show();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addusers);
        registerButton= findViewById(R.id.btn_register);
        registerButton.setOnClickListener(this);
        // Both choices are reset to "0" on every create, before any sheet can change them.
        licenseValue="0";
        accountValue="0";
        // GET_META_DATA is needed for metaData to be filled in; the catch only covers the package
        // lookup itself.
        try {
            appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("BaiduMobAd_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        groupListView = findViewById(R.id.grouplistview);

        // Both rows start with placeholder detail text and a chevron. Their click listeners are
        // built with this activity.
        licenseItem = groupListView.createItemView("营业执照");
        licenseItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        licenseItem.setDetailText("请选择");

        accountItem = groupListView.createItemView("公众号");
        accountItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        accountItem.setDetailText("请选择");

        // Rows appear in the order they are added, and addTo attaches the finished section to the
        // list view.
        QMUIGroupListView.Section groupListViewBuiler = QMUIGroupListView.newSection(this);
        groupListViewBuiler.setTitle(" ");

        groupListViewBuiler.addItemView(licenseItem, new LicenseItemClickListener(this ));
        groupListViewBuiler.addItemView(accountItem, new AccountItemClickListener(this ));

        groupListViewBuiler.addTo(groupListView);

        QMUITopBarLayout mTopBar = findViewById(R.id.qmuitop);
        // The later setTitle call replaces this first title text. This line also sets the title
        // colour.
        mTopBar.setTitle("QMUI").setTextColor(ContextCompat.getColor(this, R.color.qmui_config_color_black));
        mTopBar.setTitleGravity(Gravity.LEFT);
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.qmui_btn_blue_bg));
        mTopBar.setTitle("提交信息");
        mTopBar.setSubTitle("提交信息后将为您开通");
        mTopBar.bringToFront();
        // A freshly generated view id keeps the back button from clashing with ids in the layout.
        mTopBar.addLeftImageButton(R.mipmap.icon_back, View.generateViewId()).setOnClickListener(new BackClickListener(this ));
        mTopBar.setOnClickListener(new TopBarClickListener(this ));
        mTopBar.updateBottomDivider(0, 0, 1, ContextCompat.getColor(this, R.color.qmui_config_color_separator));

    }

}
