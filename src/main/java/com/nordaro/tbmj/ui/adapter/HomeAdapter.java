/*
 * Feeds a RecyclerView home screen with four fixed header rows (a menu grid, two rows of ad images
 * and a text row) followed by one row per item. Data enters only through addAll, which replaces
 * the three header sections in the shared HomeAllDatasentity, merges in new items and tells the
 * view which rows changed. getItemViewType picks the row kind from the position alone,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it by holder class,
 * with item rows reading item position - 4. Image and menu clicks open activities, or open
 * BaseWebActivity with a Bundle built from the BUNDLE_KEY_ constants, or show a Toast when the ad
 * URL is empty.
 */
package com.nordaro.tbmj.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.base.BaseWebActivity;
import com.squareup.picasso.Picasso;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.TbMahjongApplication;
import com.nordaro.tbmj.bean.HomeAllDatasentity;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.SendDeskItemResponse;
import com.nordaro.tbmj.ui.activity.GapOfTeamActivity;
import com.nordaro.tbmj.ui.activity.LoginActivity;
import com.nordaro.tbmj.ui.activity.NearlyFriendActivity;
import com.nordaro.tbmj.ui.activity.NearlyThreeKMActivity;
import com.nordaro.tbmj.ui.activity.OrdersActivity;
import com.nordaro.tbmj.ui.activity.ShopDetailActivity;
import com.nordaro.tbmj.ui.activity.SpecialDeskActivity;
import com.nordaro.tbmj.utils.CalculateDistance;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds. Their ordinal() values 0 to 4 serve as the view type ints, and getItemViewType
     * and onCreateViewHolder both go through ordinal(), so the two stay in step if the constants
     * are reordered.
     */
    public enum ITEM_TYPE {
        HOME_MENU,
        HOME_ACTIVITY1,
        HOME_ACTIVITY2,
        HOME_TEXTVIEW,
        HOME_NEARLY
    }
    private final LayoutInflater mLayoutInflater;
    /**
     * Being static, it is reachable from the static holder classes (the menu grid's case 4 uses
     * it), and each new HomeAdapter overwrites it for all instances.
     */
    private static Context mContext;
    /**
     * Holds the header sections and the item list that every bind reads; in this class only addAll
     * changes it.
     */
    private final HomeAllDatasentity homeAllDatasentity;
    /**
     * The user's position; each item row reads it at bind time to work out the distance to its
     * store.
     */
    private LocationEntity locationEntity;

    /**
     * Shared by all instances. Row 2's bind sets it from the first ad of the three-ad section, and
     * menu grid item 4 reads it, so until row 2 has bound with data, item 4 finds it empty and
     * shows a Toast.
     */
    private static String url_zuixinsaishi = "";


    /**
     * Collects the items that addAll prepends with position 0; addAll hands this whole accumulated
     * list to the entity, not just the new items.
     */
    ArrayList<SendDeskItemResponse> responses;
    /**
     * Starts with a fresh entity and an empty responses list; rows come only from data passed to
     * addAll later.
     */
    public HomeAdapter(Context context,LocationEntity locationEntity) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        responses= new ArrayList<>();
        homeAllDatasentity = new HomeAllDatasentity();
        this.locationEntity = locationEntity;
    }

    /**
     * Decided by position alone, never by data: 0 is the menu, 1 and 2 are image rows, 3 is the
     * text row, and 4 and up are item rows. Example: position 7 is an item row showing item 7 - 4
     * = 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE.HOME_MENU.ordinal();
        } else if (position == 1) {
            return ITEM_TYPE.HOME_ACTIVITY1.ordinal();
        } else if (position == 2) {
            return ITEM_TYPE.HOME_ACTIVITY2.ordinal();
        }else if (position == 3) {
            return ITEM_TYPE.HOME_TEXTVIEW.ordinal();
        } else {
            return ITEM_TYPE.HOME_NEARLY.ordinal();
        }
    }

    /**
     * Maps each view type to its layout and holder. Every type other than the first four,
     * HOME_NEARLY included, falls to the item row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType ==ITEM_TYPE.HOME_MENU.ordinal()) {
            return new HomeMenuViewHolder(mLayoutInflater.inflate(R.layout.item_home_menu, parent, false));
        } else if (viewType ==ITEM_TYPE.HOME_ACTIVITY1.ordinal()) {
            return new HomeActivity1ViewHolder(mLayoutInflater.inflate(R.layout.item_home_activity1, parent, false));
        } else if (viewType ==ITEM_TYPE.HOME_ACTIVITY2.ordinal()) {
            return new HomeActivity2ViewHolder(mLayoutInflater.inflate(R.layout.item_home_activity2, parent, false));
        } else if (viewType ==ITEM_TYPE.HOME_TEXTVIEW.ordinal()) {
            return new HomeTextViewViewHolder(mLayoutInflater.inflate(R.layout.item_home_text, parent, false));
        } else {
            return new HomeNearlyViewHolder(mLayoutInflater.inflate(R.layout.item_home_nearly, parent, false));
        }
    }

    /**
     * Dispatches on the holder's class, which onCreateViewHolder tied to the row's position. Each
     * section is skipped while its data is null, and the row then stays as inflated or as it was
     * last bound.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HomeMenuViewHolder) {
            // A new HomeMenuAdapter is built on every bind of row 0; without a menu section the
            // row stays empty.
            if (homeAllDatasentity.getHomeEntity() != null) {
                HomeMenuAdapter homeMenuAdapter = new HomeMenuAdapter(homeAllDatasentity.getHomeEntity().getHomeMenuEntities(),mContext);
                ((HomeMenuViewHolder) holder).gv_menu.setAdapter(homeMenuAdapter);
            }
        } else if (holder instanceof HomeActivity1ViewHolder) {
            // Uses ads 0 and 1 of the two-ad section: ad 0 fills ivTehui and ad 1 fills
            // ivNewClient. The listeners are set again on each bind and replace any from an
            // earlier bind of the same holder.
            if (homeAllDatasentity.getAd_numtwo() != null) {
                // Picasso loads asynchronously, and a new load into the same ImageView cancels the
                // earlier request, so a recycled holder does not end up showing an older image.
                Picasso.with(mContext)
                        .load(homeAllDatasentity.getAd_numtwo().get(0).getThumb_pic())
                        .into(((HomeActivity1ViewHolder) holder).ivTehui);
                Picasso.with(mContext)
                        .load(homeAllDatasentity.getAd_numtwo().get(1).getThumb_pic())
                        .into(((HomeActivity1ViewHolder) holder).ivNewClient);

                ((HomeActivity1ViewHolder) holder).ivTehui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens SpecialDeskActivity whatever ad 0's URL is.
                        Intent intent = new Intent(mContext, SpecialDeskActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                ((HomeActivity1ViewHolder) holder).ivNewClient.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The URL is read from the entity when clicked, so once addAll has
                        // replaced the section, the click follows the new data. TextUtils.isEmpty
                        // is true for null as well as empty, and either case shows a Toast instead
                        // of the web page.
                        if (!TextUtils.isEmpty(homeAllDatasentity.getAd_numtwo().get(1).getAd_url())) {
                            Bundle bundle = new Bundle();
                            bundle.putString(BUNDLE_KEY_URL, homeAllDatasentity.getAd_numtwo().get(1).getAd_url());
                            bundle.putString(BUNDLE_KEY_TITLE, "新用户专享");
                            bundle.putBoolean(BUNDLE_KEY_SHOW_BOTTOM_BAR,true);
                            Intent intent = new Intent(mContext, BaseWebActivity.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "暂无新用户专享信息", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        } else if (holder instanceof HomeActivity2ViewHolder) {
            // Ads 0, 1 and 2 of the three-ad section fill iv_activity1, iv_activity2 and
            // iv_activity3.
            if (homeAllDatasentity.getAd_numthree() != null) {
                // Stored for the menu grid's item 4, which opens this same URL under the same
                // title as iv_activity1.
                url_zuixinsaishi = homeAllDatasentity.getAd_numthree().get(0).getAd_url();
                Picasso.with(mContext)
                        .load(homeAllDatasentity.getAd_numthree().get(0).getThumb_pic())
                        .into(((HomeActivity2ViewHolder) holder).iv_activity1);
                Picasso.with(mContext)
                        .load(homeAllDatasentity.getAd_numthree().get(1).getThumb_pic())
                        .into(((HomeActivity2ViewHolder) holder).iv_activity2);
                Picasso.with(mContext)
                        .load(homeAllDatasentity.getAd_numthree().get(2).getThumb_pic())
                        .into(((HomeActivity2ViewHolder) holder).iv_activity3);
                ((HomeActivity2ViewHolder) holder).iv_activity1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens BaseWebActivity with the ad's URL, a title and the bottom bar
                        // flag, or shows a Toast when the URL is empty. The listeners for ads 1
                        // and 2 below follow the same pattern with their own index.
                        if (!TextUtils.isEmpty(homeAllDatasentity.getAd_numthree().get(0).getAd_url())) {
                            Bundle bundle = new Bundle();
                            bundle.putString(BUNDLE_KEY_URL, homeAllDatasentity.getAd_numthree().get(0).getAd_url());
                            bundle.putString(BUNDLE_KEY_TITLE, "最新赛事");
                            bundle.putBoolean(BUNDLE_KEY_SHOW_BOTTOM_BAR,true);
                            Intent intent = new Intent(mContext, BaseWebActivity.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "暂无最新赛事", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                ((HomeActivity2ViewHolder) holder).iv_activity2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(homeAllDatasentity.getAd_numthree().get(1).getAd_url())) {
                            Bundle bundle = new Bundle();
                            bundle.putString(BUNDLE_KEY_URL, homeAllDatasentity.getAd_numthree().get(1).getAd_url());
                            bundle.putString(BUNDLE_KEY_TITLE, "特别推荐");
                            bundle.putBoolean(BUNDLE_KEY_SHOW_BOTTOM_BAR,true);
                            Intent intent = new Intent(mContext, BaseWebActivity.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "暂无推荐", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                ((HomeActivity2ViewHolder) holder).iv_activity3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(homeAllDatasentity.getAd_numthree().get(2).getAd_url())) {
                            Bundle bundle = new Bundle();
                            bundle.putString(BUNDLE_KEY_URL, homeAllDatasentity.getAd_numthree().get(2).getAd_url());
                            bundle.putString(BUNDLE_KEY_TITLE, "特别推荐");
                            bundle.putBoolean(BUNDLE_KEY_SHOW_BOTTOM_BAR,true);
                            Intent intent = new Intent(mContext, BaseWebActivity.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "暂无推荐", Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
        } else if (holder instanceof HomeTextViewViewHolder) {

        }else {
            // Item rows show nothing while there is no item list.
            if (homeAllDatasentity.getItems() != null) {
                // The first four rows are header items
                SendDeskItemResponse homeItemsEntity = homeAllDatasentity.getItems().get(position - 4);
                Picasso.with(mContext)
                        .load(homeItemsEntity.getItems_pic())
                        .into(((HomeNearlyViewHolder) holder).iv_show);
                ((HomeNearlyViewHolder) holder).tv_name.setText(homeItemsEntity.getItems_name());
                // Longitude comes from store_lbsx and latitude from store_lbsy. Double.parseDouble
                // throws NumberFormatException for text that is not a number and
                // NullPointerException for null, and both land in the catch. The user's longitude
                // and latitude go to CalculateDistance.getDistance first, then the store's, and
                // its result becomes tv_distance's text.
                Double lat, lon;
                try {
                    lon = Double.parseDouble(homeItemsEntity.getStore_lbsx());
                    lat = Double.parseDouble(homeItemsEntity.getStore_lbsy());
                } catch (Exception e) {
                    // Fallback coordinates when the store location cannot be parsed
                    lon = 117.19999694824219;
                    lat = 34.2599983215332;
                }
                ((HomeNearlyViewHolder) holder).tv_distance.setText(CalculateDistance.getDistance(locationEntity.getLongitude(),
                        locationEntity.getLatitude(), lon, lat));
                ((HomeNearlyViewHolder) holder).tv_personNum.setText("预约" + homeItemsEntity.getOrdernum());
                ((HomeNearlyViewHolder) holder).tv_personNum.setVisibility(View.GONE);
                ((HomeNearlyViewHolder) holder).tv_money.setText("￥" + homeItemsEntity.getItems_price());
                ((HomeNearlyViewHolder) holder).tv_introduce.setText(homeItemsEntity.getItems_infos());

                // Both branches set visibility because holders are recycled: without the GONE
                // branch, a row reused from an item whose flag is "1" would keep showing the tag.
                if(homeItemsEntity.getItems_flag().equals("1")){
                    ((HomeNearlyViewHolder) holder).deal_tag_left.setVisibility(View.VISIBLE);
                } else{
                    ((HomeNearlyViewHolder) holder).deal_tag_left.setVisibility(View.GONE);
                }

                ((HomeNearlyViewHolder) holder).mNearlyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the clicked item to ShopDetailActivity as a Serializable extra
                        // under the key hoemitementity.
                        Intent mShopDetailIntent = new Intent(mContext, ShopDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        // The row's position is read at click time, so it still matches the item
                        // shown after rows were inserted above it.
                        mBundle.putSerializable("hoemitementity", homeAllDatasentity.getItems().get(holder.getAdapterPosition() - 4));
                        mShopDetailIntent.putExtras(mBundle);
                        mContext.startActivity(mShopDetailIntent);
                    }
                });

            }
        }
    }

    /**
     * Row count, not a section count. The four header rows stay at positions 0 to 3 once any
     * section or item has arrived, even if a section is missing, since items always start at row
     * 4. Example: 10 items give 4 + 10 = 14 rows, with rows 4..13 showing items 0..9.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        // Any one of the four parts being non-null is enough for all four header rows. Example:
        // only ad_numtwo set gives 4 rows, and all four null gives 0, so nothing is drawn.
        if (homeAllDatasentity.getAd_numthree() != null || homeAllDatasentity.getAd_numtwo() != null
                || homeAllDatasentity.getHomeEntity() != null || homeAllDatasentity.getItems() != null) {
            count += 4;
        }
        if (homeAllDatasentity.getItems() != null) {
            count += homeAllDatasentity.getItems().size();
        }
        return count;
    }

    /**
     * Replaces all three header sections, then merges items. position is an adapter position: 0
     * prepends the new items to responses. Any other value inserts at index position - 4 of the
     * current list, which must lie in 0..size or ArrayList throws. Example: 10 existing items and
     * position 14 insert at index 10, which appends. Only the rows that were added are announced.
     */
    public void addAll(HomeAllDatasentity newData,int position) {
        // Counted before anything changes, so getItemCount() afterwards minus this is the number
        // of new rows. Example: 14 rows before and 5 items prepended give 19 - 14 = 5 rows
        // announced from row 4.
        int count = getItemCount();
        // The three header sections are overwritten with whatever newData holds, null included, so
        // a section missing from newData disappears from the screen.
        homeAllDatasentity.setAd_numthree(newData.getAd_numthree());
        homeAllDatasentity.setHomeEntity(newData.getHomeEntity());
        homeAllDatasentity.setAd_numtwo(newData.getAd_numtwo());
        // A null or empty item list in newData leaves the current items untouched.
        if (newData.getItems() != null && newData.getItems().size() > 0) {
            // Prepends: the first new item becomes item 0 and sits at row 4, pushing the items
            // already held further down.
            if (position == 0) {
                responses.addAll(0,newData.getItems());
                homeAllDatasentity.setItems(responses);
                // The new items come in at row 4. A list that was empty gets its header rows and
                // items at once, so it is drawn anew: the view may still hold the rows of the list
                // it showed before this adapter.
                if (count == 0) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeInserted(4, getItemCount() - count);
                }
            } else {
                // This local responses is the entity's current list, not the field. Example: with
                // 10 items held, 3 new items at position 14 go to indices 10 to 12, and rows 14 to
                // 16 are announced.
                ArrayList<SendDeskItemResponse> responses = homeAllDatasentity.getItems();
                responses.addAll(position - 4,newData.getItems());
                homeAllDatasentity.setItems(responses);
                notifyItemRangeInserted(position, newData.getItems().size());
            }

        } else {
            // With no new items, only the header sections were replaced; the list is drawn anew.
            notifyDataSetChanged();
        }
    }

    /**
     * The grid's click listener is set once per holder, while onBindViewHolder gives the grid a
     * new adapter on each bind, so a click acts on the grid position and never reads the menu data
     * shown.
     */
    public static class HomeMenuViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.gv_menu)
        GridView gv_menu;

        public HomeMenuViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // Grid positions 0 to 7 each map to one action, and a position outside these does
            // nothing.
            gv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            // An empty user info string from the application sends the user to
                            // LoginActivity; any other value opens OrdersActivity.
                            if ("".equals(((TbMahjongApplication)itemView.getContext().getApplicationContext()).getUserInfo())) {
                                Intent intent0 = new Intent();
                                intent0.setClass(itemView.getContext(), LoginActivity.class);
                                itemView.getContext().startActivity(intent0);
                            } else {
                                Intent intent0 = new Intent();
                                intent0.setClass(itemView.getContext(), OrdersActivity.class);
                                itemView.getContext().startActivity(intent0);
                            }
                            break;
                        case 1:
                            Intent intent1 = new Intent();
                            intent1.setClass(itemView.getContext(), NearlyThreeKMActivity.class);
                            itemView.getContext().startActivity(intent1);
                            break;
                        case 2:
                            Intent intent = new Intent();
                            intent.setClass(itemView.getContext(), GapOfTeamActivity.class);
                            itemView.getContext().startActivity(intent);
                            break;
                        case 3:
                            Intent intent3 = new Intent();
                            intent3.setClass(itemView.getContext(), NearlyFriendActivity.class);
                            itemView.getContext().startActivity(intent3);
                            break;
                        case 4:
                            // Uses the static URL taken from row 2's first ad, and starts the
                            // activity from the static mContext, whereas the other cases use
                            // itemView's context.
                            if (!TextUtils.isEmpty(url_zuixinsaishi)) {
                                Bundle bundle = new Bundle();
                                bundle.putString(BUNDLE_KEY_URL, url_zuixinsaishi);
                                bundle.putString(BUNDLE_KEY_TITLE, "最新赛事");
                                bundle.putBoolean(BUNDLE_KEY_SHOW_BOTTOM_BAR,true);
                                Intent intent4 = new Intent(mContext, BaseWebActivity.class);
                                intent4.putExtras(bundle);
                                mContext.startActivity(intent4);
                            } else {
                                Toast.makeText(mContext, "暂无最新赛事", Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 5:
                            // Positions 5 to 7 only show the same short Toast; case 5 shows it in
                            // both branches of the user info check.
                            if ("".equals(((TbMahjongApplication)itemView.getContext().getApplicationContext()).getUserInfo())) {
                                Toast.makeText(itemView.getContext(), "敬请期待...", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(itemView.getContext(), "敬请期待...", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 6:
                            Toast.makeText(itemView.getContext(), "敬请期待...", Toast.LENGTH_SHORT).show();
                            break;
                        case 7:
                            Toast.makeText(itemView.getContext(), "敬请期待...", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });


        }

    }

    public static class HomeActivity1ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_tehui)
        ImageView ivTehui;
        @InjectView(R.id.iv_newClient)
        ImageView ivNewClient;

        public HomeActivity1ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holder for row 2, with its three images filled by ButterKnife.inject in the constructor.
     */
    public static class HomeActivity2ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_activity1)
        ImageView iv_activity1;
        @InjectView(R.id.iv_activity2)
        ImageView iv_activity2;
        @InjectView(R.id.iv_activity3)
        ImageView iv_activity3;

        public HomeActivity2ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holder for row 3. It binds no views, and onBindViewHolder leaves the row exactly as inflated
     * from item_home_text.
     */
    public static class HomeTextViewViewHolder extends RecyclerView.ViewHolder {
        public HomeTextViewViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for each item row at position 4 and up, showing item position - 4 of the entity's
     * list.
     */
    public static class HomeNearlyViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_show)
        ImageView iv_show;
        @InjectView(R.id.deal_tag_left)
        ImageView deal_tag_left;
        @InjectView(R.id.tv_name)
        TextView tv_name;
        @InjectView(R.id.tv_distance)
        TextView tv_distance;
        @InjectView(R.id.tv_introduce)
        TextView tv_introduce;
        @InjectView(R.id.tv_money)
        TextView tv_money;
        @InjectView(R.id.tv_activity)
        TextView tv_activity;
        @InjectView(R.id.tv_personNum)
        TextView tv_personNum;
        @InjectView(R.id.id_item_home_nearly_layout)
        LinearLayout mNearlyLayout;

        public HomeNearlyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
    /**
     * Keys under which the image and menu clicks put the URL, the page title and the bottom bar
     * flag into the Bundle sent to BaseWebActivity.
     */
    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    public static final String BUNDLE_KEY_URL = "BUNDLE_KEY_URL";
    public static final String BUNDLE_KEY_SHOW_BOTTOM_BAR = "BUNDLE_KEY_SHOW_BOTTOM_BAR";
}
