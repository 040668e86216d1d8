/*
 * Row with a left and a right TextView, built in code, that each show optional text and an
 * optional icon from a LabelEntity. The constructors place both views once, with margins and icon
 * gaps read from dimension resources. setLabelEntity then fills in whatever the entity provides.
 */
package com.nordaro.tbmj.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.LabelEntity;

public class LabelLayout extends FrameLayout {

    LabelEntity labelEntity;
    TextView leftTextView;
    TextView rightTextView;

    public LabelLayout(Context context) {
        super(context);
        addToLable();
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addToLable();
    }


    void addToLable() {
        leftTextView = new TextView(getContext());
        rightTextView = new TextView(getContext());
        // Full height with equal top and bottom margins (y27) insets the text vertically by the
        // same amount on both sides.
        FrameLayout.LayoutParams lplseft = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int top = getResources().getDimensionPixelSize(R.dimen.y27);
        int left = getResources().getDimensionPixelSize(R.dimen.x19);

        lplseft.setMargins(left, top, 0, top);

        lplseft.gravity = Gravity.CENTER_VERTICAL;

        // addView gives the child default params first; the setLayoutParams call right after
        // replaces them with the margins and gravity built above.
        addView(leftTextView);
        leftTextView.setLayoutParams(lplseft);

        FrameLayout.LayoutParams lpright = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);

        int right = getResources().getDimensionPixelSize(R.dimen.x14);
        // Pins the right text to the right edge, inset by the x14 margin, with the same vertical
        // inset as the left text.
        lpright.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lpright.setMargins(0, top, right, top);
        addView(rightTextView);
        rightTextView.setLayoutParams(lpright);

        // Gap between each text and its icon; the left icon is placed before its text and the
        // right icon after its text.
        int drawablePaddingleft = getResources().getDimensionPixelSize(R.dimen.x24);
        leftTextView.setCompoundDrawablePadding(drawablePaddingleft);
        int drawablePaddingright = getResources().getDimensionPixelSize(R.dimen.x18);
        rightTextView.setCompoundDrawablePadding(drawablePaddingright);
    }

    public void setLabelEntity(LabelEntity labelEntity) {

        this.labelEntity = labelEntity;
        // Null text and icon id 0 are skipped rather than cleared, so values from an earlier
        // entity stay on screen. For example, a second entity with only right text leaves the old
        // left text visible.
        if (labelEntity.getLeftText() != null)
            leftTextView.setText(labelEntity.getLeftText());

        // A non-zero id is loaded as a drawable and shown at its intrinsic size at the start of
        // the left text.
        if (labelEntity.getLeftIcon() != 0)

            leftTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(labelEntity.getLeftIcon()), null, null, null);

        if (labelEntity.getRightText() != null)
            rightTextView.setText(labelEntity.getRightText());

        // The right icon goes in the end slot, after the right text.
        if (labelEntity.getRightIcon() != 0)
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(labelEntity.getRightIcon()), null);

        invalidate();
    }


}
