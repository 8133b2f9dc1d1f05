package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu's analytics service, which is not served: the four calls the app makes only
 * keep their values in memory, and nothing is sent anywhere.
 */
public class StatService {
    public static boolean debugOn;
    public static String appKey;
    public static boolean startType;
    public static Context tracedContext;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setStartType(boolean start) {
        startType = start;
    }

    public static void autoTrace(Context context) {
        tracedContext = context.getApplicationContext();
    }
}
