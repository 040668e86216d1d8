/*
 * The constructor builds five ImageViews, and starCount is the single score that setStar clamps
 * and renders. Each drawable setter re-runs setStar so the new image shows at once.
 * setStarImageSize and setmClickable apply to all five children. Each star gets its click listener
 * once, and mClickable is checked at tap time, so toggling it needs no new listeners.
 */
package com.nordaro.tbmj.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordaro.tbmj.R;

/**
 * Row of five star images showing a score in half steps (4.5 = four full stars and a half one).
 * While clickable, tapping the n-th star sets the score to n.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private Drawable starEmptyDrawable;
    private Drawable starFillDrawable;
    private Drawable starHalfDrawable;
    /**
     * Starts true, so the stars take taps until setmClickable(false) is called.
     */
    private boolean mClickable = true;
    private float starCount;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        starEmptyDrawable = getResources().getDrawable(R.drawable.ic_xx_3);
        starFillDrawable = getResources().getDrawable(R.drawable.ic_xx);
        starHalfDrawable = getResources().getDrawable(R.drawable.ic_xx_1);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Copied into a final local so each listener keeps its own 1-based value; the changing
            // loop variable cannot be captured.
            final int value = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        setStar(value);
                    }
                }
            });
            addView(star);
        }
        // Default edge of 16dp converted to pixels, e.g. 48px at density 3.
        setStarSize(Math.round(16 * getResources().getDisplayMetrics().density));
        // Starts with all five stars empty.
        setStar(0);
    }

    public void setStar(float count) {
        // Clamped to 0..5, so 7 shows five full stars and -1 shows none; getStartCount returns the
        // clamped value.
        starCount = Math.max(0, Math.min(STAR_COUNT, count));
        int full = (int) starCount;
        // A fraction of at least half shows a half star, and less is dropped. For example, 3.7
        // gives full = 3 and half true: stars 1 to 3 full, star 4 half, star 5 empty. 3.4 gives
        // three full and two empty.
        boolean half = starCount - full >= 0.5f;
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = (ImageView) getChildAt(i);
            if (i < full) {
                star.setImageDrawable(starFillDrawable);
            } else if (i == full && half) {
                star.setImageDrawable(starHalfDrawable);
            } else {
                star.setImageDrawable(starEmptyDrawable);
            }
        }
    }

    public float getStartCount() {
        return starCount;
    }

    public void setStarEmptyDrawable(Drawable drawable) {
        starEmptyDrawable = drawable;
        setStar(starCount);
    }

    public void setStarFillDrawable(Drawable drawable) {
        starFillDrawable = drawable;
        setStar(starCount);
    }

    public void setStarHalfDrawable(Drawable drawable) {
        starHalfDrawable = drawable;
        setStar(starCount);
    }

    /** Edge of each star in points (1/72 inch): the callers' 5 gives about 11dp. */
    public void setStarImageSize(float size) {
        // Converted to whole pixels with the display metrics, then applied to every star through
        // setStarSize.
        setStarSize(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, size,
                getResources().getDisplayMetrics())));
    }

    private void setStarSize(int px) {
        for (int i = 0; i < STAR_COUNT; i++) {
            // A new LayoutParams each time, so any margins or weight set earlier on a star are
            // dropped.
            getChildAt(i).setLayoutParams(new LayoutParams(px, px));
        }
    }

    public void setmClickable(boolean clickable) {
        mClickable = clickable;
        for (int i = 0; i < STAR_COUNT; i++) {
            // With false, the child views stop taking taps as well, while mClickable separately
            // guards the listener's call to setStar.
            getChildAt(i).setClickable(clickable);
        }
    }
}
