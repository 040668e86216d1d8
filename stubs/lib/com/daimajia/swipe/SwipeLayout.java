/* Stand-in for AndroidSwipeLayout's SwipeLayout (not served by any registry): the app turns swiping off on every row it
   binds, so the row is a plain frame that shows its surface and never slides. */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean enabled) {
    }
}
