// Stand-in for Google Mobile Ads (play-services-ads, not served): every ad load answers "no fill".
package com.google.android.gms.ads;

import java.util.List;

/** The test-device list is only kept: this stand-in serves no ads, test or real. */
public class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static class Builder {
        /**
         * Drops the list; the SDK's configuration keeps it.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
