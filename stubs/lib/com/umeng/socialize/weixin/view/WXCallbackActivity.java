/* Stand-in for Umeng share's WXCallbackActivity (not served by any registry): WeChat starts it with its answer in the extras
   (_wxapi_baseresp_errcode); it hands the answer to onResp and finishes. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("_wxapi_baseresp_errcode")) {
            BaseResp resp = new BaseResp();
            resp.errCode = getIntent().getIntExtra("_wxapi_baseresp_errcode", 0);
            onResp(resp);
        } else {
            finish();
        }
    }

    public void onReq(BaseReq req) {
        finish();
    }

    public void onResp(BaseResp resp) {
        finish();
    }
}
