/*
 * Shows one shop item that arrives as a serialized SendDeskItemResponse in the launch extras, and
 * lets the user share it, buy it or phone the store. getBundleExtras stores the item;
 * initViewsAndEvents relies on it being set there first. initViewsAndEvents injects the views,
 * asks ShopDetailPresenterImpl for evaluation data and fills the header from the item through
 * updateViews. The presenter reports back through refreshShopDetailData, which hands the
 * evaluations to the RecyclerView. Clicks on the share, buy and call views all go to onClick, and
 * activity results are passed on to the share API.
 */
package com.nordaro.tbmj.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.TbMahjongApplication;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.SendDeskItemResponse;
import com.nordaro.tbmj.bean.ShopEvaluateEntityResponse;
import com.nordaro.tbmj.bean.UserInforEntity;
import com.nordaro.tbmj.presenter.impl.ShopDetailPresenterImpl;
import com.nordaro.tbmj.presenter.impl.TBSharePresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.ui.adapter.ShopDetailAdapter;
import com.nordaro.tbmj.utils.CalculateDistance;
import com.nordaro.tbmj.utils.SaveGetInformationsUtil;
import com.nordaro.tbmj.view.ShopDetailView;
import com.nordaro.tbmj.view.widget.FullyLinearLayoutManager;
import com.nordaro.tbmj.view.widget.RatingBar;

public class ShopDetailActivity extends BaseActivity implements ShopDetailView,View.OnClickListener{

    //bundle
    private SendDeskItemResponse mSendDeskItemResponse;
    //toolbar
    @InjectView(R.id.id_toolbar) Toolbar mToolbar;
    //top image
    @InjectView(R.id.id_shop_detail_top_image) ImageView mShopImageView;
    @InjectView(R.id.id_shop_detail_top_image_tag) ImageView mShopTagImageView;
    /**
     * Set to the same item price as mShopPrice in updateViews.
     */
    @InjectView(R.id.id_shop_detail_value) TextView mShopOriginPrice;
    @InjectView(R.id.id_shop_detail_price) TextView mShopPrice;
    // merchant detail
    @InjectView(R.id.id_shop_detail_merchant_name) TextView mShopMerchantName;
    /**
     * The spelling must stay as it is to match the assignments in the view injector.
     */
    @InjectView(R.id.id_detail_merchant_address) TextView mShopMerchantAddreess;
    @InjectView(R.id.id_shop_detail_merchant_distance) TextView mShopMerchantDistance;
    @InjectView(R.id.id_shop_detail_merchant_call_button) ImageView mShopMerchantCall;
    @InjectView(R.id.id_shop_detail_buy) Button  mBuy;
    //middle
    @InjectView(R.id.id_shop_detail_brief_name)     TextView mShopName;
    @InjectView(R.id.id_shop_detail_brief_introduction)  TextView mShopInfo;
    @InjectView(R.id.id_shop_detail_rating_bar)  RatingBar mShopRatingBar;
    @InjectView(R.id.id_shop_detail_rating_text) TextView mShopRatingTextView;
    @InjectView(R.id.id_shop_detail_sell_number)  TextView mSellNumber;
    @InjectView(R.id.id_shop_detail_share)  ImageView mShareImageView;
    // rcv
    @InjectView(R.id.rcv_evaluate) RecyclerView rcv_evaluate;

    /**
     * Set from the store phone near the end of updateViews. Used to build the tel: URI for the
     * dialer.
     */
    private String mShopTel ;
    private String mItemId = "";
    /**
     * Raw store coordinate strings, which updateViews parses into doubles for the distance.
     */
    private String lbs_x, lbs_y;
    private ShopDetailPresenterImpl shopDetailPresenterImpl;
    /**
     * Reloaded from the application at each buy tap.
     */
    private UserInforEntity mUserInforEntity;
    /**
     * The same instance is handed to mTbSharePresenter and receives onActivityResult calls.
     */
    private UMShareAPI mUmShareAPI;
    private TBSharePresenterImpl mTbSharePresenter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The launching screen must put a SendDeskItemResponse under this exact key. The log line
        // dereferences it at once.
        mSendDeskItemResponse = (SendDeskItemResponse) extras.getSerializable("hoemitementity");
        Log.d("App", mSendDeskItemResponse.toString());
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_shop_detail;
    }

    /**
     * Left empty; isBindEventBusHere returns false.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must come first, because the following lines use the injected fields.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //get shopdetail data initviews
        shopDetailPresenterImpl = new ShopDetailPresenterImpl(this);
        // The evaluations come back through refreshShopDetailData, which posts its work to the UI
        // thread.
        shopDetailPresenterImpl.getShopDetailData(mSendDeskItemResponse.getId(),1,"1","0");
        //recyclerview
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(this);
        rcv_evaluate.setHasFixedSize(false);
        rcv_evaluate.setLayoutManager(mLayoutManager);
        rcv_evaluate.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the list moves with its scrolling parent rather than on its
        // own.
        rcv_evaluate.setNestedScrollingEnabled(false);

        //share sdk
        mUmShareAPI = UMShareAPI.get(this);
        // Shares the mUmShareAPI instance that onActivityResult forwards results to.
        mTbSharePresenter = new TBSharePresenterImpl(this, mUmShareAPI);
        //set listener
        mBuy.setOnClickListener(this);
        mShopMerchantCall.setOnClickListener(this);
        mShareImageView.setOnClickListener(this);

        // Fills the header from the bundled item straight away, without waiting for the
        // presenter's request.
        updateViews();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }
    @Override
    public void refreshShopDetailData(final ShopEvaluateEntityResponse shopEvaluateEntityResponse) {
        // The presenter may call this off the UI thread, so the adapter is set on the UI thread.
        // The null check skips the update when rcv_evaluate has been cleared to null.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(rcv_evaluate != null){
                    // A new adapter is built on each call and replaces any earlier one.
                    ShopDetailAdapter adapter = new ShopDetailAdapter(ShopDetailActivity.this,shopEvaluateEntityResponse,mSendDeskItemResponse.getId());
                    rcv_evaluate.setAdapter(adapter);
                }
            }
        });
     }


    private void updateViews() {

        // A NullPointerException anywhere below stops the remaining steps. For example, a null
        // mShopName leaves the address, distance, sell count and mShopTel unset.
        try {

            if(mShopImageView != null){
                Picasso.with(this).load(mSendDeskItemResponse.getItems_pic()).into(mShopImageView);
            }
            // show the tag image only when the item flag is "1"
            if (mSendDeskItemResponse.getItems_flag() != null && mSendDeskItemResponse.getItems_flag().equals("1")) {
                mShopTagImageView.setVisibility(View.VISIBLE);

            } else {
                mShopTagImageView.setVisibility(View.GONE);
            }
            mShopName.setText(mSendDeskItemResponse.getItems_name());
            mShopInfo.setText(mSendDeskItemResponse.getItems_infos());
            // Both price views show getItems_price.
            mShopOriginPrice.setText(mSendDeskItemResponse.getItems_price());
            mShopPrice.setText(mSendDeskItemResponse.getItems_price());
            mShopMerchantName.setText(mSendDeskItemResponse.getStore_name());
            mShopMerchantAddreess.setText(mSendDeskItemResponse.getStore_address());
            lbs_x = mSendDeskItemResponse.getStore_lbsx();
            lbs_y = mSendDeskItemResponse.getStore_lbsy();


            Double x,y;
            // A null string makes parseDouble throw NullPointerException, and text such as "abc"
            // makes it throw NumberFormatException. The catch below takes both, so either case
            // uses the fallback coordinates.
            try{
                 x = Double.parseDouble(lbs_x);
                 y = Double.parseDouble(lbs_y);

            }catch (Exception e){
                // fallback coordinates when the store location can't be parsed
                x = 117.19999694824219;
                y = 34.2599983215332;
            }
            LocationEntity mLocationEntity = SaveGetInformationsUtil.getLocation(ShopDetailActivity.this);
            // x, parsed from lbsx, fills the longitude slot and y the latitude slot, in the same
            // order as the user's saved location.
            String mDistance = CalculateDistance.getDistance(mLocationEntity.getLongitude(), mLocationEntity.getLatitude(), x,y);
            mShopMerchantDistance.setText(mDistance);


            // A null sold count shows as 0 rather than the text "null".
            if(mSendDeskItemResponse.getItems_num() != null){
                mSellNumber.setText("已售 "+mSendDeskItemResponse.getItems_num());
            }else{
                mSellNumber.setText("已售 0");
            }


            mShopTel = mSendDeskItemResponse.getStore_phone();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

        // Dispatches on the id of the clicked view, because one listener serves the share, buy and
        // call views.
        switch(v.getId()){
            case R.id.id_shop_detail_share: // 分享
                // The share message embeds the store name, and the item picture is sent along as
                // the image.
                mTbSharePresenter.doShareAction("我通过盼盼猫享受了"+mSendDeskItemResponse.getStore_name()+ "服务，体验非常棒！", mSendDeskItemResponse.getItems_pic());
                break;
            case R.id.id_shop_detail_buy: // 购买
                // With no network, a toast is shown and the method returns before any user check
                // or navigation.
                if(!NetUtils.isNetworkAvailable(ShopDetailActivity.this)){
                    Toast.makeText(this,"检查网络连接",Toast.LENGTH_SHORT).show();
                    return;
                }
                //抽取个人信息
                try {
                    // This is read at each tap, so a log-in made meanwhile counts. If no user is
                    // available it stays null, and the button then asks the user to log in.
                    mUserInforEntity = ((TbMahjongApplication)getApplicationContext()).getUserInforEntity();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // When no user is available, a Snackbar anchored on the call button offers a
                // log-in action instead of opening the order screen.
                if(mUserInforEntity == null){
                    Snackbar.make(mShopMerchantCall, "请先登录再尝试重新操作", Snackbar.LENGTH_SHORT)
                            .setAction("去登录", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent mIntent = new Intent(ShopDetailActivity.this, LoginActivity.class);
                                    startActivity(mIntent);
                                }
                            })
                            .show();
                }else{
                    Intent buyIntent = new Intent(this,SubmitOrderActivity.class);
                    Bundle mBundle = new Bundle();
                    // The order screen must read the item back under the key "shop_detail_data".
                    mBundle.putSerializable("shop_detail_data", mSendDeskItemResponse);
                    buyIntent.putExtras(mBundle);
                    startActivity(buyIntent);
                    // This screen is closed once the order screen starts, so going back from the
                    // order screen does not return here.
                    finish();
                }
                break;
            case R.id.id_shop_detail_merchant_call_button: //打电话
                    Intent callTelIntent = new Intent();
                    callTelIntent.setAction(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    callTelIntent.setData(Uri.parse("tel:" + mShopTel));
                    startActivity(callTelIntent);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to mUmShareAPI, the instance the share presenter was built with.
        mUmShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
