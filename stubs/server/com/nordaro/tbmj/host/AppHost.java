/*
 * The app's host for README's start command: Robolectric stands in for the device. It starts the API server stand-in,
 * points the JVM's HTTP proxy at it, launches the manifest's launcher activity (WelcomeActivity), lets its 5-second
 * splash run, follows it to HomeActivity, waits for the home feed, prints what the screen and its dialogs show and
 * writes a PNG of the screen.
 */
package com.nordaro.tbmj.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordaro.tbmj.stub.ApiServer;
import com.nordaro.tbmj.ui.activity.HomeActivity;
import com.nordaro.tbmj.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        try {
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            print("splash", welcome);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            waitFor(() -> texts(home.getWindow().getDecorView(), new StringBuilder()).toString().contains("￥"), 20000);
            waitFor(() -> false, 1000);
            print("home", home);
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the main looper (where the app's worker threads post their results) until the condition holds or time runs out,
     * moving the device's clock on with the real one, so that delayed messages (the image loader's batches) come due.
     */
    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
    }

    /** The texts of the TextViews on screen under a view, one a line. */
    public static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    static void print(String name, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.print(texts(decor, new StringBuilder()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("-- dialog --");
                System.out.print(texts(dialog.getWindow().getDecorView(), new StringBuilder()));
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("(screen written to " + file + ")");
    }
}
