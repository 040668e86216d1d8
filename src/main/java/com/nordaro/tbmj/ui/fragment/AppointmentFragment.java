/*
 * The home screen fragment shows a toolbar with city, search, QR scan and message entries above a
 * pull-to-refresh list of home data that is fetched page by page through HomepresenterImpl.
 * initViewsAndEvents wires the click handlers, then createRcvItems sets up the refresh layout, its
 * footer and the list, creates the presenter and makes the first request. Results come back
 * through the HomeView methods implemented here, chiefly showMenu. The refresh, load-more and
 * city-change paths share currentPage, position, adapter and isMore, and these decide whether the
 * next result replaces the list or extends it.
 */
package com.nordaro.tbmj.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.HomeAllDatasentity;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.common.Constants;
import com.nordaro.tbmj.presenter.impl.HomepresenterImpl;
import com.nordaro.tbmj.ui.activity.ChooseCityActivity;
import com.nordaro.tbmj.ui.activity.HomeActivity;
import com.nordaro.tbmj.ui.activity.QRCodeScanActivity;
import com.nordaro.tbmj.ui.activity.SearchShopActivity;
import com.nordaro.tbmj.ui.activity.base.BaseFragment;
import com.nordaro.tbmj.ui.adapter.HomeAdapter;
import com.nordaro.tbmj.view.HomeView;
import com.nordaro.tbmj.view.widget.CircleProgress;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

/**
 * 主页
 */

public class AppointmentFragment extends BaseFragment implements HomeView {

    /**
     * Bound in onCreateView and nulled in onDestroyView, so these fields are only usable while the
     * view exists.
     */
    @InjectView(R.id.tv_city)
    TextView local_city;
    @InjectView(R.id.iv_message)
    ImageView ivMessage;
    @InjectView(R.id.id_search_city)
    TextView idSearchCity;
    @InjectView(R.id.iv_QrCode)
    ImageView ivQrCode;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.rcv_home)
    RecyclerView rcvHome;
    @InjectView(R.id.srl_rcv)
    SuperSwipeRefreshLayout srlRcv;
    /**
     * Created in createFooterView, so they stay null until createRcvItems has run; showMenu and
     * the load-more listener both rely on that.
     */
    private ImageView footerImageView;
    private ProgressBar footerProgressBar;
    private TextView footerTextView;
    @InjectView(R.id.progress)
    CircleProgress progress;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set back to 1 on refresh and on a city change, and incremented only when isMore is "1".
     */
    private int currentPage = 1;
    /**
     * "1" means another page exists, and any other value makes load-more stop with a toast;
     * starting at "0" refuses load-more before the first response.
     */
    private String isMore = "0";
    /**
     * A null adapter tells showMenu that the next result must build a fresh adapter instead of
     * appending.
     */
    private HomeAdapter adapter = null;
    private HomepresenterImpl homepresenterImpl;
    private int mEventBusCode = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home;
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
        // Hands the refresh layout to the base class as the loading target view.
        return srlRcv;
    }

    @Override
    protected void initViewsAndEvents() {
        ButterKnife.inject(getActivity());
        local_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), ChooseCityActivity.class);
                Bundle mBundle = new Bundle();
                // The chosen city is handled in onEventMainThread when an event with
                // EVENT_CHOOSE_CITY_RESPONSE_CODE arrives.
                mBundle.putInt("choose_city_request_code", Constants.EVENT_CHOOSE_CITY_REQUEST_CODE);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }
        });
        ivQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), QRCodeScanActivity.class);
                startActivity(mIntent);
            }
        });
        //点击进入搜索店铺的界面
        idSearchCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), SearchShopActivity.class);
                startActivity(mIntent);
            }
        });
        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).setBottomTab(2);
            }
        });
        // Sets up the list and starts the first data request.
        createRcvItems();

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == Constants.EVENT_CHOOSE_CITY_RESPONSE_CODE) {
            // Only logs; the data is cast to String, so any other payload type throws.
            Log.d("AppointmentFragment", (String) eventCenter.getData());
        }
    }

    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        super.onEventMainThread(eventCenter);
        // A city change resets paging as a refresh does, so showMenu rebuilds the list. For
        // example, after page 3 has loaded, currentPage becomes 1 and position 0; page 1 is
        // requested with type 2 and the location is saved.
        if (eventCenter != null && eventCenter.getEventCode() == Constants.EVENT_CHOOSE_CITY_RESPONSE_CODE) {
            local_city.setText(eventCenter.getData().toString());
            currentPage = 1;
            position = 0;
            adapter = null;
            homepresenterImpl.getHomeDatas(2,currentPage);
            homepresenterImpl.toSaveLocation(eventCenter.getData().toString());
        }
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void showMenu(final LocationEntity locationEntity, final HomeAllDatasentity data, String more) {
        // Stops both indicators and restores the footer arrow, whichever request this answers.
        srlRcv.setLoadMore(false);
        srlRcv.setRefreshing(false);
        footerImageView.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.GONE);
        isMore = more;
        // Appends only when an adapter exists and this is not page 1. A refresh (adapter null,
        // page 1) builds a new adapter, and load-more on page 2 appends.
        if (adapter != null && currentPage != 1) {
            // Null items leave the list and position untouched, although isMore has already been
            // updated.
            if (data.getItems() != null) {
                adapter.addAll(data, position);
                // Position records the item count; for example, 10 items give position 10, which
                // the next page's addAll receives.
                position = adapter.getItemCount();
            }
        } else {
            adapter = new HomeAdapter(getActivity(), locationEntity);
            rcvHome.setAdapter(adapter);
            if (data.getItems() != null) {
                adapter.addAll(data, 0);
                position = adapter.getItemCount();
            }
        }
    }

    @Override
    public void jumpActivity(Class<?> orderClass) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views so they are not held after the view is destroyed.
        ButterKnife.reset(this);
    }

    /**
     * 暂停时结束SRL的刷新和加载
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stops any spinning indicator so it is not left running when the fragment comes back.
        srlRcv.setLoadMore(false);
        srlRcv.setRefreshing(false);
    }

    /**
     * 创建FootView
     */
    private View createFooterView() {
        // Inflated without a parent; setFooterView in createRcvItems attaches it.
        View footerView = LayoutInflater.from(srlRcv.getContext()).inflate(R.layout.layout_footer, null);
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
    public void showErrorOrExceptionDialog(String error) {
        // Shows the error text with a single button that only dismisses.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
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

    /**
     * 获取TextView的city
     */
    @Override
    public String getCity() {
        // Returns the trimmed label text, so surrounding whitespace never reaches the caller.
        return local_city.getText().toString().trim();
    }

    /**
     * 设置TextVeiw的city
     *
     * @param city
     */
    @Override
    public void setCity(String city) {
        local_city.setText(city);
    }

    /**
     * 创建RCV
     */
    private void createRcvItems() {
        // The footer is created before the listeners are installed because they change its views.
        srlRcv.setTargetScrollWithLayout(false);
        srlRcv.setDefaultCircleProgressColor(getActivity().getResources().getColor(R.color.ThemeColor));
        srlRcv.setFooterView(createFooterView());
        initMoreOrLoadData();
        mLayoutManager = new LinearLayoutManager(getActivity());
        rcvHome.setHasFixedSize(true);
        rcvHome.setLayoutManager(mLayoutManager);
        //执行动画
        rcvHome.setItemAnimator(new DefaultItemAnimator());
        // The presenter receives this fragment as its view; the first request is
        // getHomeMenuAllItems(1), and showLoading then hides the list behind the progress view.
        homepresenterImpl = new HomepresenterImpl(this, getActivity());
        homepresenterImpl.getHomeMenuAllItems(1);
        showLoading();
    }

    /**
     * RCV上拉和刷新数据
     */
    private void initMoreOrLoadData() {
        srlRcv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // adapter null together with page 1 makes showMenu replace the list rather than
                // append.
                currentPage = 1;
                position = 0;
                adapter = null;
                homepresenterImpl.getHomeDatas(2,currentPage);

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
                // With isMore "1" on page 1, currentPage becomes 2 and page 2 is requested with
                // type 2 while the footer shows the progress bar.
                if (isMore.equals("1")) {
                    currentPage++;
                    srlRcv.setLoadMore(true);
                    footerTextView.setText("正在加载...");
                    footerImageView.setVisibility(View.GONE);
                    footerProgressBar.setVisibility(View.VISIBLE);
                    homepresenterImpl.getHomeDatas(2,currentPage);
                } else {
                    srlRcv.setLoadMore(false);
                    footerImageView.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPushEnable(boolean enable) {
                // enable is true once the push is far enough to trigger loading; the arrow points
                // up at 0 degrees and down at 180.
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
     * Index passed to addAll for the next page; it equals the adapter's item count after the last
     * showMenu, and it is reset to 0 on refresh and on a city change.
     */
    private int position = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields against the root that the base class inflated from
        // getContentViewLayoutID.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
        progress.startAnim();
        srlRcv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void closeLoading() {
        // The isShown guard means repeated calls do nothing once the progress view is hidden.
        if (progress.isShown()) {
            progress.stopAnim();
            progress.setVisibility(View.INVISIBLE);
            srlRcv.setVisibility(View.VISIBLE);
        }
    }

}
