/*
 * Shows one tab of the member's orders in a paged list with pull-to-refresh and load-more, either
 * own orders or applications depending on the "type" argument. onFirstUserVisible creates the
 * presenter and wires the list, then load picks the endpoint and adapter and sends the first
 * request. Refresh and load-more reuse the same request map and change only its page number "p".
 * Results come back through showOrderList, which refills on page 1 or appends otherwise and
 * records listPage and hasMore for the next load-more. The adapter renders each order's status
 * and, on the own-orders tab, routes taps to the detail or payment screen.
 */
package com.nordaro.tbmj.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.squareup.picasso.Picasso;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.OrderInfoEntity;
import com.nordaro.tbmj.bean.ResponceOrderList;
import com.nordaro.tbmj.common.Constants;
import com.nordaro.tbmj.presenter.OrderListPresenter;
import com.nordaro.tbmj.presenter.impl.OrderListPresenterImpl;
import com.nordaro.tbmj.ui.activity.OrderDetailActivity;
import com.nordaro.tbmj.ui.activity.PaymentOrderActivity;
import com.nordaro.tbmj.ui.activity.base.BaseFragment;
import com.nordaro.tbmj.utils.RequestFactory;
import com.nordaro.tbmj.view.OrderListView;
import com.nordaro.tbmj.view.widget.LoadmoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListFragment extends BaseFragment implements OrderListView{
    // 0: own orders (myOrders); otherwise: applications (myApply)
    int mTabPage = 0;
    @InjectView(R.id.rv_orderlist)
    LoadmoreRecyclerView rvOrderlist;
    @InjectView(R.id.srl_orderlist)
    SwipeRefreshLayout srlOrderlist;
    OrderListAdapter mAdapter;
    /**
     * Request parameters shared by load, refresh and load-more; they hold the uid, the page "p"
     * and, for own orders, "state" 0, and later requests change only "p".
     */
    HashMap<String,Object>  request;
    /**
     * Last page that arrived with data; it starts at 1 and is set in showOrderList, so load-more
     * asks for listPage+1.
     */
    int listPage = 1;
    /**
     * True only when the latest response had more equal to "1"; until a response arrives,
     * load-more just stops its footer and shows the no-more toast.
     */
    boolean hasMore = false;
    /**
     * Endpoint chosen in load from mTabPage and reused by refresh and load-more.
     */
    String requestUrl ="";
    boolean isfirst = true;

    /**
     * Created in onFirstUserVisible; the listeners, the delayed load and the retry all call it, so
     * nothing may load before that.
     */
    OrderListPresenter mOrderListPresenter;
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_orderlist;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    /**
     * Runs setup when the tab is first shown: the presenter must exist before load is called, and
     * the arguments bundle must be present, where a missing "type" reads as 0 and selects own
     * orders.
     */
    @Override
    protected void onFirstUserVisible() {
        mOrderListPresenter = new OrderListPresenterImpl(getActivity(),this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrderlist.setLayoutManager(manager);
        rvOrderlist.addItemDecoration(new DefaultDecortor());
        rvOrderlist.setLoadMoreListener(new MLoadMoreListener());
        srlOrderlist.setOnRefreshListener(new MRefreshListener());
        mTabPage = getArguments().getInt("type");
        load();
    }


    /**
     * Builds a fresh empty adapter for the tab, then sends page listPage only when the network is
     * connected; otherwise it hands toggleNetworkError a click listener that sends the same
     * request.
     */
    void load(){
        if(mTabPage == 0 ){
            requestUrl = "/Api/Member/myOrders";
            mAdapter = new OrderListAdapter(new ArrayList<OrderInfoEntity>(),OrderListAdapter.TYPE_UNUSE);
        }else{
            requestUrl =  "/Api/Member/myApply";
            mAdapter = new OrderListAdapter(new ArrayList<OrderInfoEntity>(),OrderListAdapter.TYPE_FINISHED);
        }

        rvOrderlist.setAdapter(mAdapter);
        if (mTabPage == 0 )
        {
            request = RequestFactory.CreateWithUidRequest(getActivity());
            request.put("p",listPage);
            request.put("state",0);
        }else
        {
            request = RequestFactory.CreateWithUidRequest(getActivity());
            request.put("p",listPage);
        }

        // The first request is posted 200 ms later on the swipe layout, and is not sent at all if
        // that layout is null.
        if(NetUtils.isNetworkConnected(mContext)) {
            if(srlOrderlist != null) {
                srlOrderlist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mOrderListPresenter.loadListData(requestUrl, Constants.EVENT_REFRESH_DATA, request, 0, true);
                    }
                }, 200);
            }
        } else
        {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderListPresenter.loadListData(requestUrl, Constants.EVENT_REFRESH_DATA, request,0,true);
                }
            });

        }
    }


    /**
     * Pull-to-refresh resets listPage to 1 and sends page 1 with the same final arguments as load,
     * so showOrderList clears and refills the rows.
     */
    class MRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh() {
            listPage = 1;
           request.put("p",listPage);
            mOrderListPresenter.loadListData(requestUrl, Constants.EVENT_REFRESH_DATA, request ,0,true);
        }
    }

    class MLoadMoreListener implements LoadmoreRecyclerView.ILoadMore{

        @Override
        public void onLoadMore() {
            if(hasMore) {
                // With listPage at 1, page 2 is requested; listPage follows only when it arrives,
                // so a failed page is asked for again.
                request.put("p",listPage+1);
                mOrderListPresenter.loadListData(requestUrl, Constants.EVENT_REFRESH_DATA, request,0,false);
            }else
            {
                // No more pages: the footer is stopped at once and a "no more data" toast replaces
                // the request.
                rvOrderlist.onComleteRefresh();
                showToast("没有更多数据");
            }
        }
    }


    @Override
    protected void onUserVisible() {

    }


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return srlOrderlist;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    public void onPageSelected(int position){

    }

    /**
     * Stops the swipe spinner and the load-more footer first, so they stop even on a null
     * response, which changes nothing else. Null data keeps the rows and listPage but still
     * updates hasMore. Page 1 replaces the rows; any other page is appended, e.g. page 3 after
     * page 2 adds rows at the end and sets listPage to 3.
     */
    @Override
    public void showOrderList(ResponceOrderList responceOrderList,int page) {
        srlOrderlist.setRefreshing(false);
        rvOrderlist.onComleteRefresh();
        if (responceOrderList != null)
        {
            if (responceOrderList.getData() != null)
            {
                listPage = page;
                if (page == 1){
                    mAdapter.clear();
                    mAdapter.addListPull(responceOrderList.getData());
                }else
                {
                    mAdapter.addList(responceOrderList.getData());
                }

            }
            // Any value other than "1", including null, means there are no more pages.
            hasMore = "1".equals(responceOrderList.getMore())?true:false;
        }
    }

    @Override
    public void showToastMsg(String msg) {
        showToast(msg);
    }

    /**
     * Stops both spinners without touching rows, listPage or hasMore.
     */
    @Override
    public void cancleRefresh() {
        srlOrderlist.setRefreshing(false);
        rvOrderlist.onComleteRefresh();
    }

    /**
     * Rows live in datalist; type is only passed to each holder, while row text and taps follow
     * the fragment's mTabPage.
     */
    class OrderListAdapter extends RecyclerView.Adapter<OrderItemViewHolder>{
        public static final int TYPE_UNUSE = 0;
        public static final int TYPE_FINISHED = 1;
        List<OrderInfoEntity> datalist;
        int type = TYPE_UNUSE;
        public OrderListAdapter(List<OrderInfoEntity> datalist,int type){
            this.datalist = datalist;
            this.type = type;
        }

        @Override
        public int getItemCount() {
            return datalist.size();
        }

        @Override
        public OrderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orderdetail,parent,false);
            return new OrderItemViewHolder(view,type);
        }

        /**
         * The operation label is reset to "详情" on every bind because holders are reused; for own
         * orders only status "1" changes it to "付款", and the label text then decides which screen
         * a tap opens.
         */
        @Override
        public void onBindViewHolder(final OrderItemViewHolder holder, int position) {
            final OrderInfoEntity simpInfo = datalist.get(position);
            holder.tv_shopname.setText(simpInfo.getItems_name());
            holder.tv_orderNum.setText(simpInfo.getHours());
            // The price is total_price as received, with a yuan sign in front.
            holder.tv_orderToal.setText("￥"+ simpInfo.getTotal_price());
            holder.tv_shopname.setText(simpInfo.getItems_name());
            Picasso.with(getActivity()).load(simpInfo.getItems_pic()).into(holder.shopreview);
            holder.tv_operation.setText("详情");
            if (mTabPage == 0) {
                String status = simpInfo.getOrder_status();
                String threemisone = simpInfo.getTreemissone();
                if ("1".equals(status)) {
                    holder.tv_useflag.setText("未付款");
                    holder.tv_operation.setText("付款");
                } else if ("2".equals(status)) {
                    holder.tv_useflag.setText("未使用");
                    // For status "2" the "未使用" text is replaced at once by the participant count:
                    // "0" shows "未参与", and any other value N shows "N人参与".
                    if ("0".equals(threemisone)) {
                        holder.tv_useflag.setText("未参与");
                    } else {
                        holder.tv_useflag.setText(threemisone + "人参与");
                    }
                } else if ("3".equals(status)) {
                    holder.tv_useflag.setText("已使用");
                } else if ("4".equals(status)) {
                    holder.tv_useflag.setText("已退款");
                }
                // Only status "1" changes the label, so every other status, including values not
                // listed above, opens the detail screen with the status, id and participant count.
                if (holder.tv_operation.getText().toString().equals("详情")) {
                    holder.tv_operation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent mIntent = new Intent(getActivity(), OrderDetailActivity.class);
                            mIntent.putExtra("orderstatus",simpInfo.getOrder_status());
                            mIntent.putExtra("id",simpInfo.getId());
                            mIntent.putExtra("person",simpInfo.getTreemissone());
                            startActivity(mIntent);
                        }
                    });
                } else {
                    // The payment screen gets the whole entity as a serializable extra under
                    // "orderInfo".
                    holder.tv_operation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent mIntent = new Intent(getActivity(), PaymentOrderActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("orderInfo",simpInfo);
                            mIntent.putExtras(mBundle);
                            startActivity(mIntent);
                        }
                    });
                }
            }
            else {
                // Applications map status 0, 1 and 2 to pending, agreed and rejected; the
                // operation view is made INVISIBLE, so it still takes its space.
                String appler_status = simpInfo.getApplyer_status();
                if("0".equals(appler_status)){
                    holder.tv_useflag.setText("待处理");
                }
                else if("1".equals(appler_status)){
                    holder.tv_useflag.setText("已同意");
                }
                else if("2".equals(appler_status)){
                    holder.tv_useflag.setText("已拒绝");
                }
                holder.tv_operation.setVisibility(View.INVISIBLE);
            }
        }


        /**
         * Appends and notifies only the new range, e.g. 10 rows plus 5 new ones inserts positions
         * 10 to 14.
         */
        public void addList(List<OrderInfoEntity> orderSimpInfos){
            int start = datalist.size();
            datalist.addAll(orderSimpInfos);
            notifyItemRangeInserted(start,orderSimpInfos.size());
        }

        /**
         * Used after clear on page 1: it reports an insert from 0 over the whole list, which
         * matches the data only when the list was empty beforehand.
         */
        public void addListPull(List<OrderInfoEntity> orderSimpInfos){
            datalist.addAll(orderSimpInfos);
            notifyItemRangeInserted(0,datalist.size());
        }


        /**
         * Notifies the removal before clearing, because the count is read from datalist.
         */
        public void clear(){
            notifyItemRangeRemoved(0,this.datalist.size());
            this.datalist.clear();
        }
    }


    /**
     * Only the two-argument constructor looks up the child views; the one-argument constructor
     * leaves them null.
     */
    class OrderItemViewHolder extends RecyclerView.ViewHolder{
        int type = 0;
        ImageView shopreview;
        TextView tv_shopname,tv_orderNum,tv_orderToal,tv_operation,tv_useflag;
        public OrderItemViewHolder(View itemView) {
            super(itemView);
        }

        public OrderItemViewHolder(View itemView, int type) {
            super(itemView);
            this.type = type;
            tv_useflag = ButterKnife.findById(itemView,R.id.tv_orderUsedTag);
            tv_operation = ButterKnife.findById(itemView,R.id.tv_operation);
            tv_orderNum = ButterKnife.findById(itemView,R.id.tv_orderNum);
            tv_orderToal = ButterKnife.findById(itemView,R.id.tv_orderToal);
            tv_shopname  = ButterKnife.findById(itemView,R.id.tv_shopname);
            shopreview  = ButterKnife.findById(itemView,R.id.iv_shopview);
            tv_operation.setText("详情");
        }
    }

    /**
     * Adds a 20 px gap above every row, including the first; super resets the rect to zero before
     * top is set.
     */
    class DefaultDecortor extends RecyclerView.ItemDecoration{

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = 20;
        }
    }
}
