/*
 * Base binding for a selection item; the CheckBox passed to the constructor is not kept, so no
 * view fields are exposed.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

public abstract class ItemSelectionBaseBinding extends ViewDataBinding {
  protected ItemSelectionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox selectedFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
