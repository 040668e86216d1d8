/*
 * Drives the app under Robolectric through evaluating an order, changing the avatar, the about and
 * wallet screens and sharing, and checks each flow both on screen and in what the server returns
 * afterwards. Most tests log in, reach a screen from the me tab through fromMe or from a home list
 * row, and act on views by id. Screens that start a picker for a result are served by launching
 * the picker with that same intent and passing its result code and intent back through
 * receiveResult, so the test plays both sides of the round trip. picture first writes image files
 * into public storage so the pickers have something to list. The last test holds the lock on
 * server while it acts, then joins the worker threads started since a snapshot and settles, all
 * inside withoutCrashes.
 */
package com.nordaro.tbmj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.ui.activity.AboutPanPanCatActivity;
import com.nordaro.tbmj.ui.activity.HomeActivity;
import com.nordaro.tbmj.ui.activity.LoginActivity;
import com.nordaro.tbmj.ui.activity.MyWalletActivity;
import com.nordaro.tbmj.ui.activity.OrderEvaluationActivity;
import com.nordaro.tbmj.ui.activity.OrderListActivity;
import com.nordaro.tbmj.ui.activity.PanPanCatIntroduceActivity;
import com.nordaro.tbmj.ui.activity.ShopDetailActivity;
import com.nordaro.tbmj.view.widget.RatingBar;
import com.nordaro.tbmj.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.Set;

import me.iwf.photopicker.PhotoPickerActivity;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Evaluate an order, the avatar, about, wallet, share. */
public class ProfileShareTest extends AppTest {

    /** A picture file of the given size in a public folder of the device, as a camera or download leaves it. */
    private static void picture(String folder, String name, int width, int height, int color) throws Exception {
        // mkdirs returns false when the folder already exists, so its result is ignored; if the
        // folder really could not be made, the FileOutputStream below throws instead.
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        // eraseColor fills every pixel with one colour; callers pass a different colour per file
        // so several pictures are not identical images.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // The file keeps the size it was given, 800 by 600 for every caller here, so widths
            // asserted later, such as 200 or 400, are not the source width.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Returns -1 when the view shows nothing or shows a drawable that is not a BitmapDrawable, so
     * an await comparing this against an expected width simply keeps waiting.
     */
    private static int width(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    private static ListView listOf(Activity activity) {
        // The first child of android.R.id.content is the activity's own root layout.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The picker's list is either that root or the root's second child; if neither is a
        // ListView the cast throws ClassCastException.
        return content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(1);
    }

    /**
     * Every evaluation test starts from the same used order: log in, open the to-evaluate list
     * from the me tab, and tap the operation button on that table's row, which opens the
     * evaluation form.
     */
    private OrderEvaluationActivity evaluationOfTheUsedOrder() throws Exception {
        logIn("13800000001");
        OrderListActivity toEvaluate = fromMe(R.id.tv_topj, OrderListActivity.class);
        row(toEvaluate, R.id.recycler, "通宵四人桌", true).findViewById(R.id.tv_operation).performClick();
        return next(OrderEvaluationActivity.class);
    }

    @Test
    public void evaluatesAnOrderWithThreePhotos() throws Exception {
        // Three files with red values 60, 120 and 180, so each picture differs.
        for (int i = 1; i <= 3; i++) {
            picture(Environment.DIRECTORY_PICTURES, "table" + i + ".jpg", 800, 600, Color.rgb(60 * i, 120, 90));
        }
        OrderEvaluationActivity form = evaluationOfTheUsedOrder();
        assertTrue(screen(form).contains("通宵四人桌"));
        // The first photo slot starts the multi-image selector for a result; its intent is reused
        // to launch the selector.
        click(form, R.id.iv_photo1);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        MultiImageSelectorActivity selector = launch(MultiImageSelectorActivity.class, pick.intent);
        for (int i = 0; i < 3; i++) {
            // Clicks at positions 0, 1 and 2 select three pictures.
            shadowOf(listOf(selector)).performItemClick(i);
        }
        ((ViewGroup) listOf(selector).getParent()).getChildAt(0).performClick();
        shadowOf(form).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // a second pick closed without a choice keeps the three photos on screen, as they are sent
        click(form, R.id.iv_photo2);
        pick = shadowOf(form).getNextStartedActivityForResult();
        selector = launch(MultiImageSelectorActivity.class, pick.intent);
        selector.finish();
        shadowOf(form).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // All three slots show a bitmap 200 pixels wide rather than the 800-pixel source, after
        // the cancelled second pick as well.
        for (int id : new int[]{R.id.iv_photo1, R.id.iv_photo2, R.id.iv_photo3}) {
            assertEquals(200, width((ImageView) form.findViewById(id)));
        }
        ((ViewGroup) form.findViewById(R.id.ratingbar1)).getChildAt(3).performClick();
        ((ViewGroup) form.findViewById(R.id.ratingbar3)).getChildAt(2).performClick();
        // The score is set on ratingbar1 and ratingbar3 before the text, and only then is the form
        // committed.
        type(form, R.id.et_evaluate, "通宵局很尽兴，空调给力");
        click(form, R.id.btn_commit);
        awaitToast("发布成功");
        assertTrue(form.isFinishing());

        // A fresh home screen is opened so the review is read back through the shop's page instead
        // of the form.
        HomeActivity home = fed(startApp());
        row(home, R.id.rcv_home, "通宵四人桌", true).findViewById(R.id.id_item_home_nearly_layout).performClick();
        ShopDetailActivity item = next(ShopDetailActivity.class);
        View review = row(item, R.id.rcv_evaluate, "通宵局很尽兴，空调给力", true);
        // Child 3 of ratingbar1 is the fourth star, so the review's overall star count reads 4.
        assertEquals(4f, ((RatingBar) review.findViewById(R.id.rb_detail_stars)).getStartCount(), 0);

        OrderListActivity toEvaluate = fromMe(R.id.tv_topj, OrderListActivity.class);
        // Waits for the list view to exist before reading its adapter.
        await(() -> toEvaluate.findViewById(R.id.recycler) != null);
        // Once evaluated, the order leaves the to-evaluate list, leaving the adapter empty.
        assertEquals(0, ((RecyclerView) toEvaluate.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void evaluationNeedsAScoreATextAndTheNetwork() throws Exception {
        // The checks come one at a time and in order: with no score the first toast appears, with
        // a score but no text the second, and with both but no network the third.
        OrderEvaluationActivity form = evaluationOfTheUsedOrder();
        click(form, R.id.btn_commit);
        awaitToast("请给总体评价打分");
        ((ViewGroup) form.findViewById(R.id.ratingbar1)).getChildAt(4).performClick();
        click(form, R.id.btn_commit);
        awaitToast("请写点评");
        type(form, R.id.et_evaluate, "不错");
        // A null active network makes ConnectivityManager report no connection.
        shadowOf((ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(form, R.id.btn_commit);
        awaitToast("请检查网络连接");
        assertFalse(form.isFinishing());
        // The server still lists the table among the state 3 orders of uid 1, so none of the
        // blocked attempts reached it; after a successful evaluation the to-evaluate list is empty
        // instead.
        assertTrue(api("/Api/Member/myOrders?uid=1&state=3").contains("通宵四人桌"));
    }


    @Test
    public void aBrokenReplyClosesThePublishingDialog() throws Exception {
        OrderEvaluationActivity form = evaluationOfTheUsedOrder();
        ((ViewGroup) form.findViewById(R.id.ratingbar1)).getChildAt(4).performClick();
        type(form, R.id.et_evaluate, "不错");
        // The evaluation endpoint now answers status 200 with an HTML body in place of the usual
        // reply.
        server.broken.put("Member/pushEvaluation", Map.entry(200, "<html>error</html>"));
        click(form, R.id.btn_commit);
        // The publishing dialog must go away even though the reply cannot be read, and the form
        // stays open because nothing was published.
        await(() -> !dialogs().contains("正在发布"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void changesTheAvatarAndKeepsItAfterARestart() throws Exception {
        // A single 800 by 600 picture in DCIM is the one the avatar picker offers at position 0.
        picture(Environment.DIRECTORY_DCIM, "me.jpg", 800, 600, Color.rgb(200, 80, 40));
        logIn("13800000001");
        HomeActivity home = fed(startApp());
        click(home, R.id.id_indicator_me);
        ImageView head = (ImageView) home.findViewById(R.id.iv_headphoto);
        // The avatar from the server is shown 160 pixels wide before the change.
        await(() -> width(head) == 160);
        click(home, R.id.iv_headphoto);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        PhotoPickerActivity picker = launch(PhotoPickerActivity.class, pick.intent);
        shadowOf(listOf(picker)).performItemClick(0);
        shadowOf(home).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // After the pick the avatar is shown 400 pixels wide, and the picture the server stores
        // behind the headportrait URL is 400 wide too.
        await(() -> width(head) == 400);
        // Splitting on the headportrait key and then on the next quote cuts the URL out of the
        // JSON login reply without a parser; if the key is absent, index 1 throws
        // ArrayIndexOutOfBoundsException.
        String url = api("/Api/Member/login?username=13800000001&password=123456").split("\"headportrait\":\"")[1].split("\"")[0];
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(400, BitmapFactory.decodeStream(in).getWidth());
        }

        // Running the application's onCreate again repeats start-up, so the avatar on the new home
        // screen has to come from saved state, not from the old activity.
        RuntimeEnvironment.getApplication().onCreate();
        HomeActivity again = fed(startApp());
        click(again, R.id.id_indicator_me);
        assertEquals(400, width((ImageView) again.findViewById(R.id.iv_headphoto)));
    }

    @Test
    public void showsAbout() throws Exception {
        logIn("13800000001");
        AboutPanPanCatActivity about = fromMe(R.id.label_more, AboutPanPanCatActivity.class);
        assertTrue(screen(about).contains("盼盼猫:1.0"));
        click(about, R.id.id_about_tel);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The about screen's phone entry starts a dial intent for that number; the intent is only
        // started, never followed.
        assertEquals("tel:000-00000000", dial.getDataString());
        click(about, R.id.id_about_jianjie);
        // The introduction entry opens a screen whose text describes the app.
        assertTrue(screen(next(PanPanCatIntroduceActivity.class)).contains("盼盼猫是一款预约棋牌室牌桌的应用"));
    }

    @Test
    public void opensTheWallet() throws Exception {
        logIn("13800000001");
        // The wallet screen only has to open and show its title.
        assertTrue(screen(fromMe(R.id.label_wallet, MyWalletActivity.class)).contains("我的钱包"));
    }

    @Test
    public void sharesAnItemToWeChatAndShowsItsAnswer() throws Exception {
        // Installing a package named com.tencent.mm through the shadow package manager makes
        // WeChat count as installed; without it, sharing reports the app as missing, as the next
        // test shows.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        HomeActivity home = fed(startApp());
        row(home, R.id.rcv_home, "经典四人桌", true).findViewById(R.id.id_item_home_nearly_layout).performClick();
        ShopDetailActivity item = next(ShopDetailActivity.class);
        click(item, R.id.id_shop_detail_share);
        Dialog share = ShadowDialog.getLatestDialog();
        // dialogs() gives the share dialog's title and its five targets, one per line.
        assertTrue(dialogs().contains("分享\n微信\n朋友圈\n新浪微博\nQQ\nQQ空间"));
        share.findViewById(R.id.id_item_share_weixin).performClick();
        // Idling the main looper runs the work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = started();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        // The shared text names the shop and ends with the app link; the stream extra is the
        // item's picture URL.
        assertEquals("我通过盼盼猫享受了彭城老街麻将馆服务，体验非常棒！ http://app.example/app/index.html",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("http://api.example/Uploads/pic/i3.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // The first log entry under the TBShareImpl tag names the chosen target.
        assertEquals("WEIXIN", ShadowLog.getLogsForTag("TBShareImpl").get(0).msg);
        // The dialog closes once a target is chosen.
        assertFalse(share.isShowing());

        // An error code of 0 in the _wxapi_baseresp_errcode extra replays WeChat's answer after a
        // successful share; the activity toasts and finishes itself.
        WXEntryActivity answer = launch(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_baseresp_errcode", 0));
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());
    }

    @Test
    public void shareTargetsWhoseAppIsMissingSaySo() throws Exception {
        logIn("13800000001");
        AboutPanPanCatActivity about = fromMe(R.id.label_more, AboutPanPanCatActivity.class);
        click(about, R.id.id_about_share);
        Dialog share = ShadowDialog.getLatestDialog();
        int[] targets = {R.id.id_item_share_weixin, R.id.id_item_share_friends, R.id.id_item_share_weibo, R.id.id_item_share_qq,
                R.id.id_item_share_qq_qzone};
        // Messages are paired with targets by index: both WeChat targets share one message, and so
        // do both QQ targets.
        String[] toasts = {"未安装微信", "未安装微信", "未安装新浪微博", "未安装QQ", "未安装QQ"};
        for (int i = 0; i < targets.length; i++) {
            share.findViewById(targets[i]).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // With no app installed, no tap starts anything and the dialog stays open for another
        // choice.
        assertTrue(share.isShowing());
        assertEquals(null, started());
    }

    @Test
    public void leavingTheAppWhileTheAvatarLoadsAndUploadsEndsNothing() throws Exception {
        picture(Environment.DIRECTORY_DCIM, "me.jpg", 800, 600, Color.rgb(200, 80, 40));
        // The home screen is built here rather than through startApp so the test keeps the
        // ActivityController and can end the activity's lifecycle itself.
        LocationEntity fix = new LocationEntity(117.184811, 34.261792, "徐州");
        fix.setIsSuccess(true);
        // Threads alive before setup; joinWorkersSince then waits only for those the home screen
        // started.
        Set<Thread> before = threads();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("LocationEntity", fix)).setup();
        HomeActivity home = fed(controller.get());
        joinWorkersSince(before);
        settle();
        click(home, R.id.id_indicator_me);
        click(home, R.id.tv_login);
        before = threads();
        // Login runs between two snapshots so its worker threads are joined before the delayed
        // part begins.
        logIn(next(LoginActivity.class), "13800000001");
        joinWorkersSince(before);
        withoutCrashes(() -> {
            Set<Thread> leaving = threads();
            // the server answers neither the avatar's download nor its upload before the user has left
            synchronized (server) {
                // Advancing the main looper by 200 ms runs posted work while the server lock is
                // held.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                click(home, R.id.iv_headphoto);
                ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
                PhotoPickerActivity picker = launch(PhotoPickerActivity.class, pick.intent);
                shadowOf(listOf(picker)).performItemClick(0);
                shadowOf(home).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
                // The activity is paused, stopped and destroyed while the avatar's download and
                // upload have no answer yet.
                controller.pause().stop().destroy();
            }
            // Once the lock is released the answers arrive after the activity is gone; joining
            // those threads and settling must end without a crash for withoutCrashes to pass.
            joinWorkersSince(leaving);
            settle();
        });
    }
}
