/*
 * Shows a paged list of the member's orders of one kind, picked by the "typeoforder" intent extra
 * (1 to 4), with pull-to-refresh and push-to-load-more. initViewsAndEvents reads the kind, wires
 * the list, footer and listeners, then calls firstLoad for page 1. firstLoad builds the request
 * map that commonReq later reuses, changing only "p", so paging relies on firstLoad having run.
 * Each reply is parsed with Gson: code "200" means success, and a "more" value of "0" ends paging.
 * Each row's action button opens a different screen depending on the same order kind.
 */
package com.nordaro.tbmj.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.OrderInfoEntity;
import com.nordaro.tbmj.bean.ResponceOrderListWithType;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.utils.CommonRequest;
import com.nordaro.tbmj.utils.RequestFactory;
import com.nordaro.tbmj.view.widget.LoadmoreRecyclerView;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListActivity extends BaseActivity {
    @InjectView(R.id.common_toolbar) Toolbar commonToolbar;
    @InjectView(R.id.recycler) LoadmoreRecyclerView recycler;
    @InjectView(R.id.refreshiew) SuperSwipeRefreshLayout refreshiew;
    /**
     * Shared by the success callbacks of firstLoad and commonReq.
     */
    Gson gson =new GsonBuilder().create();
    /**
     * Set from the intent in prepareData. It picks the title, the server "state" parameter, the
     * row labels and the screen the row button opens; values outside 1 to 4 leave all of these
     * unset.
     */
    int typeoforder = 1;
    /**
     * The page most recently loaded. It starts at 1, goes back to 1 on pull-to-refresh and goes
     * up by one for each load-more the server answers.
     */
    int listPage = 1;
    /**
     * Starts false and is only set by a successful reply, so load-more is refused until the first
     * page has answered.
     */
    boolean hasMore = false;
    String requesturl = "/Api/Member/myOrders";
    /**
     * Built once in firstLoad and reused by commonReq, which only overwrites "p"; the uid and
     * "state" entries carry over to every later page.
     */
    HashMap<String,Object> request;

    @Override protected boolean isApplyKitKatTranslucency() {
        return false;
    }
    /**
     * Assigned in createFooterView and later changed by onPushEnable.
     */
    ImageView footerImageView;
    ProgressBar footerProgressBar;
    TextView footerTextView;

    @Override protected void getBundleExtras(Bundle extras) {

    }

    @Override protected int getContentViewLayoutID() {
        return R.layout.activity_orderlist;
    }

    @Override protected void onEventComming(EventCenter eventCenter) {

    }

    @Override protected View getLoadingTargetView() {
        return refreshiew;
    }
    /**
     * Must run after view injection, because it installs commonToolbar as the action bar. It also
     * sets typeoforder, which firstLoad and the row holders read.
     */
    public void prepareData(){
        typeoforder = getIntent().getIntExtra("typeoforder",1);
        setSupportActionBar(commonToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if(1==typeoforder){
            getSupportActionBar().setTitle("待付款");
        }else if(2==typeoforder){
            getSupportActionBar().setTitle("待使用");
        }else if(3==typeoforder){
            getSupportActionBar().setTitle("待评价");
        }else if(4==typeoforder){
            getSupportActionBar().setTitle("退款/售后");
        }
    }
    /**
     * prepareData comes first so typeoforder is known before the request and rows are built.
     * firstLoad(1) matches the starting listPage of 1.
     */
    @Override protected void initViewsAndEvents() {
        prepareData();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
        recycler.addItemDecoration(new DefaultDecortor());
        // Row labels come from the activity's typeoforder, not from this type argument.
        mAdapter = new OrderListAdapter(new ArrayList<OrderInfoEntity>(),1);
        recycler.setAdapter(mAdapter);
        refreshiew.setOnPullRefreshListener(new MRefreshListner());
        refreshiew.setOnPushLoadMoreListener(new MLoadMoreListner());
        refreshiew.setTargetScrollWithLayout(false);
        refreshiew.setDefaultCircleProgressColor(getResources().getColor(R.color.ThemeColor));
        refreshiew.setFooterView(createFooterView());
        firstLoad(1);
    }

    @Override protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override protected void onNetworkDisConnected() {

    }

    @Override protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override protected boolean isBindEventBusHere() {
        return false;
    }

    @Override protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    OrderListAdapter mAdapter;
    /**
     * Appends the first page and leaves listPage untouched. A null or empty body only hides the
     * loading view; a transport failure shows the error view.
     */
    void firstLoad(int page){
        request = RequestFactory.CreateWithUidRequest(this);
        request.put("p",page);
        request.put("state",typeoforder);
        showLoading("正在加载列表");
        new CommonRequest(requesturl,request){

            @Override public void onSuccess(String out) {
                hideLoading();
                if(null == out || "".equals(out))return;
                ResponceOrderListWithType responceOrderListWithType = gson.fromJson(out ,ResponceOrderListWithType.class);
                if("200".equals(responceOrderListWithType.getCode())){
                    // Any value other than "0", including a missing "more" field, counts as more
                    // pages. For example, "0" gives false, while "1" or null gives true.
                    hasMore = "0".equals(responceOrderListWithType.getMore())?false:true;
                    if(responceOrderListWithType.getData()!=null){
                        mAdapter.addList(responceOrderListWithType.getData());
                    }
                }else{
                    showToast(responceOrderListWithType.getMessage());
                }
            }

            @Override public void onFailed(HashMap<String, Object> req, String errormsg) {
                hideLoading();
                showError(errormsg);
            }
        }.request();
    }
    /**
     * Used by both refresh (page 1) and load-more (listPage+1). Each callback first stops both
     * spinners, so neither one stays visible after any reply.
     */
    void commonReq(final int page){
        request.put("p",page);
        new CommonRequest(requesturl,request){

            @Override public void onSuccess(String out) {
                refreshiew.setRefreshing(false);
                refreshiew.setLoadMore(false);
                if(null == out || "".equals(out))return;
                ResponceOrderListWithType responceOrderListWithType = gson.fromJson(out ,ResponceOrderListWithType.class);
                if("200".equals(responceOrderListWithType.getCode())){
                    // The page is stored only on code "200". For example, with listPage 2,
                    // load-more asks for 3; a "200" reply sets it to 3, while an error reply
                    // leaves it at 2.
                    listPage = page;
                    hasMore = "0".equals(responceOrderListWithType.getMore())?false:true;
                    if(responceOrderListWithType.getData()!=null){
                        // Clearing only for page 1 makes a refresh replace the list, while later
                        // pages append. If data is null, the old rows stay even on a refresh.
                        if(page==1){
                            mAdapter.clear();
                        }
                        mAdapter.addList(responceOrderListWithType.getData());
                    }
                }else{
                    showToast(responceOrderListWithType.getMessage());
                }
            }

            @Override public void onFailed(HashMap<String, Object> req, String errormsg) {
                refreshiew.setRefreshing(false);
                refreshiew.setLoadMore(false);
                showToast(errormsg);
            }
        }.request();
    }
    class MRefreshListner implements SuperSwipeRefreshLayout.OnPullRefreshListener{

        /**
         * Resets paging to the first page before asking, so the next load-more asks for page 2.
         */
        @Override public void onRefresh() {
            listPage = 1;
            commonReq(listPage);
        }

        @Override public void onPullDistance(int distance) {

        }

        @Override public void onPullEnable(boolean enable) {

        }
    }
    class MLoadMoreListner implements SuperSwipeRefreshLayout.OnPushLoadMoreListener{

        @Override public void onLoadMore() {
            // Stops the load-more spinner, which the layout has already started, and skips the
            // request.
            if(!hasMore){
                refreshiew.setLoadMore(false);
                showToast("没有更多数据");
                return;
            }
            // The page is raised only when the server answers, so after a failure the next
            // load-more asks for the same page again.
            commonReq(listPage+1);
        }

        @Override public void onPushDistance(int distance) {

        }

        /**
         * enable is true once the push is far enough to trigger loading; the arrow turns from 180
         * to 0 degrees to signal release.
         */
        @Override public void onPushEnable(boolean enable) {
            footerTextView.setText(enable?"松开加载":"上拉加载");
            footerImageView.setVisibility(View.VISIBLE);
            footerImageView.setRotation(enable? 0:180);
        }
    }
    /**
     * Row views for one order. The status tag and button text are set once here from typeoforder,
     * because every row in the list shares the same kind and binding never changes them.
     */
    class OrderItemViewHolder extends RecyclerView.ViewHolder{
        TextView tv_orderToal;
        TextView tv_orderNum;
        TextView tv_operation;
        TextView tv_useflag;
        ImageView shopreview;
        TextView tv_shopname;
        int type = 0;

        public OrderItemViewHolder(View itemView) {
            super(itemView);
        }

        public OrderItemViewHolder(View itemView,int type) {
            super(itemView);
            this.type = type;
            tv_useflag = (TextView)ButterKnife.findById(itemView,R.id.tv_orderUsedTag);
            tv_operation = (TextView)ButterKnife.findById(itemView,R.id.tv_operation);
            tv_orderNum = (TextView)ButterKnife.findById(itemView,R.id.tv_orderNum);
            tv_orderToal = (TextView)ButterKnife.findById(itemView,R.id.tv_orderToal);
            tv_shopname = (TextView)ButterKnife.findById(itemView,R.id.tv_shopname);
            shopreview = (ImageView) ButterKnife.findById(itemView , R.id.iv_shopview);
            if(1==typeoforder){
                tv_operation.setText("付款");
                tv_useflag.setText("待付款");
            }else if(2==typeoforder){
                tv_operation.setText("查看详情");
                tv_useflag.setText("待消费");
            }else if(3==typeoforder){
                tv_operation.setText("评价");
                tv_useflag.setText("待评价");
            }else if(4==typeoforder){
                tv_useflag.setText("已退款");
                // Refund rows keep the button's space but hide it.
                tv_operation.setVisibility(View.INVISIBLE);
            }

        }
    }
    /**
     * Owns the list backing the rows; addList and clear mutate it and send the matching range
     * notifications.
     */
    class OrderListAdapter extends RecyclerView.Adapter<OrderItemViewHolder> {
        List<OrderInfoEntity> datalist;
        public static final int TYPE_UNUSE = 0;
        public static final int TYPE_FINISHED = 1;
        int type = 0;
        public OrderListAdapter(List<OrderInfoEntity> datalist,int type) {
            this.datalist = datalist;
            this.type = type;
        }

        @Override public int getItemCount() {
            return datalist.size();
        }

        @Override public OrderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orderdetail, parent, false);
            return new OrderItemViewHolder(view,type);
        }

        /**
         * Fills the row from the entity: tv_orderNum shows the hours value and the total gets a
         * currency prefix. The click listener captures this position's entity and replaces any
         * listener from an earlier bind of the recycled holder.
         */
        @Override public void onBindViewHolder(OrderItemViewHolder holder, int position) {
            final OrderInfoEntity simpInfo = datalist.get(position);
            holder.tv_shopname.setText(simpInfo.getItems_name());
            holder.tv_orderNum.setText(simpInfo.getHours());
            holder.tv_orderToal.setText("¥"+simpInfo.getTotal_price());
            holder.tv_shopname.setText(simpInfo.getItems_name());
            Picasso.with(OrderListActivity.this).load(simpInfo.getItems_pic()).into(holder.shopreview);
            holder.tv_operation.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    String id = simpInfo.getId();
                    String orderstatus = simpInfo.getOrder_status();
                    String threemissone = simpInfo.getTreemissone();
                    Intent mIntent = new Intent();
                    // Kind 1 passes the whole entity as a Serializable; kinds 2 and 4 pass the id,
                    // status and person count to the detail screen; kind 3 passes the item id, the
                    // order id and the item name to the evaluation screen.
                    if(1 == typeoforder){

                        mIntent.setClass(OrderListActivity.this,PaymentOrderActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("orderInfo",simpInfo);
                        mIntent.putExtras(mBundle);
                        startActivity(mIntent);
                    }else if(2==typeoforder){
                        mIntent.setClass(OrderListActivity.this,OrderDetailActivity.class);
                        mIntent.putExtra("id",id);
                        mIntent.putExtra("orderstatus",orderstatus);
                        mIntent.putExtra("person",threemissone);
                        startActivity(mIntent);
                    }else if(3==typeoforder){
                        mIntent.setClass(OrderListActivity.this,OrderEvaluationActivity.class);
                        mIntent.putExtra("id",simpInfo.getItems_id());
                        mIntent.putExtra("order_id",id);
                        mIntent.putExtra("items_name",simpInfo.getItems_name());
                        startActivity(mIntent);
                    }else if(4==typeoforder){
                        mIntent.setClass(OrderListActivity.this,OrderDetailActivity.class);
                        mIntent.putExtra("id",id);
                        mIntent.putExtra("orderstatus",orderstatus);
                        mIntent.putExtra("person",threemissone);
                        startActivity(mIntent);
                    }
                }
            });
        }

        /**
         * Notifies the inserted range at the old end, then after 500 ms scrolls to the first new
         * row. For example, 10 rows plus 10 new gives notifyItemRangeInserted(10,10) and a scroll
         * to 20-10 = 10. The target is computed when the runnable runs, so it uses the list size
         * at that moment.
         */
        public void addList(final List<OrderInfoEntity> orderSimpInfos) {
            int start = datalist.size();
            datalist.addAll(orderSimpInfos);
            notifyItemRangeInserted(start,orderSimpInfos.size());
            recycler.postDelayed(new Runnable() {
                @Override public void run() {
                    try {
                        recycler.smoothScrollToPosition(datalist.size()-orderSimpInfos.size());
                    }catch (NullPointerException npe){
                        npe.printStackTrace();
                    }
                }
            }, 500);
        }
        /**
         * Notifies the removal with the current size before emptying the list, so the count still
         * matches the rows shown.
         */
        public void clear(){
            notifyItemRangeRemoved(0,datalist.size());
            datalist.clear();
        }
    }

    /**
     * The footer starts with the progress bar hidden and the down arrow shown; onPushEnable later
     * flips the arrow and text.
     */
    private View createFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar)footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView)footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView)footerView.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }
    /**
     * Adds a 20-pixel top gap above every row, including the first one.
     */
    class DefaultDecortor extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = 20;
        }
    }

    /**
     * The home item is the up arrow enabled in prepareData and closes the screen; every item, home
     * included, still goes on to the superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
