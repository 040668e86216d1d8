/*
 * Lets a signed-in user change the login password: three text watchers check the old and both
 * new-password fields as they are typed and toggle the commit button, and onClick passes the uid,
 * old and new password to ChangeLoginPWPresenterImpl. The presenter's reply text comes back
 * through changeLoginPWResult, which shows it and, on an exact success text, clears stored user
 * data, posts three EventBus events and finishes. initViewsAndEvents must run first, since it
 * binds the views, creates the presenter and sets mUid, which the watchers and onClick all use.
 */
package com.nordaro.tbmj.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.nordaro.tbmj.TbMahjongApplication;
import com.nordaro.tbmj.bean.UserInforEntity;
import com.nordaro.tbmj.presenter.impl.ChangeLoginPWPresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.view.ChangeLoginPWView;

import de.greenrobot.event.EventBus;

/**
 * Screen for changing the login password. Only the new-password watchers can enable the commit
 * button, when both fields match. On success, the stored login is wiped and the screen closes.
 */
public class ChangePasswordActivity extends BaseActivity implements ChangeLoginPWView,View.OnClickListener{
    @InjectView(R.id.id_toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.id_change_pw_commit)
    Button mCommitButton;
    @InjectView(R.id.id_change_pw_old)
    TextInputLayout mOldPWTextInputLayout;
    @InjectView(R.id.id_change_pw_new)
    TextInputLayout mNewPWTextInputLayout;
    @InjectView(R.id.id_change_pw_new_2)
    TextInputLayout mNewPW2TextInputLayout;
    @InjectView(R.id.id_change_pw_et_old)
    EditText mOldPWEditText;
    @InjectView(R.id.id_change_pw_et_new)
    EditText mNewPWEditText;
    @InjectView(R.id.id_change_pw_et_new_2)
    EditText mNewPW2EditText;

    /**
     * Created in initViewsAndEvents with this activity as its ChangeLoginPWView; only onClick uses
     * it.
     */
    private ChangeLoginPWPresenterImpl mChangeLoginPWPresenter;

    private static final String TAG = "ChangePasswordActivity";

    /**
     * Read from the application once in initViewsAndEvents, only to derive mUid.
     */
    private UserInforEntity mUserInforEntity;
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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
    protected void initViewsAndEvents() {
        // Binding has to come first, because every later line here and every watcher reads the
        // injected fields.
        ButterKnife.inject(this);
        mToolbar.setTitle("修改密码");
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the bar just taken from mToolbar, so the up arrow appears on
        // that toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mChangeLoginPWPresenter = new ChangeLoginPWPresenterImpl(this);

        // If the application holds no user entity, getUid throws a NullPointerException that is
        // caught here, leaving mUid at -1, a value onClick still sends.
        try {
            mUserInforEntity = ((TbMahjongApplication) this.getApplicationContext()).getUserInforEntity();
            mUid = Integer.valueOf(mUserInforEntity.getUid());
        } catch (NullPointerException e) {
            e.printStackTrace();
            mUid = -1;
        }
        mCommitButton.setOnClickListener(this);
        // Must follow setOnClickListener, which makes a view clickable again; from here on only
        // clickability is toggled, never the enabled state.
        mCommitButton.setClickable(false);
        mOldPWEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lengths count UTF-16 chars, so the old password passes at 4 to 12; for example
                // "abc" (3) shows the format error and turns the button off. A valid value only
                // hides the error and leaves the button as it was.
                if(TextUtils.isEmpty(s.toString())){
                    mOldPWTextInputLayout.setErrorEnabled(true);
                    mOldPWTextInputLayout.setError("原密码不能为空");
                    mCommitButton.setClickable(false);
                }else if(s.toString().length()<4 || s.toString().length()>12){
                    mOldPWTextInputLayout.setErrorEnabled(true);
                    mOldPWTextInputLayout.setError("原密码格式错误");
                    mCommitButton.setClickable(false);
                }else{
                    mOldPWTextInputLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mNewPWEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s.toString())){
                    mNewPWTextInputLayout.setErrorEnabled(true);
                    mNewPWTextInputLayout.setError("新密码不能为空");
                    mCommitButton.setClickable(false);
                }else if(s.toString().length()<4 || s.toString().length()>12){
                    mNewPWTextInputLayout.setErrorEnabled(true);
                    mNewPWTextInputLayout.setError("密码格式错误");
                    mCommitButton.setClickable(false);
                }else{
                    mNewPWTextInputLayout.setErrorEnabled(false);
                    // Like the confirm field's watcher, the button follows whether both
                    // new-password fields hold exactly equal text.
                    if(s.toString().equals(mNewPW2EditText.getText().toString())){
                        // Editing this field to match the confirm field also clears the mismatch
                        // error the confirm watcher left, e.g. new "abcd" with confirm "abcde",
                        // then new changed to "abcde".
                        mNewPW2TextInputLayout.setErrorEnabled(false);
                        mCommitButton.setClickable(true);
                    }else{
                        // A mismatch here turns the button off but leaves the confirm field's
                        // error display unchanged.
                        mCommitButton.setClickable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mNewPW2EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same empty and 4 to 12 length checks as the new-password field, applied to the
                // confirmation.
                if(TextUtils.isEmpty(s.toString())){
                    mNewPW2TextInputLayout.setErrorEnabled(true);
                    mNewPW2TextInputLayout.setError("新密码不能为空");
                    mCommitButton.setClickable(false);
                }else if(s.toString().length()<4 || s.toString().length()>12){
                    mNewPW2TextInputLayout.setErrorEnabled(true);
                    mNewPW2TextInputLayout.setError("密码格式错误");
                    mCommitButton.setClickable(false);
                }else{
                    // The button is set clickable only when both new-password fields hold exactly
                    // equal text.
                    if(mNewPWEditText.getText().toString().equals(mNewPW2EditText.getText().toString())){
                        mNewPW2TextInputLayout.setErrorEnabled(false);
                        mCommitButton.setClickable(true);
                    }else{
                        // For example new "abcd" and confirm "abce": both lengths pass, the texts
                        // differ, so the mismatch error shows and the button goes off.
                        mNewPW2TextInputLayout.setErrorEnabled(true);
                        mNewPW2TextInputLayout.setError("新密码输入不一致");
                        mCommitButton.setClickable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * User id sent with every change request; -1 when no user entity was found.
     */
    private int mUid;





    @Override
    public void changeLoginPWResult(final String result) {
        Log.d(TAG,result);
        // Only the toast is posted to the UI thread; the comparison, preference clearing, event
        // posts and finish below run on whichever thread calls this method.
        ChangePasswordActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ChangePasswordActivity.this,result,Toast.LENGTH_SHORT).show();
            }
        });
        // Any other reply only shows its toast and leaves the screen open for another try.
        if(result.equals("修改成功")){
            // clear removes every key in the userInfo preferences, including the nickname
            // ChangeUserNameActivity saves there, and commit writes synchronously before the
            // events are posted.
            SharedPreferences mSharedPreferences = this.getSharedPreferences("userInfo", this.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.clear();
            editor.commit();

            ((TbMahjongApplication) this.getApplicationContext()).clearUserInfo();
            // The logout events (100 for the me tab, 8888 for the messages), then 104 closes the
            // settings.
            EventBus.getDefault().post(new EventCenter<>(100,"修改密码"));
            EventBus.getDefault().post(new EventCenter<>(8888,"修改密码"));
            EventBus.getDefault().post(new EventCenter<>(104,"修改密码"));
            finish();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_change_pw_commit:
                // The confirm field is not read; a click gets here only while the button is
                // clickable, and the new-password watchers set that only when both new fields are
                // valid and equal.
                String old_pw = mOldPWEditText.getText().toString();
                String new_pw = mNewPWEditText.getText().toString();
                // An old-password field never typed into has not been checked by its watcher.
                if(TextUtils.isEmpty(old_pw)){
                    mOldPWTextInputLayout.setErrorEnabled(true);
                    mOldPWTextInputLayout.setError("原密码不能为空");
                    break;
                }
                // Both passwords go as typed, untrimmed, together with mUid, which may be -1.
                mChangeLoginPWPresenter.changeLoginPW(mUid,old_pw,new_pw);
                break;
            default:
                break;
        }
    }
}
