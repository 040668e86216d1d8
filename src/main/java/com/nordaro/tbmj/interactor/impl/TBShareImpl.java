/*
 * Shows a share dialog with five platform buttons and posts the stored text, image and link
 * through Umeng's ShareAction builder. It also runs OAuth verification for one platform.
 * doShareAction and doAuthCheck are the entry points, and both record the context that every later
 * callback uses for toasts and the Activity cast. Text, image and the API object are captured by
 * doShareAction and read only when onClick fires from the dialog. Authorization results show as
 * toasts, while share results and share-board picks are only logged.
 */
package com.nordaro.tbmj.interactor.impl;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.interactor.TBShareInteractor;
import com.nordaro.tbmj.utils.CheckAppIsInstall;

import java.util.Map;

/**
 * 分享操作实现类
 */
public class TBShareImpl implements TBShareInteractor, UMAuthListener, ShareBoardlistener, UMShareListener, View.OnClickListener {
    /**
     * Context from the most recent entry point; it must be an Activity, because shares, auth and
     * install checks all cast it.
     */
    private Context mContext;
    /**
     * Dialog from the latest doShareAction call; each call replaces it, and onClick dismisses only
     * this one.
     */
    private AlertDialog mAlertDialog;
    private String mShareText;
    private String mShareImageUrl;
    /**
     * Set only by doShareAction; onClick uses it for install checks, so it is still null if only
     * doAuthCheck has run.
     */
    private UMShareAPI mUmShareAPI;

    /**
     * 进行授权检查
     *
     * @param context      环境上下文
     * @param mUmShareAPI  友盟分享API接口
     * @param share_medias 授权的平台类型
     */
    @Override
    public void doAuthCheck(Context context, UMShareAPI mUmShareAPI, SHARE_MEDIA share_medias) {
        // The context is kept so the auth callbacks can show toasts, and a non-Activity context
        // fails the cast with ClassCastException. The API argument is used directly and never
        // stored in the field.
        this.mContext = context;
        mUmShareAPI.doOauthVerify((Activity) mContext, share_medias, this);
    }

    /**
     * 进行分享操作
     *
     * @param context      环境上下文
     * @param mUmShareAPI  友盟分享API接口
     * @param shareText    分享文本信息
     * @param shareImage   分享的图片信息
     */
    @Override
    public void doShareAction(Context context, UMShareAPI mUmShareAPI, String shareText, String shareImage) {
        // All four values are stored before the dialog opens, because onClick reads them after
        // this method has returned.
        this.mContext = context;
        this.mUmShareAPI = mUmShareAPI;
        this.mShareImageUrl = shareImage;
        this.mShareText = shareText;
        createShareDialog(context);
    }

    /**
     * Builds a new dialog on every call and registers this object as the click listener on all
     * five platform views, so onClick handles each tap.
     */
    private void createShareDialog(Context mContext) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_share_layout, null, false);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        mBuilder.setTitle("分享");
        mBuilder.setView(mView);
        // 点击事件
        mView.findViewById(R.id.id_item_share_weixin).setOnClickListener(this);
        mView.findViewById(R.id.id_item_share_friends).setOnClickListener(this);
        mView.findViewById(R.id.id_item_share_weibo).setOnClickListener(this);
        mView.findViewById(R.id.id_item_share_qq).setOnClickListener(this);
        mView.findViewById(R.id.id_item_share_qq_qzone).setOnClickListener(this);
        mAlertDialog = mBuilder.create();
        // Outside taps no longer close the dialog; onClick dismisses it after a handled tap.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    /**
     * The three-argument overloads, which carry an int action code, belong to the auth listener;
     * each only shows a toast and ignores the data map.
     */
    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        Toast.makeText(mContext, "授权成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        Toast.makeText(mContext, "取消授权", Toast.LENGTH_SHORT).show();
    }

    /**
     * A share-board pick shares only the stored text, with no image or link, to whichever platform
     * was selected.
     */
    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        new ShareAction((Activity) mContext).withText(mShareText)
                .setPlatform(share_media).setCallback(this).share();
        Log.d("TBShareImpl", share_media.toString());
    }

    /**
     * Share results arrive here through setCallback(this); these two-argument overloads only log
     * the platform name.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Log.d("TBShareImpl", share_media.toString());
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Log.d("TBShareImpl", share_media.toString());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Log.d("TBShareImpl", share_media.toString());
    }

    @Override
    public void onClick(View v) {
        // Buttons map to platforms: weixin to WEIXIN, friends to WEIXIN_CIRCLE, weibo to SINA, qq
        // to QQ, qq_qzone to QZONE. If the app is missing, the code shows a toast and returns,
        // which skips the dismiss below, so the dialog stays open.
        switch (v.getId()) {
            case R.id.id_item_share_weixin:
                if (!mUmShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN)) {
                    Toast.makeText(mContext, "未安装微信", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // 依次为：分享的平台、回调监听、分享的文本、分享的URL、分享的图片
                    new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(this).withText(mShareText)
                            .withTargetUrl("http://app.example/app/index.html")
                            .withMedia(getUMImage(mShareImageUrl)).share();
                }
                break;
            case R.id.id_item_share_friends:
                // The friends button checks for WEIXIN, the same check as the weixin case, but it
                // shares to WEIXIN_CIRCLE.
                if (!mUmShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN)) {
                    Toast.makeText(mContext, "未安装微信", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // 依次为：分享的平台、回调监听、分享的文本、分享的URL、分享的图片
                    new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(this).withText(mShareText)
                            .withTargetUrl("http://app.example/app/index.html")
                            .withMedia(getUMImage(mShareImageUrl)).share();
                }
                break;
            case R.id.id_item_share_weibo:
                // This case checks the Android package name through CheckAppIsInstall rather than
                // calling UMShareAPI.isInstall.
                if (!CheckAppIsInstall.isAppInstall(mContext, "com.sina.weibo")) {
                    Toast.makeText(mContext, "未安装新浪微博", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // 依次为：分享的平台、回调监听、分享的文本、分享的URL、分享的图片
                    new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(this).withText(mShareText)
                            .withTargetUrl("http://app.example/app/index.html")
                            .withMedia(getUMImage(mShareImageUrl)).share();
                }
                break;
            case R.id.id_item_share_qq:
                if (!mUmShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.QQ)) {
                    Toast.makeText(mContext, "未安装QQ", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // 依次为：分享的平台、回调监听、分享的文本、分享的URL、分享的图片
                    new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(this).withText(mShareText)
                            .withTargetUrl("http://app.example/app/index.html")
                            .withMedia(getUMImage(mShareImageUrl)).share();
                }
                break;
            case R.id.id_item_share_qq_qzone:
                if (!mUmShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.QQ)) {
                    Toast.makeText(mContext, "未安装QQ", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // 依次为：分享的平台、回调监听、分享的文本、分享的URL、分享的图片
                    new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(this).withText(mShareText)
                            .withTargetUrl("http://app.example/app/index.html")
                            .withMedia(getUMImage(mShareImageUrl)).share();
                }
                break;
        }
        // Reached after a share starts or when the id matches no case.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }


    /**
     * Wraps the given string and the stored context in a new UMImage on each call, so mContext
     * must already be set.
     */
    public UMImage getUMImage(String shareImage) {
        UMImage mUmImage = new UMImage(mContext, shareImage);
        return mUmImage;
    }
}
