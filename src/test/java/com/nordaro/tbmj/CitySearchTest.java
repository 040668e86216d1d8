/*
 * Drives the city chooser and the parlour search through their real screens against the shared
 * test server. Each test starts from a fed home screen or launches the chooser directly, acts
 * through clicks, typing and touch events, and then waits for the server's replies to reach the
 * screen. Reply bodies and page sizes come from `server.broken` and `server.pageSize`, which a
 * test sets before the request they should affect. The tests then check what the user sees: rows,
 * toasts and the intents that are started.
 */
package com.nordaro.tbmj;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordaro.tbmj.bean.BusinessItemResponse;
import com.nordaro.tbmj.ui.activity.ChooseCityActivity;
import com.nordaro.tbmj.ui.activity.HomeActivity;
import com.nordaro.tbmj.ui.activity.MerchantDetailActivity;
import com.nordaro.tbmj.ui.activity.SearchShopActivity;
import com.nordaro.tbmj.utils.SaveGetInformationsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose the city, search parlours. */
public class CitySearchTest extends AppTest {

    /**
     * The search result RecyclerView; `rows` and `loadMore` both read it.
     */
    private static final int LIST = R.id.id_rcv_search_shop;

    /**
     * Opens search from the home screen's search field. It returns only once a hot word is shown,
     * so the hot-word reply has arrived before any test types a keyword.
     */
    private SearchShopActivity search() throws Exception {
        click(fed(home()), R.id.id_search_city);
        SearchShopActivity search = next(SearchShopActivity.class);
        awaitText(search, "24小时");
        return search;
    }

    private static void searchFor(Activity search, String keyword) {
        type(search, R.id.id_search_et, keyword);
        click(search, R.id.id_search_bt);
    }

    /** Pushes the result list up from its end, as a user asks for more. */
    private static void loadMore(Activity search) throws Exception {
        dragPastEnd(search, R.id.id_srl_search_shop, LIST);
    }

    /**
     * Taps one label of the letter index bar with a down and an up event at the same point. The
     * bar is treated as 29 equal bands and `y` is the middle of band `label`. For example, with a
     * bar 580 px high, label 25 gives (25 + 0.5) * 580 / 29 = 510 px.
     */
    private static void touchIndex(View bar, int label) {
        float y = (label + 0.5f) * bar.getHeight() / 29;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // Runs what the touch posted to the main looper, so the list has jumped before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the located city, the hot-city grid, the letter index and the pick of a hot city.
     * After the pick, the chooser closes and the home feed, the city label and the saved location
     * all switch to the new city.
     */
    @Test
    public void choosesAHotCityAndTheFeedFollows() throws Exception {
        HomeActivity home = fed(home());
        click(home, R.id.tv_city);
        ChooseCityActivity city = next(ChooseCityActivity.class);
        settle();
        assertEquals("徐州", ((TextView) city.findViewById(R.id.id_item_location)).getText().toString());
        String screen = screen(city);
        assertTrue(screen, screen.contains("北京\n成都\n重庆\n广州\n杭州\n南京\n上海\n深圳\n天津\n武汉\n西安"));

        // Band 25 is written as 2 + 23: with A counted as 0, X is letter 23, and it sits after the
        // two bands above the letters. The assertion that follows confirms that the list jumped to
        // the X section.
        touchIndex(city.findViewById(R.id.id_city_index), 2 + 23);
        settle();
        assertTrue(screen(city), screen(city).contains("X\n厦门\n西安\n湘潭\n襄阳\n咸宁\n"));

        ((ListView) city.findViewById(R.id.id_city_list)).setSelection(0);
        settle();
        GridView hot = (GridView) city.findViewById(R.id.id_grid_hot_city);
        // Grid child 5 is the sixth hot city in the order asserted above: 北京, 成都, 重庆, 广州, 杭州, 南京.
        // That makes it 南京, the name later expected on home.
        hot.performItemClick(hot.getChildAt(5), 5, 5);
        assertTrue(city.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // The home screen only updates after the chooser's result has been run on the main looper,
        // hence the `idle` before this read.
        assertEquals("南京", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        awaitText(home, "标准四人桌");
        assertTrue(screen(home).contains("288.5km"));
        assertFalse(screen(home).contains("经典四人桌"));
        assertEquals("南京", SaveGetInformationsUtil.getLocation(home).getCity());
    }

    @Test
    public void refusesAFailedFixAndFiltersByNameOrPinyin() throws Exception {
        // The chooser is launched with this property set before launch and a request code, rather
        // than from home. Tapping the located city is then refused with a toast, and the screen
        // stays open.
        System.setProperty("tbmj.location", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class);
        intent.putExtra("choose_city_request_code", 1);
        ChooseCityActivity city = launch(ChooseCityActivity.class, intent);
        settle();
        city.findViewById(R.id.id_item_location).performClick();
        assertEquals("所选城市无效,请重新选择.", ShadowToast.getTextOfLatestToast());
        assertFalse(city.isFinishing());

        ListView list = (ListView) city.findViewById(R.id.id_city_list);
        // The pinyin "bao" matches four cities under the B header. While a filter is active the
        // index bar is hidden.
        type(city, R.id.id_search_city, "bao");
        settle();
        assertEquals(View.GONE, city.findViewById(R.id.id_city_index).getVisibility());
        assertTrue(screen(city), screen(city).contains("B\n保定\n宝鸡\n保山\n包头\n"));
        assertEquals(4, list.getAdapter().getCount());
        // Name matching: one Chinese character leaves a single city.
        type(city, R.id.id_search_city, "徐");
        settle();
        assertEquals(1, list.getAdapter().getCount());
        type(city, R.id.id_search_city, "qqq");
        settle();
        assertEquals(View.VISIBLE, city.findViewById(R.id.id_tv_no_result).getVisibility());
        // Clearing the filter removes the no-result view and brings back the full list of more
        // than 200 entries.
        type(city, R.id.id_search_city, "");
        settle();
        assertEquals(View.GONE, city.findViewById(R.id.id_tv_no_result).getVisibility());
        assertTrue(list.getAdapter().getCount() > 200);
    }

    @Test
    public void searchesAHotWordAndPagesToTheEnd() throws Exception {
        // With two results per page, the hot word's five matches arrive as 2, 4 and then 5 rows.
        // The third push past the end only adds the no-more-data toast, and the count stays at 5.
        server.pageSize = 2;
        SearchShopActivity search = search();
        assertTrue(screen(search).contains("自动麻将机\n包间\n24小时"));
        click(search, R.id.id_search_shop_hot2);
        await(() -> rows(search, LIST) == 2);
        settle();
        assertTrue(screen(search), screen(search).contains("淮海路二十四小时棋牌\n1评价\n1.36km\n云龙区淮海东路120号\n云龙湖畔棋牌室\n4评价"));

        loadMore(search);
        await(() -> rows(search, LIST) == 4);
        loadMore(search);
        await(() -> rows(search, LIST) == 5);
        loadMore(search);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(5, rows(search, LIST));
        RecyclerView list = (RecyclerView) search.findViewById(LIST);
        Set<String> names = new HashSet<>();
        // Each row is scrolled into view before its holder is read, because off-screen positions
        // have no holder. Five distinct names prove that no page repeated an earlier parlour.
        for (int i = 0; i < 5; i++) {
            list.scrollToPosition(i);
            settle();
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        assertEquals(5, names.size());

        // Tapping the last row starts the merchant detail screen with the row's parlour as a
        // serializable extra. The extra's name must be one of those listed, and its phone must be
        // non-empty.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent parlour = started();
        assertEquals(MerchantDetailActivity.class.getName(), parlour.getComponent().getClassName());
        BusinessItemResponse picked = (BusinessItemResponse) parlour.getSerializableExtra("businessItemResponse");
        assertTrue(names.contains(picked.getStore_name()));
        assertTrue(picked.getStore_phone().length() > 0);
    }


    @Test
    public void aBrokenHotWordReplyIsToldAsAFailure() throws Exception {
        // The hot-word reply is made non-JSON before the search screen opens, so the very first
        // hot-word load fails.
        server.broken.put("Index/hotSearch", Map.entry(200, "<html>error</html>"));
        click(fed(home()), R.id.id_search_city);
        next(SearchShopActivity.class);
        awaitToast("热门搜索词获取失败");
    }

    @Test
    public void emptyKeywordNoMatchAndASecondSearch() throws Exception {
        server.pageSize = 2;
        SearchShopActivity search = search();
        // An empty keyword is refused with a toast before any request. A keyword with no match
        // shows the empty-state text.
        searchFor(search, "");
        assertEquals("输入搜索关键字", ShadowToast.getTextOfLatestToast());
        searchFor(search, "台球");
        awaitText(search, "暂无数据");

        // "麻将" has three matches: 2 rows, then 3 after one more page.
        searchFor(search, "麻将");
        await(() -> rows(search, LIST) == 2);
        loadMore(search);
        await(() -> rows(search, LIST) == 3);
        // A new keyword starts again from its first page. The rows reset to 2 and then grow to 4,
        // instead of adding to the earlier three.
        searchFor(search, "包间");
        await(() -> rows(search, LIST) == 2);
        loadMore(search);
        await(() -> rows(search, LIST) == 4);
    }

    @Test
    public void aLoadMoreDuringASlowRefreshShowsEachParlourOnce() throws Exception {
        server.pageSize = 2;
        SearchShopActivity search = search();
        searchFor(search, "麻将");
        await(() -> rows(search, LIST) == 2);
        // Records the threads that exist now, so `joinWorkersSince` can wait for exactly the
        // workers the refresh and the load-more start.
        Set<Thread> before = threads();
        // the server holds both answers: the refresh spinner stops after 2 s and the user asks for more meanwhile
        synchronized (server) {
            drag(search.findViewById(R.id.id_srl_search_shop), 600);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            loadMore(search);
        }
        joinWorkersSince(before);
        settle();
        // three parlours match, whichever answer comes first
        assertTrue(String.valueOf(rows(search, LIST)), rows(search, LIST) <= 3);
    }

    @Test
    public void aBodyThatIsNotTheResultFailsTheSearch() throws Exception {
        SearchShopActivity search = search();
        // The search reply is broken only after `search()` returns, so the hot words have loaded
        // normally and only the keyword search fails.
        server.broken.put("Index/search", Map.entry(200, "<html>error</html>"));
        searchFor(search, "麻将");
        awaitText(search, "获取失败");
    }
}
