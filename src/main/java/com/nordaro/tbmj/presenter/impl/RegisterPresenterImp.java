/*
 * Runs phone-number registration in two steps through one interactor, which calls onSuccess back
 * with an event tag. Asking for a code (GET_VERTIFICATION) yields a token taken from the response
 * data. Registering (GET_REGISTERRESULT) sends that token and, on success, opens the login screen.
 * The token starts as "error" and any parse failure sets it to an "error:" value, so registration
 * is refused until a code request has succeeded.
 */
package com.nordaro.tbmj.presenter.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.BaseResponse;
import com.nordaro.tbmj.interactor.impl.RegisterInteractorImpl;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.presenter.RegisterPresenter;
import com.nordaro.tbmj.ui.activity.LoginActivity;
import com.nordaro.tbmj.view.RegisterView;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenterImp implements RegisterPresenter, BaseMultiLoadedListener {
    /**
     * Tags that tell onSuccess which request has finished.
     */
    private static final int GET_VERTIFICATION = 1;
    private static final int GET_REGISTERRESULT = 2;
    /**
     * Starting value; registerClient refuses any token that is empty or contains "error".
     */
    private String token = "error";
    private RegisterView registerView;
    private RegisterInteractorImpl registerInteractor;
    private Context mContext;

    public RegisterPresenterImp(Context mContext, RegisterView registerView) {
        this.mContext = mContext;
        this.registerView = registerView;
        this.registerInteractor = new RegisterInteractorImpl(this);
    }

    @Override
    public void jumpActivity(Class<?> orderActivity) {
        Intent intent = new Intent(mContext, orderActivity);
        mContext.startActivity(intent);
    }

    @Override
    public void sendVertification(String mobileNum) {
        registerInteractor.sendMsgVerification(mobileNum, GET_VERTIFICATION);
    }

    @Override
    public void registerClient(String mobileNum, String vertification, String pwd) {
        // With the starting "error" token, as before any code request, the user is asked to fetch
        // a code again and nothing is sent.
        if (!"".equals(token) && !token.contains("error")) {
            registerInteractor.registerClient(mobileNum, vertification, pwd, "117", "34", GET_REGISTERRESULT, token);
        } else {
            Toast.makeText(mContext, "请重新获取验证码", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showAgreementDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("免责条款");
        builder.setMessage(mContext.getResources().getString(R.string.tb_relief));
        // Not cancelable, so the only way out is the button, which just dismisses the dialog.
        builder.setCancelable(false);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onSuccess(int event_tag, Object data) {
        switch (event_tag) {
            case GET_VERTIFICATION:
                BaseResponse baseResponse = (BaseResponse) data;
                // The data is read as a JSON object string with a "token" key, and the next step
                // parses out that key.
                token = baseResponse.getData().toString();
                try {
                    token = new JSONObject(token).getString("token");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The "error:" prefix keeps this token failing the check in registerClient.
                    token = "error:" + e.getMessage();
                }
                // The server message is shown whether or not the token parsed.
                Toast.makeText(mContext, baseResponse.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case GET_REGISTERRESULT:
                // Registration success only navigates; the response data is not read.
                jumpActivity(LoginActivity.class);
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(String msg) {
        // Both failure paths show the message in the view the same way.
        registerView.showResult(msg);
    }

    @Override
    public void onException(String msg) {
        registerView.showResult(msg);
    }
}
