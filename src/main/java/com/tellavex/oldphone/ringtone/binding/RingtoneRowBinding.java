/*
 * Base binding for one row of a ringtone list, exposing its card, buttons, progress bars, title,
 * backgrounds and status icons as public fields. It also holds the row's current Ringtone and
 * RingtoneListener, which the subclass's setters store and its rebind reads; both are null until
 * set. The static inflate methods create the binding from the ringtone_row layout. The two
 * guidelines given to the constructor are not kept.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.data.model.other.Ringtone;
import com.tellavex.oldphone.ringtone.ui.custom.EqualizerView;
import com.tellavex.oldphone.ringtone.ui.fragment.home.listring.RingtoneListener;

public abstract class RingtoneRowBinding extends ViewDataBinding {
  public final CardView cardView;

  public final EqualizerView equalizerRow;

  public final ImageView playButton;

  public final ImageView deleteButton;

  public final ImageView playPauseIcon;

  public final ImageView menuButton;

  public final ProgressBar progressBarTimeRingDetail;

  public final ProgressBar progressLoadingRingtone;

  public final TextView titleText;

  public final View viewRowBackground;

  public final View viewRightItemRing;

  public final ImageView iconOpenDetail;

  public final ImageView iconFavoriteStatus;

  /**
   * Read at click time rather than captured, so replacing the listener takes effect on the next
   * click without a rebind.
   */
  protected RingtoneListener mListener;

  /**
   * Source of the title text and the card transition name on each rebind.
   */
  protected Ringtone mRingtone;

  /**
   * Parameters are positional, and several share a type, so a swapped argument still compiles.
   */
  protected RingtoneRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, EqualizerView equalizer, Guideline guideline1, Guideline guideline2,
      ImageView playButton, ImageView deleteButton, ImageView playPauseIcon, ImageView menuButton,
      ProgressBar progressTime, ProgressBar progressLoading, TextView titleText,
      View viewRightItemRing, View viewRowBackground, ImageView iconOpenDetail,
      ImageView iconFavoriteStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.equalizerRow = equalizer;
    this.playButton = playButton;
    this.deleteButton = deleteButton;
    this.playPauseIcon = playPauseIcon;
    this.menuButton = menuButton;
    this.progressBarTimeRingDetail = progressTime;
    this.progressLoadingRingtone = progressLoading;
    this.titleText = titleText;
    this.viewRightItemRing = viewRightItemRing;
    this.viewRowBackground = viewRowBackground;
    this.iconOpenDetail = iconOpenDetail;
    this.iconFavoriteStatus = iconFavoriteStatus;
  }

  public abstract void setListener(RingtoneListener listener);

  public RingtoneListener getListener() {
    return mListener;
  }

  public Ringtone getRingtone() {
    return mRingtone;
  }

  /**
   * Uses the default binding component; root and attachToRoot behave as in a plain layout
   * inflation.
   */
  public static RingtoneRowBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RingtoneRowBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.ringtone_row, root, attachToRoot, component);
  }

  public abstract void setRingtone(Ringtone ringtone);
}
