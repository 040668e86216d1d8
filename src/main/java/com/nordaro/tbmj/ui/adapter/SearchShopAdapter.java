/*
 * Shows shop search results in a RecyclerView, with one item_business row per SearchShopDataEntity
 * in the list given to the constructor. onBindViewHolder fills each row from the entry at its
 * position. It loads the logo through Picasso, shows a recommend mark for flagged shops, and sets
 * the name, the distance from the stored location, the address, the review count and a star
 * rating. Tapping a row copies the entry's fields into a new BusinessItemResponse and sends that
 * to MerchantDetailActivity, so the detail screen receives that type, not the search entity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.BusinessItemResponse;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.SearchShopDataEntity;
import com.nordaro.tbmj.ui.activity.MerchantDetailActivity;
import com.nordaro.tbmj.utils.CalculateDistance;
import com.nordaro.tbmj.view.widget.RatingBar;

import java.util.List;

/**
 * the adapter of the search business
 */

public class SearchShopAdapter extends RecyclerView.Adapter<SearchShopAdapter.SearchShopViewHolder> {

    private final int DEBUG_ITEM_COUNT = 10;

    /**
     * The list is held by reference, not copied. A null list gives zero rows and no binding.
     */
    private List<SearchShopDataEntity> mSearchShopDataEntityList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private LocationEntity locationEntity;

    public SearchShopAdapter(Context context, List<SearchShopDataEntity> searchShopDataEntityList,LocationEntity locationEntity) {
        mContext = context;
        mSearchShopDataEntityList = searchShopDataEntityList;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.locationEntity = locationEntity;
    }

    @Override
    public SearchShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchShopViewHolder(mLayoutInflater.inflate(R.layout.item_business, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchShopViewHolder holder, int position) {
        if (mSearchShopDataEntityList != null) {
            SearchShopDataEntity mSearchShopDataEntity = mSearchShopDataEntityList.get(position);
            Picasso.with(mContext).load(mSearchShopDataEntity.getStore_logo()).into(holder.ivShow);
            //加盟商家的需要有标志
            if (mSearchShopDataEntity.getStore_flag().equals("1")){
                // The mark is shown only when the store flag is exactly "1". The else branch hides
                // it, so a recycled row from a flagged shop does not keep the mark.
                holder.ivRecommend.setVisibility(View.VISIBLE);
            } else {
                holder.ivRecommend.setVisibility(View.GONE);
            }

            holder.tvName.setText(mSearchShopDataEntity.getStore_name());
            // Coordinates are parsed from strings. If either parse throws, for example on null or
            // non-numeric text, both switch to one fixed pair, and the distance is measured to
            // that point.
            Double doubleX, doubleY;
            try {
                doubleX = Double.parseDouble(mSearchShopDataEntity.getStore_lbsx());
                doubleY = Double.parseDouble(mSearchShopDataEntity.getStore_lbsy());
            } catch (Exception e) {
                doubleX = Double.parseDouble("117.19999694824219");
                doubleY = Double.parseDouble("34.2599983215332");
            }
            holder.tvDistance.setText(CalculateDistance.getDistance(locationEntity.getLongitude(),locationEntity.getLatitude(), doubleX, doubleY));
            holder.tvLocation.setText(mSearchShopDataEntity.getStore_address());
            // TextUtils.isEmpty treats both null and "" as empty. Either case shows a count of 0
            // before the review suffix, not the text "null" and not a bare suffix.
            if (TextUtils.isEmpty(mSearchShopDataEntity.getEvaluationt_numbers())) {
                holder.tvVerbas.setText("0评价");
            } else {
                holder.tvVerbas.setText(mSearchShopDataEntity.getEvaluationt_numbers() + "评价");
            }
            //设置星级
            float startsCount = 0.0f;
            // A score that fails to parse, including null, only logs its message and leaves the
            // rating at 0.0. For example, "4.5" gives 4.5 stars and "abc" gives 0.
            try {
                startsCount = Float.parseFloat(mSearchShopDataEntity.getStore_score());
            } catch (Exception e) {
                Log.d("BusinessAdapter", String.valueOf(e.getMessage()));
            }
            // The empty, full and half star images and the star size are reapplied on every bind.
            // setStar then applies the parsed score last.
            holder.rbStars.setStarEmptyDrawable(mContext.getResources().getDrawable(R.drawable.ic_xx_3));
            holder.rbStars.setStarFillDrawable(mContext.getResources().getDrawable(R.drawable.ic_xx));
            holder.rbStars.setStarHalfDrawable(mContext.getResources().getDrawable(R.drawable.ic_xx_1));
            holder.rbStars.setStarImageSize(5.0f);
            holder.rbStars.setStar(startsCount);

        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never called in that case.
        return mSearchShopDataEntityList == null ? 0 : mSearchShopDataEntityList.size();
    }

    public class SearchShopViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_show)
        ImageView ivShow;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.iv_recommend)
        ImageView ivRecommend;
        @InjectView(R.id.iv_money)
        ImageView ivMoney;
        @InjectView(R.id.rl_top)
        RelativeLayout rlTop;
        @InjectView(R.id.rb_stars)
        RatingBar rbStars;
        @InjectView(R.id.tv_verbas)
        TextView tvVerbas;
        @InjectView(R.id.tv_location)
        TextView tvLocation;
        @InjectView(R.id.tv_distance)
        TextView tvDistance;
        @InjectView(R.id.ll_bottom)
        RelativeLayout llBottom;


        public SearchShopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, MerchantDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    // getAdapterPosition is read at click time, so the entry matches the row's
                    // current place in the list.
                    SearchShopDataEntity searchShopDataEntity = mSearchShopDataEntityList.get(getAdapterPosition());
                    // Fields are copied one at a time. Any field of SearchShopDataEntity not
                    // copied here does not reach the detail screen, and getPhone is stored as
                    // store_phone.
                    BusinessItemResponse response = new BusinessItemResponse();
                    response.setId(searchShopDataEntity.getId());
                    response.setSeller_id(searchShopDataEntity.getSeller_id());
                    response.setStore_name(searchShopDataEntity.getStore_name());
                    response.setStore_address(searchShopDataEntity.getStore_address());
                    response.setStore_lbsx(searchShopDataEntity.getStore_lbsx());
                    response.setStore_lbsy(searchShopDataEntity.getStore_lbsy());
                    response.setStore_phone(searchShopDataEntity.getPhone());
                    response.setStore_logo(searchShopDataEntity.getStore_logo());
                    response.setStore_time(searchShopDataEntity.getStore_time());
                    response.setIs_wifi(searchShopDataEntity.getIs_wifi());
                    response.setStore_status(searchShopDataEntity.getStore_status());
                    response.setStore_flag(searchShopDataEntity.getStore_flag());
                    response.setStore_infos(searchShopDataEntity.getStore_infos());
                    response.setStore_addtime(searchShopDataEntity.getStore_addtime());
                    response.setStore_city(searchShopDataEntity.getStore_city());
                    response.setStore_score(searchShopDataEntity.getStore_score());
                    response.setEvaluationt_numbers(searchShopDataEntity.getEvaluationt_numbers());
                    // The detail screen has to read this object back under this exact key.
                    mBundle.putSerializable("businessItemResponse", response);
                    mIntent.putExtras(mBundle);
                    mContext.startActivity(mIntent);
                }
            });
        }
    }
}
