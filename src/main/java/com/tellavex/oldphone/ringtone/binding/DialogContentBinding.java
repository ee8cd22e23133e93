/*
 * Holds the confirm dialog's four text views as public final fields, so dialog code sets their
 * texts and click listeners directly. The concrete subclass finds the views in the inflated tree
 * and passes them in once, through the protected constructor.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base of dialog_base_confirm, the layout of the confirm dialogs: a title, a second
 * message and the accept and cancel buttons.
 */
public abstract class DialogContentBinding extends ViewDataBinding {
  public final TextView btnAccept;

  public final TextView btnCancel;

  public final TextView titleQuestion;

  public final TextView txtSecondMessage;

  protected DialogContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAccept, TextView btnCancel, TextView titleQuestion, TextView txtSecondMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.titleQuestion = titleQuestion;
    this.txtSecondMessage = txtSecondMessage;
  }
}
