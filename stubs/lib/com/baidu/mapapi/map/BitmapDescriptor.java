/* Stand-in for the Baidu Map SDK's BitmapDescriptor (not served by any registry): a decoded bitmap, or the view it was made from. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapDescriptor {
    final Bitmap bitmap;
    final View view;

    BitmapDescriptor(Bitmap bitmap, View view) {
        this.bitmap = bitmap;
        this.view = view;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
