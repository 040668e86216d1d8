/*
 * Login screen acting as the LoginView for a LoginPresenterImpl. The activity owns the widgets and
 * the progress dialog, exposes the phone number and password through getMobileNum and getPwd, and
 * takes results through show, hide, toHomeActivity and toReturnBack. The phone field is prefilled
 * with the account stored in the application. The register and find-password links only start
 * other activities through the presenter's jumpActivity.
 */
package com.nordaro.tbmj.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.TbMahjongApplication;
import com.nordaro.tbmj.presenter.impl.LoginPresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.view.LoginView;

/**
 * 【登录】 The presenter checks the fields and shows their prompts; a successful login closes this screen.
 */
public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener {

    /**
     * Widget references are assigned in initViewsAndEvents and stay null until it runs.
     */
    Toolbar mToolbar;
    EditText mPhoneEditText;
    EditText mPwdEditText;
    Button mLoginButton;
    TextView mRegisterTextView;
    TextView mFindPwdTextView;

    /**
     * Created in initViewsAndEvents, with this activity passed in for both constructor arguments.
     */
    private LoginPresenterImpl mLoginPresenter;
    /**
     * Null until the first login tap. Each tap replaces it with a fresh dialog, and hide dismisses
     * whichever one is current.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * No loading target view is given; this screen shows progress through the ProgressDialog
     * instead.
     */
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        mToolbar = (Toolbar) findViewById(R.id.id_toolbar);
        mPhoneEditText = (EditText) findViewById(R.id.et_phone);
        mPwdEditText = (EditText) findViewById(R.id.et_pwd);
        mLoginButton = (Button) findViewById(R.id.btn_login);
        mRegisterTextView = (TextView) findViewById(R.id.tv_register);
        mFindPwdTextView = (TextView) findViewById(R.id.tv_findpwd);
        // The title goes on the toolbar before setSupportActionBar takes it over.
        // getSupportActionBar returns non-null only after that call, so the up-button line must
        // come later.
        mToolbar.setTitle("登录");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mLoginPresenter = new LoginPresenterImpl(this, this);
        // Prefills the phone field with the account kept by TbMahjongApplication; the cast
        // requires the application context to be that class.
        mPhoneEditText.setText(((TbMahjongApplication) getApplicationContext()).getAccount());
        mLoginButton.setOnClickListener(this);
        mRegisterTextView.setOnClickListener(this);
        mFindPwdTextView.setOnClickListener(this);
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
        return false;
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
            case R.id.btn_login:
                // The dialog goes up before the presenter starts, so a later hide or toReturnBack
                // has a dialog to dismiss.
                mProgressDialog = ProgressDialog.show(this, null, "正在登录...");
                mLoginPresenter.userLoginAndSaveInfor();
                break;
            case R.id.tv_register:
                toRegisterActivity();
                break;
            case R.id.tv_findpwd:
                toFindPwdActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public String getMobileNum() {
        // Leading and trailing spaces are trimmed here, so " abc " becomes "abc"; getPwd returns
        // the password untouched, spaces included.
        return mPhoneEditText.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        return mPwdEditText.getText().toString();
    }

    @Override
    public void toHomeActivity() {
        // Home is started before finish, so login leaves the back stack and Back from home does
        // not return here.
        mLoginPresenter.jumpActivity(HomeActivity.class);
        finish();
    }

    @Override
    public void show(String msg) {
        showToast(msg);
    }

    @Override
    public void hide() {
        // hide can be called before any login tap, when no dialog exists yet.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void toRegisterActivity() {
        mLoginPresenter.jumpActivity(RegisterActivity.class);
    }

    @Override
    public void toFindPwdActivity() {
        mLoginPresenter.jumpActivity(FindPwdActivity.class);
    }

    @Override
    public void toReturnBack() {
        // The dialog is dismissed before finish so it is not left attached to a finishing window.
        hide();
        finish();
    }
}
