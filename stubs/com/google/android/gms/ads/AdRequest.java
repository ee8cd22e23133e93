// Stand-in for Google Mobile Ads (play-services-ads, not served): every ad load answers "no fill".
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        /** No ad is ever served here, so the extras change nothing. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, android.os.Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
