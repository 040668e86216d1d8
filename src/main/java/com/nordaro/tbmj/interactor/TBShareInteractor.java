package com.nordaro.tbmj.interactor;

import android.content.Context;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface TBShareInteractor {
    void doAuthCheck(Context context, UMShareAPI mShareAPI, SHARE_MEDIA item);
    /**
     * shareText is the text to share, and shareImage, the image's address, follows it.
     */
    void doShareAction(Context context, UMShareAPI mShareAPI, String shareText, String shareImage);
}
