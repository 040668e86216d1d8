/*
 * Common base for the app's activities that connects the BaseView interface to the loading and
 * error toggles of BaseAppCompatActivity. Each BaseView method wraps its toggle in runOnUiThread.
 * The shared mHideError listener hides the error view when it is tapped. The library's status-bar
 * hook is answered by the abstract isApplyKitKatTranslucency, which each subclass supplies.
 */
package com.nordaro.tbmj.ui.activity.base;

import android.view.View;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.nordaro.tbmj.view.BaseView;

/**
 * Base of the app's screens. The BaseView methods may be called from worker threads, so they run
 * on the UI thread.
 */
public abstract class BaseActivity extends BaseAppCompatActivity implements BaseView {

    protected abstract boolean isApplyKitKatTranslucency();

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return isApplyKitKatTranslucency();
    }

    /**
     * Shared by the error and network-error views: a tap hides the error view again, passing no
     * message and no listener.
     */
    private final View.OnClickListener mHideError = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleShowError(false, null, null);
        }
    };

    @Override
    public void showError(final String msg) {
        // Activity.runOnUiThread runs the action at once when already on the UI thread and posts
        // it otherwise, so callers on any thread may use these methods.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toggleShowError(true, msg, mHideError);
            }
        });
    }

    @Override
    public void showException(String msg) {
        // Exceptions use the same error view and tap-to-hide behaviour as showError.
        showError(msg);
    }

    @Override
    public void showNetError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toggleNetworkError(true, mHideError);
            }
        });
    }

    @Override
    public void showLoading(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toggleShowLoading(true, msg);
            }
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toggleShowLoading(false, null);
            }
        });
    }
}
