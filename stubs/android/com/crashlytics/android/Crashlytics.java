// Stand-in for the Crashlytics crash-reporting service, which is not rebuilt here: logs locally.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged", throwable);
    }
}
