/*
 * Share presenter that authorizes a SHARE_MEDIA platform, or shares text along with a second
 * string.
 */
package com.nordaro.tbmj.presenter;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface TBSharePresenter {
    void doAuthAction(SHARE_MEDIA share_media);

    void doShareAction(String shareText, String shareUrl); // 进行分享
}
