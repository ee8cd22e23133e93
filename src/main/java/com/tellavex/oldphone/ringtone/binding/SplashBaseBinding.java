package com.tellavex.oldphone.ringtone.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Splash binding base; of the views passed in, only the loading progress bar is kept, as
 * progressBarLoading.
 */
public abstract class SplashBaseBinding extends ViewDataBinding {
  public final ProgressBar progressBarLoading;

  protected SplashBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline2, Guideline guideline3, Guideline guideline4,
      ProgressBar progressBarLoading, TextView splashName, TextView txtSplashNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBarLoading = progressBarLoading;
  }
}
