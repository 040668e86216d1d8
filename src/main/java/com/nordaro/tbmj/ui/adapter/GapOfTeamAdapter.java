/*
 * Shows one row per item in a response list, with a picture, name, recommended badge, distance
 * from the user's location, nickname, info text and a join button. Tapping the join button checks
 * the network and the stored uid, then asks the presenter to apply. Tapping the row opens a detail
 * screen that is given the item. The adapter is also the presenter's view: the constructor builds
 * the presenter with this adapter, and the presenter reports back through applyjoinin or
 * refreshFail.
 */
package com.nordaro.tbmj.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.netstatus.NetUtils;
import com.squareup.picasso.Picasso;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.TbMahjongApplication;
import com.nordaro.tbmj.bean.GapOfTeamItemResponse;
import com.nordaro.tbmj.bean.GapOfTeamResponse;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.UserInforEntity;
import com.nordaro.tbmj.presenter.impl.GapOfTeamDetailPresenterImpl;
import com.nordaro.tbmj.ui.activity.GapOfTeamActivity;
import com.nordaro.tbmj.ui.activity.GapOfTeamDetailActivity;
import com.nordaro.tbmj.ui.activity.LoginActivity;
import com.nordaro.tbmj.utils.CalculateDistance;
import com.nordaro.tbmj.utils.SharePreferencesUtil;
import com.nordaro.tbmj.view.GapOfTeamDetailView;

/**
 * 组队下的Adapter
 */
public class GapOfTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GapOfTeamDetailView{


    private LayoutInflater layoutInflater;
    private GapOfTeamResponse gapOfTeamResponse;
    private Context mContext;
    private UserInforEntity mUserInforEntity;
    private String mUid;
    /**
     * Created once per adapter with the adapter as its callback target, so the result of every
     * row's join request comes back here.
     */
    private GapOfTeamDetailPresenterImpl gapOfTeamDetailPresenterImpl;
    /**
     * The user's position. Its longitude and latitude are the first point of every distance shown.
     */
    private LocationEntity locationEntity;

    public GapOfTeamAdapter(Context context,GapOfTeamResponse gapOfTeamResponse,LocationEntity locationEntity){
        layoutInflater = LayoutInflater.from(context);
        this.gapOfTeamResponse = gapOfTeamResponse;
        this.locationEntity = locationEntity;
        mContext = context;
        gapOfTeamDetailPresenterImpl = new GapOfTeamDetailPresenterImpl(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GapOfTeamItemViewHOlder(layoutInflater.inflate(R.layout.item_gapofteam, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GapOfTeamItemViewHOlder viewHolder = (GapOfTeamItemViewHOlder) holder;
        // There is a single view type, so every holder is a GapOfTeamItemViewHOlder and reads the
        // item at its own position.
        final GapOfTeamItemResponse mGapOfTeamItemResponse = gapOfTeamResponse.getData().get(position);
        Picasso.with(mContext).load(mGapOfTeamItemResponse.getItems_pic()).into(viewHolder.ivShow);
        // Only the exact string "1" shows the badge. Any other value sets it to GONE, so a
        // recycled row does not keep an earlier badge.
        if(mGapOfTeamItemResponse.getItems_flag().equals("1")){
            viewHolder.ivRecommend.setVisibility(View.VISIBLE);
        }else{
            viewHolder.ivRecommend.setVisibility(View.GONE);
        }
        viewHolder.tvName.setText(mGapOfTeamItemResponse.getItems_name());
        Double doubleX,doubleY;
        // Store coordinates arrive as strings. In the distance call below, x is paired with
        // longitude and y with latitude.
        try {
            doubleX = Double.parseDouble(mGapOfTeamItemResponse.getStore_lbsx());
            doubleY = Double.parseDouble(mGapOfTeamItemResponse.getStore_lbsy());
        } catch (Exception e) {
            // fallback coordinates when the store location cannot be parsed
            doubleX=117.19999694824219;
            doubleY=34.2599983215332;
        }
        // CalculateDistance takes the user's longitude and latitude first, then the store's x and
        // y, and its string result is set as the text directly.
        viewHolder.tvDistance.setText(CalculateDistance.getDistance(locationEntity.getLongitude(),locationEntity.getLatitude(),
                doubleX,doubleY));
        viewHolder.tvDeskName.setText(mGapOfTeamItemResponse.getNickname());
        viewHolder.tvVerbas.setText(mGapOfTeamItemResponse.getItems_infos());
        viewHolder.btnJoin.setText("立即参与");
        viewHolder.btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes first, so with no connection only a toast appears and
                // the uid is never read.
                if(!NetUtils.isNetworkAvailable(mContext)){
                    Toast.makeText(mContext,"检查网络连接",Toast.LENGTH_SHORT).show();
                }else{
                    // The user is read at each tap, so a log-in made meanwhile counts. If reading
                    // the user or the uid throws NullPointerException, mUid falls back to "0".
                    try {
                        mUserInforEntity = ((TbMahjongApplication)mContext.getApplicationContext())
                                .getUserInforEntity();
                        mUid = SharePreferencesUtil.getUserInfo(mContext,"uid");
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        mUid = "0";
                    }
                    // An empty uid or the failure marker string counts as logged out and offers a
                    // Snackbar action that opens LoginActivity. Any other value, including the "0"
                    // set after a NullPointerException, goes on to the presenter.
                    if (TextUtils.isEmpty(mUid) || mUid.equals("获取失败")) {
                        Snackbar.make(v,"请先登录再尝试重新操作",Snackbar.LENGTH_SHORT)
                                .setAction("去登录", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent mIntent = new Intent(mContext,LoginActivity.class);
                                        mContext.startActivity(mIntent);
                                    }
                                }).show();
                    } else {
                        // The item is fetched again by the captured position at tap time. Its id
                        // goes to the presenter with the uid, and the answer arrives in
                        // applyjoinin.
                        gapOfTeamDetailPresenterImpl.appforjoinin(mUid,gapOfTeamResponse.getData().get(position).getId());
                    }
                }
            }
        });
        viewHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GapOfTeamDetailActivity.class);
                Bundle mBundle = new Bundle();
                // The whole item goes into the Bundle as a Serializable under the key
                // "gapofteamdata".
                mBundle.putSerializable("gapofteamdata",gapOfTeamResponse.getData().get(position));
                intent.putExtras(mBundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return gapOfTeamResponse.getData().size();
    }


    /**
     * Logs the result and posts the toast to the UI thread, so it still shows when the call comes
     * from another thread. The cast requires the adapter's context to be a GapOfTeamActivity, or a
     * ClassCastException is thrown.
     */
    @Override
    public void applyjoinin(final String result) {
        Log.d("App",result);
        ((GapOfTeamActivity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext,result,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Failures are only logged, and the user sees nothing.
     */
    @Override
    public void refreshFail(String msg) {
        Log.d("App",msg);
    }

    /**
     * The fields are filled by the generated injector when the constructor calls
     * ButterKnife.inject, before any bind.
     */
    public class GapOfTeamItemViewHOlder extends RecyclerView.ViewHolder{

        @InjectView(R.id.id_item_gapofteam_layout)
        LinearLayout mLinearLayout;
        @InjectView(R.id.iv_show)
        ImageView ivShow;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.iv_recommend)
        ImageView ivRecommend;
        @InjectView(R.id.iv_money)
        ImageView ivMoney;
        @InjectView(R.id.tv_deskName)
        TextView tvDeskName;
        @InjectView(R.id.iv_sex)
        ImageView ivSex;
        @InjectView(R.id.tv_verbas)
        TextView tvVerbas;
        @InjectView(R.id.tv_location)
        TextView tvLocation;
        @InjectView(R.id.tv_distance)
        TextView tvDistance;
        @InjectView(R.id.btn_join)
        Button btnJoin;
        public GapOfTeamItemViewHOlder(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
        }
    }
}
