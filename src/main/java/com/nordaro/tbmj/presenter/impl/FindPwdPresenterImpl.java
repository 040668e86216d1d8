/*
 * Runs a password reset in two steps that share the token field. First, toSendMsgVer requests an
 * SMS code under tag 1, and its success parses a token out of the response data. Then toUpdatePwd
 * sends the mobile number, the code, that token and the new password under tag 2, and on success
 * opens LoginActivity. Calling toUpdatePwd before a code request has succeeded sends the initial
 * "error" token.
 */
package com.nordaro.tbmj.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nordaro.tbmj.bean.BaseResponse;
import com.nordaro.tbmj.interactor.impl.FindPwdInteractorImpl;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.presenter.FindPwdPresenter;
import com.nordaro.tbmj.ui.activity.LoginActivity;
import com.nordaro.tbmj.view.FindPwdView;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPwdPresenterImpl implements FindPwdPresenter,
        BaseMultiLoadedListener {

    private final static int GET_VERTIFICATION = 1;//获取验证码
    private final static int GET_FINDPWDRESULT = 2;//找回密码结果
    private FindPwdView findPwdView;
    private FindPwdInteractorImpl findPwdInteractorImpl;
    private Context context;
    private String token="error";

    public FindPwdPresenterImpl(Context context,FindPwdView findPwdView) {
        this.context=context;
        this.findPwdView = findPwdView;
        this.findPwdInteractorImpl = new FindPwdInteractorImpl(this);
    }

    @Override
    public void toSendMsgVer(String mobileNum) {
        findPwdInteractorImpl.sendMsgVer(mobileNum, GET_VERTIFICATION);
    }

    @Override
    public void toUpdatePwd(String mobileNum, String msgVer, String pwd) {
        findPwdInteractorImpl.updatePwd(mobileNum, msgVer, token, pwd, GET_FINDPWDRESULT);
    }

    @Override
    public void toLoginActivity() {
        Intent intent=new Intent(context,LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onSuccess(int event_tag, Object data) {
        switch (event_tag) {
            case GET_VERTIFICATION:
                // The payload's toString text is parsed as JSON; for example, a payload of
                // {"token":"abc"} leaves token as abc. If parsing fails, token becomes "error:"
                // plus the exception message, and the next toUpdatePwd sends that value.
                token=((BaseResponse)data).getData().toString();
                try {
                    JSONObject jsonObject=new JSONObject(token);
                    token=jsonObject.getString("token");
                } catch (JSONException e) {
                    e.printStackTrace();
                    token="error:"+e.getMessage();
                }
                // The server's message is toasted even when the token could not be parsed.
                Toast.makeText(context, ((BaseResponse) data).getMessage(), Toast.LENGTH_LONG).show();
                break;
            case GET_FINDPWDRESULT:
                Toast.makeText(context, ((BaseResponse) data).getMessage(), Toast.LENGTH_LONG).show();
                toLoginActivity();
                break;
        }
    }

    @Override
    public void onError(String msg) {
        findPwdView.showResult(msg);
    }

    @Override
    public void onException(String msg) {
        findPwdView.showResult(msg);
    }

}
