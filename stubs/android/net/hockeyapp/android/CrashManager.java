package net.hockeyapp.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the HockeyApp SDK's crash reporting, which no registry serves: nothing is
 * registered and no crash is reported, which register says in the log.
 */
public class CrashManager {

    public static void register(Context context, String appIdentifier) {
        Log.i("HockeyApp", "Crash reporting is not available in this build; app " + appIdentifier + " is not registered.");
    }
}
