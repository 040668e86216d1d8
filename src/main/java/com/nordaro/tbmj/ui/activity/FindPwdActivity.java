/*
 * Runs a forgotten-password screen: the user enters a phone number, asks for an SMS code, then
 * submits that code with a new password. initViewsAndEvents binds the widgets, sets up the
 * toolbar, creates the presenter and builds a 60-second countdown. onClick checks the inputs and
 * passes them to the presenter, and results come back as a message in showResult. TimeCount drives
 * the code button's label and clickability while the countdown runs.
 */
package com.nordaro.tbmj.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.presenter.impl.FindPwdPresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.view.FindPwdView;

/**
 * @des ${忘记密码}
 */
public class FindPwdActivity extends BaseActivity implements FindPwdView,View.OnClickListener{
    @InjectView(R.id.et_mobile)
    EditText et_mobile;//手机号码
    @InjectView(R.id.et_vertivication)
    EditText et_vertivication;//短信验证码
    @InjectView(R.id.et_newPwd)
    EditText et_newPwd;//重置密码
    @InjectView(R.id.btn_Verification)
    Button btn_ver;//获取短信验证码
    @InjectView(R.id.btn_sure)
    Button btn_sure;//确定提交
    @InjectView(R.id.id_toolbar)
    Toolbar mToolbar;
    /**
     * Built in initViewsAndEvents with a 60 000 ms total and 1 000 ms ticks.
     */
    private TimeCount time;//验证码倒计时
    /**
     * Each showResult call replaces it with a new builder, so only the latest one is kept.
     */
    private AlertDialog.Builder alertDialogBuilder;
    private FindPwdPresenterImpl findPwdPresenterImpl;
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_find_pwd;

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must run first, because the toolbar and buttons used below stay null until injection.
        ButterKnife.inject(this);
        mToolbar.setTitle("找回密码");
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar ran on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The activity is passed for both arguments, as it is a context and also a FindPwdView.
        findPwdPresenterImpl=new FindPwdPresenterImpl(this,this);
        // 60 000 ms with a tick every 1 000 ms, so the button counts down for about 60 seconds.
        time= new TimeCount(60000, 1000);
        btn_ver.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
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
    public String getMobileNum() {
        // Reads the field's live text each time it is called; an empty field gives "" rather than
        // null.
        return et_mobile.getText().toString();
    }

    @Override
    public String getMsgVer() {
        return et_vertivication.getText().toString();
    }

    @Override
    public String getNewPwd() {
        return et_newPwd.getText().toString();
    }

    @Override
    public void showResult(String msg) {
        // Shows the message in a dialog whose single confirm button only dismisses it.
        alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.show();
        alertDialogBuilder.setCancelable(true);
    }

    @Override
    public void toLoginActivity() {

    }

    @Override
    public void clearInfor() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown runs on in the background, so it still re-enables the button when it ends;
        // it stops only with the activity.
        time.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_Verification://获取短信验证码
                // Only emptiness is checked, so any non-empty text, even "abc", starts the
                // countdown and is sent.
                if(!TextUtils.isEmpty(getMobileNum())){
                    // The countdown starts before the request, so the button locks whether or not
                    // the send succeeds.
                    time.start();
                    findPwdPresenterImpl.toSendMsgVer(getMobileNum());
                }else{
                    Toast.makeText(FindPwdActivity.this,"请输入正确的手机号码",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btn_sure://点击提交
                // Checks run in the order mobile, code, new password. The first empty field shows
                // its toast and returns, so a tap shows at most one message.
                if(TextUtils.isEmpty(getMobileNum())){
                    Toast.makeText(FindPwdActivity.this,"请输入正确的手机号码",Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(getMsgVer())){
                    Toast.makeText(FindPwdActivity.this,"请输入验证码",Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(getNewPwd())){
                    Toast.makeText(FindPwdActivity.this,"请输入新密码",Toast.LENGTH_LONG).show();
                    return;
                }
                // Reached only when all three fields are non-empty.
                findPwdPresenterImpl.toUpdatePwd(getMobileNum(),getMsgVer(),getNewPwd());
                break;
        }
    }

    /*定义一个倒计时的内部类*/
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // Re-enables the button after the last tick and offers a resend.
            btn_ver.setClickable(true);
            btn_ver.setText("重发验证码");
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Every tick disables the button, so it can't be pressed again until onFinish.
            btn_ver.setClickable(false);
            // Shows whole seconds left by integer division: 42 500 ms shows "42" and 999 ms shows
            // "0".
            btn_ver.setText(millisUntilFinished / 1000 + "");
        }
    }
}
