/*
 * Base binding for the gift dialog that exposes the accept and cancel buttons, the root layout and
 * the question title. The gift image is passed to the constructor but not kept.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class GiftDialogBaseBinding extends ViewDataBinding {
  public final TextView btnAccept;

  public final TextView btnCancel;

  public final ConstraintLayout rootLayout;

  public final TextView titleQuestion;

  protected GiftDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAccept, TextView btnCancel, ConstraintLayout rootLayout, ImageView imgGift,
      TextView titleQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.rootLayout = rootLayout;
    this.titleQuestion = titleQuestion;
  }
}
