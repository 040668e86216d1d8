/*
 * Spinner view whose single arc is positioned by a repeating ValueAnimator. startAnim builds the
 * animator, and each update stores the new angle and invalidates, so onDraw repaints the arc
 * there. stopAnim cancels and drops the animator. Detaching from the window calls stopAnim, so the
 * animation ends when the view leaves the screen.
 */
package com.nordaro.tbmj.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nordaro.tbmj.R;

/**
 * Loading indicator: a quarter arc turning round, each turn eased in and out.
 */
public class CircleProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    private float angle;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A 3dp stroke converted to pixels, e.g. 9px at density 3.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(getResources().getColor(R.color.ThemeColor));
    }

    public void startAnim() {
        // Cancels any running animator first, so repeated calls never leave two animators writing
        // angle.
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new EaseInOutCubicInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Runs from 0 to 360 every second and then restarts at 0; the restart is seamless
                // because 0 and 360 draw the same arc.
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by a full stroke width on every side, because the stroke straddles the oval's
        // edge and would otherwise be clipped.
        float inset = paint.getStrokeWidth();
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // Starts 90° before angle and sweeps 90° clockwise. With 0° at 3 o'clock, angle 0 draws
        // from 12 to 3 o'clock.
        canvas.drawArc(oval, angle - 90, 90, false, paint);
    }
}
