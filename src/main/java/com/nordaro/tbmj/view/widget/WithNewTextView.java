/*
 * TextView that can draw a red dot over its text as a "new" marker. setHasnew stores the flag and
 * invalidates, which makes onDraw run again. onDraw draws the normal text first and adds the dot
 * on top only while the flag is set.
 */
package com.nordaro.tbmj.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class WithNewTextView extends TextView {
    Paint mpaint;
    int right, top;

    public WithNewTextView(Context context) {
        super(context);
        initPaint();

    }

    public WithNewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public WithNewTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    void initPaint() {
        mpaint = new Paint();
        mpaint.setColor(Color.parseColor("#F44336"));
        mpaint.setAntiAlias(true);


    }

    private boolean hasnew;

    public boolean hasNew() {
        return hasnew;
    }

    public void setHasnew(boolean hasnew) {
        this.hasnew = hasnew;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasnew) {
            right = this.getWidth();
            top = this.getTop();
            // Radius 10 px, centred 10 px from the top; the x position uses integer division, so a
            // width of 140 gives 140 - 20*2 = 100 and a width of 100 gives 100 - 14*2 = 72.
            canvas.drawCircle(right - right / 7 * 2, 10, 10, mpaint);
        }
    }
}
