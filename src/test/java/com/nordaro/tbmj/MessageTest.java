package com.nordaro.tbmj;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nordaro.tbmj.ui.activity.AccountSettingsActivity;
import com.nordaro.tbmj.ui.activity.HomeActivity;
import com.nordaro.tbmj.ui.activity.LoginActivity;
import com.nordaro.tbmj.ui.activity.MessageDetailActivity;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.nordaro.tbmj.AccountTest.awaitLater;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25 the message list, J26 a message's detail, the push handlers. */
public class MessageTest extends AppTest {

    private HomeActivity logIn(HomeActivity home, String phone) throws Exception {
        click(home, R.id.id_indicator_me);
        click(home, R.id.tv_login);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        await(login::isFinishing);
        return home;
    }

    private static RecyclerView list(HomeActivity home) {
        return (RecyclerView) home.findViewById(R.id.id_rcv_message);
    }

    private static int rows(HomeActivity home) {
        RecyclerView list = list(home);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A finger drag over the list by dy pixels (negative: up), released at its end. */
    private static void drag(HomeActivity home, float dy) {
        View view = home.findViewById(R.id.id_srl_message);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = dy < 0 ? view.getHeight() - 10 : 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its end (or top) by a long drag, then drags past it. */
    private static void pastTheEnd(HomeActivity home, int direction) {
        drag(home, 1500 * direction);
        drag(home, 400 * direction);
    }

    /** The push service's message as the app receives it: {"display_type", "body":{"after_open"}, "extra":{"data"}}. */
    private static UMessage push(String type, String title) throws Exception {
        String data = new JSONObject().put("msgdata", new JSONObject().put("title", title)
                .put("content", "您的三缺一牌桌已满员，请按时到店。").put("date", "2016-05-20 18:30")).toString();
        return new UMessage(new JSONObject().put("display_type", type)
                .put("body", new JSONObject().put("after_open", "go_custom").put("title", title))
                .put("extra", new JSONObject().put("data", data)));
    }

    @Test
    public void listsTheUsersMessages() throws Exception {
        HomeActivity home = logIn(AccountTest.home(this), "13800000001");
        click(home, R.id.id_indicator_order);
        click(home, R.id.iv_message);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.id_viewpager)).getCurrentItem());
        awaitText(home, "预约提醒");
        assertTrue(screen(home).contains("您预约的彭城老街麻将馆经典四人桌明天开始..."));
        assertEquals(10, rows(home));
    }

    @Test
    public void aRowOpensItsMessage() throws Exception {
        HomeActivity home = logIn(AccountTest.home(this), "13800000001");
        click(home, R.id.id_indicator_message);
        await(() -> rows(home) > 0);
        list(home).findViewHolderForAdapterPosition(0).itemView.performClick();
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        String shown = screen(detail);
        assertTrue(shown.contains("消息详情") && shown.contains("预约提醒"));
        assertTrue(shown.contains("您预约的彭城老街麻将馆经典四人桌明天开始，请准时到店。"));
        assertTrue(((TextView) detail.findViewById(R.id.id_message_detail_date)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void aTappedNotificationOpensItsMessage() throws Exception {
        logIn(AccountTest.home(this), "13800000001");
        AccountTest.home(this);
        PushAgent agent = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(agent.isEnabled());
        await(() -> agent.getAliases("user").contains("1"));

        UMessage custom = push("custom", "满员提醒");
        agent.deliver(custom);
        await(() -> UTrack.getInstance(RuntimeEnvironment.getApplication()).getClicked().contains(custom));

        UMessage notification = push("notification", "满员提醒");
        agent.deliver(notification);
        agent.clickNotification(agent.getNotifications().get(0));
        String shown = screen(next(MessageDetailActivity.class));
        assertTrue(shown.contains("满员提醒") && shown.contains("您的三缺一牌桌已满员，请按时到店。") && shown.contains("2016-05-20 18:30"));
    }

    @Test
    public void loggedOutShowsNoMessages() throws Exception {
        HomeActivity home = AccountTest.home(this);
        click(home, R.id.id_indicator_me);
        click(home, R.id.iv_tixing);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.id_viewpager)).getCurrentItem());
        awaitText(home, "暂无消息");
    }

    @Test
    public void reloadsOnLogInAndClearsOnLogOut() throws Exception {
        HomeActivity home = logIn(AccountTest.home(this), "13800000002");
        click(home, R.id.id_indicator_message);
        await(() -> rows(home) == 1);
        awaitText(home, "系统通知");
        click(home, R.id.id_indicator_me);
        click(home, R.id.iv_setting);
        click(next(AccountSettingsActivity.class), R.id.id_account_settings_logout);
        click(home, R.id.id_indicator_message);
        awaitText(home, "暂无消息");
        logIn(home, "13800000001");
        click(home, R.id.id_indicator_message);
        awaitText(home, "预约提醒");
        assertEquals(10, rows(home));
    }

    @Test
    public void pagesToTheEndAndRefreshesFromTheFirstPage() throws Exception {
        HomeActivity home = logIn(AccountTest.home(this), "13800000001");
        click(home, R.id.id_indicator_message);
        await(() -> rows(home) == 10);
        pastTheEnd(home, -1);
        awaitLater(() -> rows(home) == 12);
        pastTheEnd(home, -1);
        awaitToast("没有更多数据了");
        pastTheEnd(home, 1);
        awaitLater(() -> rows(home) == 10);
        awaitLater(() -> !((SuperSwipeRefreshLayout) home.findViewById(R.id.id_srl_message)).isRefreshing());
        pastTheEnd(home, -1);
        awaitLater(() -> rows(home) == 12);
    }
}
