/*
 * Shows account settings: the nickname and phone number from stored user info, links to the rename
 * and password screens, and a logout button. onEventComming reloads the nickname on event code 101
 * and closes the screen on 104. Logout starts clearUserInfo on a background thread and finishes
 * the activity at once, without waiting for the clearing to end.
 */
package com.nordaro.tbmj.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.umeng.message.PushAgent;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.TbMahjongApplication;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.utils.SharePreferencesUtil;

import de.greenrobot.event.EventBus;

/**
 * 【账户设置】
 */
public class AccountSettingsActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.id_account_settings_name_alert)
    TextView mAccountNameAlertTextView; //点击跳转的
    @InjectView(R.id.id_account_settings_name)
    TextView mAccountNameTextView;//个人昵称的显示栏
    @InjectView(R.id.id_account_settings_passwd)
    TextView mAccountPassWdTextView; //密码跳转
    @InjectView(R.id.id_account_settings_phone)
    TextView mAccountPhoneNumberTextView; //绑定的手机号
    @InjectView(R.id.id_account_settings_logout)
    Button mAccountLogoutButton; //登出的按钮
    @InjectView(R.id.id_toolbar)
    Toolbar mToolbar;


    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_account_settings;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event codes other than 101 and 104 are ignored.
        switch (eventCenter.getEventCode()) {
            case 101:
                //需要更新用户信息
                mAccountNameTextView.setText(SharePreferencesUtil.getUserInfo(this, "nickname"));
                break;
            case 104:
                finish();
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Views must be injected before the toolbar, listeners and texts below use them.
        ButterKnife.inject(this);
        mToolbar.setTitle("账户设置");
        setSupportActionBar(mToolbar);//将Toolbar设置为标题栏
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAccountNameAlertTextView.setOnClickListener(this);
        mAccountPassWdTextView.setOnClickListener(this);
        mAccountLogoutButton.setOnClickListener(this);
        mAccountNameTextView.setText(SharePreferencesUtil.getUserInfo(this, "nickname"));
        // The phone row shows the stored username value.
        mAccountPhoneNumberTextView.setText(SharePreferencesUtil.getUserInfo(this,"username"));
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }


    @Override
    protected boolean isBindEventBusHere() {
        // Returns true, unlike the about screen, which goes with onEventComming handling codes 101
        // and 104.
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_account_settings_name_alert:
                // 用户名修改页面
                Intent mChangeNameIntent = new Intent(this, ChangeUserNameActivity.class);
                startActivity(mChangeNameIntent);
                break;
            case R.id.id_account_settings_passwd:
                // 跳转到密码修改页面
                Intent mChangePWIntent = new Intent(this, ChangePasswordActivity.class);
                startActivity(mChangePWIntent);
                break;
            case R.id.id_account_settings_logout:
                //退出登录，1解绑Push推送，2清空本地数据，3设置未登录状态，退出到主界面
                clearUserInfo();
                finish();
                break;
        }
    }


    /**
     * 用户退出
     */
    public void clearUserInfo() {
        // The work runs off the main thread. An exception at any step is only printed, so the
        // steps after it are skipped and the user is shown nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    /**
                     * 先解除推送别名绑定
                     */
                    PushAgent mPushAgent = PushAgent.getInstance(AccountSettingsActivity.this);
                    // Removes the push alias of type user for the stored uid first, while stored
                    // user info is still in place.
                    mPushAgent.removeAlias(SharePreferencesUtil.getUserInfo(AccountSettingsActivity.this, "uid"), "user");
                    /**
                     * 清空SP数据
                     */
                    SharedPreferences mSharedPreferences = AccountSettingsActivity.this.getSharedPreferences("userInfo", MODE_PRIVATE);
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.clear();
                    // commit writes synchronously and returns whether it succeeded; that result is
                    // not checked here.
                    editor.commit();

                    /**
                     * 清空application中的local数据
                     */
                    ((TbMahjongApplication) AccountSettingsActivity.this.getApplicationContext()).clearUserInfo();

                    /**
                     * 通知已退出
                     */
                    EventBus.getDefault().post(new EventCenter<String>(100, "退出账号"));

                    EventBus.getDefault().post(new EventCenter<String>(8888, "退出账号"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

}
