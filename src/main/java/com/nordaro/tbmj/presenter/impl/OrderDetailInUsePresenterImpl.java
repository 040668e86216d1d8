/*
 * Fills the order detail screen for an order in use. The constructor inflates
 * content_orderdetail_inuse into the activity's content frame. initViewAndEvent then finds the
 * labels and list inside it, sets up the list, and calls LoadDetailInfo. That method sends two
 * requests at once: one for the order detail, shown by showDeatil, and one for the apply list,
 * whose rows are appended to the adapter. initViewAndEvent must run after the constructor, because
 * its lookups search the inflated layout.
 */
package com.nordaro.tbmj.presenter.impl;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.BaseEntity;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.ResponceApplyList;
import com.nordaro.tbmj.bean.ResponceOrderDetail;
import com.nordaro.tbmj.presenter.OrderDeatilPresenter;
import com.nordaro.tbmj.ui.activity.OrderDetailActivity;
import com.nordaro.tbmj.ui.adapter.ApplyListAdapter;
import android.support.v7.widget.DividerItemDecoration;
import com.nordaro.tbmj.utils.CommonRequest;
import com.nordaro.tbmj.utils.SaveGetInformationsUtil;
import com.nordaro.tbmj.view.widget.LoadmoreRecyclerView;
import com.nordaro.tbmj.view.widget.SimpleLableValue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class OrderDetailInUsePresenterImpl implements OrderDeatilPresenter {
    OrderDetailActivity contentActivity;
    SimpleLableValue slv_phone;
    SimpleLableValue slv_paytime;
    SimpleLableValue slv_num;
    SimpleLableValue slv_sqlb;
    FrameLayout content;
    LoadmoreRecyclerView recyclerView;
    boolean hasMore=false;
    int listpage=0;
    Gson gson;
    ApplyListAdapter mAdapter;

    public OrderDetailInUsePresenterImpl(OrderDetailActivity contentActivity) {
        this.contentActivity=contentActivity;
        // The activity layout must contain a FrameLayout with id content; the inflated view is
        // added to it.
        content= (FrameLayout) contentActivity.findViewById(R.id.content);
        View view = contentActivity.getLayoutInflater().inflate(R.layout.content_orderdetail_inuse, null);
        content.addView(view);
        gson=new GsonBuilder().create();
    }

    @Override
    public void initViewAndEvent() {
        slv_phone= ButterKnife.findById(content,R.id.slv_phone);
        slv_paytime=ButterKnife.findById(content,R.id.slv_paytime);
        slv_num=ButterKnife.findById(content,R.id.slv_num);
        slv_sqlb=ButterKnife.findById(content,R.id.slv_Sqlb);
        recyclerView=ButterKnife.findById(content,R.id.lrv_sqlb);
        LinearLayoutManager manager = new LinearLayoutManager(contentActivity);
        //横向还是纵向排列
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadMoreListener(new OnLoadMoreListener());
        // The list is vertical with a divider between rows, and the adapter is created once here
        // so later results can be appended.
        recyclerView.addItemDecoration(new DividerItemDecoration(contentActivity, DividerItemDecoration.VERTICAL));
        mAdapter=new ApplyListAdapter(contentActivity);
        recyclerView.setAdapter(mAdapter);
        slv_sqlb.setEntity(new BaseEntity("","申请列表："));
        HashMap<String,Object> req=new HashMap<String, Object>();
        // The order id comes from the activity and keys both requests.
        req.put("id",contentActivity.getOrderId());
        LoadDetailInfo(req);
    }

    /**
     * 获取订单详情信息
     */
    @Override
    public void LoadDetailInfo(HashMap<String, Object> request) {
        // The loading indicator covers only the detail request; the apply-list request does not
        // touch it.
        contentActivity.showLoading("正在加载数据");
        new CommonRequest("/Api/Member/ordersDetail",request) {
            @Override
            public void onFailed(HashMap<String, Object> req, String resmsg) {
                contentActivity.hideLoading();
                contentActivity.showError(resmsg);
            }

            @Override
            public void onSuccess(String out) {
                contentActivity.hideLoading();
                // An empty or null body hides the loading indicator and shows nothing. A malformed
                // one fails.
                if (out!=null&&!"".equals(out)) {
                    try {
                        ResponceOrderDetail detail=gson.fromJson(out,ResponceOrderDetail.class);
                        showDeatil(detail);
                    } catch (JsonSyntaxException e) {
                        // A malformed body is routed into onFailed, so it shows as an error like a
                        // failed request.
                        onFailed(request, e.getMessage());
                    }
                }
            }
        }.request();
        HashMap<String,Object> applylistreq=new HashMap<String, Object>();
        // The stored location supplies lbsx and lbsy. When none is stored, fixed coordinate
        // strings are sent instead.
        LocationEntity locationEntity=SaveGetInformationsUtil.getLocation(contentActivity);
        if (locationEntity!=null){
            applylistreq.put("lbsx",""+locationEntity.getLongitude());
            applylistreq.put("lbsy",""+locationEntity.getLatitude());
        }else {
            applylistreq.put("lbsx","117.19999694824219");
            applylistreq.put("lbsy","34.2599983215332");
        }
        applylistreq.put("id",contentActivity.getOrderId());
        // Runs alongside the detail request. Its failures are toasts, so they do not block the
        // detail view.
        new CommonRequest("/Api/Member/apply",applylistreq) {
            @Override
            public void onFailed(HashMap<String, Object> req, String resmsg) {
                contentActivity.showToastMsg(resmsg);
            }

            @Override
            public void onSuccess(String out) {
                if (out!=null&&!"".equals(out)) {
                    try {
                        ResponceApplyList responceApplyList=gson.fromJson(out,ResponceApplyList.class);
                        // Only code "200" adds rows, and null data adds nothing. Other codes toast
                        // the server message. An empty body toasts a fixed text, and a malformed
                        // one fails.
                        if ("200".equals(responceApplyList.getCode())){
                            if (responceApplyList.getData()!=null) {
                                mAdapter.addData(responceApplyList.getData());
                            }
                        }else {
                            contentActivity.showToastMsg(responceApplyList.getMessage());
                        }
                    } catch (JsonSyntaxException e) {
                        // Parsing errors reuse this request's onFailed and show as a toast.
                        onFailed(applylistreq, e.getMessage());
                    }
                }else {
                    contentActivity.showToastMsg("unexcepted code");
                }
            }
        }.request();
    }

    /**
     * 根据请求结果显示订单详情信息
     * @param detail
     */
    @Override
    public void showDeatil(ResponceOrderDetail detail) {
        if (detail!=null){
            // Only code "200" fills the labels; any other code shows the server message as an
            // error. A null detail does nothing.
            if ("200".equals(detail.getCode())){
                ResponceOrderDetail.OrderDetail order=detail.getData();
                slv_phone.setEntity(new BaseEntity(order.getContact_phone(),"手机号码："));
                slv_num.setEntity(new BaseEntity(order.getHours(),"数量："));
               try{
                   String time=order.getOrder_addtime();
                   // order_addtime is read as seconds since the epoch and multiplied by 1000
                   // because Date takes milliseconds; for example, 60 becomes 60000 ms.
                   long seconds=Long.parseLong(time);
                   time=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds*1000));
                   slv_paytime.setEntity(new BaseEntity(time,"付款时间："));
               }catch (Exception e){

               }
            }else {
                contentActivity.showError(detail.getMessage());
            }
        }
    }

    class OnLoadMoreListener implements LoadmoreRecyclerView.ILoadMore{
        @Override
        public void onLoadMore() {
        }
    }
}
