/*
 * Maps animation progress onto a cubic ease-in-out curve, slow at both ends.
 */
package com.nordaro.tbmj.view.widget;

import android.animation.TimeInterpolator;

public class EaseInOutCubicInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        float res = 0;
        // Input is doubled first, so 0.25 gives 0.0625 and 0.75 gives 0.9375.
        if ((input = input * 2) < 1) {
            res = 0.5f * input * input * input;

        } else {
            input = input - 2;
            res = 0.5f * (input * input * input) + 1;
        }
        return res;
    }
}
