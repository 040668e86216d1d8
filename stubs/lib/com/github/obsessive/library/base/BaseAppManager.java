/* Stand-in for the unpublished "obsessive" base library's BaseAppManager: the stack of open activities. */
package com.github.obsessive.library.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class BaseAppManager {

    private static final BaseAppManager INSTANCE = new BaseAppManager();

    private final List<Activity> mActivities = new ArrayList<>();

    public static BaseAppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void clear() {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            mActivities.get(i).finish();
        }
        mActivities.clear();
    }
}
