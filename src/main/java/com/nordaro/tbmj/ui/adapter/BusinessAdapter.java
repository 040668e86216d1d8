/*
 * Renders a fixed list of stores from a BusinessResponse as RecyclerView rows and opens a store's
 * detail screen when a row is tapped. Each bind reads the store at that position from getData().
 * It loads the logo with Picasso, toggles the recommend badge and computes the distance from the
 * user's LocationEntity to the store. It also fills in the address, review count and star score. A
 * tap passes that store object as a Serializable extra to MerchantDetailActivity.
 */
package com.nordaro.tbmj.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.BusinessItemResponse;
import com.nordaro.tbmj.bean.BusinessResponse;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.ui.activity.MerchantDetailActivity;
import com.nordaro.tbmj.utils.CalculateDistance;
import com.nordaro.tbmj.view.widget.RatingBar;

/**
 * 商家adapter
 */
public class BusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Source of every row; getItemCount and each bind read getData() from it directly.
     */
    private final BusinessResponse businessResponse;
    /**
     * Overwritten on each bind with the item just bound, so it holds the most recently bound store
     * rather than any particular row.
     */
    private BusinessItemResponse businessItemResponse;
    /**
     * User position used as the origin for every row's distance.
     */
    private LocationEntity locationEntity;

    public BusinessAdapter(Context mContext, BusinessResponse businessResponse, LocationEntity locationEntity) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.businessResponse = businessResponse;
        this.locationEntity = locationEntity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_business, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        businessItemResponse = businessResponse.getData().get(position);
        Picasso.with(mContext).load(businessResponse.getData().get(position).getStore_logo()).into(viewHolder.ivShow);

        //store_flag为1时显示推荐
        if (businessResponse.getData().get(position).getStore_flag().equals("1")) {
            viewHolder.ivRecommend.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a store whose flag is not "1" gives up the badge's
            // space.
            viewHolder.ivRecommend.setVisibility(View.GONE);
        }
        viewHolder.tvName.setText(businessResponse.getData().get(position).getStore_name());

        Double doubleX;
        Double doubleY;
        // If either coordinate fails to parse, both fall back to one fixed default pair, in the
        // same longitude-then-latitude order passed to getDistance.
        try {
            doubleX = Double.parseDouble(businessResponse.getData().get(position).getStore_lbsx());
            doubleY = Double.parseDouble(businessResponse.getData().get(position).getStore_lbsy());
        } catch (Exception e) {
            doubleX = 117.19999694824219;
            doubleY = 34.2599983215332;
        }

        // Arguments go as origin longitude and latitude, then store x and y; the returned text is
        // shown as is.
        viewHolder.tvDistance.setText(CalculateDistance.getDistance(locationEntity.getLongitude(), locationEntity
                .getLatitude(), doubleX, doubleY));

        viewHolder.tvLocation.setText(businessResponse.getData().get(position).getStore_address());

        // A null or empty count shows "0评价"; otherwise the raw text is prefixed, e.g. "12" becomes
        // "12评价".
        if (TextUtils.isEmpty(businessResponse.getData().get(position).getEvaluationt_numbers())) {
            viewHolder.tvVerbas.setText("0评价");
        } else {
            viewHolder.tvVerbas.setText(businessResponse.getData().get(position).getEvaluationt_numbers() + "评价");
        }

        // Stays 0 when the score is missing or not numeric, so such a store shows no filled stars;
        // "3.5" sets 3.5.
        float startsCount = 0;
        try {
            startsCount = Float.parseFloat(businessResponse.getData().get(position).getStore_score());
        } catch (Exception e) {
            // num format exception to default.
            Log.d("BusinessAdapter", String.valueOf(e.getMessage()));
        }

        // The empty, fill and half star drawables are set again on every bind before the value is
        // applied.
        viewHolder.rbStars.setStarEmptyDrawable(mContext.getResources().getDrawable(R.drawable.ic_xx_3));
        viewHolder.rbStars.setStarFillDrawable(mContext.getResources().getDrawable(R.drawable.ic_xx));
        viewHolder.rbStars.setStarHalfDrawable(mContext.getResources().getDrawable(R.drawable.ic_xx_1));
        viewHolder.rbStars.setStarImageSize(5);

        viewHolder.rbStars.setStar(startsCount);

        // The listener captures the bind-time position, so a tap sends whatever getData() holds at
        // that index at tap time.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //传一个businessitemresponse过去就能玩了
                Intent intent = new Intent(mContext, MerchantDetailActivity.class);
                Bundle bundle = new Bundle();
                //BusinessItemResponse,Serializable
                bundle.putSerializable("businessItemResponse", businessResponse.getData().get(position));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return businessResponse.getData().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_show)
        ImageView ivShow;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.iv_recommend)
        ImageView ivRecommend;
        @InjectView(R.id.iv_money)
        ImageView ivMoney;
        @InjectView(R.id.rb_stars)
        RatingBar rbStars;
        @InjectView(R.id.tv_verbas)
        TextView tvVerbas;
        @InjectView(R.id.tv_location)
        TextView tvLocation;
        @InjectView(R.id.tv_distance)
        TextView tvDistance;
        @InjectView(R.id.ll_item)
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @InjectView fields through the generated
            // BusinessAdapter$ViewHolder$$ViewInjector.
            ButterKnife.inject(this, itemView);
        }
    }
}
