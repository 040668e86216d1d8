/*
 * Holds a left icon and text and a right icon and text, fixed by the constructor since the class
 * has no setters.
 */
package com.nordaro.tbmj.bean;

import android.support.annotation.NonNull;

public class LabelEntity {
    public int getLeftIcon() {
        return leftIcon;
    }

    int leftIcon;
    String leftText;

    public String getLeftText() {
        return leftText;
    }

    public int getRightIcon() {
        return rightIcon;
    }

    public String getRightText() {
        return rightText;
    }

    int rightIcon;
    String rightText;

    public LabelEntity(@NonNull int leftIcon, @NonNull String leftText, int rightIcon, String rightText) {
        this.leftIcon = leftIcon;
        this.leftText = leftText;
        this.rightIcon = rightIcon;
        this.rightText = rightText;
    }
}
