/* Stand-in for okhttpfinal's HttpRequest (not served by any registry): download hands the transfer to OkHttp 2.7.5 on a worker
   thread, writes the bytes to the target file and reports to the callback on the main thread. */
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads url to target on a new thread with one shared OkHttpClient, posting to the main looper
 * onStart, then onProgress only when the whole percent changes (0 throughout when the length is
 * unknown), then onDone, or onFailure on an IOException or non-2xx reply.
 */
public class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void download(final String url, final File target, final FileDownloadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onStart);
        new Thread(() -> {
            try {
                Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    body.close();
                    throw new IOException("HTTP " + response.code());
                }
                File dir = target.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                long total = body.contentLength();
                long startNanos = System.nanoTime();
                long done = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            long nanos = Math.max(1, System.nanoTime() - startNanos);
                            final long speed = done * 1000000000L / nanos;
                            main.post(() -> callback.onProgress(percent, speed));
                        }
                    }
                }
                main.post(callback::onDone);
            } catch (IOException e) {
                main.post(callback::onFailure);
            }
        }).start();
    }
}
