/*
 * Lists stored push messages in a RecyclerView, one row per entry in mMessageDataEntityList. Each
 * bind parses the entry's raw data string through dealPushNotificationData, which reads the nested
 * msgdata JSON into a TBMessageDataEntity with Gson, then shows its title and a shortened content.
 * A tap opens MessageDetailActivity with the unparsed string. Parsing runs on every bind, not once
 * per message.
 */
package com.nordaro.tbmj.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.MessageDataEntity;
import com.nordaro.tbmj.bean.TBMessageDataEntity;
import com.nordaro.tbmj.ui.activity.MessageDetailActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息数据适配器
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    /**
     * Set only by the two-argument constructor; getItemCount and onBindViewHolder read it
     * directly, so it must be non-null before the adapter is attached.
     */
    List<MessageDataEntity> mMessageDataEntityList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public MessageAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public MessageAdapter(Context context, List<MessageDataEntity> messageDataEntityList) {
        this.mContext = context;
        mMessageDataEntityList = messageDataEntityList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one row type, so viewType is ignored.
        return new MessageViewHolder(mLayoutInflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        MessageDataEntity mMessageDataEntity = mMessageDataEntityList.get(position);
        final String data = mMessageDataEntity.getData();
        //数据类型转换成实际的Bean
        final TBMessageDataEntity mTbMessageDataEntity = dealPushNotificationData(data);
        //点击跳转到详情
        holder.mMessageLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra carries the raw data string, not the parsed entity.
                Intent mIntent = new Intent(mContext, MessageDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("push_notification_data", data);
                mIntent.putExtras(mBundle);
                mContext.startActivity(mIntent);
            }
        });
        //设置标题
        // A payload that does not parse shows an empty title and content.
        holder.mMessageTitleTextView.setText(mTbMessageDataEntity == null ? "" : mTbMessageDataEntity.getTitle());
        //设置内容
        String content = mTbMessageDataEntity == null ? "" : mTbMessageDataEntity.getContent();
        // Keeps at most the first 20 characters and always appends "...": a 50-character content
        // shows 20 characters plus the dots, and an 8-character one shows all 8 plus the dots.
        holder.mMessageContentTextView.setText(content.substring(0, Math.min(20, content.length())) +"...");
    }

    @Override
    public int getItemCount() {
        return mMessageDataEntityList.size();
    }


    /**
     * Static nested holder; it needs no adapter state because the click listener is attached in
     * onBindViewHolder.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.id_item_message_layout)
        LinearLayout mMessageLinearLayout;

        @InjectView(R.id.id_item_fragment_message_image)
        ImageView mMessageImageView;

        @InjectView(R.id.id_item_message_title)
        TextView mMessageTitleTextView;

        @InjectView(R.id.id_item_message_content)
        TextView mMessageContentTextView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


    /**
     * 解析处理消息Msgdata中的数据
     */
    private TBMessageDataEntity dealPushNotificationData(String pushData) {
        // Any failure below, such as a null from dealJSONData, a missing msgdata key or Gson
        // rejecting the text, is caught, so the method returns null instead of throwing.
        TBMessageDataEntity mTBMessageDataEntity = null;
        try {
            Gson mGson = new GsonBuilder().create();
            // getString yields msgdata as text, which Gson then parses in a second pass into a
            // TBMessageDataEntity.
            String msgdata = dealJSONData(pushData).getString("msgdata");
            mTBMessageDataEntity = mGson.fromJson(msgdata,
                    new TypeToken<TBMessageDataEntity>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("App", String.valueOf(e.getMessage()));
        }
        return mTBMessageDataEntity;
    }


    /**
     * 根据⼜又串获取相应的JSONObject对象
     * KEY : key名称
     * 例子 ： {key：{....} } ,获取key的JSONObject
     *
     * @return JSONObject
     */
    private JSONObject dealJSONData(String JSONString, String key) {
        // Returns the object stored under key, or null when the text is not valid JSON or the key
        // is missing; only JSONException is caught, so a value under key that is not an object
        // throws ClassCastException to the caller.
        JSONObject dataJobj = null;
        try {
            JSONObject JSONObj = new JSONObject(JSONString);
            dataJobj = (JSONObject) JSONObj.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataJobj;
    }

    /**
     * 根据⼜又串获取相应的JSONObject对象，解析失败时返回null
     *
     * @return JSONObject
     */
    private JSONObject dealJSONData(String JSONString) {
        // Returns null instead of throwing on invalid JSON, which dealPushNotificationData then
        // meets as a NullPointerException inside its own catch.
        JSONObject dataJobj = null;
        try {
            dataJobj = new JSONObject(JSONString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataJobj;
    }
}
