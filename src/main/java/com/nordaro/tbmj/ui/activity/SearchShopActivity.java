/*
 * Searches for shops by keyword in the stored location's city and shows the results in a paged
 * list. A hot-word label, the search button or a pull-to-refresh each asks the presenter for page
 * "1" with tag 1, and pushing up at the end of the list asks for the next page with tag 2. The
 * presenter answers through refreshSearchShopData, which replaces or extends the shared result
 * list and updates the adapter on the UI thread. The hot-word presenter fills the three labels
 * through refreshSearchHotData. Delayed runnables on one handler end the refresh spinner after
 * 2000 ms and the footer's loading state after 5000 ms.
 */
package com.nordaro.tbmj.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.nordaro.tbmj.bean.SearchShopDataEntity;
import com.nordaro.tbmj.bean.SearchShopDataResponse;
import com.nordaro.tbmj.presenter.impl.SearchHotPresenterImpl;
import com.nordaro.tbmj.presenter.impl.SearchShopPresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.ui.adapter.SearchShopAdapter;
import com.nordaro.tbmj.utils.SaveGetInformationsUtil;
import com.nordaro.tbmj.view.SearchHotView;
import com.nordaro.tbmj.view.SearchShopView;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

import java.util.List;

public class SearchShopActivity extends BaseActivity implements View.OnClickListener, SearchShopView,SearchHotView {

    @InjectView(R.id.id_srl_search_shop)
    SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    @InjectView(R.id.id_rcv_search_shop)
    RecyclerView mRecyclerView;
    @InjectView(R.id.id_toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.id_search_et)
    EditText mSearchEditText;
    @InjectView(R.id.id_search_bt)
    Button mSearchButton;
    @InjectView(R.id.id_search_shop_hot1)
    TextView mSearchHot1;
    @InjectView(R.id.id_search_shop_hot2)
    TextView mSearchHot2;
    @InjectView(R.id.id_search_shop_hot3)
    TextView mSearchHot3;
    @InjectView(R.id.id_search_shop_hot_layout)
    LinearLayout mSearchHotLayout;

    private ImageView footerImageView;
    private ProgressBar footerProgressBar;
    private TextView footerTextView;
    /**
     * The two swipe listeners share this handler. runnable holds only the most recently posted
     * timeout, and that one is what onPause removes.
     */
    private Handler myhandler;
    private Runnable runnable;
    /**
     * The page last loaded: set to 1 by every first page, incremented before each load-more
     * request.
     */
    private int mPageIndex;
    /**
     * Paging flag copied from each response's getMore. Only the value "1" lets onLoadMore request
     * another page.
     */
    private String mIsMoreData;
    private SearchShopAdapter mSearchShopAdapter;
    /**
     * Keyword of the current search. While it is empty, a pull-to-refresh just stops the spinner
     * instead of querying.
     */
    private String mSearchKeyWords = "";
    /**
     * Holds the first page's items, and tag-2 responses append to it in place. A non-empty first
     * page must set it before any load-more result arrives.
     */
    private List<SearchShopDataEntity> mSearchShopEntityList;

    /**
     * Read once at setup. While it is null, every click, refresh and load-more is ignored.
     */
    private LocationEntity mLocationEntity;

    private SearchShopPresenterImpl mSearchShopPresenter;
    private SearchHotPresenterImpl mSearchHotPresenter;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_shop;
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
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * The base class uses this view for showLoading, hideLoading and showError, so those states
     * are shown over the swipe layout.
     */
    @Override
    protected View getLoadingTargetView() {
        return mSuperSwipeRefreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // The views must be bound before any of the following lines touch them.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myhandler = new Handler();
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(false);
        mSuperSwipeRefreshLayout.setDefaultCircleProgressColor(getResources().getColor(R.color.ThemeColor));
        // The footer fields are assigned here, before the listeners that change them are
        // installed.
        mSuperSwipeRefreshLayout.setFooterView(createFooterView());
        initMoreOrLoadData();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSearchHot1.setOnClickListener(this);
        mSearchHot2.setOnClickListener(this);
        mSearchHot3.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Gives the equals check in onLoadMore a non-null value, so a push before any search takes
        // the no-more-data branch.
        mIsMoreData = "0";
        mSearchShopPresenter = new SearchShopPresenterImpl(this, this);
        mSearchHotPresenter = new SearchHotPresenterImpl(this);
        // The hot words arrive later, through refreshSearchHotData or refreshSearchHotDataFail.
        mSearchHotPresenter.getSearchHotData();
        // The location is read after the presenters exist, and each handler checks it for null.
        mLocationEntity = SaveGetInformationsUtil.getLocation(this);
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
    protected void onPause() {
        super.onPause();
        // This branch runs only while a pull-refresh is showing. It hides the spinner and removes
        // the last posted runnable, so that runnable does not fire after the pause.
        if (mSuperSwipeRefreshLayout.isRefreshing()) {
            mSuperSwipeRefreshLayout.setRefreshing(false);
            myhandler.removeCallbacks(runnable);
        }
    }

    private void initMoreOrLoadData() {
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefresh() {
                // A refresh re-queries page "1" for the current keyword. With no keyword there is
                // nothing to reload, so the spinner stops at once.
                if (mLocationEntity != null) {
                    if (TextUtils.isEmpty(mSearchKeyWords)) {
                        mSuperSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        // The page goes in as the string "1". The last argument, 1, tags the
                        // answer as a first page in refreshSearchShopData.
                        mSearchShopPresenter.getSearchShopData(mSearchKeyWords, mLocationEntity.getCity(), "1", 1);
                        // This 2000 ms timeout ends the spinner, not the response; a tag-1 result
                        // only calls hideLoading.
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                mSuperSwipeRefreshLayout.setRefreshing(false);
                            }
                        };
                        myhandler.postDelayed(runnable, 2000);
                    }
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }


        });

        mSuperSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {

            @Override
            public void onLoadMore() {
                if (mLocationEntity != null) {
                    // The footer switches to its loading look before the flag is checked, so the
                    // no-more branch has to switch it back itself.
                    footerTextView.setText("正在加载...");
                    footerImageView.setVisibility(View.GONE);
                    footerProgressBar.setVisibility(View.VISIBLE);
                    if (mIsMoreData.equals("1")) {
                        // The index advances before the request. After a first page (index 1) a
                        // push asks for page "2", and the next push asks for "3". Tag 2 makes the
                        // answer append to the list.
                        mPageIndex++;
                        mSearchShopPresenter.getSearchShopData(mSearchKeyWords, mLocationEntity.getCity(), int2string(mPageIndex), 2);
                        // Resets the footer after 5000 ms as a fallback. A tag-2 response does the
                        // same reset earlier if it arrives first.
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                footerImageView.setVisibility(View.VISIBLE);
                                footerProgressBar.setVisibility(View.GONE);
                                if (mSuperSwipeRefreshLayout != null) {
                                    mSuperSwipeRefreshLayout.setLoadMore(false);
                                }
                            }
                        };
                        myhandler.postDelayed(runnable, 5000);
                    } else {
                        Toast.makeText(SearchShopActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        footerImageView.setVisibility(View.VISIBLE);
                        footerProgressBar.setVisibility(View.GONE);
                        if (mSuperSwipeRefreshLayout != null) {
                            mSuperSwipeRefreshLayout.setLoadMore(false);
                        }
                    }
                }
            }

            @Override
            public void onPushEnable(boolean enable) {
                // enable is true once the push is far enough to load on release; otherwise the
                // arrow is turned 180 degrees.
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {

            }

        });
    }

    private View createFooterView() {
        // The footer is inflated without a parent, and the caller hands it to the swipe layout.
        // The three footer fields set here are the ones the push listener and tag-2 results later
        // change.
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
    public void onClick(View v) {
        // With no stored location, no search starts and no loading state is shown.
        if(mLocationEntity!=null) {
            switch (v.getId()) {
                case R.id.id_search_shop_hot1:
                    showLoading("正在加载...");
                    // A hot-word search uses the label's current text as the keyword, which
                    // refreshSearchHotData sets. It asks for page "1".
                    mSearchKeyWords = mSearchHot1.getText().toString();
                    mSearchShopPresenter.getSearchShopData(mSearchKeyWords, mLocationEntity.getCity(), "1", 1);
                    break;
                case R.id.id_search_shop_hot2:
                    showLoading("正在加载...");
                    mSearchKeyWords = mSearchHot2.getText().toString();
                    mSearchShopPresenter.getSearchShopData(mSearchKeyWords, mLocationEntity.getCity(), "1", 1);

                    break;
                case R.id.id_search_shop_hot3:
                    showLoading("正在加载...");
                    mSearchKeyWords = mSearchHot3.getText().toString();
                    mSearchShopPresenter.getSearchShopData(mSearchKeyWords, mLocationEntity.getCity(), "1", 1);
                    break;
                case R.id.id_search_bt:
                    // The keyword is stored before the check, so an empty entry also clears it and
                    // a later pull-refresh then does nothing. showLoading comes only after the
                    // check, so empty input gets just the toast.
                    mSearchKeyWords = mSearchEditText.getText().toString();
                    if (mSearchKeyWords == null || mSearchKeyWords.isEmpty()) {
                        Toast.makeText(SearchShopActivity.this, "输入搜索关键字", Toast.LENGTH_SHORT).show();
                    } else {
                        showLoading("正在加载...");
                        mSearchShopPresenter.getSearchShopData(mSearchKeyWords, mLocationEntity.getCity(), "1", 1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void refreshSearchShopData(SearchShopDataResponse searchShopDataResponse, int event_tag, LocationEntity locationEntity) {
        // The flag is updated for both tags before the switch, so the next onLoadMore sees the
        // latest answer.
        mIsMoreData = searchShopDataResponse.getMore();
        switch (event_tag) {
            case 1:
                // A first page resets paging, so the next load-more asks for page 2.
                mPageIndex = 1;
                mSearchShopEntityList = searchShopDataResponse.getData();
                // A null or empty first page replaces the loading state with an error and leaves
                // the adapter already on the list view in place. All view updates go through
                // runOnUiThread, so they run on the main thread whichever thread calls back.
                if (mSearchShopEntityList == null || mSearchShopEntityList.isEmpty()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showError("暂无数据");
                        }
                    });
                } else {
                    // Every non-empty first page gets an adapter over the list just stored, the
                    // list that the tag-2 pages then extend.
                    mSearchShopAdapter = new SearchShopAdapter(this, mSearchShopEntityList, locationEntity);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            mRecyclerView.setAdapter(mSearchShopAdapter);
                        }
                    });
                }

                break;
            case 2:
                // Appends to the list kept from the last first page, clears the footer's loading
                // state, and redraws through notifyDataSetChanged. A non-empty tag-1 page must
                // have set both the list and the adapter first.
                mSearchShopEntityList.addAll(searchShopDataResponse.getData());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        footerImageView.setVisibility(View.VISIBLE);
                        footerProgressBar.setVisibility(View.GONE);
                        if (mSuperSwipeRefreshLayout != null) {
                            mSuperSwipeRefreshLayout.setLoadMore(false);
                        }
                        mSearchShopAdapter.notifyDataSetChanged();
                    }
                });

                break;
        }
    }

    @Override
    public void refreshFail(final String msg) {
        // Only the message is shown. A spinner or footer loading state is left to the delayed
        // runnables posted with pull and push requests.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showError(msg);
            }
        });
    }

    /**
     * Returns the decimal text of the page index, so 3 becomes "3"; the presenter takes the page
     * as a string.
     */
    public String int2string(int index) {
        return String.valueOf(index);
    }

    @Override
    public void refreshSearchHotData(List<String> list) {
        updateSearchHotViews(list);
    }

    /**
     * Reads entries 0 to 2, so the list needs at least three items, and any further items are not
     * shown.
     */
    private void updateSearchHotViews(final List<String> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSearchHot1.setText(list.get(0));
                mSearchHot2.setText(list.get(1));
                mSearchHot3.setText(list.get(2));
            }
        });
    }

    @Override
    public void refreshSearchHotDataFail(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SearchShopActivity.this, "热门搜索词获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
