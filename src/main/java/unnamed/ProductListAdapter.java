/*
 * Adapter that fills each product row from three parallel lists and loads the row's picture on a
 * background thread. The picture is only shown if the row still belongs to the same address, which
 * guards against recycled rows.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimeria.gzhwskd.R;
import com.brimeria.gzhwskd.activity.ProductsActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 商品列表：每行显示图片、标题和id，图片在后台线程中下载
 */
public class ProductListAdapter extends BaseAdapter {
    /** One client, and so one connection pool, for every row's image. */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Index i of each list describes row i. getCount uses titles, so the other two lists must be
     * at least as long.
     */
    public final List<String> titles, imageUrls, productIds;
    public final ProductsActivity activity;

    public ProductListAdapter(List<String> titles, List<String> imageUrls, List<String> productIds, ProductsActivity activity) {
        this.titles = titles;
        this.imageUrls = imageUrls;
        this.productIds = productIds;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they do not stay with a product when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given; only new rows are inflated.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_product, parent, false);
        ((TextView) view.findViewById(R.id.product_title)).setText(titles.get(position));
        ((TextView) view.findViewById(R.id.product_id)).setText(productIds.get(position));
        final ImageView imageView = view.findViewById(R.id.product_image);
        final String url = imageUrls.get(position);
        // Clearing the image first stops a recycled row from showing the previous product's
        // picture while the new one loads.
        imageView.setImageDrawable(null);
        // The tag records which address the row currently wants; the download checks it before
        // showing its result.
        imageView.setTag(url);
        // Each getView call starts its own download thread, and all of these threads share CLIENT.
        new Thread(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                // decodeStream returns null for data it cannot decode, which then leaves the image
                // empty.
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                // 行被复用后不再显示旧图片
                activity.runOnUiThread(() -> {
                    // Example: a row shown for A is recycled for B before A's download finishes.
                    // The tag now holds B, so A's bitmap is dropped.
                    if (url.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            } catch (IOException e) {
                // On failure the row keeps the empty image set above.
                e.printStackTrace();
            }
        }).start();
        return view;
    }
}
