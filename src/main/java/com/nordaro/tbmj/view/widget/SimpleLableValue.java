/*
 * Label-and-value row that shows a BaseEntity's name as the label and its id as the value. Each of
 * the three constructors inflates the same layout and looks up both TextViews, so setEntity works
 * however the view was created.
 */
package com.nordaro.tbmj.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.BaseEntity;

public class SimpleLableValue extends FrameLayout {
    TextView tv_lable;
    TextView tv_value;

    public SimpleLableValue(Context context) {
        super(context);
        initView(context);
    }

    public SimpleLableValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SimpleLableValue(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    void initView(Context context) {

        // Inflates into this FrameLayout as root, so both TextViews become its children and the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.item_simplelablevalue, this);

        tv_lable = ButterKnife.findById(this, R.id.tv_simlelablevalue_lable);
        tv_value = ButterKnife.findById(this, R.id.tv_simlelablevalue_value);

    }

    /**
     * Overwrites both texts on every call; nothing about the entity is stored.
     */
    public void setEntity(BaseEntity entity) {
        tv_lable.setText(entity.getName());
        tv_value.setText(entity.getId());
    }

}
