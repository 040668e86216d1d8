/*
 * Lays out one scrolling child with a spinner header above it and an optional footer below it, and
 * shifts all three by offsets that the touch handling computes. Both touch callbacks feed
 * handleTouch. On the first move past the touch slop, startDrag picks a pull (child at its top,
 * pull listener set) or a push (child at its bottom, load-more listener set). From then on each
 * move sets pullDistance or pushDistance and requests layout. onLayout turns that distance into
 * positions, or the full header or footer height while refreshing or loading more.
 */
package com.nordaro.tbmj.view.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps one scrolling child. Pulling down while the child is at its top shows a spinner above it
 * and, released past the spinner's height, refreshes; pushing up while the child is at its bottom
 * shows the footer below it and, released past the footer's height, loads more.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * onPullDistance comes on every move of a pull. onPullEnable(false) comes when the pull starts
     * and again at each crossing of the header height, and onRefresh comes once, on a lift at or
     * past it.
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    private static final int DRAG_NONE = 0;
    private static final int DRAG_PULL = 1;
    private static final int DRAG_PUSH = 2;

    private final FrameLayout headerView;
    private final ProgressBar headerProgress;
    private View footerView;
    private View target;
    private OnPullRefreshListener pullListener;
    private OnPushLoadMoreListener pushListener;
    private boolean targetScrollWithLayout = true;
    /**
     * While true, the header is laid out at its full height and no new drag can start; a
     * qualifying lift or setRefreshing sets it.
     */
    private boolean refreshing;
    private boolean loadMore;
    private final int touchSlop;
    private final int defaultFooterHeight;
    private float downY;
    private int dragMode = DRAG_NONE;
    private int pullDistance;
    private int pushDistance;
    /**
     * The last value sent to onPullEnable or onPushEnable in this drag, so that notifyEnable
     * reports only changes.
     */
    private boolean lastEnable;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultFooterHeight = (int) (50 * density);
        headerView = new FrameLayout(context);
        headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * density)));
        headerProgress = new ProgressBar(context);
        int size = (int) (32 * density);
        headerView.addView(headerProgress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated child so that the spinner draws over it.
        addView(headerView);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushListener = listener;
    }

    /** Whether the child moves down with the pulled spinner (true) or stays under it (false). */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    public void setDefaultCircleProgressColor(int color) {
        headerProgress.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setFooterView(View view) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshing(boolean refreshing) {
        // Zeroing the distance makes setRefreshing(false) collapse the header fully on the next
        // layout instead of leaving it at the finger's last offset.
        this.refreshing = refreshing;
        pullDistance = 0;
        requestLayout();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        pushDistance = 0;
        requestLayout();
    }

    /**
     * Finds the first child that is neither header nor footer, looks it up once and caches it.
     * While it is null, measuring and layout skip it and startDrag starts no drag.
     */
    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    private int footerHeight() {
        // With no footer view, 50 dp (100 px at density 2) still serves as the push threshold and
        // as the loading offset.
        return footerView != null ? footerView.getMeasuredHeight() : defaultFooterHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (getTarget() != null) {
            getTarget().measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        headerView.measure(exactWidth,
                MeasureSpec.makeMeasureSpec(headerView.getLayoutParams().height, MeasureSpec.EXACTLY));
        if (footerView != null) {
            footerView.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        // Holds the full header height while refreshing, otherwise the live pull distance. With a
        // 100 px header and a pull of 40, the header's bottom edge lands 40 px below the top
        // padding.
        int headerOffset = refreshing ? headerView.getMeasuredHeight() : pullDistance;
        int footerOffset = loadMore ? footerHeight() : pushDistance;
        View child = getTarget();
        if (child != null) {
            // The child always moves up by the footer offset, but down by the header offset only
            // when it scrolls with the layout.
            int childTop = top - footerOffset + (targetScrollWithLayout ? headerOffset : 0);
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        // At offset 0 the header sits just above the content area, where it could still draw into
        // the top padding, so it is hidden.
        headerView.setVisibility(headerOffset > 0 ? VISIBLE : INVISIBLE);
        headerView.layout(left, top + headerOffset - headerView.getMeasuredHeight(),
                left + headerView.getMeasuredWidth(), top + headerOffset);
        if (footerView != null) {
            int footerTop = bottom - footerOffset;
            footerView.layout(left, footerTop, left + footerView.getMeasuredWidth(),
                    footerTop + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleTouch(ev, true);
    }

    private boolean handleTouch(MotionEvent ev, boolean ownEvent) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                // Intercept answers false so the child receives the down; onTouchEvent answers
                // true so this view keeps the stream when no child took it.
                return ownEvent;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragMode == DRAG_NONE) {
                    startDrag(dy);
                }
                if (dragMode == DRAG_PULL) {
                    // With a slop of 16 px and the finger 250 px below downY, the distance is (250
                    // - 16) / 2 = 117. Moving back above downY + 16 makes it negative, which is
                    // clamped to 0.
                    pullDistance = Math.max(0, (int) ((dy - touchSlop) / 2));
                    pullListener.onPullDistance(pullDistance);
                    notifyEnable(pullDistance >= headerView.getMeasuredHeight());
                    requestLayout();
                } else if (dragMode == DRAG_PUSH) {
                    pushDistance = Math.max(0, (int) ((-dy - touchSlop) / 2));
                    pushListener.onPushDistance(pushDistance);
                    notifyEnable(pushDistance >= footerHeight());
                    requestLayout();
                }
                // Once a drag is on, true from intercept takes the stream from the child, which
                // then gets ACTION_CANCEL.
                return dragMode != DRAG_NONE || ownEvent;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean dragged = dragMode != DRAG_NONE;
                if (dragMode == DRAG_PULL) {
                    // Only ACTION_UP at or past the threshold triggers; a cancel or a short pull
                    // collapses through setRefreshing(false).
                    boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && pullDistance >= headerView.getMeasuredHeight();
                    setRefreshing(release);
                    if (release) {
                        pullListener.onRefresh();
                    }
                } else if (dragMode == DRAG_PUSH) {
                    boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && pushDistance >= footerHeight();
                    setLoadMore(release);
                    if (release) {
                        pushListener.onLoadMore();
                    }
                }
                dragMode = DRAG_NONE;
                // An intercepted lift after a drag is consumed, while a plain tap is left to the
                // child.
                return dragged;
            default:
                return dragMode != DRAG_NONE;
        }
    }

    private void startDrag(float dy) {
        View child = getTarget();
        // No drag starts while refreshing or loading more, so a second refresh must wait for
        // setRefreshing(false) or setLoadMore(false).
        if (child == null || refreshing || loadMore) {
            return;
        }
        // canScrollVertically(-1) being false means the child is at its top. Requiring the
        // listener here is what lets the move and lift branches call it without a null check.
        if (dy > touchSlop && pullListener != null && !child.canScrollVertically(-1)) {
            dragMode = DRAG_PULL;
        } else if (dy < -touchSlop && pushListener != null && !child.canScrollVertically(1)) {
            dragMode = DRAG_PUSH;
        } else {
            return;
        }
        lastEnable = false;
        if (dragMode == DRAG_PULL) {
            pullListener.onPullEnable(false);
        } else {
            pushListener.onPushEnable(false);
        }
    }

    private void notifyEnable(boolean enable) {
        if (enable == lastEnable) {
            return;
        }
        lastEnable = enable;
        if (dragMode == DRAG_PULL) {
            pullListener.onPullEnable(enable);
        } else {
            pushListener.onPushEnable(enable);
        }
    }
}
