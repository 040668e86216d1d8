package com.nordaro.tbmj.interactor;

import android.content.Context;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface TBShareInteractor {
    void doAuthCheck(Context context, UMShareAPI mShareAPI, SHARE_MEDIA item);
    /**
     * strIsShare is a String, not a boolean, and appId follows it.
     */
    void doShareAction(Context context, UMShareAPI mShareAPI, String strIsShare, String appId);
}
