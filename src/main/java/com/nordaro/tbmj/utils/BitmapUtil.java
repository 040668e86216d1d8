/*
 * Static, stateless bitmap helpers. They load an image file either downsampled or at full size,
 * encode a bitmap as single-line Base64 JPEG text, and download an image over HTTP with OkHttp.
 */
package com.nordaro.tbmj.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * Works in two passes. The first reads only the size, then the sample size doubles while the
     * image halved again would still cover w×h. For example, 1600×1200 with w=h=200: 2 gives
     * 800×600 and 4 gives 400×300, but 8 would give 200×150, too short. So 4 is used and the
     * result is about 400×300.
     */
    public static Bitmap getLittleimage(String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= w && options.outHeight / (sampleSize * 2) >= h) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getLittleimage(String path) {
        return getLittleimage(path, 200, 200);
    }

    public static Bitmap getBitMapBySrcPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80, so any transparency is lost; NO_WRAP keeps the Base64 text on one
        // line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String convertIconToString(Bitmap bitmap) {
        return bitmapToBase64(bitmap);
    }

    public static Bitmap getNetWorkBitmap(String url) {
        try {
            // execute() blocks until the response arrives, so this must not be called on the main
            // thread.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            InputStream in = response.body().byteStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
