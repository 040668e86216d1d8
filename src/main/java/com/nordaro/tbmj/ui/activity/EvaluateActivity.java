/*
 * Shows a paged list of shop evaluations in a RecyclerView wrapped in a pull-to-refresh,
 * push-to-load-more layout. initViewsAndEvents reads the shop id from the intent, shows the
 * spinner and asks EvaluatePresenterImpl for page 1. It then wires up the footer and both gesture
 * listeners. Each page comes back through refreshShopDetailData, which hides the spinner, resets
 * the footer and stores the more flag. Page 1 builds a new EvaluateAdapter, while later pages are
 * appended to data and announced as an inserted range. currentPage and isMore are shared between
 * the listeners and that callback, so the page counter decides how each response is applied.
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
import com.nordaro.tbmj.bean.ShopEvaluateEntity;
import com.nordaro.tbmj.bean.ShopEvaluateEntityResponse;
import com.nordaro.tbmj.presenter.impl.EvaluatePresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.ui.adapter.EvaluateAdapter;
import com.nordaro.tbmj.view.EvaluateView;
import com.nordaro.tbmj.view.widget.CircleProgress;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;

public class EvaluateActivity extends BaseActivity implements EvaluateView {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.progress)
    CircleProgress progress;
    @InjectView(R.id.rcv_home)
    RecyclerView rcvHome;
    @InjectView(R.id.srl_rcv)
    SuperSwipeRefreshLayout srlRcv;
    EvaluateAdapter evaluateAdapter;
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;
    private String id;
    /**
     * Starts at 1. Refresh resets it to 1 and load-more increments it before each request; in
     * refreshShopDetailData its value decides whether the adapter is rebuilt or appended to.
     */
    private int currentPage = 1;
    private EvaluatePresenterImpl evaluatePresenterImpl;
    /**
     * The more flag from the last response. Load-more only requests a page when it is "1", so
     * nothing further loads before the first response arrives.
     */
    private String isMore = "0";
    /**
     * Holds the list from the first non-empty page; later pages are appended to it, and it is set
     * back on each later response.
     */
    private ArrayList<ShopEvaluateEntity> data;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_evaluate;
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
    protected View getLoadingTargetView() {
        return srlRcv;
    }

    @Override
    protected void initViewsAndEvents() {
        ButterKnife.inject(this);
        toolbar.setTitle("用户评价");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The spinner covers the list until the first response calls closeLoading.
        showLoading();
        id = getIntent().getStringExtra("id");
        evaluatePresenterImpl = new EvaluatePresenterImpl(this, this);
        // Requests page 1 for the shop id from the intent. The other arguments are the same on
        // every request.
        evaluatePresenterImpl.getShopDetailData(id, 1, currentPage + "", "1");
        srlRcv.setTargetScrollWithLayout(false);
        srlRcv.setDefaultCircleProgressColor(getResources().getColor(R.color.ThemeColor));
        // The footer views must exist before the listeners and the response handler touch
        // footerTextView, footerImageView and footerProgressBar.
        srlRcv.setFooterView(createFooterView());
        initMoreOrLoadData();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rcvHome.setHasFixedSize(true);
        rcvHome.setLayoutManager(mLayoutManager);
        rcvHome.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    public void showLoading() {
        //显示，且没在显示的情况下才显示
        if (!progress.isShown()) {
            progress.setVisibility(View.VISIBLE);
            progress.startAnim();
            // INVISIBLE, unlike GONE, keeps the list's space in the layout while the spinner runs.
            srlRcv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void closeLoading() {
        // isShown is true only when the spinner and all its ancestors are visible, so a repeated
        // call does nothing.
        if (progress.isShown()) {
            progress.stopAnim();
            progress.setVisibility(View.INVISIBLE);
            srlRcv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshShopDetailData(final ShopEvaluateEntityResponse shopDetailEntity) {
        // The view updates are posted to the UI thread, whatever thread the presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoading();
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                // Both the refresh and the load-more indicators stop on every response, whichever
                // gesture triggered it.
                srlRcv.setLoadMore(false);
                srlRcv.setRefreshing(false);
                isMore = shopDetailEntity.getMore();
                // Page 1 always rebuilds the adapter, so a pull refresh replaces the old rows. An
                // empty first page shows the error text and leaves any previous adapter and data
                // as they were.
                if (evaluateAdapter == null || currentPage == 1) {
                    if (shopDetailEntity.getData().size() == 0) {
                        showError("暂无数据！");
                    } else {
                        hideLoading();
                        evaluateAdapter = new EvaluateAdapter(EvaluateActivity.this, shopDetailEntity);
                        data = shopDetailEntity.getData();
                        rcvHome.setAdapter(evaluateAdapter);
                    }
                } else {
                    // Example: 10 rows held and a page of 10 arrives. data grows to 20, size is
                    // 10, and the new rows sit after the header row, at 11 to 20.
                    data.addAll(shopDetailEntity.getData());
                    int size = shopDetailEntity.getData().size();
                    shopDetailEntity.setData(data);
                    evaluateAdapter.notifyItemRangeInserted(data.size() - size + 1, size);
                }
            }
        });


    }

    @Override
    public void showErrorOrExceptionDialog(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(EvaluateActivity.this);
                alertDialog.setTitle("警告");
                alertDialog.setMessage(error);

                alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Inflated without a parent. The three child views are kept in fields so the load-more
     * listener and the response handler can switch between the arrow and the progress bar.
     */
    private View createFooterView() {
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

    private void initMoreOrLoadData() {
        srlRcv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response rebuild the adapter instead of appending
                // to it.
                currentPage = 1;
                evaluatePresenterImpl.getShopDetailData(id, 1, currentPage + "", "1");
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
                // Example: after a page whose more flag is "1", currentPage goes from 1 to 2 and
                // page "2" is requested; that response is appended because currentPage is no
                // longer 1. Otherwise the footer is reset and a toast says there is no more data.
                if (isMore.equals("1")) {
                    srlRcv.setLoadMore(true);
                    currentPage++;
                    footerTextView.setText("正在加载...");
                    footerImageView.setVisibility(View.GONE);
                    footerProgressBar.setVisibility(View.VISIBLE);
                    evaluatePresenterImpl.getShopDetailData(id, 1, currentPage + "", "1");
                } else {
                    srlRcv.setLoadMore(false);
                    footerImageView.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.GONE);
                    Toast.makeText(EvaluateActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPushEnable(boolean enable) {
                // When enable is true the footer reads release-to-load with the arrow at 0
                // degrees; otherwise it reads pull-up-to-load with the arrow turned 180.
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {
            }
        });
    }
}
