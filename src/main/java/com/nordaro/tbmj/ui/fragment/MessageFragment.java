/*
 * Shows the user's messages in a RecyclerView inside a pull-to-refresh layout, with paging driven
 * by pushing up on the footer. The initial load, a pull refresh and the EVENT_LOGINSUCCESS event
 * each ask the presenter for page 1 when a uid is stored, and a push asks for the next page only
 * while the last response reported more data. Responses come back through refreshMessageData,
 * which builds a new adapter for a first page and appends to the held list for later pages, doing
 * its view work on the main thread. A shared Handler posts timers that end the refresh or
 * load-more spinners after a fixed delay.
 */
package com.nordaro.tbmj.ui.fragment;

import android.os.Handler;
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
import com.nordaro.tbmj.common.Constants;
import com.nordaro.tbmj.bean.MessageDataEntity;
import com.nordaro.tbmj.bean.TBMessageResponseEntity;
import com.nordaro.tbmj.presenter.impl.MessagePresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseFragment;
import com.nordaro.tbmj.ui.adapter.MessageAdapter;
import com.nordaro.tbmj.utils.SharePreferencesUtil;
import com.nordaro.tbmj.view.MessageView;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

import java.util.List;

public class MessageFragment extends BaseFragment implements  MessageView{

    @InjectView(R.id.id_srl_message)
    SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;

    @InjectView(R.id.id_rcv_message)
    RecyclerView mRecyclerView;

    private MessagePresenterImpl mMessagePresenter;
    private MessageAdapter mMessageAdapter;
    private List<MessageDataEntity> mMessageDataEntityList;

    /**
     * Holds getMore() from the last response. Only the value "1" lets onLoadMore request another
     * page, and it starts as "0", so pushing loads nothing before a first response arrives.
     */
    private String isMoreData;
    /**
     * Tracks the page last requested or loaded. It starts at 1, goes up by one before each
     * load-more request and returns to 1 when a tag-1 response arrives, so after a first page two
     * pushes ask for pages 2 and 3.
     */
    private int mPageIndex;

    /**
     * myhandler posts the delayed timers. runnable holds whichever refresh or load-more timer was
     * created last, so onPause cancels only that one.
     */
    private Handler myhandler;
    private Runnable runnable;

    /**
     * Footer widgets set by createFooterView and switched between the arrow state and the progress
     * state by the load-more listener and the response handler.
     */
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_message;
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
        return mSuperSwipeRefreshLayout;
    }


    @Override
    protected void initViewsAndEvents() {
        ButterKnife.inject(getActivity());

        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(false);
        mSuperSwipeRefreshLayout.setDefaultCircleProgressColor(getActivity().getResources().getColor(R.color.ThemeColor));
        // The footer must be attached before a push can fire, since the load-more listener writes
        // to the footer fields that createFooterView sets.
        mSuperSwipeRefreshLayout.setFooterView(createFooterView());

        initMoreOrLoadData();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        initMoreOrLoadData();

        // The handler, paging state and presenter are set after the listeners are registered,
        // which works because the listeners read these fields only when a gesture fires.
        myhandler = new Handler();
        isMoreData = "0";
        mPageIndex = 1;

        mMessagePresenter = new MessagePresenterImpl(this);
        // A uid equal to the failure string counts as no user, so the error view is shown instead
        // of sending a request. Otherwise page 1 is fetched with the arguments "user", 1, 1.
        if (!SharePreferencesUtil.getUserInfo(getActivity(), "uid").equals("获取失败"))
        {
            mMessagePresenter.getMessageData(SharePreferencesUtil.getUserInfo(getActivity(), "uid"), "user", 1, 1);
        }
        else
        {
            showError("暂无消息");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing during a refresh clears the spinner and removes the pending timer so it does not
        // run later. Nothing is removed when no refresh is showing.
        if (mSuperSwipeRefreshLayout.isRefreshing()) {
            mSuperSwipeRefreshLayout.setRefreshing(false);
            myhandler.removeCallbacks(runnable);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // EVENT_LOGINSUCCESS re-reads the uid and repeats the initial fetch. Code 8888 only shows
        // the error view, and any other code is ignored.
        switch (eventCenter.getEventCode()) {
            case Constants.EVENT_LOGINSUCCESS:
                if (!SharePreferencesUtil.getUserInfo(getActivity(), "uid").equals("获取失败"))
                {
                    mMessagePresenter.getMessageData(SharePreferencesUtil.getUserInfo(getActivity(), "uid"), "user", 1, 1);
                }
                else
                {
                    showError("暂无消息");
                }
                break;
            case 8888:
                showError("暂无消息");
                break;
            default:
                break;
        }
    }

    private void initMoreOrLoadData() {
        // Each pull refresh re-requests page 1 and posts a timer that clears the spinner after
        // 2000 ms, whether or not a response has arrived. The distance and enable hooks do
        // nothing.
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                if (!SharePreferencesUtil.getUserInfo(getActivity(), "uid").equals("获取失败"))
                {
                    mMessagePresenter.getMessageData(SharePreferencesUtil.getUserInfo(getActivity(), "uid"), "user", 1, 1);
                }
                else
                {
                    showError("暂无消息");
                }

                runnable = new Runnable() {
                    @Override
                    public void run() {
                        mSuperSwipeRefreshLayout.setRefreshing(false);
                    }
                };
                myhandler.postDelayed(runnable, 2000);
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
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);

                if (isMoreData.equals("1"))
                {
                    mPageIndex += 1;
                    mMessagePresenter.getMessageData(SharePreferencesUtil.getUserInfo(getActivity(), "uid"), "user", 2, mPageIndex);
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            footerImageView.setVisibility(View.VISIBLE);
                            footerProgressBar.setVisibility(View.GONE);

                            // This is null-checked because the timer runs later, and reset in the
                            // injector can clear the field.
                            if (mSuperSwipeRefreshLayout != null)
                            {
                                mSuperSwipeRefreshLayout.setLoadMore(false);
                            }
                        }
                    };
                    myhandler.postDelayed(runnable, 5000);
                }
                else
                {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    footerImageView.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.GONE);

                    if (mSuperSwipeRefreshLayout != null)
                    {
                        mSuperSwipeRefreshLayout.setLoadMore(false);
                    }
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                // When enable is true the arrow is rotated to 0 degrees with the first prompt;
                // when false it is rotated to 180 degrees with the second prompt.
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                footerImageView.setRotation(enable ? 0 : 180);
            }
        });
    }

    private  View createFooterView() {
        // The footer is inflated with no parent, so the layout's root parameters are not applied
        // here, and the refresh layout receives the view through setFooterView. It starts idle,
        // with the arrow shown and the progress bar hidden.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_footer, null);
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
    public void refreshMessageData(TBMessageResponseEntity messageResponseEntity, int event_tag) {
        // isMoreData is stored before the null check, so even a response without data decides
        // whether the next push loads another page.
        isMoreData = messageResponseEntity.getMore();
        if (messageResponseEntity.getData() == null)
        {
            return;
        }
        else
        {
            // Tag 1 replaces the list and resets paging, tag 2 appends to it, and any other tag is
            // ignored.
            switch (event_tag)
            {
                case 1:
                    mMessageDataEntityList = messageResponseEntity.getData();
                    mPageIndex = 1;
                    if (mMessageDataEntityList == null || mMessageDataEntityList.isEmpty())
                    {
                        // View changes go through runOnUiThread so they run on the main thread
                        // whichever thread delivers this callback. An empty or null first page
                        // shows the error view instead of setting an adapter.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                showError("暂无信息");
                            }
                        });
                    }
                    else
                    {
                        // Every non-empty first page gets an adapter over the list just stored, the
                        // list that the tag-2 pages then extend.
                        mMessageAdapter = new MessageAdapter(getActivity(), mMessageDataEntityList);

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                mRecyclerView.setAdapter(mMessageAdapter);
                            }
                        });
                    }
                    break;
                case 2:
                    // Appends to mMessageDataEntityList, the list the current adapter holds, then
                    // notifies, both on the main thread that the list is read on.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMessageDataEntityList.addAll(messageResponseEntity.getData());
                            footerImageView.setVisibility(View.VISIBLE);
                            footerProgressBar.setVisibility(View.GONE);

                            if (mSuperSwipeRefreshLayout != null)
                            {
                                mSuperSwipeRefreshLayout.setLoadMore(false);
                            }
                            hideLoading();
                            mMessageAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void refreshFail(String msg) {
        // A failed request only shows the error view. The spinner and footer are left for their
        // posted timers to reset.
        getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showError("信息获取失败");
                                        }
                                    });
    }
}
