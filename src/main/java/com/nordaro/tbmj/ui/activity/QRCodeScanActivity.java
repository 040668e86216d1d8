/*
 * Screen that runs a single capture. Once its views are set up it starts the system camera. When
 * the result comes back it decodes a QR code from the returned picture with ZXing. It then either
 * posts the text on the default EventBus or shows a toast, and finishes itself. Control runs
 * initViewsAndEvents, then the camera app, onActivityResult, decode and finish. Apart from the
 * toolbar, the screen holds no state. The remaining base-class hooks are left empty or return
 * fixed defaults.
 */
package com.nordaro.tbmj.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.EnumMap;
import java.util.Map;

/**
 * 【扫一扫】 Takes a picture with the camera app and reads the QR code in it. The text goes to
 * HomeActivity as event 1000.
 */
public class QRCodeScanActivity extends BaseActivity {

    /**
     * Marks the camera's result in onActivityResult; results under any other request code are
     * ignored there.
     */
    private static final int REQUEST_CAPTURE = 1;

    Toolbar mToolbar;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_qrcode_scan;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        mToolbar = (Toolbar) findViewById(R.id.id_toolbar);
        mToolbar.setTitle("扫一扫");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Started from initViewsAndEvents, so the camera opens as soon as the screen is built, and
        // its answer returns under REQUEST_CAPTURE.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes return before finish(), so they leave the screen open.
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // A cancelled capture skips decoding and posting but still reaches finish(), so backing
        // out of the camera also closes this screen.
        if (resultCode == RESULT_OK) {
            // Without EXTRA_OUTPUT the camera app returns the picture as a Bitmap extra "data".
            String text = data == null ? null : decode((Bitmap) data.getParcelableExtra("data"));
            // Null covers three cases: no Intent came back, the Intent had no Bitmap extra, or
            // decode found no readable code.
            if (text == null) {
                showToast("未识别到二维码");
            } else {
                EventBus.getDefault().post(new EventCenter<String>(1000, text));
            }
        }
        // Runs for every REQUEST_CAPTURE result, whether it succeeded or not.
        finish();
    }

    /**
     * Returns the decoded text, or null when the bitmap is null or ZXing cannot find or read a
     * code in it.
     */
    private String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one ARGB int per pixel, row by row; getPixels with stride width fills all of it,
        // e.g. 160×120 gives 19200 ints for RGBLuminanceSource to turn into grey levels.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing search more thoroughly, trading speed for a better chance of
        // finding the code.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // HybridBinarizer turns the grey image into black and white using local thresholds,
            // and QRCodeReader then looks for the code in that black-and-white image.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }
}
