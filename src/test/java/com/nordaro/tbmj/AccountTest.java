/*
 * Drives the account screens through Robolectric against the test ApiServer. It covers log-in from
 * the me tab, registration and password reset with SMS codes, and the account settings screen with
 * its nickname, password and log-out actions. logIn and settings take, through next, the activity
 * that the previous tap started, so each must directly follow the tap that opens its screen. Local
 * field checks are asserted as toasts or TextInputLayout errors, and server rejections as dialogs
 * or toasts. server.broken replaces one API path's reply with a fixed status and body.
 */
package com.nordaro.tbmj;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordaro.tbmj.stub.ApiServer;
import com.nordaro.tbmj.ui.activity.AccountSettingsActivity;
import com.nordaro.tbmj.ui.activity.ChangePasswordActivity;
import com.nordaro.tbmj.ui.activity.ChangeUserNameActivity;
import com.nordaro.tbmj.ui.activity.FindPwdActivity;
import com.nordaro.tbmj.ui.activity.HomeActivity;
import com.nordaro.tbmj.ui.activity.LoginActivity;
import com.nordaro.tbmj.ui.activity.RegisterActivity;
import com.nordaro.tbmj.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, reset the password, settings, nickname, password, log out. */
public class AccountTest extends AppTest {

    /** Fills the log-in screen the app just opened and submits it. */
    private LoginActivity logIn(String phone, String pwd) {
        // next asserts that the last started activity is LoginActivity, so this only works right
        // after the tap that opened log-in.
        return submit(next(LoginActivity.class), phone, pwd);
    }

    /** Logs in from the me tab and waits for the tab to show the user. */
    private HomeActivity loggedIn(String phone, String pwd) throws Exception {
        HomeActivity home = home();
        click(home, R.id.id_indicator_me);
        click(home, R.id.tv_login);
        logIn(phone, pwd);
        // The me tab's placeholder gives way to the nickname once log-in lands; awaitLater
        // advances the clock on each poll.
        awaitLater(() -> !"请点击登录".equals(meName(home)));
        // the me tab has fetched the avatar and cached it, as the user sees it
        awaitLater(() -> ((ImageView) home.findViewById(R.id.iv_headphoto)).getDrawable() instanceof BitmapDrawable);
        return home;
    }

    private static String meName(Activity home) {
        // tv_login shows 请点击登录 when logged out and the nickname once logged in, so its text gives
        // the log-in state.
        return ((TextView) home.findViewById(R.id.tv_login)).getText().toString();
    }

    private static String error(Activity activity, int layout) {
        TextInputLayout field = (TextInputLayout) activity.findViewById(layout);
        // An empty string means the error is off; an enabled error with no text would read as
        // "null" through String.valueOf.
        return field.isErrorEnabled() ? String.valueOf(field.getError()) : "";
    }

    /** Asks for an SMS code on a register or find-password screen and types the code the server sent. */
    private void getCode(Activity screen, String phone, int codeField) throws Exception {
        // The code field id is passed in because the two screens use different ids. server.codeFor
        // reads back the code the server issued to that phone, so the typed code is the valid one.
        type(screen, R.id.et_mobile, phone);
        click(screen, R.id.btn_Verification);
        awaitToast("验证码已发送");
        type(screen, codeField, server.codeFor(phone));
    }

    private AccountSettingsActivity settings(HomeActivity home) {
        click(home, R.id.iv_setting);
        return next(AccountSettingsActivity.class);
    }

    @Test
    public void logsInFromTheMeTab() throws Exception {
        HomeActivity home = home();
        click(home, R.id.id_indicator_me);
        assertEquals("请点击登录", meName(home));
        click(home, R.id.tv_login);
        LoginActivity login = logIn("13800000001", "123456");
        await(login::isFinishing);
        awaitLater(() -> "牌友小王".equals(meName(home)));
        ImageView head = (ImageView) home.findViewById(R.id.iv_headphoto);
        awaitLater(() -> head.getDrawable() instanceof BitmapDrawable);
        // 13800000001 is stored as uid 1, and the pwd entry reads 获取失败 rather than the typed
        // password.
        assertEquals("1", SharePreferencesUtil.getUserInfo(home, "uid"));
        assertEquals("获取失败", SharePreferencesUtil.getUserInfo(home, "pwd"));
    }

    @Test
    public void logInChecksTheFieldsAndShowsTheServersError() throws Exception {
        click(home(), R.id.tv_login);
        LoginActivity login = logIn("", "");
        awaitToast("请输入手机号码");
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.btn_login);
        awaitToast("请输入密码");
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        awaitToast("密码错误");
        // Member/login answers 200 with this body; an HTML body and an empty body both end in a
        // toast prefixed with Unexpected code.
        for (String body : new String[]{"<html>error</html>", ""}) {
            server.broken.put("Member/login", Map.entry(200, body));
            click(login, R.id.btn_login);
            awaitToast("Unexpected code " + body);
        }
        // None of these failures closes the log-in screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void registersWithAnSmsCodeThenLogsIn() throws Exception {
        click(home(), R.id.tv_login);
        click(next(LoginActivity.class), R.id.tv_register);
        RegisterActivity register = next(RegisterActivity.class);
        getCode(register, "13800000009", R.id.et_verification);
        type(register, R.id.et_newPwd, "abc123");
        type(register, R.id.et_rePwd, "abc123");
        // The agreement box starts checked, so submitting needs no tap on it.
        assertTrue(((CheckBox) register.findViewById(R.id.cb_agreement)).isChecked());
        click(register, R.id.btn_sure);
        // peek leaves the intent for logIn's next to take, which asserts that registration opened
        // the log-in screen.
        await(() -> shadowOf(register).peekNextStartedActivity() != null);
        LoginActivity login = logIn("13800000009", "abc123");
        await(login::isFinishing);
        // The newly registered number gets uid 7, unlike the uid 1 of 13800000001.
        assertEquals("7", SharePreferencesUtil.getUserInfo(login, "uid"));
    }

    @Test
    public void registerChecksItsFieldsInOrderAndTheCode() throws Exception {
        click(home(), R.id.tv_login);
        click(next(LoginActivity.class), R.id.tv_register);
        RegisterActivity register = next(RegisterActivity.class);
        // The steps below trace the order of local checks: phone, code, password, repeat,
        // agreement, then whether a code was requested. Each step fixes only the field that the
        // last toast named.
        click(register, R.id.btn_Verification);
        awaitToast("请输入正确地手机号码");
        // The box starts checked, so this tap unchecks it and the agreement check is reached
        // later.
        click(register, R.id.cb_agreement);
        click(register, R.id.btn_sure);
        awaitToast("请输入正确地手机号码");
        type(register, R.id.et_mobile, "13800000009");
        click(register, R.id.btn_sure);
        awaitToast("请输入验证码");
        type(register, R.id.et_verification, "000000");
        click(register, R.id.btn_sure);
        awaitToast("请输入密码");
        type(register, R.id.et_newPwd, "abc123");
        click(register, R.id.btn_sure);
        awaitToast("两次输入的密码不一致");
        type(register, R.id.et_rePwd, "abc123");
        click(register, R.id.btn_sure);
        awaitToast("请同意用户协定");
        click(register, R.id.cb_agreement);
        click(register, R.id.btn_sure);
        // Every field is valid now, but no code was requested on this screen, so the app asks for
        // one instead of calling the server.
        awaitToast("请重新获取验证码");
        click(register, R.id.btn_Verification);
        awaitToast("验证码已发送");
        // The issued code differs from the typed 000000, so the server must reject the submit that
        // follows.
        assertTrue(!"000000".equals(server.codeFor("13800000009")));
        click(register, R.id.btn_sure);
        awaitDialog("验证码错误");
        server.broken.put("Member/register", Map.entry(200, "<html>error</html>"));
        click(register, R.id.btn_sure);
        awaitDialog("Unexpected code <html>error</html>");
    }

    @Test
    public void registerTellsAResentCodeFromAFailedRegistration() throws Exception {
        click(home(), R.id.tv_login);
        click(next(LoginActivity.class), R.id.tv_register);
        RegisterActivity register = next(RegisterActivity.class);
        getCode(register, "13800000009", R.id.et_verification);
        // a wrong code: the registration fails whichever reply comes first
        type(register, R.id.et_verification, "000000");
        type(register, R.id.et_newPwd, "abc123");
        type(register, R.id.et_rePwd, "abc123");
        // Moving the clock 60 s lets the send button's countdown run out, so it can be tapped
        // again below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Clears the earlier 验证码已发送 toast, so the await below needs a fresh one.
        ShadowToast.reset();
        // the code is sent again and the form submitted before either reply arrives
        synchronized (server) {
            click(register, R.id.btn_Verification);
            click(register, R.id.btn_sure);
        }
        // Both replies must reach the user: the failed registration as a dialog and the resent
        // code as a toast.
        awaitDialog("验证码错误");
        awaitToast("验证码已发送");
        // No screen was started, so the failed registration was not taken as a success.
        assertNull(started());
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        click(home(), R.id.tv_login);
        click(next(LoginActivity.class), R.id.tv_findpwd);
        FindPwdActivity find = next(FindPwdActivity.class);
        getCode(find, "13800000002", R.id.et_vertivication);
        type(find, R.id.et_newPwd, "newpass");
        click(find, R.id.btn_sure);
        // On success the app opens log-in, which logIn then takes through next.
        awaitToast("密码重置成功，请重新登录");
        LoginActivity login = logIn("13800000002", "123456");
        // The old password 123456 is refused after the reset.
        awaitToast("密码错误");
        type(login, R.id.et_pwd, "newpass");
        click(login, R.id.btn_login);
        await(login::isFinishing);
    }

    @Test
    public void findPasswordChecksItsFieldsAndTheCode() throws Exception {
        click(home(), R.id.tv_login);
        click(next(LoginActivity.class), R.id.tv_findpwd);
        FindPwdActivity find = next(FindPwdActivity.class);
        // Unlike registration, this screen has no local check for a requested code. The wrong code
        // goes straight to the server, which answers with a dialog.
        click(find, R.id.btn_sure);
        awaitToast("请输入正确的手机号码");
        type(find, R.id.et_mobile, "13800000002");
        click(find, R.id.btn_sure);
        awaitToast("请输入验证码");
        type(find, R.id.et_vertivication, "000000");
        click(find, R.id.btn_sure);
        awaitToast("请输入新密码");
        type(find, R.id.et_newPwd, "newpass");
        click(find, R.id.btn_sure);
        awaitDialog("验证码错误");
        server.broken.put("Member/findPassword", Map.entry(200, "<html>error</html>"));
        click(find, R.id.btn_sure);
        awaitDialog("Unexpected code <html>error</html>");
    }

    @Test
    public void findPasswordTellsTheCodeFromAFailedReset() throws Exception {
        click(home(), R.id.tv_login);
        click(next(LoginActivity.class), R.id.tv_findpwd);
        FindPwdActivity find = next(FindPwdActivity.class);
        type(find, R.id.et_mobile, "13800000002");
        type(find, R.id.et_vertivication, "000000");
        type(find, R.id.et_newPwd, "newpass");
        // No code was requested before, so the send and the submit go out together without waiting
        // out a countdown.
        synchronized (server) {
            click(find, R.id.btn_Verification);
            click(find, R.id.btn_sure);
        }
        awaitDialog("验证码错误");
        awaitToast("验证码已发送");
        assertNull(started());
    }

    @Test
    public void aCodeCanBeAskedAgainWhenTheCountdownEndedWhileTheScreenWasAway() throws Exception {
        click(home(), R.id.tv_login);
        LoginActivity login = next(LoginActivity.class);
        int[] links = {R.id.tv_register, R.id.tv_findpwd};
        List<Class<? extends Activity>> screens = List.of(RegisterActivity.class, FindPwdActivity.class);
        for (int i = 0; i < links.length; i++) {
            click(login, links[i]);
            // the screen is driven here, so that it can go to the background and come back
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(screens.get(i), started()).setup();
            type(screen.get(), R.id.et_mobile, "13800000002");
            click(screen.get(), R.id.btn_Verification);
            awaitToast("验证码已发送");
            // Thirty seconds stopped plus 31 in the foreground makes 61 s of countdown, split
            // across the stop.
            screen.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            screen.restart().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            TextView button = (TextView) screen.get().findViewById(R.id.btn_Verification);
            // After that time the button must read 重发验证码 and be tappable, even though part of the
            // countdown passed while the screen was stopped.
            assertEquals("重发验证码", button.getText().toString());
            assertTrue(button.isClickable());
            // The screen is destroyed before the next link is tapped on the same log-in screen.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void accountSettingsShowTheUserAndOpenTheChanges() throws Exception {
        AccountSettingsActivity settings = settings(loggedIn("13800000001", "123456"));
        assertEquals("牌友小王", ((TextView) settings.findViewById(R.id.id_account_settings_name)).getText().toString());
        assertEquals("13800000001", ((TextView) settings.findViewById(R.id.id_account_settings_phone)).getText().toString());
        click(settings, R.id.id_account_settings_name_alert);
        next(ChangeUserNameActivity.class);
        click(settings, R.id.id_account_settings_passwd);
        next(ChangePasswordActivity.class);
    }

    @Test
    public void changesTheNickname() throws Exception {
        HomeActivity home = loggedIn("13800000001", "123456");
        AccountSettingsActivity settings = settings(home);
        click(settings, R.id.id_account_settings_name_alert);
        ChangeUserNameActivity change = next(ChangeUserNameActivity.class);
        type(change, R.id.id_change_user_name_et, "wang牌友");
        click(change, R.id.id_change_user_name_commit);
        awaitToast("修改成功");
        // A successful change closes the screen, and the new name then shows in both settings and
        // the me tab.
        await(change::isFinishing);
        awaitText(settings, "wang牌友");
        assertEquals("wang牌友", meName(home));
    }

    @Test
    public void nicknameChecksAndAFailedChangeKeepsTheName() throws Exception {
        AccountSettingsActivity settings = settings(loggedIn("13800000001", "123456"));
        click(settings, R.id.id_account_settings_name_alert);
        ChangeUserNameActivity change = next(ChangeUserNameActivity.class);
        // The field opens prefilled with the current nickname.
        assertEquals("牌友小王", ((TextView) change.findViewById(R.id.id_change_user_name_et)).getText().toString());
        // Blank, ab and 小王牌友 are refused locally, while wang01 below passes the local check and
        // reaches the network.
        String[][] cases = {{"   ", "用户名不能为空"}, {"ab", "用户名格式错误"}, {"小王牌友", "用户名格式错误"}};
        for (String[] each : cases) {
            type(change, R.id.id_change_user_name_et, each[0]);
            click(change, R.id.id_change_user_name_commit);
            awaitToast(each[1]);
        }
        // With the server stopped, the request fails; that must show 网络异常 and leave the stored
        // nickname unchanged.
        server.stop();
        type(change, R.id.id_change_user_name_et, "wang01");
        click(change, R.id.id_change_user_name_commit);
        awaitToast("网络异常");
        assertEquals("牌友小王", SharePreferencesUtil.getUserInfo(change, "nickname"));
        // Gives the field a running server again for AppTest's teardown to stop.
        server = ApiServer.start();
    }

    @Test
    public void changesThePasswordAndLogsOut() throws Exception {
        HomeActivity home = loggedIn("13800000001", "123456");
        AccountSettingsActivity settings = settings(home);
        click(settings, R.id.id_account_settings_passwd);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        type(change, R.id.id_change_pw_et_old, "123456");
        type(change, R.id.id_change_pw_et_new, "654321");
        type(change, R.id.id_change_pw_et_new_2, "654321");
        click(change, R.id.id_change_pw_commit);
        awaitToast("修改成功");
        // Changing the password logs out: the change screen and settings both close, and the me
        // tab returns to the placeholder.
        await(() -> change.isFinishing() && settings.isFinishing());
        assertEquals("请点击登录", meName(home));
        click(home, R.id.tv_login);
        await(logIn("13800000001", "654321")::isFinishing);
    }

    @Test
    public void passwordFieldChecksAndAWrongOldPassword() throws Exception {
        AccountSettingsActivity settings = settings(loggedIn("13800000001", "123456"));
        click(settings, R.id.id_account_settings_passwd);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        // These checks run as the text changes, with no tap needed.
        type(change, R.id.id_change_pw_et_old, "12");
        assertEquals("原密码格式错误", error(change, R.id.id_change_pw_old));
        type(change, R.id.id_change_pw_et_old, "");
        assertEquals("原密码不能为空", error(change, R.id.id_change_pw_old));
        type(change, R.id.id_change_pw_et_old, "111111");
        assertEquals("", error(change, R.id.id_change_pw_old));
        // A 13-character new password is refused.
        type(change, R.id.id_change_pw_et_new, "1234567890123");
        assertEquals("密码格式错误", error(change, R.id.id_change_pw_new));
        type(change, R.id.id_change_pw_et_new, "654321");
        type(change, R.id.id_change_pw_et_new_2, "654322");
        assertEquals("新密码输入不一致", error(change, R.id.id_change_pw_new_2));
        // Commit stays unclickable while the two new passwords differ. The next four steps show
        // that the match is checked again whenever either field changes.
        assertFalse(change.findViewById(R.id.id_change_pw_commit).isClickable());
        type(change, R.id.id_change_pw_et_new_2, "654321");
        assertTrue(change.findViewById(R.id.id_change_pw_commit).isClickable());
        type(change, R.id.id_change_pw_et_new, "654320");
        assertFalse(change.findViewById(R.id.id_change_pw_commit).isClickable());
        type(change, R.id.id_change_pw_et_new, "654321");
        assertTrue(change.findViewById(R.id.id_change_pw_commit).isClickable());
        // 111111 passes the local check but is not the account's password, so the server refuses
        // it and the screen stays open.
        click(change, R.id.id_change_pw_commit);
        awaitToast("原密码错误");
        assertFalse(change.isFinishing());
    }


    @Test
    public void anEmptyOrCodelessReplyFailsThePasswordChange() throws Exception {
        AccountSettingsActivity settings = settings(loggedIn("13800000001", "123456"));
        click(settings, R.id.id_account_settings_passwd);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        type(change, R.id.id_change_pw_et_old, "123456");
        type(change, R.id.id_change_pw_et_new, "654321");
        type(change, R.id.id_change_pw_et_new_2, "654321");
        // An empty body and a JSON body with no code field both count as a failed change.
        for (String body : new String[]{"", "{\"message\":\"成功\"}"}) {
            server.broken.put("Member/modifyPassword", Map.entry(200, body));
            // Reset so that the second pass cannot be satisfied by the first pass's 修改失败 toast.
            ShadowToast.reset();
            click(change, R.id.id_change_pw_commit);
            awaitToast("修改失败");
        }
        assertFalse(change.isFinishing());
    }

    @Test
    public void logsOut() throws Exception {
        HomeActivity home = loggedIn("13800000001", "123456");
        AccountSettingsActivity settings = settings(home);
        click(settings, R.id.id_account_settings_logout);
        // Log-out closes settings at once, so no wait is needed.
        assertTrue(settings.isFinishing());
        await(() -> "请点击登录".equals(meName(home)));
        click(home, R.id.id_indicator_message);
        awaitText(home, "暂无消息");
        click(home, R.id.id_indicator_order);
        // Logged out, the first home menu item opens LoginActivity.
        menu(home, 0);
        next(LoginActivity.class);
    }
}
