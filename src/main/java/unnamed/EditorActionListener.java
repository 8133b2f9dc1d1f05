/*
 * Turns the keyboard's send action in the search box into a product search on ProductsActivity.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brimeria.gzhwskd.activity.ProductsActivity;

/**
 * 输入框的发送键：按输入的关键词搜索商品
 */
public class EditorActionListener implements TextView.OnEditorActionListener {
    public final ProductsActivity activity;

    public EditorActionListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            // Returning false leaves every other editor action to the default handling.
            return false;
        }
        // The typed text goes through setKeyword first, and whatever setKeyword returns is what
        // searchProducts receives.
        activity.searchProducts(ProductsActivity.setKeyword(activity, v.getText().toString()));
        return true;
    }
}
