// Stand-in for Google Mobile Ads (play-services-ads, not served): every ad load answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;

/** Keeps the request configuration; initialising contacts no ad network. */
public class MobileAds {
    private static RequestConfiguration sRequestConfiguration = new RequestConfiguration.Builder().build();
    private static boolean sInitialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        if (requestConfiguration == null) {
            throw new IllegalArgumentException("Null passed to setRequestConfiguration.");
        }
        sRequestConfiguration = requestConfiguration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return sRequestConfiguration;
    }
}
