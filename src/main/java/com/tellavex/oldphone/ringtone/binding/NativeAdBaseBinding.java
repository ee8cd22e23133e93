/*
 * Base binding for a native ad view. The constructor receives the advertiser, icon, body,
 * call-to-action, headline and rating views but stores none of them.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class NativeAdBaseBinding extends ViewDataBinding {
  protected NativeAdBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adAdvertiser, ImageView adAppIcon, TextView adBody, Button adCallToAction,
      TextView adHeadline, RatingBar adStars) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
