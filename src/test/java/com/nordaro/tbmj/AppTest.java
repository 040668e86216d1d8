package com.nordaro.tbmj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.host.AppHost;
import com.nordaro.tbmj.ui.activity.HomeActivity;
import com.nordaro.tbmj.ui.activity.LoginActivity;
import com.nordaro.tbmj.ui.activity.WelcomeActivity;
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

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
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
        Intent intent = started();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return launch(type, intent);
    }

    protected static void await(Callable<Boolean> condition) throws Exception {
        assertTrue("timed out", AppHost.waitFor(condition, 15000));
    }

    /** Like await, but moves the device clock 100 ms further at each look (AccountTest's log-in timing relies on it). */
    protected static void awaitLater(Callable<Boolean> condition) throws Exception {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    protected static Set<Thread> threads() {
        return new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    /** Waits, without running the main looper, for the app's workers (new Thread, named Thread-n) started since then to end. */
    protected static void joinWorkersSince(Set<Thread> then) throws Exception {
        for (Thread thread : threads()) {
            if (!then.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(15000);
                assertTrue("timed out", !thread.isAlive());
            }
        }
    }

    /** Steps of a test, which may throw. */
    protected interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps, collecting whatever ends a thread of the app meanwhile, and checks that nothing did. */
    protected static void withoutCrashes(Steps steps) throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            steps.run();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(Collections.emptyList(), crashes);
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

    /** The intent of the next activity the app started, null if none. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** HomeActivity as WelcomeActivity starts it after a fix at lng, lat in city. */
    protected HomeActivity home(double lng, double lat, String city) {
        LocationEntity fix = new LocationEntity(lng, lat, city);
        fix.setIsSuccess(true);
        return launch(HomeActivity.class, new Intent().putExtra("LocationEntity", fix));
    }

    /** HomeActivity as WelcomeActivity starts it after a fix in 徐州. */
    protected HomeActivity home() {
        return home(117.184811, 34.261792, "徐州");
    }

    /** WelcomeActivity, then the HomeActivity it opens as it finishes. */
    protected HomeActivity startApp() {
        Activity welcome = launch(WelcomeActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(welcome.isFinishing());
        return next(HomeActivity.class);
    }

    /** Waits for the home feed to show a price. */
    protected static HomeActivity fed(HomeActivity home) throws Exception {
        awaitText(home, "￥");
        return home;
    }

    /** Waits until the home ads can be tapped. */
    protected static HomeActivity withAds(HomeActivity home) throws Exception {
        await(() -> home.findViewById(R.id.iv_tehui) != null && home.findViewById(R.id.iv_tehui).hasOnClickListeners());
        return home;
    }

    /** Opens a screen from the me tab of a freshly started app. */
    protected <T extends Activity> T fromMe(int id, Class<T> type) throws Exception {
        HomeActivity home = fed(startApp());
        click(home, R.id.id_indicator_me);
        click(home, id);
        return next(type);
    }

    /** Taps an item of the home menu. */
    protected static void menu(Activity home, int position) {
        GridView grid = (GridView) home.findViewById(R.id.gv_menu);
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types phone and password on the log-in screen and taps 登录. */
    protected static LoginActivity submit(LoginActivity login, String phone, String pwd) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.btn_login);
        return login;
    }

    /** Logs in with password 123456 on this log-in screen and waits for it to close. */
    protected static void logIn(LoginActivity login, String phone) throws Exception {
        await(submit(login, phone, "123456")::isFinishing);
    }

    /** Logs in on a log-in screen started on its own, then forgets what was started meanwhile. */
    protected void logIn(String phone) throws Exception {
        logIn(launch(LoginActivity.class, null), phone);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Asks the API server stand-in directly. */
    protected static String api(String path) throws Exception {
        try (InputStream in = new URL("http://api.example" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The items of a list, 0 while the list or its adapter is missing. */
    protected static int rows(Activity activity, int list) {
        RecyclerView view = (RecyclerView) activity.findViewById(list);
        return view == null || view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    protected static void awaitRows(Activity activity, int list) throws Exception {
        RecyclerView view = (RecyclerView) activity.findViewById(list);
        await(() -> view.getChildCount() > 1);
    }

    /** The texts of one view of each row on screen, top to bottom. */
    protected static List<String> column(Activity activity, int list, int id) {
        ViewGroup rows = (ViewGroup) activity.findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = (TextView) rows.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    protected static void openRow(Activity activity, int list, int row) {
        ((ViewGroup) activity.findViewById(list)).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view with this id (any id if 0) under root whose texts on screen contain text. */
    protected static View find(View root, int id, String text) {
        if ((id == 0 || root.getId() == id) && AppHost.texts(root, new StringBuilder()).toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View row(Activity activity, int list, String text) throws Exception {
        return row(activity, list, text, false);
    }

    /**
     * The row of a list on screen that shows text, letting the screen draw its frames (scrolls move on drawing);
     * if scroll, scrolling the list (and what holds it) down until it shows.
     */
    protected static View row(Activity activity, int list, String text, boolean scroll) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            decor.draw(new Canvas(frame));
            if (find(decor, list, text) != null) {
                return true;
            }
            for (ViewParent v = scroll ? (ViewParent) activity.findViewById(list) : null; v instanceof View; v = v.getParent()) {
                if (v instanceof RecyclerView || v instanceof NestedScrollView) {
                    ((View) v).scrollBy(0, 200);
                }
            }
            return false;
        });
        ViewGroup rows = (ViewGroup) find(decor, list, text);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (find(rows.getChildAt(i), 0, text) != null) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    protected static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no " + text, !found.isEmpty());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drawn across a view in its own coordinates: moves events ms apart, lifted 20 ms after the last. */
    protected static void drag(View view, float x0, float y0, float x1, float y1, int moves, int ms) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= moves; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * ms, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / moves, y0 + (y1 - y0) * i / moves, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + moves * ms + 20, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger from the middle of the view by dy pixels (down if positive) and lifts it. */
    protected static void drag(View view, int dy) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        drag(view, x, y, x, y + dy, 10, 10);
    }

    /** Scrolls the list to its end and drags a finger 600 px up over layout, as a user asks for more. */
    protected static void dragPastEnd(Activity activity, int layout, int list) throws Exception {
        RecyclerView rows = (RecyclerView) activity.findViewById(list);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        settle();
        drag(activity.findViewById(layout), -600);
        settle();
    }

    /** Scrolls the list to its end and pushes it up past the footer in four instant touch events. */
    protected static void pushUp(Activity activity, int layout, int list) throws Exception {
        RecyclerView rows = (RecyclerView) activity.findViewById(list);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        settle();
        View swipe = activity.findViewById(layout);
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 200, step[1], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
