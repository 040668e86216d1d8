/*
 * Shows an activity whose content is the common web view layout, with no further setup.
 */
package com.nordaro.tbmj.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.nordaro.tbmj.R;

public class CommonWebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
    }
}
