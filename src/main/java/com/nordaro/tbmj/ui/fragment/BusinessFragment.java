/*
 * Shows a paged list of shops in a RecyclerView inside a pull-to-refresh layout, with the data
 * fetched through BusinessPresentImpl, which answers through the BusinessView callbacks. Every
 * request carries currentPage and filter. showBusinessItems builds a new adapter for page 1 and
 * appends later pages to the shown list, while showError rolls back a failed page. The presenter
 * is created on the first onResume; later resumes, refreshes, load-more pushes and tab clicks all
 * ask it for data. The isMore flag from each response decides whether load-more may request the
 * next page.
 */
package com.nordaro.tbmj.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.BusinessItemResponse;
import com.nordaro.tbmj.bean.BusinessResponse;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.presenter.impl.BusinessPresentImpl;
import com.nordaro.tbmj.ui.activity.NearlyShopMapInfoActivity;
import com.nordaro.tbmj.ui.activity.base.BaseFragment;
import com.nordaro.tbmj.ui.adapter.BusinessAdapter;
import com.nordaro.tbmj.view.BusinessView;
import com.nordaro.tbmj.view.widget.CircleProgress;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;

public class BusinessFragment extends BaseFragment implements BusinessView, View.OnClickListener {
    /*srl 刷新控件*/
    @InjectView(R.id.srl_rcv1)
    SuperSwipeRefreshLayout srlRcv1;
    private LinearLayoutManager mLayoutManager;
    private BusinessPresentImpl businessPresent;
    /**
     * Page of the latest request. Value 1 makes showBusinessItems rebuild the list, higher values
     * append. It is incremented before a load-more request and decremented in showError if that
     * request fails.
     */
    private int currentPage = 1;
    /**
     * Flag stored from the last response; only the exact string "1" lets onLoadMore request
     * another page. Tab changes reset it to "0" until the new first page reports its own value.
     */
    private String isMore = "0";
    /**
     * Filter code sent with every request: "0" for the tv_good tab, "1" for the tv_minDistance
     * tab. A tab click reloads only when this code actually changes.
     */
    private String filter = "0";
    @InjectView(R.id.iv_location)
    ImageView ivLocation;
    @InjectView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * Stays null until a first page with items arrives, and is replaced on each later such page.
     * While it is null, showBusinessItems treats any result as a first page and showError leaves
     * currentPage alone.
     */
    private BusinessAdapter adapter = null;
    @InjectView(R.id.tv_good)
    TextView tvGood;
    @InjectView(R.id.tv_minDistance)
    TextView tvMinDistance;
    @InjectView(R.id.tv_per_lowest)
    TextView tvPerLowest;
    @InjectView(R.id.rcv_home)
    RecyclerView rcvHome;
    /**
     * Same list object the first page's response held; later pages are appended to it in place, so
     * the adapter's list grows.
     */
    private ArrayList<BusinessItemResponse> data;
    /**
     * The footer widgets are filled by createFooterView; the load-more listener, showBusinessItems
     * and showError switch them between the idle arrow and the loading spinner.
     */
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;
    @InjectView(R.id.progress)
    CircleProgress progress;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_business;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return srlRcv1;
    }

    @Override
    protected void initViewsAndEvents() {
        ButterKnife.inject(getActivity());
        // Starts with tv_good highlighted, matching the initial filter "0".
        tvGood.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvPerLowest.setTextColor(getResources().getColor(android.R.color.primary_text_light));
        tvMinDistance.setTextColor(getResources().getColor(android.R.color.primary_text_light));
        srlRcv1.setTargetScrollWithLayout(false);
        srlRcv1.setDefaultCircleProgressColor(getActivity().getResources().getColor(R.color.ThemeColor));
        // Creates the footer before any listener can fire, since the load-more callbacks and
        // showBusinessItems change the footer fields it fills.
        srlRcv1.setFooterView(createFooterView());
        // Only registers the refresh and load-more listeners; nothing is requested here.
        initMoreOrLoadData();
        mLayoutManager = new LinearLayoutManager(getActivity());
        // Declares that item changes do not resize the RecyclerView itself, so appending a page
        // does not re-measure the view.
        rcvHome.setHasFixedSize(true);
        rcvHome.setLayoutManager(mLayoutManager);
//         设置ItemAnimator
        rcvHome.setItemAnimator(new DefaultItemAnimator());
        tvGood.setOnClickListener(this);
        tvMinDistance.setOnClickListener(this);
        tvPerLowest.setOnClickListener(this);
        ivLocation.setOnClickListener(this);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void toSearchActivity() {

    }

    @Override
    public void toDetailActivity() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh, load-more and tab handlers all call businessPresent, so they rely on this
        // having run. A later resume reloads page 1 of the selected tab (the city may have changed).
        if (businessPresent == null) {
            businessPresent = new BusinessPresentImpl(getActivity(), this);
        } else {
            // Resetting to page 1 makes showBusinessItems replace the adapter instead of appending
            // to it.
            currentPage = 1;
            businessPresent.getBusinessData(currentPage, filter, true);
        }
    }

    //显示返回的商铺列表
    @Override
    public void showBusinessItems(BusinessResponse businessResponse, LocationEntity locationEntity) {
        // Every response ends both the load-more and the refresh states, whichever page it
        // answers.
        footerImageView.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.GONE);
        srlRcv1.setLoadMore(false);
        srlRcv1.setRefreshing(false);
        // Stored before branching, so onLoadMore sees the new flag even when this page is empty.
        isMore = businessResponse.getMore();
        // After a refresh, a tab change or a resume, currentPage is 1, so the old adapter is
        // replaced rather than extended.
        if (adapter == null || currentPage == 1) {//第一次加载数据
            if (businessResponse.getData().size() == 0) {
                // An empty first page shows the error state and keeps any earlier adapter
                // attached. showError does not decrement here, because this branch runs only on
                // page 1 or with no adapter.
                showError("暂无数据！");
            } else {
                hideLoading();
                // The adapter is built from the whole response, and data keeps a reference to its
                // list so later pages can be added to that same list.
                adapter = new BusinessAdapter(getActivity(), businessResponse, locationEntity);
                data = businessResponse.getData();
                rcvHome.setAdapter(adapter);
                return;
            }
        } else {
            // Only the inserted range is reported. With 10 items shown and 10 arriving,
            // data.size() becomes 20, so the range starts at 20 - 10 = 10 with count 10. An empty
            // page reports a range of length 0.
            data.addAll(businessResponse.getData());
            int count = businessResponse.getData().size();
            businessResponse.setData(data);
            adapter.notifyItemRangeInserted(data.size() - count, count);
        }
    }

    @Override
    public void topullAdapter() {
    }


    @Override
    public void showLoading() {
        // The list is made INVISIBLE, keeping its space, while the circular progress animates in
        // its place.
        progress.setVisibility(View.VISIBLE);
        progress.startAnim();
        srlRcv1.setVisibility(View.INVISIBLE);
    }

    @Override
    public void closeLoading() {
        // Acts only while the progress view is showing. This lets onPause call it when no load is
        // running without changing the list's visibility.
        if (progress.isShown()) {
            progress.stopAnim();
            progress.setVisibility(View.INVISIBLE);
            srlRcv1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorOrExceptionDialog(String err) {
        // Modal warning with a single button that only dismisses it.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("警告");
        alertDialog.setMessage(err);
        alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void showError(String msg) {
        // A failed load-more gives its page back and ends the footer's loading state, so the next
        // push asks for the same page again.
        if (adapter != null && currentPage != 1) {
            // For example, if page 3 fails, currentPage drops back to 2 and the next onLoadMore
            // raises it to 3 again.
            currentPage--;
            srlRcv1.setLoadMore(false);
            footerImageView.setVisibility(View.VISIBLE);
            footerProgressBar.setVisibility(View.GONE);
        }
        // BaseFragment shows the message in every case, after any rollback above.
        super.showError(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the progress animation when the fragment pauses.
        closeLoading();
    }

    private View createFooterView() {
        // Inflated without a parent, because the refresh layout receives it through setFooterView.
        View footerView = LayoutInflater.from(srlRcv1.getContext())
                .inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        // Idle footer state: a down arrow with a prompt to pull up for more.
        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }

    /**
     * 加载更多数据
     */
    private void initMoreOrLoadData() {
        srlRcv1.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always restarts at page 1, so the response replaces the list.
                currentPage = 1;
                businessPresent.getBusinessData(currentPage, filter, false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        srlRcv1.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Any value other than "1", including the "0" set by a tab change, ends the
                // load-more gesture and shows a toast instead of requesting.
                if (isMore.equals("1")) {
                    srlRcv1.setLoadMore(true);
                    // The page is raised before the request: showBusinessItems appends the answer,
                    // and showError undoes the increment on failure.
                    currentPage++;
                    footerTextView.setText("正在加载...");
                    footerImageView.setVisibility(View.GONE);
                    footerProgressBar.setVisibility(View.VISIBLE);
                    businessPresent.getBusinessData(currentPage, filter, false);

                }
                //暂无更多数据
                else {
                    srlRcv1.setLoadMore(false);
                    footerImageView.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPushEnable(boolean enable) {
                // When enable is true, releasing now would load; the arrow is shown at 0 degrees,
                // otherwise turned 180 degrees.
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
    public void onClick(View v) {
        switch (v.getId()) {
            //地球，地图
            case R.id.iv_location:
                Intent mIntent = new Intent(getActivity(), NearlyShopMapInfoActivity.class);
                startActivity(mIntent);
                break;
            case R.id.tv_good:
                // Tapping the tab that is already active does nothing. Switching tabs resets the
                // page and isMore and reloads page 1, which showBusinessItems turns into a new
                // adapter.
                if (!"0".equals(filter)) {
                    filter = "0";
                    currentPage = 1;
                    isMore = "0";
                    tvGood.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tvPerLowest.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    tvMinDistance.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    businessPresent.getBusinessData(currentPage, filter, true);
                }
                break;
            case R.id.tv_minDistance:
                // Same steps as tv_good, but for filter "1", with tv_minDistance highlighted.
                if (!"1".equals(filter)) {
                    filter = "1";
                    currentPage = 1;
                    isMore = "0";
                    tvMinDistance.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tvPerLowest.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    tvGood.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    businessPresent.getBusinessData(currentPage, filter, true);
                }
                break;
        }
    }

}
