/*
 * Shows a shop's reviews in a RecyclerView. Position 0 is a header with the average score and the
 * review count, and each later position is one review from the response's data list.
 * getItemViewType marks only position 0 as the header, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills the holder by checking its class. The inner ImageAdapter
 * feeds each review's grid of up to three pictures, which Picasso loads. The response is held by
 * reference, so changes to its data list need the adapter to be notified.
 */
package com.nordaro.tbmj.ui.adapter;

import android.content.Context;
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.widgets.RoundImageView;
import com.squareup.picasso.Picasso;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.ShopEvaluateEntity;
import com.nordaro.tbmj.bean.ShopEvaluateEntityResponse;
import com.nordaro.tbmj.utils.TimeUtil;
import com.nordaro.tbmj.view.widget.RatingBar;

import java.util.ArrayList;

public class EvaluateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private LayoutInflater layoutInflater;
    private ShopEvaluateEntityResponse shopEvaluateEntityResponse;
    private Context context;

    public EvaluateAdapter(Context context,ShopEvaluateEntityResponse
            shopEvaluateEntityResponse) {
        layoutInflater = LayoutInflater.from(context);
        this.shopEvaluateEntityResponse = shopEvaluateEntityResponse;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType equal to the header ordinal (0) gets the title layout, and any other value
        // gets the review layout.
        return viewType == ITEM_TYPE.EVALUATESCORE.ordinal() ? new EvaluateScoreView(layoutInflater
                .inflate(R.layout.item_evaluate_title, parent, false)) : new EvaluateDeailView
                (layoutInflater
                .inflate(R.layout.item_shopdetail_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EvaluateScoreView) {
            ((EvaluateScoreView) holder).tvScore.setText(shopEvaluateEntityResponse.getItems()
                    .getItems_average() + "分");
            ((EvaluateScoreView) holder).tvEvaluate.setText(shopEvaluateEntityResponse.getItems
                    ().getItems_evaluationnums()
                    + "人评价");
            // The average arrives as a string. If it is null or not a number, the parse throws,
            // the message is logged and setStar receives 0. For example, "4.5" passes 4.5f.
            float score = 0;
            try {
                score = Float.parseFloat(shopEvaluateEntityResponse.getItems().getItems_average());
            } catch (Exception e) {
                Log.d("ShopDetailAdapter", String.valueOf(e.getMessage()));
            }
            // The half-star drawable is decoded from resources on every bind and given to the
            // rating bar before the score is set.
            Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_xx_1);
            Drawable mDrawable = new BitmapDrawable(mBitmap);
            ((EvaluateScoreView) holder).rbStars.setStarHalfDrawable(mDrawable);
            ((EvaluateScoreView) holder).rbStars.setStar(score);
        } else {
            // position 0 is the score header, so detail rows are shifted by one
            ShopEvaluateEntity shopEvaluateEntity = shopEvaluateEntityResponse.getData().get(position - 1);
            // TextUtils.isEmpty covers both null and "", and either one shows the placeholder
            // name.
            if (TextUtils.isEmpty(shopEvaluateEntity.getNickname())) {
                ((EvaluateDeailView) holder).tvName.setText("未知");
            } else {
                ((EvaluateDeailView) holder).tvName.setText(shopEvaluateEntity.getNickname());
            }
            // This uses the same parse-with-fallback as the header, so an unparsable overall
            // evaluation leaves the stars at 0.
            float overall_evaluation = 0;
            try {
                overall_evaluation = Float.parseFloat(shopEvaluateEntity.getOverall_evaluation());
            } catch (Exception e) {
                Log.d("ShopDetailAdapter", String.valueOf(e.getMessage()));
            }
            Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_xx_1);
            Drawable mDrawable = new BitmapDrawable(mBitmap);
            ((EvaluateDeailView) holder).rbDetailStars.setStarHalfDrawable(mDrawable);
            ((EvaluateDeailView) holder).rbDetailStars.setStar(overall_evaluation);
            Picasso.with(context).load(shopEvaluateEntity.getHeadportrait()).into(((EvaluateDeailView) holder).ivHeadphoto);
            ((EvaluateDeailView) holder).tvTime.setText(TimeUtil.timeStamp2Date(shopEvaluateEntity.getEvaluation_addtime(),"yyyy-MM-dd"));
            ((EvaluateDeailView) holder).tvDetail.setText(shopEvaluateEntity.getEvaluation_content());
            // Collects the three picture fields in order and skips null or empty ones, so the list
            // holds zero to three URLs. A review with only pictures 0 and 2 yields two entries.
            ArrayList<String> path = new ArrayList<>();
            if (!TextUtils.isEmpty(shopEvaluateEntity.getEvaluation_picture0())) {
                path.add(shopEvaluateEntity.getEvaluation_picture0());
            }
            if (!TextUtils.isEmpty(shopEvaluateEntity.getEvaluation_picture1())) {
                path.add(shopEvaluateEntity.getEvaluation_picture1());
            }
            if (!TextUtils.isEmpty(shopEvaluateEntity.getEvaluation_picture2())) {
                path.add(shopEvaluateEntity.getEvaluation_picture2());
            }
            if (path == null && path.size() <= 0) {

            } else {
                // A new ImageAdapter is built on every bind, so a recycled row's grid shows this
                // review's pictures instead of the ones it held before.
                ImageAdapter adapter = new ImageAdapter(path);
                ((EvaluateDeailView) holder).gvImage.setAdapter(adapter);
            }
        }
    }



    @Override
    public int getItemCount() {
        // Returns one more than the data size to make room for the header. With 3 reviews there
        // are 4 items, and position 2 reads data index 1.
        return shopEvaluateEntityResponse.getData().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on the enum's declaration order: EVALUATESCORE has ordinal 0 and EVALUATEDETAIL
        // has ordinal 1. onCreateViewHolder compares against the same ordinals.
        return position == 0 ? ITEM_TYPE.EVALUATESCORE.ordinal() : ITEM_TYPE.EVALUATEDETAIL
                .ordinal();
    }

    private enum ITEM_TYPE {
        EVALUATESCORE,
        EVALUATEDETAIL
    }

    /**
     * Holds the header row. Its three fields are filled by the generated injector when the
     * constructor calls ButterKnife.inject, before any bind reads them.
     */
    public class EvaluateScoreView extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_score)
        TextView tvScore;
        @InjectView(R.id.rb_stars1)
        RatingBar rbStars;
        @InjectView(R.id.tv_evaluate)
        TextView tvEvaluate;

        public EvaluateScoreView(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public class EvaluateDeailView extends RecyclerView.ViewHolder {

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
     * This inner, non-static adapter uses the outer layoutInflater and context, and shows each URL
     * in path as one picture cell.
     */
    public class ImageAdapter extends BaseAdapter {
        ArrayList<String> path = null;

        public ImageAdapter(ArrayList<String> path) {
            this.path = path;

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
         * Because this field is shared across calls, it holds the holder of whichever cell getView
         * handled last.
         */
        ViewHolder viewHolder;

        public View getView(int position, View convertView,
                            ViewGroup parent) {
            viewHolder = new ViewHolder();

            // A new cell is inflated once and its holder is stored as the view tag. A recycled
            // convertView gets its holder back from that tag, so findViewById runs only when a
            // cell is first inflated.
            if (convertView == null) {

                convertView = layoutInflater
                        .inflate(R.layout.item_shopevaluate_imageview, null);

                viewHolder.ivEvaluate = (ImageView) convertView
                        .findViewById(R.id.iv);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Picasso.with(context).load(path.get(position)).into(viewHolder.ivEvaluate);

            return convertView;
        }

        public class ViewHolder {
            ImageView ivEvaluate;
        }
    }
}
