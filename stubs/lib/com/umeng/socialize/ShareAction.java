/* Stand-in for Umeng share's ShareAction (not served by any registry): share() hands the text, link and image URL to the
   platform's installed app as an ACTION_SEND intent and reports through the callback; without the app it reports an error. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private String mText;
    private String mTargetUrl;
    private UMImage mImage;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public void share() {
        if (!UMShareAPI.get(mActivity).isInstall(mActivity, mPlatform)) {
            mListener.onError(mPlatform, new IllegalStateException(mPlatform + " is not installed"));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.setPackage(UMShareAPI.packageOf(mPlatform));
        send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        send.putExtra(Intent.EXTRA_TEXT, mTargetUrl == null ? mText : mText + " " + mTargetUrl);
        if (mImage != null && mImage.toUrl() != null) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.parse(mImage.toUrl()));
        }
        mActivity.startActivity(send);
        mListener.onResult(mPlatform);
    }
}
