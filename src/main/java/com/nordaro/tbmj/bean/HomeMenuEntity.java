/*
 * Pairs an int iconRes value with a name, both fixed by the constructor and only read afterwards.
 */
package com.nordaro.tbmj.bean;

public class HomeMenuEntity {

    private int iconRes;
    private String name;

    public HomeMenuEntity(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
