// Stand-in for Google Mobile Ads (play-services-ads, not served): every ad load answers "no fill".
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    private final ResponseInfo mResponseInfo;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain, cause);
        mResponseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() {
        return mResponseInfo;
    }

    @Override
    public String toString() {
        return super.toString().replaceFirst(" }$", ", \"Response Info\": "
                + (mResponseInfo == null ? "\"null\"" : mResponseInfo.toString()) + " }");
    }
}
