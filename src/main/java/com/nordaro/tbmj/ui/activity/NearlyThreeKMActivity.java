/*
 * Shows a paged list of shop entries that can be sorted by distance, rating or spending, with
 * pull-down refresh and push-up load-more. All data requests go through SendDeskPresenterImpl,
 * which is given a page number and a filter code. The presenter reports back through the
 * SendDeskView callbacks showLoading, closeLoading, showAdapter and showErrorOrExceptionDialog.
 * The gesture listeners, the sort buttons and showAdapter share currentPage, isMore, filter,
 * adapter and data. showAdapter uses currentPage to decide whether a response replaces the list or
 * is appended to it.
 */
package com.nordaro.tbmj.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.SendDeskItemResponse;
import com.nordaro.tbmj.bean.SendDeskResponse;
import com.nordaro.tbmj.presenter.impl.SendDeskPresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.ui.adapter.NearlyThreeKMAdapter;
import com.nordaro.tbmj.view.SendDeskView;
import com.nordaro.tbmj.view.widget.CircleProgress;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;

/**
 * @Description:  发起牌桌
 */
public class NearlyThreeKMActivity extends BaseActivity implements SendDeskView, View.OnClickListener {

    /**
     * Pages start at 1. Refresh and every filter change set this back to 1, and showAdapter treats
     * page 1 as a fresh list instead of an addition.
     */
    private int currentPage = 1;
    /**
     * Copied from each response's getMore(). Only the value "1" lets load-more request the next
     * page, and a filter change resets it to "0" until the new first page arrives.
     */
    private String isMore = "0";
    private String filter = "0"; //0 距离  1评分 2 消费
    /**
     * Stays null until the first non-empty first-page response arrives, and is replaced by every
     * later first-page response.
     */
    private NearlyThreeKMAdapter adapter = null;


    @InjectView(R.id.id_srl_search_shop)
    SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;

    @InjectView(R.id.id_rcv_search_shop)
    RecyclerView mRecyclerView;

    @InjectView(R.id.id_toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.progress)
    CircleProgress progress;

    @InjectView(R.id.et_search)
    EditText etSearch;

    @InjectView(R.id.iv_location)
    ImageView ivLocation;

    @InjectView(R.id.tv_distance)
    TextView tvDistance;


    @InjectView(R.id.tv_good)
    TextView tvGood;


    @InjectView(R.id.tv_price)
    TextView tvPrice;
    private SendDeskPresenterImpl sendDeskPresenter;
    /**
     * The list taken from the first page's response when the adapter was built. Later pages are
     * appended to this same list.
     */
    private ArrayList<SendDeskItemResponse> data;
    /**
     * These three footer widgets are assigned in createFooterView. onPause, the load-more listener
     * and showAdapter all use them, so they must exist before any of those run.
     */
    private ImageView footerImageView;
    private TextView footerTextView;
    private ProgressBar footerProgressBar;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_nearly_three_km;
    }

    @Override
    protected View getLoadingTargetView() {
        return mSuperSwipeRefreshLayout;
    }


    @Override
    protected void initViewsAndEvents() {
        // Fills the @InjectView fields, so every view call below depends on this running first.
        ButterKnife.inject(this);

        mToolbar.setTitle("发起牌桌");

        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Highlights the distance tab to match the starting filter "0".
        tvDistance.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvGood.setTextColor(getResources().getColor(android.R.color.primary_text_light));
        tvPrice.setTextColor(getResources().getColor(android.R.color.primary_text_light));

        /**
         * Init SuperSwipeRefreshLayout
         */
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(false);
        mSuperSwipeRefreshLayout.setDefaultCircleProgressColor(getResources().getColor(R.color.ThemeColor));
        // createFooterView also fills the footer fields that the push listener reads.
        mSuperSwipeRefreshLayout.setFooterView(createFooterView());

        // The listeners only read sendDeskPresenter when a gesture fires. The presenter itself is
        // created a few lines below.
        initMoreOrLoadData();

        /**
         * Init RecyclerView
         */
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        sendDeskPresenter = new SendDeskPresenterImpl(this, this);
        // Initial load of page 1 with the distance filter. The third argument is true here and on
        // filter changes, but false for pull gestures.
        sendDeskPresenter.getSendDeskData(currentPage,filter,true);


        tvDistance.setOnClickListener(this);
        tvGood.setOnClickListener(this);
        tvPrice.setOnClickListener(this);

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected void onPause() {
        super.onPause();
        // Puts the footer back to its arrow state and stops both indicators, so an unfinished
        // gesture does not leave a spinner running when the screen comes back.
        footerImageView.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.GONE);
        mSuperSwipeRefreshLayout.setLoadMore(false);
        mSuperSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 加载更多和刷新的监听器
     */
    private void initMoreOrLoadData() {
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes showAdapter build a new adapter instead of appending
                // to the old list.
                currentPage = 1;
                sendDeskPresenter.getSendDeskData(currentPage, filter, false);

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        mSuperSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads the next page only when the last response said more exists. For example,
                // if page 2 came back with more "1", currentPage becomes 3 and page 3 is requested
                // with the current filter.
                if (isMore.equals("1")) {
                    mSuperSwipeRefreshLayout.setLoadMore(true);
                    currentPage++;
                    footerTextView.setText("正在加载...");
                    footerImageView.setVisibility(View.GONE);
                    footerProgressBar.setVisibility(View.VISIBLE);

                    sendDeskPresenter.getSendDeskData(currentPage, filter, false);

                } else {
                    // Ends the load-more state, puts the footer back to its arrow and tells the
                    // user there is no more data.
                    mSuperSwipeRefreshLayout.setLoadMore(false);
                    footerImageView.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.GONE);
                    Toast.makeText(NearlyThreeKMActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                // enable switches the text and turns the arrow between 0 and 180 degrees, so the
                // hint changes between pull to load and release to load.
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                footerImageView.setRotation(enable ? 0 : 180);
            }
        });
    }



    private View createFooterView() {
        // The layout is inflated with no parent and handed to the refresh layout through
        // setFooterView. The three child widgets are cached here for later updates.
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text_view);

        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText("上拉加载更多...");

        return footerView;
    }


    @Override
    public void showLoading() {
        // The isShown check keeps repeat calls from restarting the animation. The list is made
        // INVISIBLE rather than GONE, so it keeps its space while the progress circle shows.
        if (!progress.isShown()) {
            progress.setVisibility(View.VISIBLE);
            progress.startAnim();
            mSuperSwipeRefreshLayout.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void closeLoading() {
        if (progress.isShown()) {
            progress.stopAnim();
            progress.setVisibility(View.INVISIBLE);
            mSuperSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showAdapter(LocationEntity locationEntity, SendDeskResponse sendDeskResponse) {
        // Every response clears the footer spinner, load-more state and refresh state, whichever
        // branch follows.
        footerImageView.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.GONE);
        mSuperSwipeRefreshLayout.setLoadMore(false);
        mSuperSwipeRefreshLayout.setRefreshing(false);
        isMore = sendDeskResponse.getMore();

        // Append case, used when an adapter already exists and the page is past 1. For example,
        // with 10 rows shown and 10 more arriving, data grows to 20, count is 10, and
        // notifyItemRangeInserted(10, 10) animates only the new rows. setData puts the full list
        // back into the response.
        if (adapter != null && currentPage != 1) {
            data.addAll(sendDeskResponse.getData());
            int count = sendDeskResponse.getData().size();
            sendDeskResponse.setData(data);
            adapter.notifyItemRangeInserted(data.size() - count, count);
        } else {
            // A first page with no items shows the empty message instead of building an adapter.
            if (sendDeskResponse.getData().size() == 0) {
                showError("暂无数据！");

            } else {

                hideLoading();

                // Builds a new adapter from this response and the location, then keeps its list in
                // data so later pages can be added to it.
                adapter = new NearlyThreeKMAdapter(this, sendDeskResponse, locationEntity);
                data = sendDeskResponse.getData();
                mRecyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_distance: //0
                // Tapping the tab that is already active does nothing. Otherwise the filter is
                // switched, the page and isMore are reset, the chosen tab is highlighted, and page
                // 1 is requested again.
                if (!"0".equals(filter)) {
                    filter = "0";
                    currentPage = 1;
                    isMore = "0";
                    tvDistance.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tvGood.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    tvPrice.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    sendDeskPresenter.getSendDeskData(currentPage,filter,true);
                }
                break;
            case R.id.tv_good:

                //1
                if (!"1".equals(filter)) {
                    // Rating filter, using the same reset, highlight and reload steps as the
                    // distance tab.
                    filter = "1";
                    currentPage = 1;
                    isMore = "0";
                    tvGood.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tvDistance.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    tvPrice.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    sendDeskPresenter.getSendDeskData(currentPage,filter,true);
                }
                break;
            case R.id.tv_price:
                //2
                if (!"2".equals(filter)) {
                    // Spending filter, using the same reset, highlight and reload steps as the
                    // other two tabs.
                    filter = "2";
                    currentPage = 1;
                    isMore = "0";
                    tvPrice.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tvDistance.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    tvGood.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    sendDeskPresenter.getSendDeskData(currentPage,filter,true);
                }
                break;
        }
    }

    @Override
    public void showErrorOrExceptionDialog(String error) {
        // Shows the presenter's error text in a dialog whose only button just closes it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("警告");
        alertDialog.setMessage(error);
        alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });
        alertDialog.show();
    }


}
