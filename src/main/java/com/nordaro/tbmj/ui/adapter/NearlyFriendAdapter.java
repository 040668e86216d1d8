/*
 * Shows nearby friends in a RecyclerView below one fixed header row. getItemViewType marks
 * position 0 as the header and every later position as a friend row, and onCreateViewHolder
 * inflates the matching layout for that type. onBindViewHolder fills friend rows from the
 * response's data list, reading entry position - 1 because the header takes the first slot. Each
 * friend row gets an avatar loaded through Picasso, a nickname, a distance from the stored current
 * location, and a sex icon.
 */
package com.nordaro.tbmj.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.NearlyFriendResponse;
import com.nordaro.tbmj.utils.CalculateDistance;

public class NearlyFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the ordinals of these constants are used, as the view-type ints passed from
     * getItemViewType to onCreateViewHolder.
     */
    private enum VIEWTYPE {
        RECOMMONDVIEW,
        NEARLYITEMFRIEND
    }
    private LayoutInflater layoutInflater;
    private NearlyFriendResponse nearlyFriendResponse;
    private LocationEntity locationEntity;
    private Context context;


    public NearlyFriendAdapter(Context context, NearlyFriendResponse nearlyFriendResponse, LocationEntity locationEntity) {
        this.context = context;
        this.nearlyFriendResponse = nearlyFriendResponse;
        layoutInflater = LayoutInflater.from(context);
        this.locationEntity = locationEntity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == VIEWTYPE.RECOMMONDVIEW.ordinal() ? new RecommondViewHolder(layoutInflater.inflate(R.layout.item_nearlyfriendrecommond, parent, false)) : new ViewHolder(layoutInflater.inflate(R.layout.item_nearlyfriend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder is left exactly as its layout was inflated, because nothing is bound
        // into it.
        if (holder instanceof RecommondViewHolder) {
        } else if (holder instanceof ViewHolder) {
            // Friend rows map to data index position - 1, so position 1 shows entry 0 and position
            // 5 shows entry 4.
            if (nearlyFriendResponse.getData() != null) {
                //item中的数据需要重新绑定进行修改
                Picasso.with(context).load(nearlyFriendResponse.getData().get(position - 1).getHeadportrait()).into(((ViewHolder) holder).ivShow);
                ((ViewHolder) holder).tvName.setText(nearlyFriendResponse.getData().get(position - 1).getNickname());
                // The friend's coordinates arrive as strings. If parsing either one throws,
                // including on a null string, both fall back to the fixed pair below, and the
                // distance is then measured to that point.
                Double doubleX, doubleY;
                try {
                    doubleX = Double.parseDouble(nearlyFriendResponse.getData().get(position - 1).getLbsx());
                    doubleY = Double.parseDouble(nearlyFriendResponse.getData().get(position - 1).getLbsy());
                } catch (Exception e) {
                    doubleX = Double.parseDouble("117.19999694824219");
                    doubleY = Double.parseDouble("34.2599983215332");
                }
                ((ViewHolder) holder).tvNearly.setText(CalculateDistance.getDistance(locationEntity.getLongitude(), locationEntity.getLatitude(), doubleX, doubleY));
                // Only a sex value of exactly "1" picks the man icon; any other value picks the
                // woman icon. Both branches set the image, so a recycled row never keeps the
                // previous friend's icon.
                if (nearlyFriendResponse.getData().get(position - 1).getSex().equals("1")) {
                    ((ViewHolder) holder).iv_sex.setImageResource(R.drawable.ico_man);
                } else {
                    ((ViewHolder) holder).iv_sex.setImageResource(R.drawable.ico_woman);
                }

            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header and all other positions are friend rows, which is why
        // the row count has one extra slot.
        return position == 0 ? VIEWTYPE.RECOMMONDVIEW.ordinal() : VIEWTYPE.NEARLYITEMFRIEND.ordinal();
    }

    @Override
    public int getItemCount() {
        // The extra row is for the header, so a list of 3 friends gives 4 rows.
        return nearlyFriendResponse.getData().size() + 1;
    }


    /**
     * Holds a friend row's four views, which ButterKnife.inject fills in the constructor from the
     * inflated item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_show)
        ImageView ivShow;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_nearly)
        TextView tvNearly;
        @InjectView(R.id.iv_sex)
        ImageView iv_sex;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


    /**
     * The header holder keeps no view references, since onBindViewHolder never writes anything
     * into it.
     */
    public class RecommondViewHolder extends RecyclerView.ViewHolder {
        public RecommondViewHolder(View itemView) {
            super(itemView);
        }
    }
}
