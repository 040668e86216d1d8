/*
 * loading works as a latch between onScrolled and onComleteRefresh. A downward scroll that shows
 * the last adapter position sets it and calls the listener, and nothing more fires until the owner
 * clears it. The layout manager must be a LinearLayoutManager or a subclass, since onScrolled
 * casts to it.
 */
package com.nordaro.tbmj.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that calls {@link ILoadMore#onLoadMore()} once when scrolled down to its last item;
 * {@link #onComleteRefresh()} allows the next call.
 */
public class LoadmoreRecyclerView extends RecyclerView {

    public interface ILoadMore {
        void onLoadMore();
    }

    private ILoadMore loadMoreListener;
    private boolean loading;

    public LoadmoreRecyclerView(Context context) {
        super(context);
    }

    public LoadmoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadmoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadMoreListener(ILoadMore loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void onComleteRefresh() {
        loading = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Upward or zero scrolls, a pending load, or a missing listener end the check here, before
        // the layout manager is touched.
        if (dy <= 0 || loading || loadMoreListener == null) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // For example, with 20 items, position 19 coming into view on a downward scroll sets
        // loading and calls onLoadMore once.
        if (manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }
}
