/*
 * Covers the table lists reached from the home screen, special offers and nearby tables, with
 * their sort tabs and paging, then the item page with its reviews, call, share and booking, and
 * the page holding every review. tables opens the nearby list from home menu entry 1 and waits for
 * rows; itemOne builds on it to reach item 1 and waits for its review summary. all collects the
 * text of a whole view tree and pictures counts loaded images in one review row. The failure tests
 * change or delay the server's replies and then join the worker threads started since a snapshot
 * inside withoutCrashes, so a crash on a late or unreadable answer fails the test.
 */
package com.nordaro.tbmj;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.SendDeskItemResponse;
import com.nordaro.tbmj.ui.activity.EvaluateActivity;
import com.nordaro.tbmj.ui.activity.HomeActivity;
import com.nordaro.tbmj.ui.activity.NearlyThreeKMActivity;
import com.nordaro.tbmj.ui.activity.ShopDetailActivity;
import com.nordaro.tbmj.ui.activity.SpecialDeskActivity;
import com.nordaro.tbmj.ui.activity.SubmitOrderActivity;
import com.nordaro.tbmj.utils.SaveGetInformationsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Special offers, tables nearby, the item page, all reviews. */
public class TableListTest extends AppTest {

    @Test
    public void specialOffersOpenFromTheHomeAd() throws Exception {
        HomeActivity home = withAds(startApp());
        click(home, R.id.iv_tehui);
        SpecialDeskActivity list = next(SpecialDeskActivity.class);
        awaitRows(list, R.id.id_rcv_search_shop);
        assertTrue(screen(list).contains("特惠棋牌室"));
        // The first three brands in the list's default order.
        assertEquals(Arrays.asList("经典四人桌", "贵宾包间", "大厅四人桌"), column(list, R.id.id_rcv_search_shop, R.id.brand).subList(0, 3));
        click(list, R.id.tv_price);
        // The price tab re-sorts the list in ascending order, so the first two prices become 12
        // and 15.
        await(() -> column(list, R.id.id_rcv_search_shop, R.id.price).subList(0, 2).equals(Arrays.asList("12", "15")));
        openRow(list, R.id.id_rcv_search_shop, 1);
        awaitText(next(ShopDetailActivity.class), "彭城老街麻将馆");
    }

    @Test
    public void nearbyTablesOpenFromTheHomeMenu() throws Exception {
        NearlyThreeKMActivity list = tables();
        assertTrue(screen(list).contains("发起牌桌"));
        List<String> prices = column(list, R.id.id_rcv_search_shop, R.id.price);
        // The default order is by distance, so prices are unsorted: 15, 38, 18.
        assertEquals(Arrays.asList("15", "38", "18"), prices.subList(0, 3));
        openRow(list, R.id.id_rcv_search_shop, 4);
        ShopDetailActivity item = next(ShopDetailActivity.class);
        awaitText(item, "淮海路二十四小时棋牌");
        assertTrue(screen(item).contains("通宵四人桌"));
    }

    @Test
    public void itemPageShowsTheItemItsReviewsAndBooks() throws Exception {
        logIn("13800000001");
        ShopDetailActivity item = itemOne();
        String shown = screen(item);
        // Each text doubles as the assertion message, so a failure names the missing piece.
        for (String text : new String[]{"大厅四人桌", "18", "云龙湖畔棋牌室", "已售 127", "1.35km"}) {
            assertTrue(text, shown.contains(text));
        }
        String reviews = all(item.findViewById(R.id.rcv_evaluate));
        for (String text : new String[]{"4.6分", "4人评价", "雀神阿丽", "环境干净，机器很顺手", "老张", "小美", "查看全部评价"}) {
            assertTrue(text, reviews.contains(text));
        }
        // The fourth reviewer, seen on the all-reviews page, is not among the rows on the item
        // page.
        assertTrue(!reviews.contains("阿强"));
        RecyclerView rows = (RecyclerView) item.findViewById(R.id.rcv_evaluate);
        // Row 1, the first review, has two pictures once loading ends; rows 2 and 3 have none.
        await(() -> pictures(rows, 1) == 2);
        assertEquals(0, pictures(rows, 2) + pictures(rows, 3));

        click(item, R.id.id_shop_detail_merchant_call_button);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button starts a dial intent for the shop's number; the booking button starts
        // SubmitOrderActivity.
        assertEquals("tel:0516-83001001", dial.getData().toString());

        click(item, R.id.id_shop_detail_share);
        awaitDialog("分享");

        click(item, R.id.id_shop_detail_buy);
        Intent buy = started();
        assertEquals(SubmitOrderActivity.class.getName(), buy.getComponent().getClassName());
        // The booked item travels as a serializable SendDeskItemResponse whose id is 1.
        assertEquals("1", ((SendDeskItemResponse) buy.getSerializableExtra("shop_detail_data")).getId());
    }

    @Test
    public void allReviewsPageToTheEnd() throws Exception {
        ShopDetailActivity item = itemOne();
        RecyclerView reviews = (RecyclerView) item.findViewById(R.id.rcv_evaluate);
        // Five rows: the summary, three reviews and, at index 4, the row leading to every review.
        await(() -> reviews.getChildCount() == 5);
        reviews.getChildAt(4).findViewById(R.id.rl_evaluate).performClick();
        EvaluateActivity all = next(EvaluateActivity.class);
        awaitRows(all, R.id.rcv_home);
        String shown = all(all.findViewById(R.id.rcv_home));
        for (String text : new String[]{"用户评价", "4.6分", "4人评价", "雀神阿丽", "老张", "小美", "阿强", "自动麻将机很新"}) {
            // A text may be in the page's own header or in the list, so both are searched
            // together.
            assertTrue(text, (screen(all) + shown).contains(text));
        }
        RecyclerView rows = (RecyclerView) all.findViewById(R.id.rcv_home);
        await(() -> pictures(rows, 1) == 2);
        assertEquals(0, pictures(rows, 2));
        // Pushing up asks for another page; the server has none, so only the end-of-data toast
        // appears.
        pushUp(all, R.id.srl_rcv, R.id.rcv_home);
        awaitToast("没有更多数据了");
    }

    @Test
    public void sortTabsOrderTheList() throws Exception {
        NearlyThreeKMActivity list = tables();
        List<Double> metres = new ArrayList<>();
        for (String d : column(list, R.id.id_rcv_search_shop, R.id.distance)) {
            // Converts labels to metres: 1.35km becomes 1350.0 and 618m becomes 618.0; the km test
            // comes first because km also ends in m.
            metres.add(d.endsWith("km") ? 1000 * Double.parseDouble(d.replace("km", "")) : Double.parseDouble(d.replace("m", "")));
        }
        List<Double> sorted = new ArrayList<>(metres);
        Collections.sort(sorted);
        // Equal to its own sorted copy means the default order is by ascending distance.
        assertEquals(sorted, metres);
        click(list, R.id.tv_good);
        await(() -> column(list, R.id.id_rcv_search_shop, R.id.brand).get(0).equals("通宵四人桌"));
        // The good tab puts this order of brands first.
        assertEquals(Arrays.asList("通宵四人桌", "大厅四人桌", "经典四人桌", "会员四人桌"), column(list, R.id.id_rcv_search_shop, R.id.brand).subList(0, 4));
        click(list, R.id.tv_price);
        await(() -> column(list, R.id.id_rcv_search_shop, R.id.price).get(0).equals("12"));
        // The price tab sorts ascending: 12, 15, 18, 22.
        assertEquals(Arrays.asList("12", "15", "18", "22"), column(list, R.id.id_rcv_search_shop, R.id.price).subList(0, 4));
    }

    @Test
    public void quickSortTabTapsDoNotEndTheApp() throws Exception {
        NearlyThreeKMActivity list = tables();
        withoutCrashes(() -> {
            Set<Thread> before = threads();
            // a slow first answer: the server stand-in (which answers one request at a time) waits until both taps are made
            synchronized (server) {
                click(list, R.id.tv_good);
                click(list, R.id.tv_price);
            }
            // both answers are posted before the screen takes either
            joinWorkersSince(before);
        });
    }


    @Test
    public void brokenReviewRepliesDoNotEndTheApp() throws Exception {
        NearlyThreeKMActivity list = tables();
        withoutCrashes(() -> {
            // An HTML body and an empty body are each tried for the review endpoint; the item page
            // must still show the shop name although its reviews cannot be read.
            for (String body : new String[]{"<html>error</html>", ""}) {
                server.broken.put("Member/evaluationList", Map.entry(200, body));
                Set<Thread> before = threads();
                openRow(list, R.id.id_rcv_search_shop, 2);
                ShopDetailActivity item = next(ShopDetailActivity.class);
                joinWorkersSince(before);
                settle();
                assertTrue(screen(item).contains("云龙湖畔棋牌室"));
            }
        });
    }

    @Test
    public void pagingStopsAtTheLastPage() throws Exception {
        NearlyThreeKMActivity list = tables();
        pushUp(list, R.id.id_srl_search_shop, R.id.id_rcv_search_shop);
        awaitToast("没有更多数据了");
        // One push up reaches the end: the list keeps its 10 rows.
        assertEquals(10, ((RecyclerView) list.findViewById(R.id.id_rcv_search_shop)).getAdapter().getItemCount());
    }

    @Test
    public void aCityWithoutTablesShowsNoData() throws Exception {
        LocationEntity beijing = new LocationEntity(116.407526, 39.90403, "北京");
        beijing.setIsSuccess(true);
        // A saved location in a city with no tables, read when the list is launched directly,
        // makes the list show its no-data text.
        SaveGetInformationsUtil.saveLocation(RuntimeEnvironment.getApplication(), beijing);
        awaitText(launch(NearlyThreeKMActivity.class, null), "暂无数据！");
    }

    // ---- helpers ----

    private NearlyThreeKMActivity tables() throws Exception {
        HomeActivity home = withAds(startApp());
        // Menu entry 1 of the home screen opens the nearby tables list.
        menu(home, 1);
        NearlyThreeKMActivity list = next(NearlyThreeKMActivity.class);
        awaitRows(list, R.id.id_rcv_search_shop);
        return list;
    }

    /** Item 1 (大厅四人桌 at 云龙湖畔棋牌室, four reviews): the third row by distance. */
    private ShopDetailActivity itemOne() throws Exception {
        // Row 2 in the distance order is item 1.
        openRow(tables(), R.id.id_rcv_search_shop, 2);
        ShopDetailActivity item = next(ShopDetailActivity.class);
        awaitText(item, "云龙湖畔棋牌室");
        // Waits until the summary row has rendered its review count, so callers can read the
        // reviews at once.
        await(() -> all(item.findViewById(R.id.rcv_evaluate)).contains("人评价"));
        return item;
    }

    /** How many pictures of a review row are loaded. */
    private static int pictures(RecyclerView rows, int row) {
        // Each review row holds a gv_image grid whose cells have an ImageView with id iv;
        // getChildAt gives null for a row not laid out yet, which ends in a NullPointerException.
        ViewGroup grid = (ViewGroup) rows.getChildAt(row).findViewById(R.id.gv_image);
        int loaded = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            loaded += ((ImageView) grid.getChildAt(i).findViewById(R.id.iv)).getDrawable() != null ? 1 : 0;
        }
        return loaded;
    }

    /** The texts under a view, whether scrolled into sight or not. */
    private static String all(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Depth-first: a TextView's own text comes before its children's, one per line; the loop
        // tests instanceof on each pass, so a plain View adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(all(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
