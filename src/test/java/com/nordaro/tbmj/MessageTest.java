/*
 * Covers the message tab for a logged-in user: its list, paging and refresh, failure views,
 * switching users, the detail screen, and messages arriving through the push agent. Helpers log in
 * through the me tab and drag the message list with real touch moves. Replies are changed per test
 * through `server.broken`. Detail screens are reached either from a list row or from a clicked
 * push notification, and for bad payloads the detail title must stay empty.
 */
package com.nordaro.tbmj;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The message list, a message's detail, the push handlers. */
public class MessageTest extends AppTest {

    /**
     * Logs in from the me tab and returns the same home, so later tabs see the logged-in user.
     */
    private HomeActivity logIn(HomeActivity home, String phone) throws Exception {
        click(home, R.id.id_indicator_me);
        click(home, R.id.tv_login);
        logIn(next(LoginActivity.class), phone);
        return home;
    }

    private static RecyclerView list(HomeActivity home) {
        return (RecyclerView) home.findViewById(R.id.id_rcv_message);
    }

    /** A slow finger drag over the list by dy pixels (negative: up), from near its far edge. */
    private static void drag(HomeActivity home, float dy) {
        View view = home.findViewById(R.id.id_srl_message);
        float x = view.getWidth() / 2f, y = dy < 0 ? view.getHeight() - 10 : 10;
        drag(view, x, y, x, y + dy, 20, 20);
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

    /**
     * The order tab's message icon switches the pager to page 2 and lists the first ten messages.
     */
    @Test
    public void listsTheUsersMessages() throws Exception {
        HomeActivity home = logIn(home(), "13800000001");
        click(home, R.id.id_indicator_order);
        click(home, R.id.iv_message);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.id_viewpager)).getCurrentItem());
        awaitText(home, "预约提醒");
        assertTrue(screen(home).contains("您预约的彭城老街麻将馆经典四人桌明天开始..."));
        assertEquals(10, rows(home, R.id.id_rcv_message));
    }

    @Test
    public void aRowOpensItsMessage() throws Exception {
        HomeActivity home = logIn(home(), "13800000001");
        click(home, R.id.id_indicator_message);
        await(() -> rows(home, R.id.id_rcv_message) > 0);
        list(home).findViewHolderForAdapterPosition(0).itemView.performClick();
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        String shown = screen(detail);
        assertTrue(shown.contains("消息详情") && shown.contains("预约提醒"));
        assertTrue(shown.contains("您预约的彭城老街麻将馆经典四人桌明天开始，请准时到店。"));
        // Only the shape of the date is checked, four-digit year through minutes, not its value.
        assertTrue(((TextView) detail.findViewById(R.id.id_message_detail_date)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    /**
     * Calling `home()` a second time after logging in makes the app register with the push agent.
     * The wait ends once the user's id is set as an alias of type `user`. A `custom` message is
     * recorded as clicked by the tracker, while a `notification` message opens the detail screen
     * only once the notification is clicked.
     */
    @Test
    public void aTappedNotificationOpensItsMessage() throws Exception {
        logIn(home(), "13800000001");
        home();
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

        // a notification without data, with data not JSON, without a message or with a malformed one: an empty detail
        for (JSONObject extra : new JSONObject[]{null, new JSONObject().put("data", "满员"), new JSONObject().put("data", "{}"),
                new JSONObject().put("data", new JSONObject().put("msgdata", "满员").toString())}) {
            // `putOpt` leaves `extra` out when it is null, giving the case of a notification with
            // no data at all.
            UMessage bare = new UMessage(new JSONObject().put("display_type", "notification")
                    .put("body", new JSONObject().put("after_open", "go_custom").put("title", "满员提醒")).putOpt("extra", extra));
            agent.deliver(bare);
            agent.clickNotification(bare);
            MessageDetailActivity detail = next(MessageDetailActivity.class);
            assertTrue(screen(detail).contains("消息详情"));
            assertEquals("", ((TextView) detail.findViewById(R.id.id_message_detail_title)).getText().toString());
        }
    }

    /**
     * The me tab's reminder icon goes to the message page, which shows the no-messages text when
     * nobody is logged in.
     */
    @Test
    public void loggedOutShowsNoMessages() throws Exception {
        HomeActivity home = home();
        click(home, R.id.id_indicator_me);
        click(home, R.id.iv_tixing);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.id_viewpager)).getCurrentItem());
        awaitText(home, "暂无消息");
    }


    @Test
    public void aBrokenOrEmptyReplyShowsTheFailure() throws Exception {
        server.broken.put("Index/messages", Map.entry(200, "<html>error</html>"));
        Set<Thread> before = threads();
        HomeActivity home = logIn(home(), "13800000001");
        click(home, R.id.id_indicator_message);
        awaitText(home, "信息获取失败");
        // Joining the workers and settling lets the first failed fetch finish completely before
        // the reply is swapped for an empty body.
        joinWorkersSince(before);
        settle();
        // a tap on the failure brings the list back, and a pull asks again
        server.broken.put("Index/messages", Map.entry(200, ""));
        ArrayList<View> failure = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(failure, "信息获取失败", View.FIND_VIEWS_WITH_TEXT);
        ((View) failure.get(0).getParent()).performClick();
        assertFalse(screen(home).contains("信息获取失败"));
        drag(home, 1500);
        awaitText(home, "信息获取失败");
    }

    /**
     * The second user has one message. After logging out and logging in as the first user, the
     * list must hold that user's ten messages, not the old row.
     */
    @Test
    public void reloadsForTheNextUserWhoLogsIn() throws Exception {
        HomeActivity home = logIn(home(), "13800000002");
        click(home, R.id.id_indicator_message);
        await(() -> rows(home, R.id.id_rcv_message) == 1);
        awaitText(home, "系统通知");
        click(home, R.id.id_indicator_me);
        // the me tab has fetched the avatar and saved the user, as the user sees it, before the log-out
        awaitLater(() -> ((ImageView) home.findViewById(R.id.iv_headphoto)).getDrawable() instanceof BitmapDrawable);
        click(home, R.id.iv_setting);
        click(next(AccountSettingsActivity.class), R.id.id_account_settings_logout);
        awaitText(home, "请点击登录");
        logIn(home, "13800000001");
        click(home, R.id.id_indicator_message);
        awaitText(home, "预约提醒");
        assertEquals(10, rows(home, R.id.id_rcv_message));
    }

    /**
     * Pages go 10 and then 12, after which the no-more-data toast appears. A pull from the top
     * reloads the first ten. The test waits for the spinner to stop before the next page, and
     * paging then reaches 12 again.
     */
    @Test
    public void pagesToTheEndAndRefreshesFromTheFirstPage() throws Exception {
        HomeActivity home = logIn(home(), "13800000001");
        click(home, R.id.id_indicator_message);
        await(() -> rows(home, R.id.id_rcv_message) == 10);
        pastTheEnd(home, -1);
        awaitLater(() -> rows(home, R.id.id_rcv_message) == 12);
        pastTheEnd(home, -1);
        awaitToast("没有更多数据了");
        pastTheEnd(home, 1);
        awaitLater(() -> rows(home, R.id.id_rcv_message) == 10);
        awaitLater(() -> !((SuperSwipeRefreshLayout) home.findViewById(R.id.id_srl_message)).isRefreshing());
        pastTheEnd(home, -1);
        awaitLater(() -> rows(home, R.id.id_rcv_message) == 12);
    }

    @Test
    public void aMessageThatDoesNotParseLeavesTheOthersListed() throws Exception {
        // Starts from the real first page and replaces the second message's payload with an empty
        // object. The list must still show ten rows.
        JSONObject page = new JSONObject(api("/Api/Index/messages?alias=1&alias_type=user&p=1"));
        page.getJSONArray("data").getJSONObject(1).put("data", "{}");
        server.broken.put("Index/messages", Map.entry(200, page.toString()));
        HomeActivity home = logIn(home(), "13800000001");
        click(home, R.id.id_indicator_message);
        awaitText(home, "预约提醒");
        assertEquals(10, rows(home, R.id.id_rcv_message));
    }
}
