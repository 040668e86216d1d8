/* Part of the stand-in for the unpublished "obsessive" base library: puts a loading or message view (built in code) in the
   place of a target view in its parent, and the target back on hide. */
package com.github.obsessive.library.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class StateViewSwitcher {

    static final String NETWORK_ERROR = "网络不可用，点击重试";

    private final View mTarget;
    private View mShown;

    private StateViewSwitcher(View target) {
        mTarget = target;
    }

    static StateViewSwitcher of(StateViewSwitcher current, View target) {
        if (target == null) {
            return null;
        }
        return current != null && current.mTarget == target ? current : new StateViewSwitcher(target);
    }

    void toggle(boolean show, boolean loading, String msg, View.OnClickListener onClick) {
        swap(show ? build(msg, loading, onClick) : mTarget);
    }

    private View build(String msg, boolean progress, View.OnClickListener onClick) {
        Context context = mTarget.getContext();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        if (progress) {
            box.addView(new ProgressBar(context));
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setText(msg);
            box.addView(text);
        }
        box.setOnClickListener(onClick);
        return box;
    }

    private void swap(View next) {
        View current = mShown != null ? mShown : mTarget;
        ViewGroup parent = (ViewGroup) current.getParent();
        if (current == next || parent == null) {
            return;
        }
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        parent.addView(next, index, mTarget.getLayoutParams());
        mShown = next == mTarget ? null : next;
    }
}
