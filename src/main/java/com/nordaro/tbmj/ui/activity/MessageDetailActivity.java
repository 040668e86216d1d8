/*
 * Shows a single push message: getBundleExtras picks the message JSON string from the extras, and
 * initViewsAndEvents parses its msgdata into a TBMessageDataEntity and writes the title, content
 * and date into three text views. When push_notification_datas is present, the data string nested
 * under its extra object replaces push_notification_data. A parse failure at either step falls
 * back to an empty JSON object or entity, so the screen still opens, with blank fields.
 */
package com.nordaro.tbmj.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.TBMessageDataEntity;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailActivity extends BaseActivity {

    @InjectView(R.id.id_toolbar)
    Toolbar         mToolbar;
    @InjectView(R.id.id_message_detail_title)
    TextView        mMessageTitleTextView;
    @InjectView(R.id.id_message_detail_content)
    TextView        mMessageContentTextView;
    @InjectView(R.id.id_message_detail_date)
    TextView        mMessageDateTextView;
    @InjectView(R.id.id_message_detail_layout)
    LinearLayout    mMessageLayout;
    /**
     * Raw JSON from push_notification_datas, read only in getBundleExtras.
     */
    private String mPushNotificationsData;
    private TBMessageDataEntity mTbMessageDataEntity;
    /**
     * Message JSON string later parsed by dealPushNotificationData; stays null when neither extra
     * supplies it.
     */
    private String mPushNotificationData;


    @Override
    protected void getBundleExtras(Bundle extras) {
        mPushNotificationsData = extras.getString("push_notification_datas");
        // Read first as the default value, which the nested data below may replace.
        mPushNotificationData = extras.getString("push_notification_data");
        if(mPushNotificationsData != null) {
            try {
                // Example: {"extra":{"data":"X"}} yields X; without extra, dealJSONData returns an
                // empty object, getString throws, and the push_notification_data value is kept.
                mPushNotificationData = dealJSONData(mPushNotificationsData,"extra").getString("data");
                Log.d("Message", mPushNotificationData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }

    private void dealPushNotificationData(String data) {
        try {
            Gson mGson = new GsonBuilder().create();
            // msgdata carries the message fields as JSON text for Gson; a missing key throws
            // JSONException, which leads to the empty entity.
            String msgdata = dealJSONData(data).getString("msgdata");
            mTbMessageDataEntity = mGson.fromJson(msgdata,new TypeToken<TBMessageDataEntity>(){}.getType());
            Log.d("App", mTbMessageDataEntity.toString());
        } catch (JSONException | JsonSyntaxException e) {
            e.printStackTrace();
            Log.d("App", e.getMessage() );
            // A missing or malformed message shows an empty detail.
            mTbMessageDataEntity = new TBMessageDataEntity();
        }

    }

    /**
     * An empty object when data is not JSON or lacks the object under key, so the caller's
     * getString throws the JSONException it catches.
     */
    private JSONObject dealJSONData(String data,String key) {
        JSONObject object = new JSONObject();
        try {
           object = (JSONObject) new JSONObject(data).get(key);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /** An empty object when data is null (a push without "data") or not JSON. */
    private JSONObject dealJSONData(String data) {
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(data);

        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return object;
    }




    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return mMessageLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // Views must be injected before the toolbar and text views are touched below.
        ButterKnife.inject(this);
        mToolbar.setTitle("消息详情");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Has to precede updateViews, which reads the mTbMessageDataEntity set here.
        dealPushNotificationData(mPushNotificationData);

        updateViews();
    }

    private void updateViews() {
        mMessageTitleTextView.setText(mTbMessageDataEntity.getTitle());
        mMessageContentTextView.setText(mTbMessageDataEntity.getContent());
        mMessageDateTextView.setText(mTbMessageDataEntity.getDate());
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns false, while HomeActivity returns true so that it receives scan-result events.
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }
}
