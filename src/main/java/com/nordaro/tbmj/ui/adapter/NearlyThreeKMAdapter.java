/*
 * Lists deals from a SendDeskResponse in a RecyclerView, with one item_send_desk row per data
 * entry and no header row. onBindViewHolder fills each row from the entry at the same position. It
 * sets the image through Picasso, shows a tag only for flagged entries, and sets the name, the
 * distance from the stored current location, the description and the price. It writes a
 * booking-count text into ps and then hides it. Tapping a row opens ShopDetailActivity and passes
 * it the tapped entry in the intent extras.
 */
package com.nordaro.tbmj.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.SendDeskResponse;
import com.nordaro.tbmj.ui.activity.ShopDetailActivity;
import com.nordaro.tbmj.utils.CalculateDistance;

public class NearlyThreeKMAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LocationEntity locationEntity;
    private LayoutInflater mLayoutInflater;
    private SendDeskResponse sendDeskResponse;
    private Context mContext;

    public NearlyThreeKMAdapter(Context context, SendDeskResponse sendDeskResponse,LocationEntity locationEntity){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.sendDeskResponse = sendDeskResponse;
        this.locationEntity = locationEntity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row layout, so viewType is ignored.
        return new NearlyThreeKMViewHolder(mLayoutInflater.inflate(R.layout.item_send_desk,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof NearlyThreeKMViewHolder){

            // Rows index the data directly, so position 0 shows entry 0 and there is no offset for
            // a header.
            if (sendDeskResponse.getData() != null) {

                Picasso.with(mContext).load(sendDeskResponse.getData().get(position).getItems_pic())
                        .into(((NearlyThreeKMViewHolder)holder).image);
                //判断是否为推荐商家
                if (sendDeskResponse.getData().get(position).getItems_flag().equals("1")){
                    ((NearlyThreeKMViewHolder) holder).dealTagLeft.setVisibility(View.VISIBLE);
                } else {
                    ((NearlyThreeKMViewHolder) holder).dealTagLeft.setVisibility(View.GONE);
                }


                ((NearlyThreeKMViewHolder)holder).brand.setText(sendDeskResponse.getData().get(position).getItems_name());


                // Store coordinates come as strings. If parsing either one throws, including on
                // null, both are replaced by one fixed pair, so the row then shows the distance to
                // that point and not to the store.
                Double doubleX, doubleY;
                try {
                    doubleX = Double.parseDouble(sendDeskResponse.getData().get(position).getStore_lbsx());
                    doubleY = Double.parseDouble(sendDeskResponse.getData().get(position).getStore_lbsy());
                } catch (Exception e) {
                    doubleX = Double.parseDouble("117.19999694824219");
                    doubleY = Double.parseDouble("34.2599983215332");
                }
                ((NearlyThreeKMViewHolder)holder).distance.setText(CalculateDistance.getDistance(locationEntity.getLongitude(), locationEntity.getLatitude(), doubleX, doubleY));

                ((NearlyThreeKMViewHolder)holder).title.setText(sendDeskResponse.getData().get(position).getItems_infos());
                ((NearlyThreeKMViewHolder)holder).price.setText(sendDeskResponse.getData().get(position).getItems_price());
                ((NearlyThreeKMViewHolder)holder).ps.setText(  sendDeskResponse.getData().get(position).getOrdernum()+"预约");
                ((NearlyThreeKMViewHolder)holder).ps.setVisibility(View.GONE);

            }

        }
    }

    @Override
    public int getItemCount() {
        // Row count equals the data size; a null list gives zero rows.
        return sendDeskResponse.getData() == null ? 0 : sendDeskResponse.getData().size();
    }

    /**
     * Holds all thirteen views of a deal row. onBindViewHolder fills only some of them, and the
     * rest keep whatever state the layout gives them.
     */
    public class NearlyThreeKMViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.image)
        ImageView image;
        @InjectView(R.id.deal_tag_left)
        ImageView dealTagLeft;
        @InjectView(R.id.image_layout)
        FrameLayout imageLayout;
        @InjectView(R.id.brand)
        TextView brand;
        @InjectView(R.id.distance)
        TextView distance;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.price)
        TextView price;
        @InjectView(R.id.original_price)
        TextView originalPrice;
        @InjectView(R.id.discount_container)
        TextView discountContainer;
        @InjectView(R.id.ps)
        TextView ps;
        @InjectView(R.id.swipelist_frontview)
        LinearLayout swipelistFrontview;
        @InjectView(R.id.label)
        ImageView label;
        @InjectView(R.id.index_deal)
        FrameLayout indexDeal;

        /**
         * Because the holder is an inner class, its click listener can reach mContext and
         * sendDeskResponse from the adapter that created it.
         */
        public NearlyThreeKMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read when the click happens, not captured at bind
                    // time. The entry passed on therefore matches the row's current place in the
                    // list.
                    Intent mShopDetailIntent = new Intent(mContext, ShopDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    // The data entity itself is passed under the key "hoemitementity", which the
                    // detail screen must read with that exact spelling. The entity must
                    // implement Serializable.
                    mBundle.putSerializable("hoemitementity", sendDeskResponse.getData().get(getAdapterPosition()));
                    mShopDetailIntent.putExtras(mBundle);
                    mContext.startActivity(mShopDetailIntent);

                }
            });
        }
    }
}
