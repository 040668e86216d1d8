/*
 * Drives the booking and order screens end to end through the AppTest helpers: log in, open a
 * table item from the home list, fill in and submit the booking form, pay, and read the order
 * lists, the ticket and the applicants of an open table. Each test sets its own state through
 * logIn, direct api calls that create orders, and server.broken entries that make a route answer
 * badly, then checks what the screens show or which intent they start. Lookups go through row,
 * find and textView, so each check finds its row by the text on it rather than by position. The
 * private helpers search or tap views by text, simulate a touch on a row's button and read a label
 * while treating hidden labels as empty.
 */
package com.nordaro.tbmj;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordaro.tbmj.host.AppHost;
import com.nordaro.tbmj.ui.activity.HomeActivity;
import com.nordaro.tbmj.ui.activity.LoginActivity;
import com.nordaro.tbmj.ui.activity.OrderDetailActivity;
import com.nordaro.tbmj.ui.activity.OrderListActivity;
import com.nordaro.tbmj.ui.activity.OrdersActivity;
import com.nordaro.tbmj.ui.activity.PaymentOrderActivity;
import com.nordaro.tbmj.ui.activity.ShopDetailActivity;
import com.nordaro.tbmj.ui.activity.SubmitOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book, pay, orders by state, all orders and applications, ticket, applicants. */
public class OrderTest extends AppTest {

    /**
     * Gets to the booking form the way a user does: start the app, tap the "经典四人桌" entry in the
     * home nearby list, then the buy button on its item page. Callers must log in first; logged
     * out, the buy tap shows a login prompt instead, as bookingChecksHoursTableTypeAndLogin shows.
     */
    private SubmitOrderActivity orderForm() throws Exception {
        HomeActivity home = fed(startApp());
        find(home.getWindow().getDecorView(), R.id.id_item_home_nearly_layout, "经典四人桌").performClick();
        ShopDetailActivity item = next(ShopDetailActivity.class);
        click(item, R.id.id_shop_detail_buy);
        return next(SubmitOrderActivity.class);
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the given string, so a view containing it only as a part does not match.
     */
    private static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // The instanceof test in the loop condition lets leaf views end the loop at once without a
        // separate cast check.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null means no view under root matched.
        return null;
    }

    /** Taps the view showing exactly this text, or its clickable parent. */
    private static void tap(Activity activity, String text) {
        // The match may be a plain label inside a clickable layout, so the loop climbs parents
        // until one takes clicks; the looper is then idled so the click's handlers run before the
        // caller checks anything.
        View view = textView(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down and lifted on the middle of the row's view id, where the row shows it. */
    private static void touch(View row, int id) {
        // Button and row positions are both read in window coordinates and subtracted, giving the
        // button's middle in the row's own coordinates, which is what the row's touch events use.
        View view = row.findViewById(id);
        int[] at = new int[2], rowAt = new int[2];
        view.getLocationInWindow(at);
        row.getLocationInWindow(rowAt);
        // Example: button at x 300 in the window, row at x 20, button 80 wide, gives x = 300 - 20
        // + 40 = 320.
        float x = at[0] - rowAt[0] + view.getWidth() / 2f, y = at[1] - rowAt[1] + view.getHeight() / 2f;
        // Start and end at the same point with both trailing arguments at 0, so the gesture is a
        // press and release rather than a move.
        drag(row, x, y, x, y, 0, 0);
    }

    /**
     * Returns "" unless the view is VISIBLE, so a GONE or INVISIBLE label or button compares equal
     * to an empty expectation; the id must belong to a TextView.
     */
    private static String text(View row, int id) {
        View view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }

    @Test
    public void booksATable() throws Exception {
        logIn("13800000001");
        SubmitOrderActivity form = orderForm();
        assertTrue(screen(form).contains("彭城老街麻将馆\n单价：\n15元"));
        Calendar at = Calendar.getInstance();
        // Day 15, or 16 when today is the 15th, differs from today so the shown date proves the
        // pick was applied, and both days exist in every month, so the year shift below cannot
        // roll the date over.
        at.set(Calendar.DAY_OF_MONTH, at.get(Calendar.DAY_OF_MONTH) == 15 ? 16 : 15);
        // a day in the next year: the picked year is the one booked
        at.add(Calendar.YEAR, 1);
        at.set(Calendar.HOUR_OF_DAY, 20);
        at.set(Calendar.MINUTE, 30);
        click(form, R.id.id_submit_order_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog is filled from the same Calendar that later builds the expected strings, so
        // the screen check and the stored expiry both follow this one value.
        date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(form, R.id.id_submit_order_time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(20, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The hour count starts at 1, so two taps give 3 hours.
        click(form, R.id.id_submit_order_plus);
        click(form, R.id.id_submit_order_plus);
        click(form, R.id.id_submit_order_rb4);
        // The form shows the picked date and time as month, day and 20:30; the year is not part of
        // this label.
        assertTrue(screen(form).contains(new SimpleDateFormat("MM月dd日\n开始时间：\nHH:mm").format(at.getTime())));
        // 3 hours at the 15 yuan unit price checked above gives 45.0.
        assertTrue(screen(form).contains("总价：\n45.0"));
        // Submitting finishes the form and opens the payment page, which await and next wait for
        // in turn.
        click(form, R.id.id_submit_order_commit);
        await(form::isFinishing);

        PaymentOrderActivity pay = next(PaymentOrderActivity.class);
        assertTrue(screen(pay).contains("经典四人桌\n下单时间："));
        assertTrue(screen(pay).contains("时长：3小时\n合计：¥45.00"));
        // The ticket expires when the booked hours end: 20:30 plus 3 hours is 23:30 on the same
        // day, which the expected ticket_expires must match to the minute.
        at.add(Calendar.HOUR_OF_DAY, 3);
        String mine = api("/Api/Member/myOrders?uid=1&state=1");
        assertTrue(mine, mine.contains("\"ticket_expires\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(at.getTime())
                + "\",\"order_addtime\""));
        // The rb4 choice made on the form reaches the stored order as treemissone "1".
        assertTrue(mine.contains("\"treemissone\":\"1\""));
    }

    @Test
    public void bookingChecksHoursTableTypeAndLogin() throws Exception {
        HomeActivity home = fed(startApp());
        find(home.getWindow().getDecorView(), R.id.id_item_home_nearly_layout, "经典四人桌").performClick();
        ShopDetailActivity item = next(ShopDetailActivity.class);
        click(item, R.id.id_shop_detail_buy);
        // Logged out, the buy tap stays on the item page and shows the login prompt with a
        // snackbar action that opens LoginActivity.
        awaitText(item, "请先登录再尝试重新操作");
        click(item, R.id.snackbar_action);
        logIn(next(LoginActivity.class), "13800000001");
        // the item page was opened logged out; a tap now books as the user just logged in
        click(item, R.id.id_shop_detail_buy);
        SubmitOrderActivity form = next(SubmitOrderActivity.class);
        // The count starts at 1 and the minus button does not take it lower, so the total stays
        // one unit price, 15.
        click(form, R.id.id_submit_order_jian);
        assertTrue(screen(form).contains("-\n1\n+"));
        assertTrue(screen(form).contains("总价：\n15"));
        // A hundred taps from 1 would pass 100; the form stops at 99, and 99 × 15 = 1485.0.
        for (int i = 0; i < 100; i++) {
            click(form, R.id.id_submit_order_plus);
        }
        assertTrue(screen(form).contains("-\n99\n+"));
        assertTrue(screen(form).contains("总价：\n1485.0"));
        // No table type was chosen, so the commit is refused with the "选择桌型" toast and the form
        // stays open.
        click(form, R.id.id_submit_order_commit);
        awaitToast("选择桌型");
        assertFalse(form.isFinishing());
    }


    @Test
    public void aBrokenBookingReplyDoesNotEndTheApp() throws Exception {
        logIn("13800000001");
        SubmitOrderActivity form = orderForm();
        click(form, R.id.id_submit_order_rb4);
        // withoutCrashes wraps both attempts, so the test fails if a bad reply crashes the app.
        withoutCrashes(() -> {
            // Both an HTML page and an empty body are tried, each answered with status 200 so that
            // only the body is bad.
            for (String body : new String[]{"<html>error</html>", ""}) {
                server.broken.put("Index/createOrder", Map.entry(200, body));
                // The request runs on a worker thread; recording the threads before the tap lets
                // joinWorkersSince wait for exactly the ones the tap started before settle runs
                // the results on the main thread.
                Set<Thread> before = threads();
                click(form, R.id.id_submit_order_commit);
                joinWorkersSince(before);
                settle();
            }
        });
        // A failed booking must leave the user on the form to try again.
        assertFalse(form.isFinishing());
    }

    @Test
    public void paysFromTheToPayList() throws Exception {
        logIn("13800000001");
        OrderListActivity list = fromMe(R.id.tv_topay, OrderListActivity.class);
        // The to-pay row's operation button opens payment for that order, whose total is 36.00.
        row(list, R.id.recycler, "大厅四人桌").findViewById(R.id.tv_operation).performClick();
        PaymentOrderActivity pay = next(PaymentOrderActivity.class);
        assertTrue(screen(pay).contains("大厅四人桌"));
        assertTrue(screen(pay).contains("合计：¥36.00"));
        click(pay, R.id.btn_pay);
        // The pay button is taken as having run once a log entry under the WxPay tag appears.
        await(() -> !ShadowLog.getLogsForTag("WxPay").isEmpty());
        // After paying, the member's state=1 order list holds the order with id 1.
        assertTrue(api("/Api/Member/myOrders?uid=1&state=1").contains("\"id\":\"1\""));
        // A broken reply from the pay route makes the second pay attempt end in the "获取失败" toast
        // instead of a payment.
        server.broken.put("/WxpayAPI_php_v3/WeixinControl.php", Map.entry(200, "<html>error</html>"));
        click(pay, R.id.btn_pay);
        awaitToast("获取失败");
    }

    @Test
    public void listsOrdersByStateWithTheirLabelsButtonsAndPages() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Ten extra unpaid orders, each for one hour and dated a day from now in Unix seconds,
            // are created so the to-pay list has more than one page.
            api("/Api/Index/createOrder?uid=1&items_id=2&hours=1&treemissone=0&ordertime=" + (System.currentTimeMillis() / 1000 + 86400));
        }
        logIn("13800000001");
        int[] tabs = {R.id.tv_topay, R.id.tv_touse, R.id.tv_topj, R.id.tv_topayback};
        // Each row is the expected action bar title, item name, state label and operation button
        // text for the tab at the same index; "" means the button is hidden.
        String[][] shown = {{"待付款", "大厅四人桌", "待付款", "付款"}, {"待使用", "经典四人桌", "待消费", "查看详情"},
                {"待评价", "通宵四人桌", "待评价", "评价"}, {"退款/售后", "湖景包间", "已退款", ""}};
        for (int i = 0; i < tabs.length; i++) {
            OrderListActivity list = fromMe(tabs[i], OrderListActivity.class);
            if (i == 0) {
                // Row looks up the "湖景包间" row before the page size is read.
                row(list, R.id.recycler, "湖景包间");
                RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler);
                // The first page holds 10 orders; the 11th arrives only by loading more.
                assertEquals(10, rows.getAdapter().getItemCount());
                rows.scrollToPosition(9);
                shadowOf(Looper.getMainLooper()).idle();
                View refresh = list.findViewById(R.id.refreshiew);
                // a load-more that fails is asked for again by the next push
                server.broken.put("Member/myOrders", Map.entry(500, "error"));
                // Dragging from 80% to 10% of the refresh layout's height after scrolling to the
                // last row asks for the next page.
                drag(refresh, 100, refresh.getHeight() * 0.8f, 100, refresh.getHeight() * 0.1f, 10, 10);
                // With the route answering 500 the load-more fails and its message shows as a
                // toast.
                awaitToast("Unexpected codeInternal Server Error");
                server.broken.remove("Member/myOrders");
                drag(refresh, 100, refresh.getHeight() * 0.8f, 100, refresh.getHeight() * 0.1f, 10, 10);
                // The same drag after the route is healed loads the missing page, bringing the
                // count from 10 to 11.
                await(() -> rows.getAdapter().getItemCount() == 11);
            }
            View row = row(list, R.id.recycler, shown[i][1]);
            assertEquals(shown[i][0], list.getSupportActionBar().getTitle());
            assertEquals(shown[i][2], text(row, R.id.tv_orderUsedTag));
            assertEquals(shown[i][3], text(row, R.id.tv_operation));
        }
    }

    @Test
    public void listsAllBookingsAndApplications() throws Exception {
        logIn("13800000001");
        OrdersActivity orders = fromMe(R.id.label_orders, OrdersActivity.class);
        // The all-orders list shows every state at once; each row is the item name, the state
        // label and the operation button text, with "1人参与" on the open table.
        String[][] shown = {{"大厅四人桌", "未付款", "付款"}, {"经典四人桌", "1人参与", "详情"}, {"通宵四人桌", "已使用", "详情"},
                {"湖景包间", "已退款", "详情"}};
        for (String[] order : shown) {
            View row = row(orders, R.id.rv_orderlist, order[0]);
            assertEquals(order[1], text(row, R.id.tv_orderUsedTag));
            assertEquals(order[2], text(row, R.id.tv_operation));
        }
        row(orders, R.id.rv_orderlist, "大厅四人桌").findViewById(R.id.tv_operation).performClick();
        // Only the unpaid booking's button leads to payment, with the same 36.00 total as in the
        // to-pay list.
        assertTrue(screen(next(PaymentOrderActivity.class)).contains("合计：¥36.00"));

        // Tapping the "我的申请" label switches the list to the user's applications.
        tap(orders, "我的申请");
        String[][] applied = {{"大厅四人桌", "已拒绝"}, {"会员四人桌", "待处理"}, {"大厅四人桌", "已同意"}};
        // The applications list is reached through the parent of a known row, so the rows below
        // are read in their order on screen.
        ViewGroup list = (ViewGroup) row(orders, R.id.rv_orderlist, "会员四人桌").getParent();
        for (int i = 0; i < applied.length; i++) {
            View row = list.getChildAt(i);
            assertTrue(screenOf(row).contains(applied[i][0]));
            assertEquals(applied[i][1], text(row, R.id.tv_orderUsedTag));
            // Applications show a state but no operation button.
            assertEquals("", text(row, R.id.tv_operation));
        }
    }

    @Test
    public void aFailedPageOfMyBookingsIsAskedForAgain() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Ten more unpaid orders make the all-orders list run past its first page.
            api("/Api/Index/createOrder?uid=1&items_id=2&hours=1&treemissone=0&ordertime=" + (System.currentTimeMillis() / 1000 + 86400));
        }
        logIn("13800000001");
        OrdersActivity orders = fromMe(R.id.label_orders, OrdersActivity.class);
        // The RecyclerView is reached as the parent of the row labelled "未付款".
        RecyclerView rows = (RecyclerView) row(orders, R.id.rv_orderlist, "未付款").getParent();
        server.broken.put("Member/myOrders", Map.entry(500, "error"));
        // Scrolling down past the loaded rows asks for the next page, which fails with the 500.
        rows.scrollBy(0, 1000);
        awaitToast("Unexpected codeInternal Server Error");
        server.broken.remove("Member/myOrders");
        // Scrolling up and then down again triggers a second request for the same page, now
        // answered.
        rows.scrollBy(0, -300);
        rows.scrollBy(0, 1000);
        // 14 is the count once the second page has arrived.
        await(() -> rows.getAdapter().getItemCount() == 14);
    }

    @Test
    public void showsAnOrdersTicket() throws Exception {
        logIn("13800000001");
        OrdersActivity orders = fromMe(R.id.label_orders, OrdersActivity.class);
        row(orders, R.id.rv_orderlist, "通宵四人桌").findViewById(R.id.tv_operation).performClick();
        OrderDetailActivity ticket = next(OrderDetailActivity.class);
        // The same order is fetched from the API so the ticket can be checked against the stored
        // values.
        String order = api("/Api/Member/ordersDetail?id=3");
        awaitText(ticket, "淮海路二十四小时棋牌");
        String shown = screen(ticket);
        for (String field : new String[]{"order_id", "ticket_number", "ticket_expires", "store_address"}) {
            // Each value is cut out of the raw JSON as the text between "field":" and the next
            // quote, so the field must be a quoted string with no escaped quotes in it.
            String value = order.split("\"" + field + "\":\"")[1].split("\"")[0];
            assertTrue(field, shown.contains(value));
        }
        assertTrue(shown.contains("购买手机号：\n13800000001"));
        assertTrue(shown.contains("数量：\n2"));
        // The ticket shows quantity 2 and a total of 44.00.
        assertTrue(shown.contains("总价:\n¥44.00"));
        // The distance line is some decimal number of kilometres followed by "之内" on a line of its
        // own.
        assertTrue(shown.matches("(?s).*\n\\d+\\.\\d+km之内\n.*"));
        // The QR code image must hold a real bitmap, not just an empty ImageView.
        assertNotNull(((BitmapDrawable) ((ImageView) ticket.findViewById(R.id.iv_QrCodeImage)).getDrawable()).getBitmap());
        click(ticket, R.id.iv_tel);
        Intent dial = shadowOf(ticket).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone icon starts a dial intent for the store_phone of this order.
        assertEquals("tel:" + order.split("\"store_phone\":\"")[1].split("\"")[0], dial.getDataString());
    }

    private static String screenOf(View view) {
        // Collects the texts under a single view, for checks limited to one row.
        return AppHost.texts(view, new StringBuilder()).toString();
    }


    @Test
    public void brokenOrderRepliesShowAFailure() throws Exception {
        logIn("13800000001");
        OrdersActivity orders = fromMe(R.id.label_orders, OrdersActivity.class);
        // Both rows are taken while the list still loads; once myOrders is broken a fresh list
        // could not show them.
        View open = row(orders, R.id.rv_orderlist, "经典四人桌"), used = row(orders, R.id.rv_orderlist, "通宵四人桌");
        // Each of these routes answers status 200 with an HTML body, which cannot be read as a
        // JSON object.
        for (String route : new String[]{"Member/ordersDetail", "Member/apply", "Member/myOrders"}) {
            server.broken.put(route, Map.entry(200, "<html>error</html>"));
        }
        // The detail page loads on worker threads; joining those started since this point lets the
        // error be checked without polling.
        Set<Thread> before = threads();
        open.findViewById(R.id.tv_operation).performClick();
        OrderDetailActivity applicants = next(OrderDetailActivity.class);
        joinWorkersSince(before);
        settle();
        // The open table's detail page shows the parse error text on screen.
        assertTrue(screen(applicants).contains("Expected BEGIN_OBJECT"));
        used.findViewById(R.id.tv_operation).performClick();
        next(OrderDetailActivity.class);
        // For the used order the failure appears as a toast with the text "unexcepted code".
        awaitToast("unexcepted code");
        // A fresh OrdersActivity, with myOrders still broken, shows the parse error in place of
        // its list.
        awaitText(launch(OrdersActivity.class, null), "Expected BEGIN_OBJECT");
    }

    @Test
    public void managesTheApplicantsOfMyOpenTable() throws Exception {
        logIn("13800000001");
        OrderListActivity toUse = fromMe(R.id.tv_touse, OrderListActivity.class);
        // The to-use order for "经典四人桌" is the user's own open table, so its detail page lists the
        // applicants.
        row(toUse, R.id.recycler, "经典四人桌").findViewById(R.id.tv_operation).performClick();
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        View ali = row(detail, R.id.lrv_sqlb, "雀神阿丽");
        assertTrue(screen(detail).contains("手机号码：\n13800000001"));
        assertTrue(screen(detail).contains("数量：\n3"));
        // The applicant's distance shows as 1400 to 1599 metres.
        assertTrue(screenOf(ali), screenOf(ali).matches("(?s).*\n1[45]\\d\\d米之内\n.*"));
        // The agree button is pressed with a simulated touch on the row, not performClick.
        touch(ali, R.id.btn_agree);
        // The row is looked up again on each poll because the list may bind a new view after the
        // status changes.
        await(() -> "已同意".equals(text(row(detail, R.id.lrv_sqlb, "雀神阿丽"), R.id.tv_status)));

        touch(row(detail, R.id.lrv_sqlb, "阿强"), R.id.btn_no);
        await(() -> "已拒绝".equals(text(row(detail, R.id.lrv_sqlb, "阿强"), R.id.tv_status)));

        // The second account is the applicant side, so its applications list shows the result of
        // the owner's decision.
        logIn("13800000002");
        OrdersActivity orders = fromMe(R.id.label_orders, OrdersActivity.class);
        tap(orders, "我的申请");
        assertEquals("已同意", text(row(orders, R.id.rv_orderlist, "经典四人桌"), R.id.tv_orderUsedTag));
    }
}
