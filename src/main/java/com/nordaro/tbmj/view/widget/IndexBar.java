/*
 * Index view that divides its height into equal cells, one per LABELS entry, and draws each label
 * centred in its cell. onTouchEvent maps the finger's y with the same cell arithmetic. It tells
 * the listener only when the cell changes, and touchedIndex remembers the last cell reported in
 * the current gesture.
 */
package com.nordaro.tbmj.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index of the city list sections; touching or sliding over it reports the label under
 * the finger.
 */
public class IndexBar extends View {

    public interface TouchIndexBarListener {
        void onTouchedIndexBar(String indexString);
    }

    /**
     * The order fixes both drawing and hit-testing: with 29 labels, entry i covers heights i/29 to
     * (i+1)/29 of the view.
     */
    private static final String[] LABELS = {"位置", "热门", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TouchIndexBarListener listener;
    private int touchedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchIndexBarListener(TouchIndexBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LABELS.length;
        // The text fits the smaller of 70% of a cell's height and 45% of the width. For example, a
        // 580px-high, 40px-wide bar gives 20px cells and a text size of min(14, 18) = 14.
        paint.setTextSize(Math.min(cell * 0.7f, getWidth() * 0.45f));
        // ascent is negative, so this baseline places the midpoint between ascent and descent
        // exactly at the cell's vertical centre.
        float baseline = (cell - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < LABELS.length; i++) {
            canvas.drawText(LABELS[i], getWidth() / 2f, i * cell + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Uses the same cell arithmetic as onDraw. On a 580px bar, y = 45 gives 45/580*29
                // = 2.25, so index 2, "A".
                int index = (int) (event.getY() / getHeight() * LABELS.length);
                // The finger can slide above or below the view during a gesture, giving a negative
                // y or one past the height, so the index is clamped to the first or last label.
                index = Math.max(0, Math.min(LABELS.length - 1, index));
                // Only a change of cell is reported, so moving within one label does not repeat
                // the callback.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onTouchedIndexBar(LABELS[index]);
                    }
                }
                return true;
            default:
                // Any other action, such as UP or CANCEL, resets the index, so the next touch on
                // the same label is reported again.
                touchedIndex = -1;
                return true;
        }
    }
}
