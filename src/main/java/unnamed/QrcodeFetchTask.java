/*
 * Fetches the login QR code information, passes it to FragmentProgram and, on success, downloads
 * the image and shows it on the main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.brimeria.gzhwskd.activity.FragmentProgram;
import com.brimeria.gzhwskd.bean.QrcodeBean;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 在后台线程中获取二维码信息（保存ticket），再下载二维码图片并在UI线程中显示
 */
public class QrcodeFetchTask implements Runnable {
    public final FragmentProgram program;

    public QrcodeFetchTask(FragmentProgram program) {
        this.program = program;
    }

    @Override
    public void run() {
        // One client serves both the information request and the image download.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url("https://app.service.example/wechat.php/show/qrcode").build();
        try (Response response = client.newCall(request).execute()) {
            // The bean is read only after this reply's JSON has been handed to the fragment.
            FragmentProgram.deliverQrcodeJson(program, response.body().string());
            QrcodeBean qrcodeBean = FragmentProgram.getQrcodeBean(program);
            // Any code other than 1 stops here: no image is downloaded and qrcodeUrl is left
            // unchanged.
            if (qrcodeBean.getCode() != 1) {
                return;
            }
            // qrcodeUrl is written from this background thread, while qrcodeBitmap is set on the
            // main thread together with the image view.
            program.qrcodeUrl = qrcodeBean.getUrl();
            try (Response image = client.newCall(new Request.Builder().url(program.qrcodeUrl).build()).execute()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(image.body().byteStream());
                new Handler(Looper.getMainLooper()).post(() -> {
                    program.qrcodeBitmap = bitmap;
                    FragmentProgram.getQrcodeImage(program).setImageBitmap(bitmap);
                });
            }
        } catch (IOException e) {
            // Failures of either request end up here and are only logged.
            e.printStackTrace();
        }
    }
}
