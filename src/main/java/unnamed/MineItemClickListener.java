/*
 * Routes clicks on the mine page's list items by their visible text. Product management and the
 * two sign-up items open screens. The privacy and service items open a web page, logout clears the
 * saved login, and any other label opens a QQ chat or shows a toast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.brimeria.gzhwskd.R;
import com.brimeria.gzhwskd.activity.AddusersActivity;
import com.brimeria.gzhwskd.activity.FragmentMine;
import com.brimeria.gzhwskd.activity.ProductsActivity;
import com.brimeria.gzhwskd.activity.WebOnlyShowActivity;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

/**
 * “我的”页各项的点击，按该项的文字区分
 */
public class MineItemClickListener implements View.OnClickListener {
    public final FragmentMine mine;

    public MineItemClickListener(FragmentMine mine) {
        this.mine = mine;
    }

    @Override
    public void onClick(View v) {
        Context context = mine.getContext();
        // The switch matches the exact displayed label, so changing an item's text in the layout
        // sends its clicks to the default branch.
        switch (((QMUICommonListItemView) v).getText().toString()) {
            case "小程序商品管理":
                mine.startActivity(new Intent(context, ProductsActivity.class));
                break;
            case "开通小程序":
            case "开通公众号":
                mine.startActivity(new Intent(context, AddusersActivity.class));
                break;
            case "隐私政策":
                openPage(context, "隐私政策", "http://cdn.app-host.example/private.html");
                break;
            case "服务协议":
                openPage(context, "服务协议", "http://cdn.app-host.example/server.html");
                break;
            case "退出登录":
                // Deleting showweburl.txt is what ends the login; the button text is then reset
                // directly.
                mine.classTools.deleteLocalFile(context, "showweburl.txt");
                FragmentMine.getLoginButton(mine).setText("点击登录");
                break;
            default://我的专属助理、联系我们、反馈：QQ聊天
                // Without QQ only a toast is shown and no activity is started.
                if (FragmentMine.isQqAvailable(context)) {
                    String uin = context.getString(R.string.qq_uin);
                    // The uin comes from the qq_uin string resource and is appended to the chat
                    // URI as is.
                    mine.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + uin)));
                } else {
                    Toast.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Passes the page as title and url extras to WebOnlyShowActivity.
     */
    private void openPage(Context context, String title, String url) {
        Intent intent = new Intent(context, WebOnlyShowActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        mine.startActivity(intent);
    }
}
