// Stand-in for Google Mobile Ads (play-services-ads, not served): every ad load answers "no fill".
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;
    public static final int ADCHOICES_BOTTOM_LEFT = 3;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN = 0;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_ANY = 1;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT = 3;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_SQUARE = 4;

    private final int mAdChoicesPlacement;
    private final int mMediaAspectRatio;
    private final VideoOptions mVideoOptions;

    private NativeAdOptions(Builder builder) {
        mAdChoicesPlacement = builder.mAdChoicesPlacement;
        mMediaAspectRatio = builder.mMediaAspectRatio;
        mVideoOptions = builder.mVideoOptions;
    }

    public int getAdChoicesPlacement() {
        return mAdChoicesPlacement;
    }

    public int getMediaAspectRatio() {
        return mMediaAspectRatio;
    }

    public VideoOptions getVideoOptions() {
        return mVideoOptions;
    }

    public static final class Builder {
        private int mAdChoicesPlacement = ADCHOICES_TOP_RIGHT;
        private int mMediaAspectRatio = NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN;
        private VideoOptions mVideoOptions;

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            mAdChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            mMediaAspectRatio = mediaAspectRatio;
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            mVideoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
