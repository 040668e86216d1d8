package com.nordaro.tbmj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.nordaro.tbmj.host.AppHost;
import com.nordaro.tbmj.stub.ApiServer;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh API server stand-in, with the device's location fix in 徐州. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    protected ApiServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        // Picasso keeps one instance per JVM, bound to the first test's application; each test gets its own.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        System.setProperty("tbmj.location", "117.184811,34.261792,徐州市");
    }

    @After
    public void stopAll() throws Exception {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        server.stop();
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }

    /** Starts the activity that the app asked for last, as the system would, and checks its class. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return launch(type, intent);
    }

    protected static void await(Callable<Boolean> condition) throws Exception {
        assertTrue("timed out", AppHost.waitFor(condition, 15000));
    }

    /** Lets the app's worker threads and the main looper settle. */
    protected static void settle() throws Exception {
        AppHost.waitFor(() -> false, 600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String screen(Activity activity) {
        return AppHost.texts(activity.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    protected static void awaitText(Activity activity, String text) throws Exception {
        await(() -> screen(activity).contains(text));
    }

    /** The texts of the dialogs on screen. */
    protected static String dialogs() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                AppHost.texts(dialog.getWindow().getDecorView(), out);
            }
        }
        return out.toString();
    }

    protected static void awaitDialog(String text) throws Exception {
        await(() -> dialogs().contains(text));
    }

    protected static void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
