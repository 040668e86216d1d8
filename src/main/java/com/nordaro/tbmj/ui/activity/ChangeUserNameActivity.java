/*
 * Lets the user change their nickname: the field is prefilled from the stored nickname, onClick
 * trims and checks the entry, then hands uid and name to ChangeUserNamePresenterImpl. Its reply
 * arrives in changeUserNameResult, which toasts it and, on success, saves the name through
 * saveUserInfo, posts events 101 and 102 and finishes. checkUserName measures the name with
 * getWordCount before a pattern test. initViewsAndEvents must have run so the presenter and mUid
 * exist before any click.
 */
package com.nordaro.tbmj.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.nordaro.tbmj.presenter.impl.ChangeUserNamePresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.utils.SharePreferencesUtil;
import com.nordaro.tbmj.view.ChangeUserNameView;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeUserNameActivity extends BaseActivity implements ChangeUserNameView ,View.OnClickListener{
    @InjectView(R.id.id_toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.id_change_user_name_commit)
    Button mCommitButton;
    @InjectView(R.id.id_change_user_name_et)
    EditText mUserNameEditText;

    private ChangeUserNamePresenterImpl mChangeUserNamePresenter;

    private static final String TAG = "ChangeUserNameActivity";

    private UserInforEntity mUserInforEntity;
    /**
     * Length of the prefilled text, used only to place the cursor after it.
     */
    private int mTextLenth;
    private String mNickName;
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_user_name;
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
        ButterKnife.inject(this);
        mToolbar.setTitle("修改用户名");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mChangeUserNamePresenter = new ChangeUserNamePresenterImpl(this);
        mCommitButton.setOnClickListener(this);
        // mNickName is read before getUid, so when the user entity is null the catch overwrites it
        // with an empty string and sets mUid to -1.
        try {
            mUserInforEntity = ((TbMahjongApplication) this.getApplicationContext()).getUserInforEntity();
            mNickName = SharePreferencesUtil.getUserInfo(this, "nickname");
            mUid = Integer.valueOf(mUserInforEntity.getUid());
        } catch (NullPointerException e) {
            e.printStackTrace();
            mUid = -1;
            mNickName = "";
        }
        mUserNameEditText.setText(mNickName);
        mTextLenth = mUserNameEditText.getText().length();
        // Moves the cursor to the end, e.g. after the third letter of a three-letter nickname.
        mUserNameEditText.setSelection(mTextLenth);
    }

    private int mUid;

    @Override
    public void changeUserNameResult(final String result) {
        Log.d(TAG,result);
        ChangeUserNameActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ChangeUserNameActivity.this,result,Toast.LENGTH_SHORT).show();
            }
        });
        // Success is detected by an exact match with this text. Only on success is the nickname
        // saved, the events posted and the screen closed.
        if(result.equals("修改成功")){
            // The field is trimmed as onClick trimmed what was sent.
            saveUserInfo("nickname",mUserNameEditText.getText().toString().trim());
            EventBus.getDefault().post(new EventCenter<>(101,"修改用户名"));
            // The first event carries only a label, this one the new name itself, trimmed as it
            // was sent.
            EventBus.getDefault().post(new EventCenter<>(102,mUserNameEditText.getText().toString().trim()));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_change_user_name_commit:
                String user_name = mUserNameEditText.getText().toString().trim();
                // Trimming first makes a whitespace-only entry count as empty.
                if(user_name==null || user_name.equals("")){
                    Toast.makeText(ChangeUserNameActivity.this,"用户名不能为空",Toast.LENGTH_SHORT).show();
                }else if(!checkUserName(user_name)){
                    Toast.makeText(ChangeUserNameActivity.this,"用户名格式错误",Toast.LENGTH_SHORT).show();
                }else {
                    // Only a non-empty name that passes checkUserName reaches the presenter, with
                    // mUid possibly -1.
                    mChangeUserNamePresenter.changeUserName(mUid,user_name);
                }

                break;
            default:
                break;
        }
    }
    /**
     * Accepts a name whose getWordCount width is 4 to 16 and whose first char is an ASCII letter,
     * digit or underscore; the rest may be any chars but line breaks. For example "a张三" has width
     * 5 and passes, "张三ab" has width 6 but fails the pattern, and "abc" fails on width 3.
     */
    public boolean checkUserName(String user_name) {
        boolean result=false;
        if(getWordCount(user_name)>=4)//判断长度
        {

            if(getWordCount(user_name)<=16)//判断长度
            {
            Pattern mPattern = Pattern.compile( "([A-Za-z]+|[\\w]+).*?");//正则判断
            Matcher mPatternMatcher = mPattern.matcher(user_name);
            boolean mIsPattner = mPatternMatcher.matches();
            if (!mIsPattner) {
                result =false;
            } else {
                result =true;
            }

            }
            else {
                result =false;
            }
        }
        else {
            result =false;
        }

        return result;
    }
    /**
     *
     *获取字符个数(一个中文算两个字符)
     *
     *@param s 传入String对象
     *
     *@return字符个数
     *
     */

    public int getWordCount(String s)
    {
        // Each char outside 0x00 to 0xFF, not only Chinese, becomes two asterisks and so counts
        // twice: "张三ab" becomes "****ab", width 6.
        return s.replaceAll("[^\\x00-\\xff]", "**").length();
    }
    /**
     * Writes one string into the userInfo preferences, the same file ChangePasswordActivity clears
     * after a password change; commit writes synchronously on the calling thread.
     */
    public void saveUserInfo(String key, String str) {

        SharedPreferences mSharedPreferences = this.getSharedPreferences("userInfo", this.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, str);
        editor.commit();
    }
}
