// Stand-in for Google Mobile Ads (play-services-ads, not served): every ad load answers "no fill".
package com.google.android.gms.ads;

/** Which ad network (mediation adapter) answered a request. */
public final class ResponseInfo {
    private final String mResponseId;
    private final String mMediationAdapterClassName;

    public ResponseInfo(String responseId, String mediationAdapterClassName) {
        mResponseId = responseId;
        mMediationAdapterClassName = mediationAdapterClassName;
    }

    public String getResponseId() {
        return mResponseId;
    }

    public String getMediationAdapterClassName() {
        return mMediationAdapterClassName;
    }

    @Override
    public String toString() {
        return "{ \"Response ID\": \"" + mResponseId + "\", \"Mediation Adapter Class Name\": \""
                + mMediationAdapterClassName + "\" }";
    }
}
