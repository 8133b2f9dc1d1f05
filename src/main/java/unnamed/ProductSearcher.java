/*
 * Reuses ProductLoader's background fetch and main-thread parsing, but queries by keyword instead
 * of by account.
 */
package unnamed;

import com.brimeria.gzhwskd.activity.ProductsActivity;

import okhttp3.HttpUrl;

/**
 * 在后台线程中按关键词搜索商品，结果交给UI线程填充列表
 */
public class ProductSearcher extends ProductLoader {
    public final String keyword;

    public ProductSearcher(ProductsActivity activity, String keyword) {
        super(activity);
        this.keyword = keyword;
    }

    @Override
    public HttpUrl url() {
        // The account is not sent; only the keyword selects the results.
        return HttpUrl.get("https://app.service.example/wechat.php/show/goods_search").newBuilder()
                .addQueryParameter("keyword", keyword).build();
    }
}
