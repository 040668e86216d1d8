/* Stand-in for AndroidSwipeLayout's SwipeLayout (not served by any registry): the first child is the bottom view, the last the
   surface; dragging the surface to the left reveals the bottom view while swiping is enabled. */
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    private final ViewDragHelper mDragHelper;
    private boolean mSwipeEnabled = true;
    private int mSurfaceOffset;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return mSwipeEnabled && getChildCount() > 1 && child == getChildAt(getChildCount() - 1);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getChildAt(0).getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(getPaddingLeft() - getChildAt(0).getWidth(), Math.min(getPaddingLeft(), left));
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                mSurfaceOffset = left - getPaddingLeft();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                int open = getPaddingLeft() - getChildAt(0).getWidth();
                boolean toOpen = xvel < 0 || (xvel == 0 && child.getLeft() < (open + getPaddingLeft()) / 2);
                mDragHelper.settleCapturedViewAt(toOpen ? open : getPaddingLeft(), child.getTop());
                invalidate();
            }
        });
    }

    /** A row that can no longer be swiped closes. */
    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
        if (!enabled && mSurfaceOffset != 0) {
            mSurfaceOffset = 0;
            requestLayout();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mSwipeEnabled && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnabled) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // a new layout keeps the surface where the finger left it
        getChildAt(getChildCount() - 1).offsetLeftAndRight(mSurfaceOffset);
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
