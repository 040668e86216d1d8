/*
 * Shows one team-up entry handed over in the launch extras, and lets the user apply to join it or
 * dial its store. getBundleExtras keeps the entry, and initViewsAndEvents binds the views, sets up
 * the toolbar, creates the presenter and fills the views from that entry. updateViews therefore
 * needs the entry to be stored before it runs. Tapping join checks the network and then the stored
 * uid before passing the request to the presenter. applyjoinin and refreshFail are this screen's
 * result callbacks.
 */
package com.nordaro.tbmj.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.TbMahjongApplication;
import com.nordaro.tbmj.bean.GapOfTeamItemResponse;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.UserInforEntity;
import com.nordaro.tbmj.presenter.impl.GapOfTeamDetailPresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.utils.CalculateDistance;
import com.nordaro.tbmj.utils.SaveGetInformationsUtil;
import com.nordaro.tbmj.utils.SharePreferencesUtil;
import com.nordaro.tbmj.utils.TimeUtil;
import com.nordaro.tbmj.view.GapOfTeamDetailView;
import com.nordaro.tbmj.view.widget.RatingBar;

public class GapOfTeamDetailActivity extends BaseActivity implements
		View.OnClickListener, GapOfTeamDetailView {
	@InjectView(R.id.id_toolbar)
	Toolbar mToolbar;
	@InjectView(R.id.id_shop_detail_nick_name)
	TextView mShoperNickNameTextView;
	@InjectView(R.id.id_gapofteam_detail_time)
	TextView mShopTimeTextView;
	@InjectView(R.id.id_gapofteam_detail_phone)
	TextView mContactPhoneTextView;
	@InjectView(R.id.id_shop_detail_top_image)
	ImageView mShopImageView;
	@InjectView(R.id.id_shop_detail_top_image_tag)
	ImageView mShopTagImageView;
	@InjectView(R.id.id_shop_detail_value)
	TextView mShopOriginPrice;
	@InjectView(R.id.id_shop_detail_price)
	TextView mShopPrice;
	@InjectView(R.id.id_shop_detail_merchant_name)
	TextView mShopMerchantName;
	@InjectView(R.id.id_detail_merchant_address)
	TextView mShopMerchantAddreess;
	@InjectView(R.id.id_shop_detail_merchant_distance)
	TextView mShopMerchantDistance;
	@InjectView(R.id.id_shop_detail_merchant_call_button)
	ImageView mShopMerchantCall;
	@InjectView(R.id.id_shop_detail_buy)
	Button mBuy;
	@InjectView(R.id.id_shop_detail_brief_name)
	TextView mShopName;
	@InjectView(R.id.id_shop_detail_brief_introduction)
	TextView mShopInfo;
	@InjectView(R.id.id_shop_detail_rating_bar)
	RatingBar mShopRatingBar;
	@InjectView(R.id.id_shop_detail_rating_text)
	TextView mShopRatingTextView;
	/**
	 * Set in updateViews only if no exception stops the filling before that step, and read when
	 * the call icon is tapped.
	 */
	private String mShopTel; // 联系电话
	private GapOfTeamItemResponse mGapOfTeamItemResponse;
	private GapOfTeamDetailPresenterImpl mGapOfTeamDetailPresenter;
	private UserInforEntity mUserInforEntity;
	/**
	 * Read again on each join tap. An empty value or "获取失败" counts as not logged in.
	 */
	private String mUid;

	/**
	 * Store coordinates kept as strings. updateViews parses them and passes them to
	 * CalculateDistance.getDistance after the device's longitude and latitude.
	 */
	private String lbs_x;
	private String lbs_y;

	@Override
	protected void onEventComming(EventCenter baseEvent) {

	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		// A missing key leaves the entry null. updateViews then sets only the button text and the
		// nickname visibility before the first read throws, and the handler catches it. A
		// different Serializable under this key throws ClassCastException here.
		mGapOfTeamItemResponse = (GapOfTeamItemResponse) extras
				.getSerializable("gapofteamdata");
	}

	@Override
	protected boolean isApplyKitKatTranslucency() {
		return false;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_gap_of_team_detail;
	}

	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {

	}

	@Override
	protected void onNetworkDisConnected() {

	}

	@Override
	protected void initViewsAndEvents() {
		// Must come first, because every annotated field used below is null until the views are
		// bound.
		ButterKnife.inject(this);
		mToolbar.setTitle("参与详情");
		setSupportActionBar(mToolbar);
		// getSupportActionBar returns the toolbar only after setSupportActionBar above has
		// installed it.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mGapOfTeamDetailPresenter = new GapOfTeamDetailPresenterImpl(this);
		mBuy.setOnClickListener(this);
		mShopMerchantCall.setOnClickListener(this);
		// Runs last, so the listeners are attached even if filling stops early.
		updateViews();
	}

	private void updateViews() {
		// A NullPointerException, or a coordinate that is not a number, stops the rest of the
		// filling. Later views keep their layout defaults.
		try {
			mBuy.setText("立即参与");
			mShoperNickNameTextView.setVisibility(View.VISIBLE);
			if (null != mShopImageView) {
				Picasso.with(GapOfTeamDetailActivity.this)
						.load(mGapOfTeamItemResponse.getItems_pic())
						.into(mShopImageView);
			}
			// Only a flag equal to exactly "1" shows the tag image, and null or any other value
			// hides it. The null test comes first so that equals is never called on null.
			if ((null != mGapOfTeamItemResponse.getItems_flag())
					&& (mGapOfTeamItemResponse.getItems_flag().equals("1"))) {
				mShopTagImageView.setVisibility(View.VISIBLE);
			} else {
				mShopTagImageView.setVisibility(View.GONE);
			}

			mShopName.setText(mGapOfTeamItemResponse.getItems_name());
			mShopInfo.setText(mGapOfTeamItemResponse.getItems_infos());
			mShopOriginPrice.setText(mGapOfTeamItemResponse.getItems_price());
			mShopPrice.setText(mGapOfTeamItemResponse.getItems_price());
			mShoperNickNameTextView.setText(mGapOfTeamItemResponse.getNickname());
			mShopTimeTextView.setText(TimeUtil.timeStamp2Date(
					mGapOfTeamItemResponse.getOrdertime(),
					"yyyy-MM-dd HH:mm:ss"));
			mContactPhoneTextView.setText(mGapOfTeamItemResponse
					.getContact_phone());

			mShopMerchantName.setText(mGapOfTeamItemResponse.getStore_name());
			mShopMerchantAddreess.setText(mGapOfTeamItemResponse
					.getStore_address());
			mShopTel = mGapOfTeamItemResponse.getStore_phone();
			lbs_x = mGapOfTeamItemResponse.getStore_lbsx();
			lbs_y = mGapOfTeamItemResponse.getStore_lbsy();
			// A null coordinate string throws NullPointerException here, an empty or non-numeric one
			// NumberFormatException. The handler below catches both, so the distance is then not set.
			Double x = Double.parseDouble(lbs_x);
			Double y = Double.parseDouble(lbs_y);
			// A null saved location throws NullPointerException at getLongitude. It is caught
			// below, and the distance text keeps its layout default.
			LocationEntity mLocationEntity = SaveGetInformationsUtil
					.getLocation(GapOfTeamDetailActivity.this);
			String mDistance = CalculateDistance.getDistance(
					mLocationEntity.getLongitude(),
					mLocationEntity.getLatitude(), x, y);
			mShopMerchantDistance.setText(mDistance);
		} catch (NullPointerException | NumberFormatException e) {
			e.printStackTrace();
		}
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
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_shop_detail_buy:
			// The user is read at each tap, so a log-in made meanwhile counts. If user info is
			// unavailable, mUid falls back to "", which the join button treats as logged out.
			try {
				// Inside the try because the application's user info may be missing, in which case
				// the catch forces mUid to "".
				mUserInforEntity = ((TbMahjongApplication) getApplicationContext())
						.getUserInforEntity();
				mUid = SharePreferencesUtil.getUserInfo(GapOfTeamDetailActivity.this, "uid");
			} catch (NullPointerException e) {
				e.printStackTrace();
				mUid = "";
			}
			// The network is checked before login, so an offline user sees the network toast even
			// when logged out.
			if (!NetUtils.isNetworkAvailable(this)) {
				Toast.makeText(GapOfTeamDetailActivity.this, "检查网络连接", Toast.LENGTH_SHORT)
						.show();
			} else if (TextUtils.isEmpty(mUid)||mUid.equals("获取失败")) {
				// mShopMerchantCall serves only as the view from which Snackbar finds a parent to
				// show in.
				Snackbar
						.make(mShopMerchantCall, "请先登录再尝试重新操作",
								Snackbar.LENGTH_SHORT)
						.setAction("去登录",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Nothing retries the join after LoginActivity returns.
										// The user taps again, and the uid is read afresh at that
										// tap.
										Intent mIntent = new Intent(GapOfTeamDetailActivity.this,LoginActivity.class);
										startActivity(mIntent);
									}
								}).show();
			} else {
				// Sends the entry's own id together with the current uid.
				mGapOfTeamDetailPresenter.appforjoinin(mUid, mGapOfTeamItemResponse.getId());
			}
			break;
		case R.id.id_shop_detail_merchant_call_button:
			Intent callTelIntent = new Intent();
			// ACTION_DIAL only opens the dialer with the number filled in. The user still places
			// the call, so no call permission is needed.
			callTelIntent.setAction(Intent.ACTION_DIAL);
			callTelIntent.setData(Uri.parse("tel:" + mShopTel));
			startActivity(callTelIntent);
			break;
		}
	}

	@Override
	public void applyjoinin(final String result) {
		Log.d("App", result);
		// runOnUiThread lets this callback be called from any thread, since the Toast must be
		// shown on the main thread. When already on the main thread, it runs at once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GapOfTeamDetailActivity.this, result, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void refreshFail(final String msg) {
		// A failure is only logged, and the user sees no message.
		Log.d("App", msg);
	}

}
