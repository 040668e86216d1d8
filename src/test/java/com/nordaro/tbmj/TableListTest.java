package com.nordaro.tbmj;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.SendDeskItemResponse;
import com.nordaro.tbmj.ui.activity.EvaluateActivity;
import com.nordaro.tbmj.ui.activity.HomeActivity;
import com.nordaro.tbmj.ui.activity.LoginActivity;
import com.nordaro.tbmj.ui.activity.NearlyThreeKMActivity;
import com.nordaro.tbmj.ui.activity.ShopDetailActivity;
import com.nordaro.tbmj.ui.activity.SpecialDeskActivity;
import com.nordaro.tbmj.ui.activity.SubmitOrderActivity;
import com.nordaro.tbmj.ui.activity.WelcomeActivity;
import com.nordaro.tbmj.utils.SaveGetInformationsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: J09 special offers, J10 tables nearby, J15 the item page, J16 all reviews. */
public class TableListTest extends AppTest {

    @Test
    public void specialOffersOpenFromTheHomeAd() throws Exception {
        HomeActivity home = startApp(this);
        click(home, R.id.iv_tehui);
        SpecialDeskActivity list = next(SpecialDeskActivity.class);
        awaitRows(list, R.id.id_rcv_search_shop);
        assertTrue(screen(list).contains("特惠棋牌室"));
        assertEquals(Arrays.asList("经典四人桌", "贵宾包间", "大厅四人桌"), column(list, R.id.id_rcv_search_shop, R.id.brand).subList(0, 3));
        click(list, R.id.tv_price);
        await(() -> column(list, R.id.id_rcv_search_shop, R.id.price).subList(0, 2).equals(Arrays.asList("12", "15")));
        openRow(list, R.id.id_rcv_search_shop, 1);
        awaitText(next(ShopDetailActivity.class), "彭城老街麻将馆");
    }

    @Test
    public void nearbyTablesOpenFromTheHomeMenu() throws Exception {
        NearlyThreeKMActivity list = tables();
        assertTrue(screen(list).contains("发起牌桌"));
        List<String> prices = column(list, R.id.id_rcv_search_shop, R.id.price);
        assertEquals(Arrays.asList("15", "38", "18"), prices.subList(0, 3));
        openRow(list, R.id.id_rcv_search_shop, 4);
        ShopDetailActivity item = next(ShopDetailActivity.class);
        awaitText(item, "淮海路二十四小时棋牌");
        assertTrue(screen(item).contains("通宵四人桌"));
    }

    @Test
    public void itemPageShowsTheItemItsReviewsAndBooks() throws Exception {
        logIn(this, "13800000001");
        ShopDetailActivity item = itemOne();
        String shown = screen(item);
        for (String text : new String[]{"大厅四人桌", "18", "云龙湖畔棋牌室", "已售 127", "1.35km"}) {
            assertTrue(text, shown.contains(text));
        }
        String reviews = all(item.findViewById(R.id.rcv_evaluate));
        for (String text : new String[]{"4.6分", "4人评价", "雀神阿丽", "环境干净，机器很顺手", "老张", "小美", "查看全部评价"}) {
            assertTrue(text, reviews.contains(text));
        }
        assertTrue(!reviews.contains("阿强"));
        RecyclerView rows = (RecyclerView) item.findViewById(R.id.rcv_evaluate);
        await(() -> pictures(rows, 1) == 2);
        assertEquals(0, pictures(rows, 2) + pictures(rows, 3));

        click(item, R.id.id_shop_detail_merchant_call_button);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0516-83001001", dial.getData().toString());

        click(item, R.id.id_shop_detail_share);
        awaitDialog("分享");

        click(item, R.id.id_shop_detail_buy);
        Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("1", ((SendDeskItemResponse) buy.getSerializableExtra("shop_detail_data")).getId());
    }

    @Test
    public void allReviewsPageToTheEnd() throws Exception {
        ShopDetailActivity item = itemOne();
        RecyclerView reviews = (RecyclerView) item.findViewById(R.id.rcv_evaluate);
        await(() -> reviews.getChildCount() == 5);
        reviews.getChildAt(4).findViewById(R.id.rl_evaluate).performClick();
        EvaluateActivity all = next(EvaluateActivity.class);
        awaitRows(all, R.id.rcv_home);
        String shown = all(all.findViewById(R.id.rcv_home));
        for (String text : new String[]{"用户评价", "4.6分", "4人评价", "雀神阿丽", "老张", "小美", "阿强", "自动麻将机很新"}) {
            assertTrue(text, (screen(all) + shown).contains(text));
        }
        RecyclerView rows = (RecyclerView) all.findViewById(R.id.rcv_home);
        await(() -> pictures(rows, 1) == 2);
        assertEquals(0, pictures(rows, 2));
        pushUp(all, R.id.srl_rcv, R.id.rcv_home);
        awaitToast("没有更多数据了");
    }

    @Test
    public void sortTabsOrderTheList() throws Exception {
        NearlyThreeKMActivity list = tables();
        List<Double> metres = new ArrayList<>();
        for (String d : column(list, R.id.id_rcv_search_shop, R.id.distance)) {
            metres.add(d.endsWith("km") ? 1000 * Double.parseDouble(d.replace("km", "")) : Double.parseDouble(d.replace("m", "")));
        }
        List<Double> sorted = new ArrayList<>(metres);
        Collections.sort(sorted);
        assertEquals(sorted, metres);
        click(list, R.id.tv_good);
        await(() -> column(list, R.id.id_rcv_search_shop, R.id.brand).get(0).equals("通宵四人桌"));
        assertEquals(Arrays.asList("通宵四人桌", "大厅四人桌", "经典四人桌", "会员四人桌"), column(list, R.id.id_rcv_search_shop, R.id.brand).subList(0, 4));
        click(list, R.id.tv_price);
        await(() -> column(list, R.id.id_rcv_search_shop, R.id.price).get(0).equals("12"));
        assertEquals(Arrays.asList("12", "15", "18", "22"), column(list, R.id.id_rcv_search_shop, R.id.price).subList(0, 4));
    }

    @Test
    public void pagingStopsAtTheLastPage() throws Exception {
        NearlyThreeKMActivity list = tables();
        pushUp(list, R.id.id_srl_search_shop, R.id.id_rcv_search_shop);
        awaitToast("没有更多数据了");
        assertEquals(10, ((RecyclerView) list.findViewById(R.id.id_rcv_search_shop)).getAdapter().getItemCount());
    }

    @Test
    public void aCityWithoutTablesShowsNoData() throws Exception {
        LocationEntity beijing = new LocationEntity(116.407526, 39.90403, "北京");
        beijing.setIsSuccess(true);
        SaveGetInformationsUtil.saveLocation(RuntimeEnvironment.getApplication(), beijing);
        awaitText(launch(NearlyThreeKMActivity.class, null), "暂无数据！");
    }

    @Test
    public void buyingLoggedOutAsksToLogIn() throws Exception {
        ShopDetailActivity item = itemOne();
        click(item, R.id.id_shop_detail_buy);
        awaitText(item, "请先登录再尝试重新操作");
        clickText(item, "去登录");
        next(LoginActivity.class);
    }

    // ---- helpers ----

    /** WelcomeActivity to the home screen, its feed loaded. */
    static HomeActivity startApp(AppTest test) throws Exception {
        test.launch(WelcomeActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        HomeActivity home = test.next(HomeActivity.class);
        await(() -> home.findViewById(R.id.iv_tehui) != null && home.findViewById(R.id.iv_tehui).hasOnClickListeners());
        return home;
    }

    static void menu(HomeActivity home, int position) {
        GridView grid = (GridView) home.findViewById(R.id.gv_menu);
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NearlyThreeKMActivity tables() throws Exception {
        HomeActivity home = startApp(this);
        menu(home, 1);
        NearlyThreeKMActivity list = next(NearlyThreeKMActivity.class);
        awaitRows(list, R.id.id_rcv_search_shop);
        return list;
    }

    /** Item 1 (大厅四人桌 at 云龙湖畔棋牌室, four reviews): the third row by distance. */
    private ShopDetailActivity itemOne() throws Exception {
        openRow(tables(), R.id.id_rcv_search_shop, 2);
        ShopDetailActivity item = next(ShopDetailActivity.class);
        awaitText(item, "云龙湖畔棋牌室");
        return item;
    }

    static void logIn(AppTest test, String phone) throws Exception {
        LoginActivity login = test.launch(LoginActivity.class, null);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        await(login::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static void awaitRows(Activity activity, int list) throws Exception {
        RecyclerView view = (RecyclerView) activity.findViewById(list);
        await(() -> view.getChildCount() > 1);
    }

    /** The texts of one view of each row on screen, top to bottom. */
    static List<String> column(Activity activity, int list, int id) {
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

    /** How many pictures of a review row are loaded. */
    static int pictures(RecyclerView rows, int row) {
        ViewGroup grid = (ViewGroup) rows.getChildAt(row).findViewById(R.id.gv_image);
        int loaded = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            loaded += ((ImageView) grid.getChildAt(i).findViewById(R.id.iv)).getDrawable() != null ? 1 : 0;
        }
        return loaded;
    }

    static void openRow(Activity activity, int list, int row) {
        ((ViewGroup) activity.findViewById(list)).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts under a view, whether scrolled into sight or not. */
    static String all(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(all(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no " + text, !found.isEmpty());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its end and drags it up past the footer, as a finger asking for the next page. */
    static void pushUp(Activity activity, int layout, int list) throws Exception {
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
