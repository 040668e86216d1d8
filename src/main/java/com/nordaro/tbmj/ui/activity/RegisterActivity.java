/*
 * Registration screen that collects a mobile number, an SMS code, a password typed twice and an
 * agreement checkbox. The confirm button checks these fields in a fixed order and passes the valid
 * ones to RegisterPresenterImp. The verification button starts a 60-second countdown on itself and
 * asks the presenter to send a code. The RegisterView methods below read the fields and show
 * results. initViewsAndEvents must inject the views before any field is used, and the timer it
 * creates lives until onDestroy.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.presenter.impl.RegisterPresenterImp;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.view.RegisterView;

public class RegisterActivity extends BaseActivity implements RegisterView,View.OnClickListener{
    @InjectView(R.id.et_mobile)
    EditText et_mobile;
    @InjectView(R.id.et_verification)
    EditText et_verification;
    @InjectView(R.id.et_newPwd)
    EditText et_newPwd;
    @InjectView(R.id.et_rePwd)
    EditText et_rePwd;
    @InjectView(R.id.btn_sure)
    Button btn_sure;
    @InjectView(R.id.cb_agreement)
    CheckBox cb_agreement;
    @InjectView(R.id.tv_agreement)
    TextView tv_agreement;
    @InjectView(R.id.btn_Verification)
    Button btn_vertification;

    @InjectView(R.id.id_toolbar)
    Toolbar mToolbar;

    /**
     * Replaced with a fresh builder on every showResult call.
     */
    private AlertDialog.Builder    alertDialogBuilder;
    private RegisterPresenterImp registerPresenterImp ;
    /**
     * Created once in initViewsAndEvents and shared by the verification click and onDestroy.
     */
    private TimeCount time;
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must come first: mToolbar and the buttons stay null until injection, so the calls below
        // would throw.
        ButterKnife.inject(this);
        mToolbar.setTitle("注册");
        setSupportActionBar(mToolbar);
        // setSupportActionBar on the line above makes getSupportActionBar non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        registerPresenterImp =  new RegisterPresenterImp(this,this);
        btn_sure.setOnClickListener(this);
        btn_vertification.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);

        // 60000 ms total with a tick every 1000 ms, so the button counts down from about 60 to 0.
        time = new TimeCount(60000, 1000);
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
    protected void onEventComming(EventCenter eventCenter) {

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
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * The getters return untrimmed text, so a field holding only spaces passes the
     * TextUtils.isEmpty checks in onClick.
     */
    @Override
    public String getMobileNum() {
        return et_mobile.getText().toString();
    }

    @Override
    public String getMsgVerfication() {
        return et_verification.getText().toString();
    }

    @Override
    public String getPwd() {
        return et_newPwd.getText().toString();
    }

    @Override
    public String getRePwd() {
        return et_rePwd.getText().toString();
    }

    @Override
    public boolean getIsAgree() {
        return cb_agreement.isChecked();
    }

    @Override
    public void showResult(String msg) {
        alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(msg);
        // The only button just dismisses the dialog; it takes no other action.
        alertDialogBuilder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.show();
        alertDialogBuilder.setCancelable(true);
    }


    @Override
    public void showDialog(String aggreement) {

    }

    @Override
    public void toLoginActivity() {

    }

    @Override
    public void clearInfor() {
        et_mobile.setText("");
        et_newPwd.setText("");
        et_rePwd.setText("");
        et_verification.setText("");
        // Clearing re-checks the agreement box rather than unchecking it.
        cb_agreement.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        // Only the three views given this listener in initViewsAndEvents reach this switch.
        switch(v.getId()){
            case R.id.btn_sure:
                // Checks run in order and the first failure shows its toast and stops; with a
                // mobile number but no code, the code toast appears even if the passwords differ.
                if(TextUtils.isEmpty(getMobileNum())){
                    Toast.makeText(RegisterActivity.this,"请输入正确地手机号码",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(getMsgVerfication())){
                    Toast.makeText(RegisterActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(getPwd())){
                    Toast.makeText(RegisterActivity.this,"请输入密码",Toast.LENGTH_SHORT).show();
                }else if(!getPwd().equals(getRePwd())){
                    Toast.makeText(RegisterActivity.this,"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
                }else if(!getIsAgree()){
                    Toast.makeText(RegisterActivity.this,"请同意用户协定",Toast.LENGTH_SHORT).show();
                }else{
                    // The repeat password and agreement are checked only here; the presenter
                    // receives just mobile, code and password.
                    registerPresenterImp.registerClient(getMobileNum(),getMsgVerfication(),getPwd());
                }

                break ;
            case R.id.tv_agreement:
                registerPresenterImp.showAgreementDialog();
                break;
            case R.id.btn_Verification:

                 if(!TextUtils.isEmpty(getMobileNum())){
                     // The timer starts before the request; its ticks make the button unclickable,
                     // so it cannot be pressed again until onFinish.
                     time.start();
                     registerPresenterImp.sendVertification(getMobileNum());
                 }else{
                     Toast.makeText(RegisterActivity.this,"请输入正确地手机号码",Toast.LENGTH_SHORT).show();
                 }
                 break;
            default:
                break ;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown runs on while the screen is paused, so onFinish still re-enables the
        // button; it stops only with the activity.
        time.cancel();
    }

    /**
     * Declared as an inner class so it can reach btn_vertification on the enclosing activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Makes the button clickable again and shows a resend label, so the user can request a
            // new code.
            btn_vertification.setClickable(true);
            btn_vertification.setText("重发验证码");
        }

        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            btn_vertification.setClickable(false);
            // Integer division drops the remainder; 42,700 ms left gives 42, and adding an empty
            // string turns that number into the label text.
            btn_vertification.setText(millisUntilFinished /1000+"");
        }
    }
}
