/*
 * Shows a paged list fetched for one of three filter values, "1" to "3", with pull-to-refresh,
 * push-to-load-more and three filter tabs. initViewsAndEvents binds the views, builds the footer
 * and refresh listeners, then asks the presenter for page one. Tab taps, refresh and load-more all
 * request data using currentPage and filter. Results arrive in showAdapter, which stores the
 * more-pages flag in isMore, builds a new adapter for page one and appends for later pages.
 * currentPage, filter, isMore, data and adapter form the state these paths share.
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
import com.nordaro.tbmj.bean.GapOfTeamItemResponse;
import com.nordaro.tbmj.bean.GapOfTeamResponse;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.presenter.impl.GapOfTeamPresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.ui.adapter.GapOfTeamAdapter;
import com.nordaro.tbmj.view.GapOfTeamView;
import com.nordaro.tbmj.view.widget.CircleProgress;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;

/**
 * @des ${三缺一}
 */
public class GapOfTeamActivity extends BaseActivity implements GapOfTeamView,View.OnClickListener  {
    @InjectView(R.id.et_search)
    EditText et_search;//查询
    @InjectView(R.id.iv_location)
    ImageView iv_location;//定位
    @InjectView(R.id.tv_oneoffour)
    TextView tv_oneoffour;//三缺一
    @InjectView(R.id.tv_twooffour)
    TextView tv_twooffour;//四缺二
    @InjectView(R.id.tv_threeoffour)
    TextView tv_threeoffour;//四缺三
    @InjectView(R.id.rcv_gapOfteam)
    RecyclerView rcv_gapOfteam;
    @InjectView(R.id.srl_gapOfteam)
    SuperSwipeRefreshLayout srl_gapOfteam;
    @InjectView(R.id.id_toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.progress)
    CircleProgress progress;
    /**
     * The page number sent to the presenter: reset to 1 on refresh and tab change, and raised by
     * one on each load-more.
     */
    private int currentPage = 1;
    /**
     * "1" lets load-more fetch the next page, and any other value stops it. Set from each response
     * and reset to "0" on a tab change.
     */
    private String isMore="0";
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;
    private  GapOfTeamPresenterImpl  gapOfTeamPresenter;
    /**
     * The selected tab, "1", "2" or "3"; a tap on the tab already selected is ignored.
     */
    private String filter="1";//三缺一、四缺二、四缺三
    /**
     * Holds the list from the latest first-page response; later pages are appended to it.
     */
    private ArrayList<GapOfTeamItemResponse> data;
    /**
     * Null until the first non-empty page arrives; showAdapter treats null the same as page one.
     */
    private GapOfTeamAdapter adapter = null;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_gap_of_team;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return srl_gapOfteam;
    }

    @Override
    protected void initViewsAndEvents() {
        ButterKnife.inject(this);
        mToolbar.setTitle("三缺一");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The first tab starts highlighted to match the initial filter "1".
        tv_oneoffour.setTextColor(getResources().getColor(R.color.colorPrimary));//默认第一个为三缺一
        tv_twooffour.setTextColor(getResources().getColor(android.R.color.primary_text_light));
        tv_threeoffour.setTextColor(getResources().getColor(android.R.color.primary_text_light));
        //默认RecyclerView 是自动填充，不是的话setTargetScrollWithLayout
        srl_gapOfteam.setTargetScrollWithLayout(false);
        srl_gapOfteam.setDefaultCircleProgressColor(getResources().getColor(R.color.ThemeColor));
        // The footer is built first because the listeners set up next update footerTextView,
        // footerImageView and footerProgressBar.
        srl_gapOfteam.setFooterView(createFooterView());
        // The listeners read gapOfTeamPresenter only when they fire, and it is assigned a few
        // lines below.
        initMoreOrLoadData();
        rcv_gapOfteam.setLayoutManager(new LinearLayoutManager(this));
        rcv_gapOfteam.setItemAnimator(new DefaultItemAnimator());
        rcv_gapOfteam.setHasFixedSize(true);
        gapOfTeamPresenter=new GapOfTeamPresenterImpl(this,this);
        // true is passed for first loads and tab changes, false for refresh and load-more.
        gapOfTeamPresenter.getGapOfTeamData(currentPage,filter,true);
        tv_oneoffour.setOnClickListener(this);
        tv_twooffour.setOnClickListener(this);
        tv_threeoffour.setOnClickListener(this);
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

    /**
     * 脚布局
     * @return
     */
    private View createFooterView() {
        // Inflated with no parent, then handed to the refresh layout as its footer.
        View footerView = LayoutInflater.from(srl_gapOfteam.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text_view);
        // Idle state: the arrow is shown and the spinner hidden.
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }

    /**
     * 加载或加载更多
     */
    private void initMoreOrLoadData() {
        srl_gapOfteam.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always returns to page one, so showAdapter rebuilds the adapter instead
                // of appending.
                currentPage=1;
                gapOfTeamPresenter.getGapOfTeamData(currentPage,filter,false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        srl_gapOfteam.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //到底部的时候会执行该方法，影藏加载到底部
                if(isMore.equals("1")){
                    // Example: after page 2 arrives with more "1", this shows the footer spinner
                    // and asks for page 3.
                    srl_gapOfteam.setLoadMore(true);
                    // The page number moves ahead before the request, and showAdapter relies on it
                    // no longer being 1 so that it appends.
                    currentPage++;
                    footerTextView.setText("正在加载...");
                    footerImageView.setVisibility(View.GONE);
                    footerProgressBar.setVisibility(View.VISIBLE);
                    gapOfTeamPresenter.getGapOfTeamData(currentPage, filter, false);
                }else{
                    // With no more pages, the load-more state is cleared, the arrow comes back and
                    // a toast is shown.
                    srl_gapOfteam.setLoadMore(false);
                    footerImageView.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.GONE);
                    Toast.makeText(GapOfTeamActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPushEnable(boolean enable) {
                //这里实时根据是否滑动到底部充值尾部各种显示
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                // The arrow points one way when release will load, and is turned 180 degrees
                // otherwise.
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_oneoffour:
                // Switching tabs resets the page and isMore, recolors the tabs and requests page
                // one; tapping the current tab does nothing.
                if (!"1".equals(filter)) {
                    filter = "1";
                    currentPage=1;
                    isMore="0";
                    tv_oneoffour.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tv_twooffour.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    tv_threeoffour.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    gapOfTeamPresenter.getGapOfTeamData(currentPage,filter,true);
                }
                break;
            case R.id.tv_twooffour:
                if (!"2".equals(filter)) {
                    filter = "2";
                    currentPage=1;
                    isMore="0";
                    tv_twooffour.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tv_oneoffour.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    tv_threeoffour.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    gapOfTeamPresenter.getGapOfTeamData(currentPage,filter,true);
                }
                break;
            case R.id.tv_threeoffour:
                if (!"3".equals(filter)) {
                    filter = "3";
                    currentPage=1;
                    isMore="0";
                    tv_threeoffour.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tv_oneoffour.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    tv_twooffour.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    gapOfTeamPresenter.getGapOfTeamData(currentPage,filter,true);
                }
                break;
        }
    }

    @Override
    public void showAdapter(final GapOfTeamResponse gapOfTeamResponse, LocationEntity locationEntity) {
        // Stored first, so the next load-more reads this response's flag.
        isMore=gapOfTeamResponse.getMore();
        // The view changes are posted with runOnUiThread, so they run on the main thread whichever
        // thread calls showAdapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                srl_gapOfteam.setLoadMore(false);
                srl_gapOfteam.setRefreshing(false);
            }
        });

        //加载更多还是加载数据的第一页
        if (adapter == null || currentPage == 1) {
            // An empty first page shows an error message and creates no adapter.
            if (gapOfTeamResponse.getData().size() == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showError("暂无数据！");
                    }
                });
            } else {
                // The adapter takes the whole response and the location, and data is taken from
                // the same response for later appends.
                adapter = new GapOfTeamAdapter(this,gapOfTeamResponse,locationEntity);
                data = gapOfTeamResponse.getData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        rcv_gapOfteam.setAdapter(adapter);
                    }
                });
            }

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Appends to the list taken from the first page's response, on the main thread
                    // that the list reads it on. This response is then pointed at that same merged
                    // list.
                    data.addAll(gapOfTeamResponse.getData());
                    // count is the new page's size, read before setData replaces this response's
                    // list.
                    int count = gapOfTeamResponse.getData().size();
                    gapOfTeamResponse.setData(data);
                    // With 10 items already shown and a 5-item page, data.size() is 15, so items
                    // from index 10 onward, 5 in total, are inserted.
                    adapter.notifyItemRangeInserted(data.size() - count, count);
                }
            });
        }
    }

    @Override
    public void showLoading() {
        // Skips when the spinner is already showing, so repeated calls don't restart the
        // animation.
        if (!progress.isShown()) {
            progress.setVisibility(View.VISIBLE);
            progress.startAnim();
            // INVISIBLE keeps the list's space reserved while it is hidden.
            srl_gapOfteam.setVisibility(View.INVISIBLE);
        }

    }
    @Override
    public void closeLoading() {
        // Unlike showLoading, this is posted to the main thread, so it works when called from
        // another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when the spinner is not showing.
                if (progress.isShown()) {
                    progress.stopAnim();
                    progress.setVisibility(View.INVISIBLE);
                    srl_gapOfteam.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @Override
    public void showErrorOrExceptionDialog(final String error) {
        // Builds and shows a titled warning dialog on the main thread; its single button only
        // dismisses it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(GapOfTeamActivity.this);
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
        });
    }
}
