/*
 * Shows a paged, sortable list of records fetched by a presenter, with pull-to-refresh,
 * push-to-load-more and three sort tabs. Three fields drive every request: currentPage, filter and
 * isMore. The pull listeners and the tab clicks change currentPage and filter and then call
 * getSpecialDeskData. The presenter answers through the view callbacks. showAdapter stores the
 * server's more flag in isMore and either builds a new adapter for page 1 or appends a later page
 * to the list it already holds. The footer views are created once and shared by the load-more
 * listener, onPause and showAdapter, which all switch them between the arrow and the spinner.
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
import android.widget.LinearLayout;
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
import com.nordaro.tbmj.presenter.impl.SpecialDeskPresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.ui.adapter.NearlyThreeKMAdapter;
import com.nordaro.tbmj.view.SpecialDeskView;
import com.nordaro.tbmj.view.widget.CircleProgress;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;

public class SpecialDeskActivity extends BaseActivity implements SpecialDeskView, View.OnClickListener {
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
    @InjectView(R.id.ll_top)
    LinearLayout ll_top;
    private SpecialDeskPresenterImpl specialDeskPresenterImpl;
    /**
     * Page number of the next request; pages start at 1, and page 1 means the list is rebuilt
     * rather than appended to.
     */
    private int currentPage = 1;
    /**
     * Set from each response's more flag; only "1" lets a push gesture request the next page.
     */
    private String isMore = "0";
    private String filter = "0";//筛选条件 0为距离，1为评分，2为价格

    private ImageView footerImageView;
    private TextView footerTextView;
    private ProgressBar footerProgressBar;
    private NearlyThreeKMAdapter adapter = null;
    /**
     * The list held by the current adapter's first response; later pages are appended to it in
     * place.
     */
    private ArrayList<SendDeskItemResponse> data;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_nearly_three_km;
    }

    /**
     * The footer is created before the pull listeners are registered because those listeners write
     * to the footer fields. The presenter is only used from the listeners once a gesture happens,
     * which is after this method has created it. The first load and any tab change pass true as
     * the last argument, while refresh and load-more pass false.
     */
    @Override
    protected void initViewsAndEvents() {
        ButterKnife.inject(this);
        mToolbar.setTitle("特惠棋牌室");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The top bar is hidden here, but its distance, rating and price tabs still get their
        // colours and click listeners below. Distance starts highlighted to match the initial
        // filter "0".
        ll_top.setVisibility(View.GONE);
        tvDistance.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvGood.setTextColor(getResources().getColor(android.R.color.primary_text_light));
        tvPrice.setTextColor(getResources().getColor(android.R.color.primary_text_light));
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(false);
        mSuperSwipeRefreshLayout.setDefaultCircleProgressColor(getResources().getColor(R.color.ThemeColor));
        mSuperSwipeRefreshLayout.setFooterView(createFooterView());
        initMoreOrLoadData();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        specialDeskPresenterImpl = new SpecialDeskPresenterImpl(this, this);
        specialDeskPresenterImpl.getSpecialDeskData(currentPage, filter, true);
        tvDistance.setOnClickListener(this);
        tvGood.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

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
    protected View getLoadingTargetView() {
        return mSuperSwipeRefreshLayout;
    }


    /**
     * Stops any refresh or load-more indicator and puts the footer back to its arrow, so no
     * spinner is left running if a response arrives after the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        footerImageView.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.GONE);
        mSuperSwipeRefreshLayout.setLoadMore(false);
        mSuperSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 下拉刷新、加载更多
     */
    private void initMoreOrLoadData() {
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                specialDeskPresenterImpl.getSpecialDeskData(currentPage, filter, false);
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
                // isMore only becomes "1" after a response reports more data, so the page is
                // incremented just before the request. For example, page 2 becomes page 3 and that
                // page is then fetched.
                if (isMore.equals("1")) {
                    mSuperSwipeRefreshLayout.setLoadMore(true);
                    currentPage++;
                    footerTextView.setText("正在加载...");
                    footerImageView.setVisibility(View.GONE);
                    footerProgressBar.setVisibility(View.VISIBLE);
                    specialDeskPresenterImpl.getSpecialDeskData(currentPage, filter, false);
                } else {
                    mSuperSwipeRefreshLayout.setLoadMore(false);
                    footerImageView.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.GONE);
                    Toast.makeText(SpecialDeskActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onPushEnable(boolean enable) {
                // The arrow points one way (rotation 0) when releasing would load, and is turned
                // 180 degrees while the push is not yet far enough.
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {

            }
        });
    }


    /**
     * 加载更多数据的控件
     */
    private View createFooterView() {
        // Inflated with no parent because the refresh layout attaches it itself through
        // setFooterView.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) view.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) view.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) view.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return view;
    }

    @Override
    public void showLoading() {
        // The isShown check keeps a second call from restarting the animation. The list is made
        // invisible rather than gone while loading.
        if (!progress.isShown()) {
            progress.setVisibility(View.VISIBLE);
            progress.startAnim();
            mSuperSwipeRefreshLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void closeLoading() {
        // Only undoes showLoading when the progress view is actually showing, so calling it twice
        // is harmless.
        if (progress.isShown()) {
            progress.stopAnim();
            progress.setVisibility(View.INVISIBLE);
            mSuperSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the presenter with each page of results. It first clears both pull indicators,
     * whichever gesture started the request.
     */
    @Override
    public void showAdapter(LocationEntity locationEntity, SendDeskResponse sendDeskResponse) {
        footerImageView.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.GONE);
        mSuperSwipeRefreshLayout.setLoadMore(false);
        mSuperSwipeRefreshLayout.setRefreshing(false);

        isMore = sendDeskResponse.getMore();

        // Appending happens only when an adapter exists and this is not page 1. A refresh or a tab
        // change resets currentPage to 1 and so rebuilds the list.
        if (adapter != null && (currentPage != 1)) {
            data.addAll(sendDeskResponse.getData());
            int curSize = sendDeskResponse.getData().size();
            sendDeskResponse.setData(data);
            // The inserted range starts where the old list ended. With 10 items already shown and
            // 8 new ones, data.size() is 18, so items 10 to 17 are announced.
            adapter.notifyItemRangeInserted(data.size() - curSize, curSize);
        } else {
            // An empty first page shows the error state. No adapter is created in that case, so
            // adapter and data keep whatever they held before.
            if (sendDeskResponse.getData().size() == 0) {
                showError("暂无数据！");
            } else {
                hideLoading();
                adapter = new NearlyThreeKMAdapter(this, sendDeskResponse, locationEntity);
                // Keeps the first page's list so that later pages can be appended to the same list
                // the adapter was built from.
                data = sendDeskResponse.getData();
                mRecyclerView.setAdapter(adapter);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_distance:
                // Tapping the tab that is already active does nothing. Otherwise the tab sets
                // filter, page 1 and isMore "0", so that no load-more runs until the new first
                // page reports its own flag. It then highlights its label and dims the other two.
                // The other two cases follow the same pattern for "1" (rating) and "2" (price).
                if (!"0".equals(filter)) {
                    filter = "0";
                    currentPage = 1;
                    isMore = "0";
                    tvDistance.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tvGood.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    tvPrice.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    specialDeskPresenterImpl.getSpecialDeskData(currentPage, filter, true);
                }
                break;
            case R.id.tv_good:
                if (!"1".equals(filter)) {
                    filter = "1";
                    currentPage = 1;
                    isMore = "0";
                    tvGood.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tvDistance.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    tvPrice.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    specialDeskPresenterImpl.getSpecialDeskData(currentPage, filter, true);
                }
                break;
            case R.id.tv_price:
                if (!"2".equals(filter)) {
                    filter = "2";
                    currentPage = 1;
                    isMore = "0";
                    tvPrice.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tvDistance.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    tvGood.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    specialDeskPresenterImpl.getSpecialDeskData(currentPage, filter, true);
                }
                break;
        }
    }

    /**
     * 错误信息提示框
     */
    @Override
    public void showErrorOrExceptionDialog(String error) {
        // Builds a simple alert with the given message and a single button that only dismisses it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("警告");
        alertDialog.setMessage(error);
        alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
