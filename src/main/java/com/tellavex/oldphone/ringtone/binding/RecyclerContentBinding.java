/*
 * Exposes the screen's single RecyclerView as a public final field, handed in by the subclass
 * constructor once the views are mapped.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding base of fragment_home, a screen that is one RecyclerView.
 */
public abstract class RecyclerContentBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  protected RecyclerContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
