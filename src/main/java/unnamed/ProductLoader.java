/*
 * Fetches the activity's products from the server in the background, then hands the JSON to
 * ProductsActivity.parseProducts on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.brimeria.gzhwskd.activity.ProductsActivity;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 在后台线程中取回账号的商品，结果交给UI线程填充列表
 */
public class ProductLoader implements Runnable {
    public final ProductsActivity activity;

    public ProductLoader(ProductsActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the request from the activity's account at the moment run calls it. Subclasses
     * override only this method to change the query while reusing run.
     */
    public HttpUrl url() {
        return HttpUrl.get("https://app.service.example/wechat.php/show/goods_list").newBuilder()
                .addQueryParameter("account", ProductsActivity.getAccount(activity)).build();
    }

    @Override
    public void run() {
        // execute blocks, so this must run on a background thread.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url()).build()).execute()) {
            final String json = response.body().string();
            // Parsing is posted to the main looper because it fills the list. A failed request is
            // only logged, and nothing is posted.
            new Handler(Looper.getMainLooper()).post(() -> ProductsActivity.parseProducts(activity, json));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
