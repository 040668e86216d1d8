/*
 * Reports whether a package with the given name is installed by asking PackageManager for its
 * info, treating NameNotFoundException as not installed.
 */
package com.nordaro.tbmj.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class CheckAppIsInstall {

    public static boolean isAppInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
