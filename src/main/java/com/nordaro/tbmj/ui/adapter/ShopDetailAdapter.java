/*
 * Turns a shop's review response into a RecyclerView list with three row kinds: a score header at
 * position 0, one row per review entry, and, when there are three or more entries, a trailing row
 * that opens the full review screen. getItemCount and getItemViewType derive which row sits at
 * each position from the size of getData(). onCreateViewHolder inflates the layout for each view
 * type, and onBindViewHolder picks its branch by the holder's class. The holders get their views
 * from ButterKnife.inject, and each review row fills its grid through an inner ImageAdapter
 * holding up to three pictures. Every row reads the one response object given to the constructor.
 */
package com.nordaro.tbmj.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.widgets.RoundImageView;
import com.squareup.picasso.Picasso;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.ShopEvaluateEntity;
import com.nordaro.tbmj.bean.ShopEvaluateEntityResponse;
import com.nordaro.tbmj.ui.activity.EvaluateActivity;
import com.nordaro.tbmj.utils.TimeUtil;
import com.nordaro.tbmj.view.widget.RatingBar;

import java.util.ArrayList;

public class ShopDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;
    private ShopEvaluateEntityResponse shopEvaluateEntityResponse;
    /**
     * Passed unchanged as the "id" extra when the trailing row launches EvaluateActivity.
     */
    private String id;

    public ShopDetailAdapter(Context context, ShopEvaluateEntityResponse shopEvaluateEntityResponse, String id) {

        layoutInflater = LayoutInflater.from(context);
        this.shopEvaluateEntityResponse = shopEvaluateEntityResponse;
        this.id = id;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are the enum ordinals returned by getItemViewType, and any value other than
        // the first two falls through to the trailing-row layout.
        if(viewType == ITEM_TYPE.EVALUATESCORE.ordinal())
            return new EvaluateScoreView(layoutInflater.inflate(R.layout.item_shopdetail_score, parent ,false));
        else if(viewType == ITEM_TYPE.EVALUATEDETAIL.ordinal())
            return new EvaluateDeailView(layoutInflater.inflate(R.layout.item_shopdetail_detail, parent ,false));
        else
            return new EvaluateMoreView(layoutInflater.inflate(R.layout.item_shopdetail_more,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EvaluateScoreView) {
            // Stays 0 when there are no items or the average can't be parsed, so the stars show
            // empty while the text still shows the raw average string.
            float score = 0.0f;
            if(shopEvaluateEntityResponse.getItems()!=null) {
                ((EvaluateScoreView) holder).tvScore.setText(shopEvaluateEntityResponse.getItems().getItems_average() + "分");
                ((EvaluateScoreView) holder).tvEvaluate.setText(shopEvaluateEntityResponse.getItems().getItems_evaluationnums() + "人评价");
                // A null or non-numeric average is caught and logged instead of failing the bind;
                // for example "4.5" gives 4.5 stars.
                try {
                    score = Float.parseFloat(shopEvaluateEntityResponse.getItems().getItems_average());
                }catch (Exception e){
                    Log.d("ShopDetailAdapter",String.valueOf(e.getMessage()));
                }
            }else{
                ((EvaluateScoreView) holder).tvScore.setText("0.0分");
                ((EvaluateScoreView) holder).tvEvaluate.setText("0人评价");
            }
            // The half-star image is decoded and wrapped on every bind and is set on the rating
            // bar before the value.
            Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_xx_1);
            Drawable mDrawable = new BitmapDrawable(mBitmap);
            ((EvaluateScoreView) holder).rbStars.setStarHalfDrawable(mDrawable);
            ((EvaluateScoreView) holder).rbStars.setStar(score);

        }else if(holder instanceof EvaluateMoreView){
            ((EvaluateMoreView) holder).rlEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the activity through the adapter's context, carrying the id from the
                    // constructor.
                    Intent intent = new Intent(context, EvaluateActivity.class);
                    intent.putExtra("id",id);
                    context.startActivity(intent);
                }
            });
        }else {
            // Position 0 is the header, so review rows map to data index position-1; for example,
            // position 1 shows entry 0.
            ShopEvaluateEntity shopEvaluateEntity = shopEvaluateEntityResponse.getData().get(position-1);
            // A null or empty nickname shows a fixed placeholder name instead.
            if (TextUtils.isEmpty(shopEvaluateEntity.getNickname())) {

                ((EvaluateDeailView) holder).tvName.setText("未知");
            } else {

                ((EvaluateDeailView) holder).tvName.setText(shopEvaluateEntity.getNickname());
            }
            // Stays 0 when the overall evaluation is null or not a number; the parse error is only
            // logged.
            float overall_evaluation = 0;
            try {
                overall_evaluation = Float.parseFloat(shopEvaluateEntity.getOverall_evaluation());
            }catch (Exception e){
                Log.d("ShopDetailAdapter",String.valueOf(e.getMessage()));
            }
            Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_xx_1);
            Drawable mDrawable = new BitmapDrawable(mBitmap);
            ((EvaluateDeailView) holder).rbDetailStars.setStarHalfDrawable(mDrawable);
            ((EvaluateDeailView) holder).rbDetailStars.setStar(overall_evaluation);
            // Picasso loads the avatar URL asynchronously into the round image view.
            Picasso.with(context).load(shopEvaluateEntity.getHeadportrait()).into(((EvaluateDeailView) holder).ivHeadphoto);
            ((EvaluateDeailView) holder).tvTime.setText(TimeUtil.timeStamp2Date(shopEvaluateEntity.getEvaluation_addtime(),"yyyy-MM-dd"));
            ((EvaluateDeailView) holder).tvDetail.setText(shopEvaluateEntity.getEvaluation_content());
            // Collects only the non-empty picture fields, in the order 0, 1, 2, so the list holds
            // zero to three paths.
            ArrayList<String> path = new ArrayList<>();
            if(!TextUtils.isEmpty(shopEvaluateEntity.getEvaluation_picture0()))
                path.add(shopEvaluateEntity.getEvaluation_picture0());
            if(!TextUtils.isEmpty(shopEvaluateEntity.getEvaluation_picture1()))
                path.add(shopEvaluateEntity.getEvaluation_picture1());
            if(!TextUtils.isEmpty(shopEvaluateEntity.getEvaluation_picture2()))
                path.add(shopEvaluateEntity.getEvaluation_picture2());
            if(path!=null||path.size()>0) {
                // A new ImageAdapter on each bind gives the grid this entry's pictures; with an
                // empty list the grid shows no cells.
                ImageAdapter adapter = new ImageAdapter(path);
                ((EvaluateDeailView) holder).gvImage.setAdapter(adapter);
            }
        }

    }

    @Override
    public int getItemCount() {

        // Examples: no data gives 1 (header only), 2 entries give 3 (header plus 2), and 5 entries
        // give 7 (header, 5 entries and the trailing row).
        if(shopEvaluateEntityResponse.getData()==null||shopEvaluateEntityResponse.getData().size()==0){
            return 1;
        }else if(shopEvaluateEntityResponse.getData().size()<3) {
            return  shopEvaluateEntityResponse.getData().size()+1;
        }else {
            return shopEvaluateEntityResponse.getData().size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // the "more" row follows the entries once three or more are shown
        int number = -1;
        // number stays -1 for fewer than three entries, a position that never occurs, so no
        // trailing row appears; with 5 entries it is 6, the last position.
        if(shopEvaluateEntityResponse.getData()!=null&&shopEvaluateEntityResponse.getData().size()>=3){
            number = shopEvaluateEntityResponse.getData().size()+1;
        }
        if(position==0)
            return ITEM_TYPE.EVALUATESCORE.ordinal();
        else if(position==number)
            return ITEM_TYPE.EVALUATEMORE.ordinal();
        else
            return ITEM_TYPE.EVALUATEDETAIL.ordinal();
    }

    /**
     * Only the ordinals are used, and this enum is the single source for both getItemViewType and
     * onCreateViewHolder.
     */
    private enum ITEM_TYPE {
        EVALUATESCORE,
        EVALUATEDETAIL,
        EVALUATEMORE
    }
    /**
     * Header row holder; the constructor's ButterKnife.inject call fills the three fields.
     */
    public class EvaluateScoreView extends RecyclerView.ViewHolder{

        @InjectView(R.id.tv_score)
        TextView tvScore;
        @InjectView(R.id.tv_evaluate)
        TextView tvEvaluate;
        @InjectView(R.id.rb_stars1)
        RatingBar rbStars;
        public EvaluateScoreView(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

    }
    /**
     * Holder for one review entry, with avatar, name, stars, date, text and picture grid, all
     * bound by ButterKnife.inject in the constructor.
     */
    public class EvaluateDeailView extends RecyclerView.ViewHolder{

        @InjectView(R.id.iv_headphoto)
        RoundImageView ivHeadphoto;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.rb_detail_stars)
        RatingBar rbDetailStars;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_detail)
        TextView tvDetail;
        @InjectView(R.id.gv_image)
        GridView gvImage;

        public EvaluateDeailView(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
    /**
     * Holder for the trailing row, whose container is the click target bound in onBindViewHolder.
     */
    public class EvaluateMoreView extends RecyclerView.ViewHolder{

        @InjectView(R.id.rl_evaluate)
        RelativeLayout rlEvaluate;
        public EvaluateMoreView(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
    /**
     * Feeds one review's picture paths to its GridView, one image cell per path, using the outer
     * adapter's inflater and context.
     */
    public class ImageAdapter extends BaseAdapter {
        ArrayList<String> path;
        /**
         * Shared field that each getView call reassigns before use.
         */
        ViewHolder viewHolder;
        public class ViewHolder {
            ImageView ivEvaluate;
        }
        public ImageAdapter(ArrayList<String> path) {
            this.path =path;
        }

        public int getCount() {
            return path.size();
        }

        public Object getItem(int position) {
            return path.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new cell only when convertView is null and stores its ImageView holder in the
         * tag, otherwise reuses the tagged holder; in both cases Picasso then loads the path at
         * this position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            // 重用convertView
            viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_shopevaluate_imageview, null);//解析一张图片 布局
                viewHolder.ivEvaluate = (ImageView)convertView.findViewById(R.id.iv);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
                Picasso.with(context).load(path.get(position)).into(viewHolder.ivEvaluate);

            return convertView;
        }
    }
}
