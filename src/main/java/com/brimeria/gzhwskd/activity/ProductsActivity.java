/*
 * Loads or searches a product list and shows it in a ListView. The fetch button, list item taps
 * and the send key on the account field are handled by listener classes that each receive this
 * activity. loadProducts and searchProducts each start ProductLoader or ProductSearcher on a new
 * thread. The static parseProducts passes JSON text to parseProductJson, which parses it with Gson
 * and, when the code is 0, rebuilds three index-aligned lists and sets a new adapter. Static
 * getters and setters give helper classes access to the account, keyword and product list. Touches
 * outside the focused EditText hide the soft keyboard.
 */
package com.brimeria.gzhwskd.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.brimeria.gzhwskd.R;
import com.brimeria.gzhwskd.bean.ProductBean;
import com.brimeria.gzhwskd.bean.ProductListBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.EditorActionListener;
import unnamed.FetchClickListener;
import unnamed.ProductItemClickListener;
import unnamed.ProductListAdapter;
import unnamed.ProductLoader;
import unnamed.ProductSearcher;

public class ProductsActivity extends AppCompatActivity {

    /**
     * The text field, read as the search or account input; its send action goes to
     * EditorActionListener.
     */
    public TextView accountView;
    public Button fetchButton;
    public ListView listView;
    public String keyword;

    public String account;//账号

    public List<ProductListBean> productList;//商品数据
    public ProductBean productBean;
    public ProductListAdapter adapter;
    /**
     * Filled together in populateList, so position i in each list describes the same product.
     */
    public List<String> titles, imageUrls,productIds;
    public Bitmap bitmap;
    public String pendingText;
    public List<String> unusedList;//未使用

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN can hide the keyboard; the event is then dispatched as usual, so the
        // tap still reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v cannot be null here, because isTouchOutsideEditText returns false when it
                    // is.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Every other action goes through the window first and then onTouchEvent, the same path as
        // the default Activity dispatch.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);

        accountView = findViewById(R.id.edit_account);

        fetchButton = findViewById(R.id.btn_get);

        //动态权限
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                10001);

        listView = findViewById(R.id.listview);

        titles = new ArrayList<String>();  //用来存放表里里买面的名字
        imageUrls = new ArrayList<String>(); //用来存放表里里买面的图片
        productIds = new ArrayList<String>();//用来存放表的id

        unusedList = new ArrayList<String>(); //未使用

        // Both listeners receive the activity so they can call back into its public methods and
        // fields.
        fetchButton.setOnClickListener(new FetchClickListener(this));
        listView.setOnItemClickListener(new ProductItemClickListener(this));

        //搜索框监听事件
        accountView.setImeOptions(EditorInfo.IME_ACTION_SEND);//启用输入监听
        // IME_ACTION_SEND makes the keyboard's action key fire the editor action that the listener
        // handles.
        accountView.setOnEditorActionListener(new EditorActionListener(this));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was cancelled, and it is treated like a denial.
        // The request code is not checked.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "你拒绝了权限，无法创建!", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns the stored value, so a caller can set and use it in one expression.
     */
    public static String setAccount(ProductsActivity p, String s) {
        p.account = s;
        return s;
    }

    public static String getAccount(ProductsActivity p) {
        return p.account;
    }

    public static TextView getAccountView(ProductsActivity activity) {
        return activity.accountView;
    }

    /**
     * Null until the first successful parse.
     */
    public static List getProductList(ProductsActivity activity) {
        return activity.productList;
    }

    public static String getKeyword(ProductsActivity activity) {
        return activity.keyword;
    }

    public static String setKeyword(ProductsActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }

    /**
     * populateList changes the ListView, so callers must invoke this on the main thread even
     * though the data is fetched on a worker thread.
     */
    public static void parseProducts(ProductsActivity activity, String s) {
        activity.parseProductJson(s);
    }


    public void loadProducts() {
        ProductLoader searchLoader = new ProductLoader(this);
        // Each call starts a new thread running the loader.
        new Thread(searchLoader).start();
    }

    /**
     * 将取回的Json转换为list并且将商品填充到listView中
     */
    public final void parseProductJson(String s) {
        // Gson maps the JSON onto ProductBean. Only code 0 refreshes the list; any other code
        // leaves the list as it was.
        Gson gson = new Gson();
        productBean = gson.fromJson(s, ProductBean.class);
        int s_code = productBean.getCode();
        if (s_code == 0) {
            populateList();
        }
    }

    /**
     * 填充ListView
     */
    public void populateList() {

        // Each load or search replaces the earlier items. The three lists stay index-aligned.
        productList = productBean.getData();
        // Each load or search replaces the earlier items instead of adding to them.
        titles.clear();
        imageUrls.clear();
        productIds.clear();

        //遍历取出商品和图片然后填充进去
        for (int i = 0; i < productList.size(); i++) {
            titles.add(productList.get(i).getTitle());
            imageUrls.add(productList.get(i).getImages());
            // Ids get an "id" prefix, so product id 42 becomes "id42".
            productIds.add("id"+productList.get(i).getId());
        }

        // A new adapter is built each time rather than refreshing the old one.
        adapter = new ProductListAdapter(titles, imageUrls, productIds,this);
        listView.setAdapter(adapter);
    }

    public void searchProducts(String keyword) {
        ProductSearcher searcher = new ProductSearcher(this, keyword);
        new Thread(searcher).start();
    }

    /**
     * Returns false for null or any view that is not an EditText, so only an EditText with focus
     * can trigger hiding. The view's bounds come from its top-left corner in window coordinates
     * plus its size. For example, left 100, top 200, width 300 and height 50 give the box x 100 to
     * 400, y 200 to 250. A touch at (250, 225) is inside and returns false; one at (250, 260)
     * returns true. Because the comparisons are strict, a touch exactly on an edge counts as
     * outside.
     */
    public static boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v == null || !(v instanceof EditText)) {
            return false;
        }
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        int left = location[0], top = location[1], bottom = top + v.getHeight(),
                right = left + v.getWidth();
        return !(event.getX() > left) || !(event.getX() < right)
                || !(event.getY() > top) || !(event.getY() < bottom);
    }
}
