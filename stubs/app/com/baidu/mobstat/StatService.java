/*
 * Lets the app's analytics calls run without effect.
 */
package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu's analytics service, which is not served: the four calls the app makes do
 * nothing, and nothing is sent anywhere.
 */
public class StatService {
    public static void setDebugOn(boolean on) {
    }

    public static void setAppKey(String key) {
    }

    public static void setStartType(boolean start) {
    }

    public static void autoTrace(Context context) {
    }
}
