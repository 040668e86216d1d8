/*
 * Declares dialog show and close hooks, plus getters for three float scores, the evaluation text
 * and a map of photos.
 */
package com.nordaro.tbmj.view;

import java.util.HashMap;

public interface OrderEvaluationView {
    void showDislog();
    void closeDialog();
    float  getTotalityScrore();
    float getServiceStore();
    float getEnvrionmentSrore();
    String getEvaluate();
    HashMap<String,Object> getPhotoMaps();
}
