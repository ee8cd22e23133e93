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
    private View mPriceView;
    private View mStoreView;
    private View mImageView;
    private MediaView mMediaView;
    private NativeAd mNativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    public View getPriceView() { return mPriceView; }

    public void setPriceView(View view) { mPriceView = view; }

    public View getStoreView() { return mStoreView; }

    public void setStoreView(View view) { mStoreView = view; }

    public View getImageView() { return mImageView; }

    public void setImageView(View view) { mImageView = view; }

    public MediaView getMediaView() { return mMediaView; }

    public void setMediaView(MediaView view) { mMediaView = view; }

    public void setNativeAd(NativeAd nativeAd) { mNativeAd = nativeAd; }

    public NativeAd getNativeAd() { return mNativeAd; }

    public void destroy() {
        mNativeAd = null;
    }
}
