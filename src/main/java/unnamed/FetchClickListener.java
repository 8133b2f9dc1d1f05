/*
 * Copies the account field's text into ProductsActivity, then loads that account's products.
 */
package unnamed;

import android.view.View;

import com.brimeria.gzhwskd.activity.ProductsActivity;

/**
 * “获取”：按输入的账号取回商品
 */
public class FetchClickListener implements View.OnClickListener {
    public final ProductsActivity activity;

    public FetchClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is stored before loadProducts runs because ProductLoader builds its query from
        // getAccount.
        ProductsActivity.setAccount(activity, ProductsActivity.getAccountView(activity).getText().toString());
        activity.loadProducts();
    }
}
