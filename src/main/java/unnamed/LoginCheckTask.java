/*
 * Asks the server whether a ticket has logged in, then hands the raw JSON reply to FragmentProgram
 * on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.brimeria.gzhwskd.activity.FragmentProgram;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 在后台线程中检测ticket是否已扫码登录，结果交给UI线程处理
 */
public class LoginCheckTask implements Runnable {
    public final FragmentProgram program;
    public final String ticket;

    public LoginCheckTask(FragmentProgram program, String ticket) {
        this.program = program;
        this.ticket = ticket;
    }

    @Override
    public void run() {
        // The ticket is added as an encoded query parameter rather than concatenated, so
        // characters such as & or = in it cannot break the query.
        HttpUrl url = HttpUrl.get("https://app.service.example/wechat.php/show/check_login").newBuilder()
                .addQueryParameter("ticket", ticket).build();
        // execute blocks, so run must be called off the main thread; try-with-resources closes the
        // response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            final String json = response.body().string();
            // Delivery is posted to the main looper because the result reaches UI code. After an
            // IOException nothing is delivered and only the stack trace is printed.
            new Handler(Looper.getMainLooper()).post(() -> FragmentProgram.deliverAuthResult(program, json));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
