// Stand-in for Google Mobile Ads (play-services-ads, not served): every ad load answers "no fill".
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The root of a native ad layout: remembers which child view shows which asset, and the ad shown. */
public final class NativeAdView extends FrameLayout {
    private View mHeadlineView;
    private View mBodyView;
    private View mCallToActionView;
    private View mIconView;
    private View mAdvertiserView;
    private View mStarRatingView;
    private NativeAd mNativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() { return mHeadlineView; }

    public void setHeadlineView(View view) { mHeadlineView = view; }

    public View getBodyView() { return mBodyView; }

    public void setBodyView(View view) { mBodyView = view; }

    public View getCallToActionView() { return mCallToActionView; }

    public void setCallToActionView(View view) { mCallToActionView = view; }

    public View getIconView() { return mIconView; }

    public void setIconView(View view) { mIconView = view; }

    public View getAdvertiserView() { return mAdvertiserView; }

    public void setAdvertiserView(View view) { mAdvertiserView = view; }

    public View getStarRatingView() { return mStarRatingView; }

    public void setStarRatingView(View view) { mStarRatingView = view; }

    /**
     * Only stores the ad; the SDK registers it with this view so that impressions and clicks on
     * the asset views are tracked.
     */
    public void setNativeAd(NativeAd nativeAd) { mNativeAd = nativeAd; }
}
