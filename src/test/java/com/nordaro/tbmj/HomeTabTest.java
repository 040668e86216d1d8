/*
 * Exercises the home screen: the menu, the ad images, the nearby-item feed with its paging and
 * refresh, the QR scan through a camera result, and the update check with its download and
 * install. The server's replies are changed per test through `server.broken` and
 * `server.pageSize`, while pictures and package versions are set up in the test itself. Many
 * checks read the intent the screen started or the latest toast or dialog. Because of that, tests
 * wait on server replies and worker threads before asserting.
 */
package com.nordaro.tbmj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.github.obsessive.library.base.BaseWebActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nordaro.tbmj.bean.SendDeskItemResponse;
import com.nordaro.tbmj.ui.activity.HomeActivity;
import com.nordaro.tbmj.ui.activity.LoginActivity;
import com.nordaro.tbmj.ui.activity.OrdersActivity;
import com.nordaro.tbmj.ui.activity.QRCodeScanActivity;
import com.nordaro.tbmj.ui.activity.ShopDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home feed, promotional pages, menu, QR scan, update check. */
public class HomeTabTest extends AppTest {

    /**
     * The feed holds four positions before the first nearby item. This is why counts are written
     * as 4 + n and why the first item sits at position 4.
     */
    private static RecyclerView feed(Activity home) {
        return (RecyclerView) home.findViewById(R.id.rcv_home);
    }

    /**
     * Builds a real QR picture for a text. Each cell of the 200 × 200 ZXing matrix becomes one
     * black or white pixel in an ARGB bitmap the same size.
     */
    private static Bitmap qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /** Taps the scan icon and returns the picture from the camera, as the camera app does. */
    private void scan(HomeActivity home, Bitmap picture) {
        click(home, R.id.iv_QrCode);
        QRCodeScanActivity scan = next(QRCodeScanActivity.class);
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
    }

    /**
     * The default page size yields ten nearby items after the four leading positions. The loop
     * checks each of the eight menu labels by text. The wait only ends when all five ad images
     * have drawables, because they load after the feed.
     */
    @Test
    public void feedShowsMenuAdsAndNearbyItems() throws Exception {
        HomeActivity home = fed(home());
        String screen = screen(home);
        for (String item : new String[]{"我的预约", "发起牌桌", "三缺一", "附近牌友", "最新赛事", "钱包账户", "我的积分", "呼叫服务"}) {
            assertTrue(item, screen.contains(item));
        }
        assertTrue(screen, screen.contains("经典四人桌\n604.56m\n老牌桌，手搓更有味\n￥15"));
        assertEquals(4 + 10, feed(home).getAdapter().getItemCount());
        int[] ads = {R.id.iv_tehui, R.id.iv_newClient, R.id.iv_activity1, R.id.iv_activity2, R.id.iv_activity3};
        await(() -> {
            for (int id : ads) {
                if (((ImageView) home.findViewById(id)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });

        // Tapping the first nearby item opens its shop detail, with the item passed as a
        // serializable extra.
        feed(home).findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.id_item_home_nearly_layout).performClick();
        Intent item = started();
        assertEquals(ShopDetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("经典四人桌", ((SendDeskItemResponse) item.getSerializableExtra("hoemitementity")).getItems_name());
    }

    /**
     * With four items per page the ten items arrive as 4, 8 and then 10. A third pull past the end
     * only shows the no-more-data toast. A pull-down refresh from the top brings the feed back to
     * its first page of four.
     */
    @Test
    public void feedPagesToTheEndRefreshesAndRefusesAnAdWithoutPage() throws Exception {
        server.pageSize = 4;
        HomeActivity home = fed(home());
        assertEquals(4 + 4, feed(home).getAdapter().getItemCount());
        dragPastEnd(home, R.id.srl_rcv, R.id.rcv_home);
        await(() -> feed(home).getAdapter().getItemCount() == 4 + 8);
        dragPastEnd(home, R.id.srl_rcv, R.id.rcv_home);
        await(() -> feed(home).getAdapter().getItemCount() == 4 + 10);
        dragPastEnd(home, R.id.srl_rcv, R.id.rcv_home);
        awaitToast("没有更多数据了");
        assertEquals(4 + 10, feed(home).getAdapter().getItemCount());

        feed(home).scrollToPosition(0);
        settle();
        drag(home.findViewById(R.id.srl_rcv), 600);
        await(() -> feed(home).getAdapter().getItemCount() == 4 + 4);

        // The third activity ad has no page in the feed reply, so tapping it shows a toast and
        // starts nothing.
        click(home, R.id.iv_activity3);
        assertEquals("暂无推荐", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    /**
     * Holding the server's monitor keeps each reply back while the drag happens. After the first
     * refresh's workers are joined, `idle` lets the ad results end the spinner. The second pull is
     * then made while the item request is still held, and the feed must still end with all ten
     * items.
     */
    @Test
    public void aSecondRefreshWhileTheItemsLoadDoesNotEndTheApp() throws Exception {
        HomeActivity home = fed(home());
        View layout = home.findViewById(R.id.srl_rcv);
        withoutCrashes(() -> {
            Set<Thread> before = threads();
            synchronized (server) {
                drag(layout, 600);
            }
            joinWorkersSince(before);
            // the ads arrive and end the spinner; the server holds the items while the user pulls again
            synchronized (server) {
                shadowOf(Looper.getMainLooper()).idle();
                drag(layout, 600);
            }
            joinWorkersSince(before);
        });
        await(() -> feed(home).getAdapter().getItemCount() == 4 + 10);
    }

    /**
     * Checks the intent the last tap started: the web screen, opened on the ad page built from the
     * ad's number, with the given title.
     */
    private static void assertPage(String ad, String title) {
        Intent page = started();
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://api.example/Ad/" + ad + ".html", page.getStringExtra(BaseWebActivity.BUNDLE_KEY_URL));
        assertEquals(title, page.getStringExtra(BaseWebActivity.BUNDLE_KEY_TITLE));
    }

    @Test
    public void adsAndLatestMatchesOpenTheirPages() throws Exception {
        HomeActivity home = fed(home());
        click(home, R.id.iv_newClient);
        assertPage("2", "新用户专享");
        click(home, R.id.iv_activity1);
        assertPage("3", "最新赛事");
        click(home, R.id.iv_activity2);
        assertPage("4", "特别推荐");
        // Menu entry 4 opens the same page as the first activity ad.
        menu(home, 4);
        assertPage("3", "最新赛事");
    }

    @Test
    public void placeholderItemsAndMyBookings() throws Exception {
        HomeActivity home = fed(home());
        // `ShadowToast.reset` before each tap means a toast left over from the previous entry
        // cannot make the next entry pass.
        for (int position = 5; position <= 7; position++) {
            ShadowToast.reset();
            menu(home, position);
            assertEquals("敬请期待...", ShadowToast.getTextOfLatestToast());
        }
        assertNull(started());

        // When logged out, the bookings entry goes to login. After logging in, the same entry
        // opens the orders screen.
        menu(home, 0);
        logIn(next(LoginActivity.class), "13800000001");
        menu(home, 0);
        assertEquals(OrdersActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void scanShowsTheCodesText() throws Exception {
        HomeActivity home = fed(home());
        // The scanned text is not opened. It is shown in a result dialog.
        scan(home, qrCode("http://api.example/Store/1"));
        awaitDialog("扫描结果");
        assertTrue(dialogs().contains("http://api.example/Store/1"));
    }

    /**
     * The update check answers on its own once home is fed. Accepting it downloads the package
     * into an external-storage folder that did not exist before. Completion is checked through the
     * toast, the dismissed progress dialog and its final 100% message. The file is then checked as
     * a zip whose `assets/version.txt` reads versionCode 2, and last the view intent that installs
     * it by file Uri.
     */
    @Test
    public void updateDownloadsTheFileAndInstallsIt() throws Exception {
        HomeActivity home = fed(home());
        awaitDialog("检查更新");
        assertTrue(dialogs().contains("发现新版本 1.1"));
        File apk = new File(Environment.getExternalStorageDirectory(), "PanPanCat/PanPanCat.apk");
        assertFalse(apk.getParentFile().exists());

        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("下载更新包", shadowOf(progress).getTitle());
        awaitToast("下载完成");
        assertFalse(progress.isShowing());
        assertTrue(shadowOf(progress).getMessage().toString().startsWith("已下载：100%,当前下载速度："));
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(new Scanner(zip.getInputStream(zip.getEntry("assets/version.txt")), "UTF-8").nextLine().equals("versionCode 2"));
        }
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apk), install.getData());
    }

    /**
     * The installed versionCode is raised to 2, the code inside the offered package, so the check
     * finds nothing newer and shows no dialog. The thread set is taken before home starts so that
     * the update worker is among those joined.
     */
    @Test
    public void noUpdateDialogForTheSameVersionAndNoResultForAPictureWithoutCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        Set<Thread> before = threads();
        HomeActivity home = fed(home());
        // the update check has had its answer once its worker is done and the screen has taken what it posted
        joinWorkersSince(before);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialogs().contains("检查更新"));

        // A plain white picture contains no code, so the scan ends with a toast and no result
        // dialog.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        scan(home, blank);
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(dialogs().contains("扫描结果"));
    }

    @Test
    public void aFeedWithoutAnAdSectionShowsEveryItemPastAnEmptyPage() throws Exception {
        // The normal index reply is fetched, stripped of its second ad section and served in place
        // of the real one. The feed must still load without it.
        JSONObject index = new JSONObject(api("/Api/Index/index"));
        index.getJSONObject("data").remove("ad_numtwo");
        server.broken.put("Index/index", Map.entry(200, index.toString()));
        server.pageSize = 4;
        HomeActivity home = fed(home());
        // page 2 comes back empty, though announcing more; page 3 holds the last two items
        server.broken.put("Index/createCards", Map.entry(200, "{\"code\":\"200\",\"message\":\"成功\",\"more\":\"1\",\"data\":[]}"));
        // The empty page is served for the first pull only. Removing it lets the second pull reach
        // the following page, which shows that an empty page announcing more does not end the
        // paging.
        dragPastEnd(home, R.id.srl_rcv, R.id.rcv_home);
        server.broken.remove("Index/createCards");
        dragPastEnd(home, R.id.srl_rcv, R.id.rcv_home);
        feed(home).scrollToPosition(0);
        // `row` scrolls and finds each description by text. The six descriptions span the first
        // page and the page after the empty one.
        for (String item : new String[]{"老牌桌，手搓更有味", "带独立卫生间", "全自动麻将机，茶水免费", "独立包间，可坐6人", "价格实惠，学生优惠", "适合家庭聚会"}) {
            row(home, R.id.rcv_home, item, true);
        }
    }
}
