package com.nordaro.tbmj.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * For a wrap_content RecyclerView inside a scroll view: the support LinearLayoutManager already
 * measures all rows in that case (auto-measure), so nothing is overridden.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
