/*
 * Drives the parlours tab of HomeActivity and the pages it opens: the parlour page, its address
 * map with route buttons, and the nearby parlours map. openTab starts HomeActivity at a chosen
 * location and city, switches to the parlours tab and keeps that tab's view in the shared tab
 * field, which names, tapRow, list and pushUp all read, so it must run first in each test. Tests
 * compare the shown name order with the two expected orders, push the list to load more pages,
 * make routes fail through server.broken or server.stop, and check markers, info windows and
 * started intents on the Baidu maps.
 */
package com.nordaro.tbmj;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.nordaro.tbmj.bean.SendDeskItemResponse;
import com.nordaro.tbmj.ui.activity.HomeActivity;
import com.nordaro.tbmj.ui.activity.MerchantDetailActivity;
import com.nordaro.tbmj.ui.activity.NearlyShopMapInfoActivity;
import com.nordaro.tbmj.ui.activity.ShopAddressDetailActivity;
import com.nordaro.tbmj.ui.activity.ShopDetailActivity;
import com.nordaro.tbmj.ui.fragment.BusinessFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parlours tab, parlour page, address map and routes, nearby parlours map. */
public class ParlourTest extends AppTest {

    /**
     * Expected parlour order in 徐州 under the rating sort, best first.
     */
    private static final List<String> BY_RATING = Arrays.asList(
            "淮海路二十四小时棋牌", "云龙湖畔棋牌室", "彭城老街麻将馆", "金山东路雀友会所", "铜山新区棋牌中心");
    /**
     * Expected order of the same five parlours under the distance sort, nearest first.
     */
    private static final List<String> BY_DISTANCE = Arrays.asList(
            "彭城老街麻将馆", "云龙湖畔棋牌室", "淮海路二十四小时棋牌", "金山东路雀友会所", "铜山新区棋牌中心");

    private HomeActivity home;
    /**
     * Root view of the BusinessFragment, set by openTab; the other helpers read it.
     */
    private View tab;

    /** HomeActivity as WelcomeActivity starts it after a fix, on the parlours tab. */
    private void openTab(double lng, double lat, String city) {
        home = home(lng, lat, city);
        click(home, R.id.id_indicator_busness);
        // The loop keeps the view of a BusinessFragment; if none is found, tab keeps its earlier
        // value.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            tab = fragment instanceof BusinessFragment ? fragment.getView() : tab;
        }
    }

    private RecyclerView list() {
        return (RecyclerView) tab.findViewById(R.id.rcv_home);
    }

    /** The parlour names on screen, top down. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Walks adapter positions in order, so names come out top down; a null adapter, before the
        // first load, gives an empty list.
        for (int i = 0; list().getAdapter() != null && i < list().getAdapter().getItemCount(); i++) {
            View row = list().getLayoutManager().findViewByPosition(i);
            // Only rows laid out on screen count, and nothing counts while the list layout is
            // hidden, so a no-data or error state reads as an empty list.
            if (row != null && tab.findViewById(R.id.srl_rcv1).isShown()) {
                names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            }
        }
        return names;
    }

    private void tapRow(String name) {
        // The index in names() is used as the adapter position, which holds while the first row
        // shown is position 0.
        list().getLayoutManager().findViewByPosition(names().indexOf(name)).findViewById(R.id.ll_item).performClick();
    }

    private MerchantDetailActivity openParlour(String name) throws Exception {
        // Coordinates in 徐州 where the five parlours load; waiting for the rating order before
        // tapping keeps the positions stable.
        openTab(117.184811, 34.261792, "徐州");
        await(() -> names().equals(BY_RATING));
        tapRow(name);
        MerchantDetailActivity page = next(MerchantDetailActivity.class);
        awaitText(page, name);
        return page;
    }

    private View pageRow(MerchantDetailActivity page, int position) {
        // On the parlour page position 1 holds the address, location and phone row and position 2
        // the recommended item.
        return ((RecyclerView) page.findViewById(R.id.rv_merchant)).getLayoutManager().findViewByPosition(position);
    }

    private static BaiduMap map(Activity activity) throws Exception {
        // The map view may be added after the activity starts, so this waits until it exists.
        await(() -> activity.findViewById(R.id.mapview) != null);
        return ((MapView) activity.findViewById(R.id.mapview)).getMap();
    }

    private static Marker marker(BaiduMap map, double lat, double lng) {
        // Every overlay on these maps is cast to Marker; a marker matches only on exact latitude
        // and longitude equality.
        for (Overlay overlay : map.getOverlays()) {
            Marker marker = (Marker) overlay;
            if (marker.getPosition().latitude == lat && marker.getPosition().longitude == lng) {
                return marker;
            }
        }
        throw new AssertionError("no marker at " + lat + "," + lng);
    }

    /** The name and address the tapped marker's info window shows. */
    private static String window(BaiduMap map) {
        // Null if no marker has been tapped, since getInfoWindow is then null.
        View view = map.getInfoWindow().getView();
        return ((TextView) view.findViewById(R.id.id_shop_address_head_name)).getText() + " "
                + ((TextView) view.findViewById(R.id.id_shop_address_head_address)).getText();
    }

    /** The user drags the list up past its end and lets go. */
    private void pushUp() {
        View layout = tab.findViewById(R.id.srl_rcv1);
        // All events share one down time and are spaced 20 ms apart, as one real gesture.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() * 0.8f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // A short first move of 40 px before the long one of 600 px, lifted where the last move
        // ended.
        float[] ys = {y, y - 40, y - 600, y - 600};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        // Idling lets the load-more started by the release run on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheCitysParloursBestRatedFirst() throws Exception {
        openTab(117.184811, 34.261792, "徐州");
        await(() -> names().equals(BY_RATING));
        String screen = screen(home);
        // The row shows name, number of reviews, distance and address, with 1.35 km in kilometres.
        assertTrue(screen, screen.contains("云龙湖畔棋牌室\n4评价\n1.35km\n泉山区湖东路18号"));
    }

    @Test
    public void parlourPageShowsScoreAddressPhoneAndRecommendedItem() throws Exception {
        MerchantDetailActivity page = openParlour("彭城老街麻将馆");
        awaitText(page, "带独立卫生间");
        String screen = screen(page);
        // Score, address, phone label and the recommended item with its price, in this order on
        // screen.
        assertTrue(screen, screen.contains("彭城老街麻将馆\n4.0分\n鼓楼区彭城路66号\n电话\n推荐项目\n带独立卫生间\n￥\n38"));

        pageRow(page, 1).findViewById(R.id.iv_phone).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0516-83002002", dial.getDataString());

        pageRow(page, 2).performClick();
        Intent item = started();
        assertEquals(ShopDetailActivity.class.getName(), item.getComponent().getClassName());
        // The item page receives the chosen item as a serializable extra under the key
        // "hoemitementity", carrying the item and parlour names.
        SendDeskItemResponse chosen = (SendDeskItemResponse) item.getSerializableExtra("hoemitementity");
        assertEquals("贵宾包间", chosen.getItems_name());
        assertEquals("彭城老街麻将馆", chosen.getStore_name());
    }

    @Test
    public void addressMapMarksTheParlourAndTheOwnLocation() throws Exception {
        MerchantDetailActivity page = openParlour("彭城老街麻将馆");
        pageRow(page, 1).findViewById(R.id.tv_location).performClick();
        ShopAddressDetailActivity address = next(ShopAddressDetailActivity.class);
        BaiduMap map = map(address);
        // The address map holds only the parlour's marker; the own location is shown as location
        // data, not as an overlay.
        assertEquals(1, map.getOverlays().size());
        // No info window until the marker is tapped.
        assertNull(map.getInfoWindow());
        map.performMarkerClick(marker(map, 34.2671, 117.1862));
        assertEquals("彭城老街麻将馆 鼓楼区彭城路66号", window(map));
        settle();
        // Own location data equals the fix the app was started with.
        assertEquals(34.261792, map.getMyLocationData().latitude, 1e-9);
        assertEquals(117.184811, map.getMyLocationData().longitude, 1e-9);
        // the my-location button moves the map from the parlour to the user
        View view = address.findViewById(R.id.mapview);
        Point middle = new Point(view.getWidth() / 2, view.getHeight() / 2);
        // The map opens centred on the parlour; after the location button the centre is the user's
        // fix.
        assertEquals(34.2671, map.getProjection().fromScreenLocation(middle).latitude, 1e-9);
        click(address, R.id.id_shop_address_location_iv);
        assertEquals(34.261792, map.getProjection().fromScreenLocation(middle).latitude, 1e-9);
        assertEquals(117.184811, map.getProjection().fromScreenLocation(middle).longitude, 1e-9);
    }

    @Test
    public void nearbyMapMarksEachParlourOfTheSavedCity() throws Exception {
        openTab(117.184811, 34.261792, "徐州");
        tab.findViewById(R.id.iv_location).performClick();
        NearlyShopMapInfoActivity nearby = next(NearlyShopMapInfoActivity.class);
        BaiduMap map = map(nearby);
        // One marker per parlour of the saved city, five for 徐州.
        await(() -> map.getOverlays().size() == 5);
        View panel = nearby.findViewById(R.id.id_shop_address_plan_route);
        map.performMarkerClick(marker(map, 34.2633, 117.1995));
        assertEquals("淮海路二十四小时棋牌 云龙区淮海东路120号", window(map));
        map.performMarkerClick(marker(map, 34.2402, 117.1688));
        assertEquals("金山东路雀友会所 泉山区金山东路9号", window(map));
        // Tapping the info window opens the route panel.
        map.performInfoWindowClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A tap on the map closes both the info window and the route panel.
        map.performMapClick(null);
        assertNull(map.getInfoWindow());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void nearbyMapShowsAFailure() throws Exception {
        openTab(117.184811, 34.261792, "徐州");
        // Waiting for the list first means the city's data was loaded before the server stops, so
        // the failure comes from the map's own request.
        await(() -> names().size() == 5);
        server.stop();
        tab.findViewById(R.id.iv_location).performClick();
        NearlyShopMapInfoActivity nearby = next(NearlyShopMapInfoActivity.class);
        awaitText(nearby, "加载失败...");
    }


    @Test
    public void nearbyMapShowsABrokenReplyAsAFailure() throws Exception {
        openTab(117.184811, 34.261792, "徐州");
        await(() -> names().size() == 5);
        // The map's route answers status 200 with HTML, which must end in the same "加载失败..." text
        // as a stopped server.
        server.broken.put("Index/lbsstoreList", Map.entry(200, "<html>error</html>"));
        tab.findViewById(R.id.iv_location).performClick();
        awaitText(next(NearlyShopMapInfoActivity.class), "加载失败...");
    }

    @Test
    public void eachSortTabKeepsItsOrderAfterReturning() throws Exception {
        openTab(117.184811, 34.261792, "徐州");
        await(() -> names().equals(BY_RATING));
        click(home, R.id.tv_minDistance);
        await(() -> names().equals(BY_DISTANCE));
        // Distances under a kilometre show in metres with two decimals.
        assertTrue(screen(home).contains("彭城老街麻将馆\n1评价\n604.56m"));

        RecyclerView.Adapter<?> shown = list().getAdapter();
        // Pause and resume make the tab reload page 1.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        // the reload of page 1 brings a new adapter, in the order of the chosen tab
        await(() -> list().getAdapter() != shown && names().equals(BY_DISTANCE));

        // Switching back to the rating tab restores its order.
        click(home, R.id.tv_good);
        await(() -> names().equals(BY_RATING));
    }

    @Test
    public void aCityWithoutParloursShowsNoData() throws Exception {
        openTab(116.4074, 39.9042, "北京");
        // Coordinates in 北京 give an empty list and the "暂无数据！" text.
        awaitText(home, "暂无数据！");
    }

    @Test
    public void aListAnswerThatIsNotJsonShowsAnError() throws Exception {
        server.broken.put("Index/storeList", Map.entry(200, "<html>error</html>"));
        openTab(117.184811, 34.261792, "徐州");
        // The error text shown contains "BEGIN_OBJECT" when the list reply is HTML.
        awaitText(home, "BEGIN_OBJECT");
    }

    @Test
    public void pagesTheList() throws Exception {
        openTab(121.4737, 31.2325, "上海");
        // In 上海 the first page brings 10 parlours, with "人民广场棋牌会所" at the top.
        await(() -> names().size() > 0 && list().getAdapter().getItemCount() == 10);
        assertEquals("人民广场棋牌会所", names().get(0));
        list().scrollToPosition(9);
        settle();
        pushUp();
        // One push at the end of the list loads the second page, here a single parlour.
        await(() -> list().getAdapter().getItemCount() == 11);
        list().scrollToPosition(10);
        settle();
        assertEquals("七宝古镇棋牌", names().get(names().size() - 1));
        pushUp();
        // A push after the last page ends in the "没有更多数据了" toast.
        awaitToast("没有更多数据了");
    }

    @Test
    public void parlourWithoutItemsShowsNoItemRow() throws Exception {
        openTab(121.4737, 31.2325, "上海");
        await(() -> names().contains("南京东路棋牌室"));
        tapRow("南京东路棋牌室");
        MerchantDetailActivity page = next(MerchantDetailActivity.class);
        awaitText(page, "黄浦区南京东路300号");
        settle();
        String screen = screen(page);
        // A parlour with no items shows a score of 0.0 and no recommended section.
        assertTrue(screen, screen.contains("南京东路棋牌室\n0.0分\n黄浦区南京东路300号") && !screen.contains("推荐项目"));
        pageRow(page, 2).performClick();
        // With no item row at position 2, the tap starts no activity.
        assertNull(started());
    }

    @Test
    public void routesNeedTheMapAppAndEndAtTheParlour() throws Exception {
        MerchantDetailActivity page = openParlour("彭城老街麻将馆");
        pageRow(page, 1).findViewById(R.id.tv_location).performClick();
        ShopAddressDetailActivity address = next(ShopAddressDetailActivity.class);
        click(address, R.id.id_shop_address_detail_bus);
        // Without the Baidu Maps package installed, the route buttons only show a toast and start
        // nothing.
        awaitToast("未安装百度地图");
        assertNull(started());

        // Installing a package with the Baidu Maps name is enough for the route buttons to start
        // their intents.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.baidu.BaiduMap";
        shadowOf(address.getPackageManager()).installPackage(app);
        // The origin sent to the map app differs slightly from the fix passed to openTab.
        String origin = "bdapp://map/direction?origin=latlng:34.26179,117.184814|name:我的位置";
        click(address, R.id.id_shop_address_detail_car);
        Intent route = started();
        assertEquals("com.baidu.BaiduMap", route.getPackage());
        // Driving route: destination is the parlour, region the saved city; the mode changes with
        // the button.
        assertEquals(origin + "&destination=34.2671,117.1862&mode=driving&region=徐州&src=PanPanCat", route.getDataString());
        click(address, R.id.id_shop_address_detail_bus);
        // The bus button gives the transit mode with the same destination.
        assertTrue(started().getDataString().contains("&destination=34.2671,117.1862&mode=transit&"));

        // tab still belongs to the HomeActivity opened by openParlour, so the nearby map opens
        // from there.
        tab.findViewById(R.id.iv_location).performClick();
        NearlyShopMapInfoActivity nearby = next(NearlyShopMapInfoActivity.class);
        BaiduMap map = map(nearby);
        await(() -> map.getOverlays().size() == 5);
        map.performMarkerClick(marker(map, 34.2633, 117.1995));
        map.performInfoWindowClick();
        click(nearby, R.id.id_shop_address_detail_walk);
        // The walking route from the nearby map ends at the tapped marker's parlour.
        assertEquals(origin + "&destination=34.2633,117.1995&mode=walking&region=徐州&src=PanPanCat", started().getDataString());
        // Starting a route hides the route panel.
        assertEquals(View.GONE, nearby.findViewById(R.id.id_shop_address_plan_route).getVisibility());
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        openTab(121.4737, 31.2325, "上海");
        await(() -> names().size() > 0 && list().getAdapter().getItemCount() == 10);
        list().scrollToPosition(9);
        settle();
        server.broken.put("Index/storeList", Map.entry(500, "error"));
        pushUp();
        // With the route answering 500, the push shows "Unexpected code" on the home screen.
        awaitText(home, "Unexpected code");
        server.broken.remove("Index/storeList");
        // the user taps the message away and pushes again
        ArrayList<View> error = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(error, "Unexpected code", View.FIND_VIEWS_WITH_TEXT);
        ((View) error.get(0).getParent()).performClick();
        settle();
        pushUp();
        // The retried push loads the page that failed, bringing the count to 11.
        await(() -> list().getAdapter().getItemCount() == 11);
        list().scrollBy(0, 1000);
        settle();
        // After scrolling down, the last parlour shown is the one from the second page.
        assertEquals("七宝古镇棋牌", names().get(names().size() - 1));
    }
}
