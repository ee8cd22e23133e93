// Stand-in for Google Mobile Ads (play-services-ads, not served): every ad load answers "no fill".
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

/** Shows a native ad's main image (video is not played by this stand-in). */
public class MediaView extends FrameLayout {
    private MediaContent mMediaContent;
    private ImageView.ScaleType mScaleType;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaContent(MediaContent mediaContent) {
        mMediaContent = mediaContent;
        removeAllViews();
        if (mediaContent != null && mediaContent.getMainImage() != null) {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(mediaContent.getMainImage());
            if (mScaleType != null) {
                image.setScaleType(mScaleType);
            }
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public MediaContent getMediaContent() {
        return mMediaContent;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
        if (getChildCount() > 0 && getChildAt(0) instanceof ImageView) {
            ((ImageView) getChildAt(0)).setScaleType(scaleType);
        }
    }
}
