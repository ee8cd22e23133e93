// Stand-in for Google Mobile Ads (play-services-ads, not served): every ad load answers "no fill".
package com.google.android.gms.ads;

/** Which ad network (mediation adapter) answered a request. */
public final class ResponseInfo {
    private final String mMediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        mMediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mMediationAdapterClassName;
    }
}
