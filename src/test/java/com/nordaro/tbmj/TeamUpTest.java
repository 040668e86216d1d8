/*
 * Exercises the open-table list, where tables wait for missing players, with its filter tabs, the
 * detail page, applying to join, and the nearby players list. openTables, nearbyPlayersScreen and
 * nearbyPlayers start the app with ads, pick home menu entries 2 and 3, and wait for rows where
 * the test needs them. Tests compare columns of row texts with the server's data, change the
 * open-table endpoint's replies or stop the server to check the warning dialog, and register extra
 * players through the same API calls registration uses, so the nearby list needs a second page.
 */
package com.nordaro.tbmj;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.ui.activity.GapOfTeamActivity;
import com.nordaro.tbmj.ui.activity.GapOfTeamDetailActivity;
import com.nordaro.tbmj.ui.activity.LoginActivity;
import com.nordaro.tbmj.ui.activity.NearlyFriendActivity;
import com.nordaro.tbmj.utils.SaveGetInformationsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open tables, an open table's detail, applying to join, nearby players. */
public class TeamUpTest extends AppTest {

    /**
     * Id of the open-table RecyclerView, used for every row lookup in this class.
     */
    private static final int ROWS = R.id.rcv_gapOfteam;

    @Test
    public void openTablesShowFromTheHomeMenu() throws Exception {
        GapOfTeamActivity list = openTables();
        assertTrue(screen(list).contains("三缺一"));
        // The default filter lists two tables, each with the join button text.
        assertEquals(Arrays.asList("大厅四人桌", "经典四人桌"), column(list, ROWS, R.id.tv_name));
        assertEquals(Arrays.asList("小美", "牌友小王"), column(list, ROWS, R.id.tv_deskName));
        assertEquals(Arrays.asList("立即参与", "立即参与"), column(list, ROWS, R.id.btn_join));
    }

    @Test
    public void openTableDetailShowsTheTableAndDials() throws Exception {
        GapOfTeamActivity list = openTables();
        openRow(list, ROWS, 0);
        GapOfTeamDetailActivity detail = next(GapOfTeamDetailActivity.class);
        awaitText(detail, "云龙湖畔棋牌室");
        String shown = screen(detail);
        for (String text : new String[]{"参与详情", "大厅四人桌", "小美", "13800000004", "泉山区湖东路18号", "1.35km", "立即参与"}) {
            assertTrue(text, shown.contains(text));
        }
        // The detail shows a time as yyyy-MM-dd HH:mm:ss; (?s) lets .* run across the newlines
        // between texts.
        assertTrue(shown, shown.matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*"));
        click(detail, R.id.id_shop_detail_merchant_call_button);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0516-83001001", dial.getData().toString());
    }

    @Test
    public void openTableWithoutStoreCoordinateShowsTheTableAndDials() throws Exception {
        // Fetches filter 1, page 1 for the URL-encoded city, then serves that same reply with
        // every store_lbsx value emptied, so the detail has to cope with a store lacking that
        // coordinate.
        String tables = api("/Api/Index/threeMissingOne/filter/1/city/%E5%BE%90%E5%B7%9E/p/1");
        server.broken.put("Index/threeMissingOne", Map.entry(200, tables.replaceAll("\"store_lbsx\":\"[^\"]*\"", "\"store_lbsx\":\"\"")));
        GapOfTeamActivity list = openTables();
        openRow(list, ROWS, 0);
        GapOfTeamDetailActivity detail = next(GapOfTeamDetailActivity.class);
        awaitText(detail, "云龙湖畔棋牌室");
        click(detail, R.id.id_shop_detail_merchant_call_button);
        // The call button still dials the shop's number.
        assertEquals("tel:0516-83001001", started().getDataString());
    }

    @Test
    public void applyingToJoinReachesTheTableOwner() throws Exception {
        logIn("13800000003");
        GapOfTeamActivity list = openTables();
        ((ViewGroup) list.findViewById(ROWS)).getChildAt(0).findViewById(R.id.btn_join).performClick();
        awaitToast("申请已提交，请等待发起人处理");
        // The server's applications for table 7, the first row, now include the applicant.
        assertTrue(api("/Api/Member/apply/id/7").contains("老张"));
        openRow(list, ROWS, 0);
        GapOfTeamDetailActivity detail = next(GapOfTeamDetailActivity.class);
        click(detail, R.id.id_shop_detail_buy);
        // Applying again from the detail of the same table is refused.
        awaitToast("您已申请过该牌桌");
    }

    @Test
    public void nearbyPlayersByDistance() throws Exception {
        NearlyFriendActivity players = nearbyPlayers();
        assertTrue(screen(players).contains("附近的牌友"));
        assertEquals(Arrays.asList("牌友小王", "老张", "雀神阿丽", "小美"), column(players, R.id.rcv_home, R.id.tv_name).subList(0, 4));
        // Nearest first; nearer players show metres with decimals, farther ones kilometres.
        assertEquals(Arrays.asList("618.29m", "1.28km"), column(players, R.id.rcv_home, R.id.tv_nearly).subList(0, 2));
        ViewGroup rows = (ViewGroup) players.findViewById(R.id.rcv_home);
        // sex reads the resource id the row's sex icon was created from: row 1 has the man icon,
        // row 3 the woman icon.
        assertEquals(R.drawable.ico_man, sex(rows, 1));
        assertEquals(R.drawable.ico_woman, sex(rows, 3));
        // The avatar in row 1 loads.
        await(() -> ((ImageView) rows.getChildAt(1).findViewById(R.id.iv_show)).getDrawable() != null);
    }

    @Test
    public void nearbyPlayersPageOnToTheEnd() throws Exception {
        for (int i = 11; i < 16; i++) {
            // Registers 13900000011 to 13900000015, five extra players, so the list starts with 11
            // rows and grows to 12 after one push up.
            register("139000000" + i);
        }
        NearlyFriendActivity players = nearbyPlayers();
        RecyclerView rows = (RecyclerView) players.findViewById(R.id.rcv_home);
        assertEquals(11, rows.getAdapter().getItemCount());
        pushUp(players, R.id.srl_rcv, R.id.rcv_home);
        await(() -> rows.getAdapter().getItemCount() == 12);
        settle();
        // Row 11, the twelfth, is scrolled into view before its name is looked for; settle lets
        // the layout catch up on both sides.
        rows.scrollToPosition(11);
        settle();
        assertTrue(column(players, R.id.rcv_home, R.id.tv_name).contains("南京老李"));
        pushUp(players, R.id.srl_rcv, R.id.rcv_home);
        // A second push up finds no more players.
        awaitToast("没有更多数据了");
    }

    @Test
    public void tabsFilterByMissingPlayers() throws Exception {
        GapOfTeamActivity list = openTables();
        click(list, R.id.tv_twooffour);
        // Each tab filters the list by how many players are missing; the await waits until the
        // rows match.
        await(() -> column(list, ROWS, R.id.tv_deskName).equals(Arrays.asList("雀神阿丽", "阿强")));
        click(list, R.id.tv_threeoffour);
        await(() -> column(list, ROWS, R.id.tv_deskName).equals(Arrays.asList("老张")));
        click(list, R.id.tv_oneoffour);
        await(() -> column(list, ROWS, R.id.tv_deskName).equals(Arrays.asList("小美", "牌友小王")));
    }

    @Test
    public void aFailedLoadWarnsInADialog() throws Exception {
        GapOfTeamActivity list = openTables();
        // With the server stopped, the next load fails and must warn in a dialog.
        server.stop();
        click(list, R.id.tv_twooffour);
        awaitDialog("警告");
    }


    @Test
    public void aBrokenReplyWarnsInADialog() throws Exception {
        GapOfTeamActivity list = openTables();
        server.broken.put("Index/threeMissingOne", Map.entry(200, "<html>error</html>"));
        click(list, R.id.tv_twooffour);
        awaitDialog("警告");
        // The first warning is dismissed so the second awaitDialog sees a new dialog for the empty
        // body.
        ShadowDialog.getLatestDialog().dismiss();
        server.broken.put("Index/threeMissingOne", Map.entry(200, ""));
        click(list, R.id.tv_threeoffour);
        awaitDialog("警告");
    }

    @Test
    public void aCityWithoutOpenTablesShowsNoData() throws Exception {
        LocationEntity shanghai = new LocationEntity(121.4737, 31.2325, "上海");
        shanghai.setIsSuccess(true);
        // A saved location in a city with no open tables makes the list show its no-data text.
        SaveGetInformationsUtil.saveLocation(RuntimeEnvironment.getApplication(), shanghai);
        awaitText(launch(GapOfTeamActivity.class, null), "暂无数据！");
    }

    @Test
    public void applyingLoggedOutAsksToLogInThenApplies() throws Exception {
        GapOfTeamActivity list = openTables();
        ((ViewGroup) list.findViewById(ROWS)).getChildAt(1).findViewById(R.id.btn_join).performClick();
        // Logged out, the join button shows a login prompt in place of applying.
        awaitText(list, "请先登录再尝试重新操作");
        clickText(list, "去登录");
        next(LoginActivity.class);
        openRow(list, ROWS, 1);
        GapOfTeamDetailActivity detail = next(GapOfTeamDetailActivity.class);
        click(detail, R.id.id_shop_detail_buy);
        awaitText(detail, "请先登录再尝试重新操作");
        clickText(detail, "去登录");
        logIn(next(LoginActivity.class), "13800000003");
        // both screens were opened logged out; a tap now applies as the user just logged in
        click(detail, R.id.id_shop_detail_buy);
        awaitToast("申请已提交，请等待发起人处理");
        ((ViewGroup) list.findViewById(ROWS)).getChildAt(1).findViewById(R.id.btn_join).performClick();
        // The list row applies as the new user too, and is refused as already applied.
        awaitToast("您已申请过该牌桌");
    }

    @Test
    public void withoutAFixNearbyPlayersCannotLoad() throws Exception {
        System.setProperty("tbmj.location", "");
        // Without a location fix the nearby players screen shows a failure text instead of
        // loading.
        awaitText(nearbyPlayersScreen(), "定位失败，无法获取附近的牌友！");
    }

    // ---- helpers ----

    private GapOfTeamActivity openTables() throws Exception {
        menu(withAds(startApp()), 2);
        GapOfTeamActivity list = next(GapOfTeamActivity.class);
        awaitRows(list, ROWS);
        return list;
    }

    private NearlyFriendActivity nearbyPlayersScreen() throws Exception {
        // Menu entry 3 of the home screen opens the nearby players screen.
        menu(withAds(startApp()), 3);
        return next(NearlyFriendActivity.class);
    }

    private NearlyFriendActivity nearbyPlayers() throws Exception {
        NearlyFriendActivity players = nearbyPlayersScreen();
        awaitRows(players, R.id.rcv_home);
        return players;
    }

    private static int sex(ViewGroup rows, int row) {
        return shadowOf(((ImageView) rows.getChildAt(row).findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId();
    }

    /** Registers a player the way RegisterActivity's requests do, at the app's fixed registration point. */
    private void register(String phone) throws Exception {
        // The verification-code reply is JSON; the regex keeps only the token value and leaves the
        // reply unchanged if there is no token.
        String token = api("/Api/Member/verificationCode/phone/" + phone).replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        // server.codeFor supplies the code the server issued for that phone, so registration
        // passes its check with password 123456.
        api("/Api/Member/register/username/" + phone + "/password/123456/captcha/" + server.codeFor(phone) + "/token/" + token + "/lbsx/117/lbsy/34");
    }
}
