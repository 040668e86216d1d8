/*
 * Screen that fetches paged nearby-friend data through NearlyFriendPresenterImpl and shows it in a
 * RecyclerView inside a SuperSwipeRefreshLayout with a custom footer. initViewsAndEvents binds the
 * views and requests page 1. It then wires pull-to-refresh, which restarts at page 1, and
 * push-to-load-more, which asks for the next page only while the last response allowed more. The
 * presenter answers through the NearlyFriendView methods, which swap the CircleProgress with the
 * list, show an alert, or either build a fresh adapter or append the new page to the shared data
 * list.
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
import com.nordaro.tbmj.bean.NearlyFriendItemResponse;
import com.nordaro.tbmj.bean.NearlyFriendResponse;
import com.nordaro.tbmj.presenter.impl.NearlyFriendPresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.ui.adapter.NearlyFriendAdapter;
import com.nordaro.tbmj.view.NearlyFriendView;
import com.nordaro.tbmj.view.widget.CircleProgress;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;

/**
 * 类描述 NearlyFriendActivity.java 附近牌友
 */
public class NearlyFriendActivity extends BaseActivity implements NearlyFriendView {

    @InjectView(R.id.id_toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.rcv_home)
    RecyclerView rcvHome;
    @InjectView(R.id.srl_rcv)
    SuperSwipeRefreshLayout srlRcv;
    @InjectView(R.id.tv_richScan)
    TextView tvRichScan;
    @InjectView(R.id.tv_shake)
    TextView tvShake;
    @InjectView(R.id.progress)
    CircleProgress progress;

    private NearlyFriendAdapter nearlyFriendAdapter;
    private NearlyFriendPresenterImpl nearlyFriendPresenter;
    /**
     * 1-based page index sent to the presenter; it is reset to 1 on refresh and raised before each
     * load-more request, and showAdapter treats page 1 as a fresh list.
     */
    private int currentPage = 1;
    /**
     * Footer widgets assigned in createFooterView; the load-more callbacks and showAdapter switch
     * them between the arrow and the spinner.
     */
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;
    /**
     * Copied from each response's getMore(); only the exact string "1" lets load-more request
     * another page, so the initial "0" blocks it until a response arrives.
     */
    private String isMore = "0";
    /**
     * List taken from the first page's response; later pages are appended to it in showAdapter.
     */
    private ArrayList<NearlyFriendItemResponse> data;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_nearly_friend;
    }

    @Override
    protected View getLoadingTargetView() {
        return srlRcv;
    }

    @Override
    protected void initViewsAndEvents() {
        // Views must be bound before the lines below touch mToolbar, srlRcv or rcvHome, which are
        // null until then.
        ButterKnife.inject(this);
        mToolbar.setTitle("附近牌友");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        nearlyFriendPresenter = new NearlyFriendPresenterImpl(this, this);
        // The initial request passes true as the second argument, while the refresh and load-more
        // paths pass false.
        nearlyFriendPresenter.getNearlyFriendData(currentPage, true);
        srlRcv.setTargetScrollWithLayout(false);
        srlRcv.setDefaultCircleProgressColor(getResources().getColor(R.color.ThemeColor));
        // The footer has to be created before initMoreOrLoadData, because its callbacks use the
        // footer fields this call assigns.
        srlRcv.setFooterView(createFooterView());
        initMoreOrLoadData();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rcvHome.setHasFixedSize(true);
        rcvHome.setLayoutManager(mLayoutManager);
        rcvHome.setItemAnimator(new DefaultItemAnimator());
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

    /**
     * 获取footer布局
     */
    private View createFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text_view);
        // Idle footer state: spinner hidden, arrow shown, with a "pull up to load more" prompt.
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }

    /**
     * 初始化刷新或加载更多数据
     */
    private void initMoreOrLoadData() {
        srlRcv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1, so showAdapter rebuilds the adapter instead
                // of appending.
                currentPage = 1;
                nearlyFriendPresenter.getNearlyFriendData(currentPage, false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        srlRcv.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: the last response had more = "1" and currentPage was 2, so this
                // requests page 3 and switches the footer to the spinner with a "loading" text.
                // Any other value leaves the page number alone, restores the arrow and shows a "no
                // more data" toast.
                if (isMore.equals("1")) {
                    srlRcv.setLoadMore(true);
                    currentPage++;
                    footerTextView.setText("正在加载...");
                    footerImageView.setVisibility(View.GONE);
                    footerProgressBar.setVisibility(View.VISIBLE);
                    nearlyFriendPresenter.getNearlyFriendData(currentPage, false);
                } else {
                    srlRcv.setLoadMore(false);
                    footerImageView.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.GONE);
                    Toast.makeText(NearlyFriendActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPushEnable(boolean enable) {
                // When enable is true the text reads "release to load" and the arrow keeps its
                // drawable orientation (0°). Otherwise it reads "pull up to load" and the arrow is
                // turned 180°.
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {
            }
        });
    }

    @Override
    public void showLoading() {
        // The isShown check means repeated calls do nothing: the animation starts once, and the
        // list is made INVISIBLE, not GONE, so it keeps its layout space.
        if (!progress.isShown()) {
            progress.setVisibility(View.VISIBLE);
            progress.startAnim();
            srlRcv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取失败
     *
     * @param error
     */
    @Override
    public void showErrorOrExceptionDialog(String error) {
        // Each call builds a new dialog; its single button only dismisses it and does not retry
        // the request.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(NearlyFriendActivity.this);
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

    @Override
    public void closeLoading() {
        // Mirrors showLoading: it acts only while the progress is visible, stopping the animation
        // before hiding it and revealing the list.
        if (progress.isShown()) {
            progress.stopAnim();
            progress.setVisibility(View.INVISIBLE);
            srlRcv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 拿到数据显示适配器
     *
     * @param nearlyFriendResponse
     * @param locationEntity
     */
    @Override
    public void showAdapter(NearlyFriendResponse nearlyFriendResponse, LocationEntity locationEntity) {
        // Whatever triggered the request (first load, refresh or load-more), the footer and both
        // refresh indicators are reset first.
        footerImageView.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.GONE);
        srlRcv.setLoadMore(false);
        srlRcv.setRefreshing(false);
        isMore = nearlyFriendResponse.getMore();
        // A fresh list is built when no adapter exists yet or page 1 was requested. An empty first
        // page shows an error instead and leaves any earlier adapter in place.
        if (nearlyFriendAdapter == null || currentPage == 1) {
            if (nearlyFriendResponse.getData().size() == 0) {
                showError("暂无数据！");
            } else {
                hideLoading();
                nearlyFriendAdapter = new NearlyFriendAdapter(this, nearlyFriendResponse, locationEntity);
                data = nearlyFriendResponse.getData();
                rcvHome.setAdapter(nearlyFriendAdapter);
            }
        } else {
            // Appends the new page to the shared list and puts that list back on the response.
            // Example: 10 items are held and 10 arrive, so currentsize is 20, lastSize is 10 and
            // startSize is 20 − 10 + 1 = 11. The adapter is then told that 10 items were inserted
            // starting at position 11.
            data.addAll(nearlyFriendResponse.getData());
            int lastSize = nearlyFriendResponse.getData().size();
            nearlyFriendResponse.setData(data);
            int currentsize = data.size();
            int startSize = currentsize - lastSize + 1;
            nearlyFriendAdapter.notifyItemRangeInserted(startSize, lastSize);
        }
    }
}
