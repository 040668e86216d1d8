/*
 * Activity that receives WeChat share results through the social-share library's WeChat callback
 * base class. onResp shows a short toast for the sent-failed, success and user-cancel result
 * codes, shows nothing for other codes, then hands the response to the base class. onCreate and
 * onReq only delegate.
 */
package com.nordaro.tbmj.wxapi;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {

        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Codes outside these three cases fall through the switch with no toast.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                Toast.makeText(this, "微信分享失败", Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_OK:
                Toast.makeText(this, "微信分享成功", Toast.LENGTH_SHORT).show();

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //发送取消
                Toast.makeText(this, "微信分享取消", Toast.LENGTH_SHORT).show();
                break;

        }

        // Runs after the toast for every code, so the base class still receives each response,
        // including those without a toast.
        super.onResp(baseResp);
    }
}
