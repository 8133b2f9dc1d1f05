/*
 * Reports the outcome of the sign-up submission as a short toast.
 */
package unnamed;

import android.widget.Toast;

import com.brimeria.gzhwskd.activity.AddusersActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 提交信息的结果，在UI线程中以Toast提示
 */
public class SubmitCallback implements Callback {
    public final AddusersActivity activity;

    public SubmitCallback(AddusersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        showResult("提交失败，请稍后再试!");
    }

    @Override
    public void onResponse(Call call, Response response) {
        // isSuccessful means a 2xx status; any other status shows the failure text.
        showResult(response.isSuccessful() ? "提交成功，我们会尽快与您联系!" : "提交失败，请稍后再试!");
        // Closing the response releases its connection; onFailure has no response to close.
        response.close();
    }

    private void showResult(final String text) {
        activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_SHORT).show());
    }
}
