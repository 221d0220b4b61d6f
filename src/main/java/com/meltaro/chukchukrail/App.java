/*
 * Answers whether a package is present on the device by asking the PackageManager for it and
 * turning the not-found exception into false.
 */
package com.meltaro.chukchukrail;

import android.content.Context;
import android.content.pm.PackageManager;

public class App {

    /**
     * True when the PackageManager knows the package. On Android 11 and later the package must be
     * listed under the manifest's queries to be seen.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
