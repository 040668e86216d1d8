/*
 * Shows job or group applicants in a RecyclerView and lets the user accept or reject the pending
 * ones. addData appends Proposer items. onBindViewHolder fills each row and wires its agree and
 * reject buttons to opration. opration sends the applicant id with a state of "1" or "2" to the
 * update endpoint through CommonRequest. When the response code is "200", the stored item's status
 * becomes that state and the row is rebound, so the status label takes the place of the buttons.
 */
package com.nordaro.tbmj.ui.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.BaseResponce;
import com.nordaro.tbmj.bean.ResponceApplyList;
import com.nordaro.tbmj.utils.CommonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyListAdapter extends RecyclerView.Adapter<ApplyListAdapter.ApplyViewHolder>{

    /**
     * Backing rows in adapter order; it grows only through addData, and opration changes an item's
     * status in place by index.
     */
    List<ResponceApplyList.Proposer> listdata = new ArrayList<>();
    Context mContext;
    /**
     * Relative endpoint path handed to CommonRequest for every accept or reject request.
     */
    String requesturl = "/Api/Member/updateApply";
    Gson gson = new GsonBuilder().create();


    public ApplyListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    @Override
    public ApplyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_applylist,viewGroup,false
                );
        return new ApplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ApplyViewHolder holder, int position) {
        // Held as final so the click listeners below send this row's applicant id.
        final ResponceApplyList.Proposer data = listdata.get(position);
        Picasso.with(mContext).load(data.getHeadportrait()).into(holder.headphoto);

        String sex = data.getSex();

        // Only the exact string "0" picks the woman icon; any other value, including null, shows
        // the man icon.
        holder.sextag.setImageResource(//以下是控制sex的图标
                "0".equals(sex) ? R.drawable.ico_woman :R.drawable.ico_man
                );

        holder.tv_name.setText(data.getNickname());

        String distance = data.getDistance();//以下是处理附近百米
        // The parsed distance is truncated by intValue further down, e.g. "153.8" is shown as
        // "153米之内".
        Double dis = Double.parseDouble(distance);

        //控制显示状态
        String status = data.getApplyer_status();
        // "0" is pending and shows the button layout, "1" accepted, "2" rejected; any other status
        // leaves these views as a recycled holder last had them.
        if ("0".equals(status)) {
            holder.tv_status.setText("未处理");
            holder.blayout.setVisibility(View.VISIBLE);
            holder.tv_status.setVisibility(View.INVISIBLE);
            holder.swipeLayout.setSwipeEnabled(true);

        } else if ("1".equals(status)) {
            holder.blayout.setVisibility(View.INVISIBLE);
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setText("已同意");
            holder.swipeLayout.setSwipeEnabled(false);

        } else if ("2".equals(status)) {
            holder.blayout.setVisibility(View.INVISIBLE);
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setText("已拒绝");
            holder.swipeLayout.setSwipeEnabled(false);
        }

        holder.swipeLayout.setSwipeEnabled(false);

        holder.tv_location.setText(dis.intValue()+"米之内");

        holder.btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so it matches the
                // item's current index when earlier rows were inserted or removed.
                opration(data.getId(),"1",holder.getAdapterPosition(),holder);
            }
        });

        holder.btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opration(data.getId(),"2",holder.getAdapterPosition(),holder);
            }
        });
    }


    /**
     * The old size is the insertion start, e.g. 10 existing items plus 5 new notifies the range 10
     * to 14 without rebinding existing rows.
     */
    public void addData(List<ResponceApplyList.Proposer> datas){
        int start = listdata.size();
        listdata.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    public class ApplyViewHolder extends RecyclerView.ViewHolder{
        ImageView headphoto,sextag;
        TextView tv_name,tv_location,tv_status;
        Button btn_no,btn_agree;
        LinearLayout blayout;
        SwipeLayout swipeLayout;

        public ApplyViewHolder(View itemView) {
            super(itemView);
            // The root of item_applylist is cast directly, so that layout's root element must be a
            // SwipeLayout.
            swipeLayout = (SwipeLayout) itemView;
            headphoto = ButterKnife.findById(itemView,R.id.iv_headphoto);
            tv_name = ButterKnife.findById(itemView,R.id.tv_username);
            sextag = ButterKnife.findById(itemView,R.id.iv_sextag);
            tv_location = ButterKnife.findById(itemView,R.id.tv_locationtag);
            tv_status = ButterKnife.findById(itemView,R.id.tv_status);
            btn_no = ButterKnife.findById(itemView,R.id.btn_no);
            btn_agree = ButterKnife.findById(itemView,R.id.btn_agree);
            blayout = ButterKnife.findById(itemView,R.id.blayout);
        }
    }

    /**
     * Shows a progress dialog and dismisses it in both callbacks. On success, a non-empty body is
     * parsed as BaseResponce. Code "200" updates the item, and any other code shows a Snackbar on
     * the row. A null or empty body only closes the dialog.
     */
    private void opration(String applyid,final String state, final int pos, final ApplyViewHolder holder){
        HashMap<String,Object> map = new HashMap<>();

        map.put("id",applyid);
        map.put("state",state);

        final ProgressDialog dialog = ProgressDialog.show(mContext,null,"正在提交申请");
        dialog.show();

        new CommonRequest(requesturl,map){
            @Override
            public void onFailed(HashMap<String, Object> req, String resmsg) {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(String out) {
                dialog.dismiss();

                if (out!=null && !"".equals(out)){
                    BaseResponce responce = gson.fromJson(out , BaseResponce.class);
                    if("200".equals(responce.getCode())){
                        // Setting the status and calling notifyItemChanged rebinds the row, and
                        // the status branch then hides the buttons and shows the result text.
                        ResponceApplyList.Proposer proposer = listdata.get(pos);
                        proposer.setApplyer_status(state);
                        listdata.set(pos,proposer);
                        notifyItemChanged(pos);
                    } else {
                        Snackbar.make(holder.itemView,"操作失败",Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        }.request();
    }
}
