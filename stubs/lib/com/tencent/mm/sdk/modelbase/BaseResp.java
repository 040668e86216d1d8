/* Stand-in for the old WeChat SDK's BaseResp (com.tencent.mm.sdk; only the renamed opensdk is served): WeChat's answer. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
    }

    public int errCode;
}
