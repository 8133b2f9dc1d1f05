/*
 * Shares the tapped product's title and image address to WeChat through ClassTools.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.brimeria.gzhwskd.activity.ClassTools;
import com.brimeria.gzhwskd.activity.ProductsActivity;

/**
 * 点击商品：把商品标题和图片地址分享到微信
 */
public class ProductItemClickListener implements AdapterView.OnItemClickListener {
    public final ProductsActivity activity;

    public ProductItemClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.imageUrls and activity.titles in parallel, so both lists must
        // be in the same order as the rows shown.
        new ClassTools().shareToWechat(activity.imageUrls.get(position), activity.titles.get(position), activity);
    }
}
