/*
 * Shows one merchant as a fixed three-row RecyclerView list: a score row, an address row with dial
 * and address-detail clicks, and a recommended-item row. getItemViewType maps each position to a
 * VIEW_TYPE ordinal, onCreateViewHolder turns that ordinal into a holder with its layout, and
 * onBindViewHolder decides what to fill by the holder's class. Every row reads from the single
 * MerchantItemEntity given to the constructor: its BusinessItemResponse for shop data and its
 * SendDeskItemResponse, which may be null, for the recommended item.
 */
package com.nordaro.tbmj.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import com.squareup.picasso.Picasso;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.BusinessItemResponse;
import com.nordaro.tbmj.bean.MerchantItemEntity;
import com.nordaro.tbmj.bean.SendDeskItemResponse;
import com.nordaro.tbmj.ui.activity.ShopAddressDetailActivity;
import com.nordaro.tbmj.ui.activity.ShopDetailActivity;
import com.nordaro.tbmj.view.widget.RatingBar;

/**
 * 商家详情的adapter
 */
public class MerchantDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater layoutInflater;
    /**
     * Shared by all rows and the click handlers; it is set only in the constructor, so showing
     * another merchant needs a new adapter.
     */
    private MerchantItemEntity merchantItemEntity;
    private Context mContext;

    public MerchantDetailAdapter(Context mContext, MerchantItemEntity merchantItemEntity) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        this.merchantItemEntity = merchantItemEntity;
    }

    /**
     * Turns the ordinal back into a holder: 0 inflates the score layout, 1 the address layout, 2
     * the recommended-item layout, and anything else, including VIEW_SCORES, falls back to a
     * ViewScoreHolder on the score layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE.VIEW_SCORE.ordinal() ? new ViewScoreHolder(layoutInflater.inflate(R.layout.item_business_score, parent, false)) :
                viewType == VIEW_TYPE.VIEW_LOCATION.ordinal() ? new ViewLocatonHolder(layoutInflater.inflate(R.layout.item_business_address, parent, false)) :
                        viewType == VIEW_TYPE.VIEW_RECOMMOND.ordinal() ? new ViewRecommondHolder(layoutInflater.inflate(R.layout.item_merchantdetail_project, parent, false)) :
                                new ViewScoreHolder(layoutInflater.inflate(R.layout.item_business_score, parent, false));
    }

    /**
     * Ignores position and dispatches on the holder's class, which onCreateViewHolder fixed per
     * view type; each bind reinstalls the click listeners so they capture the current
     * BusinessItemResponse.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        //获取加载商家的对象
        final BusinessItemResponse businessItemResponse = merchantItemEntity.getBusinessItemResponse();
        if (holder instanceof ViewScoreHolder) {
            ((ViewScoreHolder) holder).rbStars.setStarFillDrawable(mContext.getResources().getDrawable(R.drawable.ic_xx));
            ((ViewScoreHolder) holder).rbStars.setStarHalfDrawable(mContext.getResources().getDrawable(R.drawable.ic_xx_1));
            ((ViewScoreHolder) holder).rbStars.setStarEmptyDrawable(mContext.getResources().getDrawable(R.drawable.ic_xx_3));
            ((ViewScoreHolder) holder).rbStars.setStarImageSize(5.0f);
            // Stays at zero stars when store_score is null or not a number, because the catch only
            // logs the failure; for example "4.5" gives 4.5 stars and "4.5分", while "4" shows
            // "4.0分" since a float is concatenated.
            float startsCount = 0.0f;
            try {
                startsCount = Float.parseFloat(businessItemResponse.getStore_score());
            } catch (Exception e) {
                Log.d("MerchantDetailAdapter",String.valueOf(e.getMessage()));
            }
            ((ViewScoreHolder) holder).rbStars.setmClickable(false);
            ((ViewScoreHolder) holder).rbStars.setStar(startsCount);
            ((ViewScoreHolder) holder).tvScore.setText(startsCount + "分");
            ((ViewScoreHolder) holder).tvScore.setTextColor(mContext.getResources().getColor(R.color.ThemeColor));
            ((ViewScoreHolder) holder).tvTitle.setText(businessItemResponse.getStore_name());

        } else if (holder instanceof ViewLocatonHolder) {
            ((ViewLocatonHolder) holder).tvLocation.setText(businessItemResponse.getStore_address());
            ((ViewLocatonHolder) holder).tvLocation.setTextColor(mContext.getResources().getColor(R.color.black5));

            //点击拨打电话
            ((ViewLocatonHolder) holder).ivPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number from the tel: URI filled in;
                    // the user still has to place the call.
                    Intent callTelIntent = new Intent();
                    callTelIntent.setAction(Intent.ACTION_DIAL);
                    callTelIntent.setData(Uri.parse("tel:" + businessItemResponse.getStore_phone()));
                    mContext.startActivity(callTelIntent);
                }
            });

            //点击查询地址
            ((ViewLocatonHolder) holder).tvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The receiving activity gets a serialized copy of the shop data through the
                    // Intent extras, not this adapter's instance.
                    Intent mAddressDetailIntent = new Intent(mContext, ShopAddressDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("businessItemResponse",businessItemResponse);
                    mAddressDetailIntent.putExtras(mBundle);
                    mContext.startActivity(mAddressDetailIntent);
                }
            });

        } else {
            //判断是否存在数据，有的店铺没有推荐项目
            if(merchantItemEntity.getSendDeskItemResponse()!=null){
                // Any holder that is neither score nor location is cast to ViewRecommondHolder,
                // which holds because onCreateViewHolder builds only those kinds; Picasso loads
                // the picture asynchronously, the money icon appears only with a price, and with
                // no recommended item ll_main is made INVISIBLE, keeping its space.
                Picasso.with(mContext).load(merchantItemEntity.getSendDeskItemResponse().getItems_pic()).into(((ViewRecommondHolder) holder).ivShow);
                ((ViewRecommondHolder) holder).tvInfos.setText(merchantItemEntity.getSendDeskItemResponse().getItems_infos());
                ((ViewRecommondHolder) holder).tvMoney.setText(merchantItemEntity.getSendDeskItemResponse().getItems_price());
                ((ViewRecommondHolder) holder).tv_icon_money.setVisibility(View.VISIBLE);
            } else{
                ((ViewRecommondHolder) holder).ll_main.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Always three rows, one per fixed section, so positions 0 to 2 are the only ones bound.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives VIEW_SCORE, 1 VIEW_LOCATION, 2 VIEW_RECOMMOND; any other position would
        // map to VIEW_SCORES, which onCreateViewHolder renders as a score row.
        return position == 0 ? VIEW_TYPE.VIEW_SCORE.ordinal() :
                position == 1 ? VIEW_TYPE.VIEW_LOCATION.ordinal() :
                        position == 2 ? VIEW_TYPE.VIEW_RECOMMOND.ordinal() : VIEW_TYPE.VIEW_SCORES.ordinal();
    }

    /**
     * Only the ordinals are used, as view-type ids, so reordering the constants changes which
     * layout each position gets.
     */
    private enum VIEW_TYPE {
        VIEW_SCORE, VIEW_LOCATION, VIEW_RECOMMOND, VIEW_SCORES
    }

    public class ViewScoreHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_score)
        TextView tvScore;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.rb_stars)
        RatingBar rbStars;
        @InjectView(R.id.tv_price)
        TextView tvPrice;

        /**
         * ButterKnife fills the fields here, so they are set before onBindViewHolder writes to
         * them.
         */
        public ViewScoreHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


    public class ViewScoresHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_score)
        TextView tvScore;
        @InjectView(R.id.rb_stars)
        RatingBar rbStars;
        @InjectView(R.id.tv_price)
        TextView tvPrice;


        public ViewScoresHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * The phone icon and address text get their click listeners in onBindViewHolder, not in this
     * holder.
     */
    public class ViewLocatonHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_location)
        ImageView ivLocation;
        @InjectView(R.id.tv_location)
        TextView tvLocation;
        @InjectView(R.id.view)
        View view;
        @InjectView(R.id.iv_phone)
        ImageView ivPhone;

        public ViewLocatonHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Non-static inner class, so its click listener can read the adapter's merchantItemEntity and
     * mContext at click time.
     */
    public class ViewRecommondHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_show)
        ImageView ivShow;
        @InjectView(R.id.tv_infos)
        TextView tvInfos;
        @InjectView(R.id.tv_money)
        TextView tvMoney;
        @InjectView(R.id.tv_icon_money)
        TextView tv_icon_money;
        @InjectView(R.id.ll_main)
        LinearLayout ll_main;

        public ViewRecommondHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            //设置点击事件，点击跳转到该项目
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否存在该数据，有的商家没有推荐项目
                    if(merchantItemEntity.getSendDeskItemResponse()!=null){
                        // Reached only when the shop has a recommended item; the listener is
                        // installed once per holder and rereads merchantItemEntity on each click.
                        Intent mShopDetailIntent = new Intent(mContext, ShopDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        //为传过去的对象补全数据信息
                        SendDeskItemResponse mSendDeskItemResponse = merchantItemEntity.getSendDeskItemResponse();
                        // Writes the shop name and address into the adapter's own
                        // SendDeskItemResponse before sending it, so those values stay on that
                        // shared object after the click; ShopDetailActivity receives it under the
                        // key hoemitementity.
                        mSendDeskItemResponse.setStore_name(merchantItemEntity.getBusinessItemResponse().getStore_name());
                        mSendDeskItemResponse.setStore_address(merchantItemEntity.getBusinessItemResponse().getStore_address());
                        mBundle.putSerializable("hoemitementity",mSendDeskItemResponse);
                        mShopDetailIntent.putExtras(mBundle);
                        mContext.startActivity(mShopDetailIntent);
                    }
                }
            });
        }
    }


}
