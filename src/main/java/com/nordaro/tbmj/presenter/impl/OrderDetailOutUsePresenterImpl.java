/*
 * Fills an order-detail screen for one order. The constructor inflates the detail layout into the
 * activity's content frame. initViewAndEvent binds the views, creates the Gson parser, then calls
 * LoadDetailInfo, which posts the order id to the orders-detail endpoint. A parsed response goes
 * to showDeatil, which writes the order fields into the labels, computes the distance from the
 * saved location, draws the ticket number as a QR code and sets the phone icon to open the dialer.
 * The views and gson are set in initViewAndEvent, so it must run after construction and before any
 * load.
 */
package com.nordaro.tbmj.presenter.impl;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.WriterException;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.BaseEntity;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.ResponceOrderDetail;
import com.nordaro.tbmj.presenter.OrderDeatilPresenter;
import com.nordaro.tbmj.ui.activity.OrderDetailActivity;
import com.nordaro.tbmj.utils.CalculateDistance;
import com.nordaro.tbmj.utils.CommonRequest;
import com.nordaro.tbmj.utils.CreateCodeQrImage;
import com.nordaro.tbmj.utils.RequestFactory;
import com.nordaro.tbmj.utils.SaveGetInformationsUtil;
import com.nordaro.tbmj.view.widget.SimpleLableValue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class OrderDetailOutUsePresenterImpl implements OrderDeatilPresenter {
    ImageView iv_tel;
    Gson gson;
    SimpleLableValue slv_orderseq;
    SimpleLableValue slv_phone;
    SimpleLableValue slv_paytime;
    SimpleLableValue slv_num;
    SimpleLableValue slv_total;
    ImageView iv_QrCodeImage;
    TextView tv_location;
    TextView tv_busname;
    TextView tv_vouvhid;
    TextView tv_where;
    TextView tv_term;
    TextView tv_useflag;
    TextView tv_opecloseme;
    TextView tv_vouchname;
    OrderDetailActivity contentActivity;
    FrameLayout content;

    public OrderDetailOutUsePresenterImpl(OrderDetailActivity contentActivity) {
        this.contentActivity = contentActivity;

        // The layout is inflated with a null parent and then added, so the content frame holds it,
        // and every later lookup searches only inside this frame.
        this.content = (FrameLayout) contentActivity.findViewById(R.id.content);
        View view = contentActivity.getLayoutInflater().inflate(R.layout.content_orderdetail_outuse, null);
        content.addView(view);
    }

    @Override
    public void initViewAndEvent() {
        slv_orderseq = ButterKnife.findById(content, R.id.slv_orderseq);
        slv_phone = ButterKnife.findById(content, R.id.slv_phone);
        slv_paytime = ButterKnife.findById(content, R.id.slv_paytime);
        slv_num = ButterKnife.findById(content, R.id.slv_ordernum);
        slv_total = ButterKnife.findById(content, R.id.slv_ordertotal);
        tv_location = ButterKnife.findById(content, R.id.tv_location);
        tv_busname = ButterKnife.findById(content, R.id.tv_busname);
        tv_vouvhid = ButterKnife.findById(content, R.id.tv_vouchid);
        tv_useflag = ButterKnife.findById(content, R.id.tv_usetag);
        tv_opecloseme = ButterKnife.findById(content, R.id.tv_operacolseme);
        tv_where = ButterKnife.findById(content, R.id.tv_where);
        tv_vouchname = ButterKnife.findById(content, R.id.tv_vouchname);
        tv_term = ButterKnife.findById(content, R.id.tv_term);
        iv_tel = ButterKnife.findById(content, R.id.iv_tel);
        iv_QrCodeImage = ButterKnife.findById(content, R.id.iv_QrCodeImage);
        gson = new GsonBuilder().create();
        // Called last so that gson and every view exist by the time the response arrives.
        LoadDetailInfo(null);
    }

    @Override
    public void LoadDetailInfo(HashMap<String, Object> request) {
        // The map passed in is not used: a fresh common request is built and only the order id
        // from the activity is added.
        HashMap<String, Object> req = RequestFactory.CreateCommonRequest();
        req.put("id", contentActivity.getOrderId());
        new CommonRequest("/Api/Member/ordersDetail", req) {
            @Override
            public void onSuccess(String out) {
                // A null or empty body gets the generic toast instead of being parsed, and so does
                // a malformed one.
                if (out != null && !"".equals(out)) {
                    try {
                        ResponceOrderDetail detail = gson.fromJson(out, ResponceOrderDetail.class);
                        showDeatil(detail);
                    } catch (JsonSyntaxException e) {
                        // A parse error goes through onFailed, so it ends in the same toast as a
                        // network failure.
                        onFailed(req, e.getMessage());
                    }
                } else {
                    contentActivity.showToastMsg("unexcepted code");
                }
            }

            @Override
            public void onFailed(HashMap<String, Object> req, String resmsg) {
                contentActivity.showToastMsg("unexcepted code");
            }
        }.request();
    }

    @Override
    public void showDeatil(final ResponceOrderDetail detail) {
        // Only code "200" counts as success; a null detail or any other code shows the toast and
        // leaves the views untouched.
        if (detail != null && "200".equals(detail.getCode())) {
            final ResponceOrderDetail.OrderDetail order = detail.getData();
            slv_orderseq.setEntity(new BaseEntity(order.getOrder_id(), "订单号："));
            slv_phone.setEntity(new BaseEntity(order.getContact_phone(), "购买手机号："));
            try {
                // order_addtime is a Unix timestamp in seconds
                String time = order.getOrder_addtime();
                // A null or non-numeric time throws here, and the catch below leaves the pay-time
                // label unset.
                long seconds = Long.parseLong(time);
                // Multiplying by 1000 turns seconds into the milliseconds Date expects, e.g. 60
                // becomes 60000; the pattern is formatted in the device's default time zone.
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
                slv_paytime.setEntity(new BaseEntity(time, "付款时间："));
            } catch (Exception e) {
            }
            slv_num.setEntity(new BaseEntity(order.getHours(), "数量："));
            slv_total.setEntity(new BaseEntity("¥" + order.getTotal_price(), "总价:"));
            // Uses the location last saved by the app; with none saved, the distance shows the
            // unknown text instead of being computed.
            LocationEntity mLocationEntity = SaveGetInformationsUtil.getLocation(contentActivity);
            try {
                if (mLocationEntity != null) {
                    // The user's longitude and latitude come from the saved location, the store's
                    // from the order's lbsx and lbsy fields, and the helper returns ready-made
                    // text that gets a suffix.
                    String distance = CalculateDistance.getDistance(mLocationEntity.getLongitude(), mLocationEntity.getLatitude(), order.getStore_lbsx(), order.getStore_lbsy());
                    tv_location.setText(distance + "之内");
                } else {
                    tv_location.setText("未知");
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                tv_location.setText("未知");
            }
            tv_vouvhid.setText(order.getTicket_number());
            try {
                // The ticket number is shown both as text and as a QR image; if encoding fails the
                // image view keeps whatever it held before.
                iv_QrCodeImage.setImageBitmap(CreateCodeQrImage.create2DCode(order.getTicket_number()));
            } catch (WriterException e) {
                e.printStackTrace();
            }
            tv_busname.setText(order.getStore_name());
            tv_where.setText(order.getStore_address());
            tv_term.setText(order.getTicket_expires());
            String ticketstatus = order.getOrder_status();
            if ("2".equals(ticketstatus)) {
                tv_useflag.setText("待使用");
            } else if ("1".equals(ticketstatus)) {
                tv_useflag.setText("已使用");
            }
            if ("2".equals(ticketstatus)) {
                tv_useflag.setText("失效");
            }
            // The status label is hidden whatever text the checks above gave it.
            tv_useflag.setVisibility(View.INVISIBLE);
            // order is final so the click listener can read the store phone later.
            iv_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call itself.
                    Intent mIntent = new Intent(Intent.ACTION_DIAL);
                    Uri uri = Uri.parse("tel:" + order.getStore_phone());
                    mIntent.setData(uri);
                    contentActivity.startActivity(mIntent);
                }
            });
        } else {
            contentActivity.showToastMsg("unexcepted code");
        }
    }

    /**
     * Searches only the inflated content frame, not the whole activity.
     */
    public View findViewById(int id) {
        return content.findViewById(id);
    }
}
