/*
 * Holds a weak reference to whatever object attachView is given, so this view model never keeps
 * that object alive; onCleared drops even the reference itself.
 */
package com.tellavex.oldphone.ringtone.ui.dialog;

import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;

/**
 * View model of the dialogs; it keeps a weak reference to the dialog it is attached to.
 */
public class DialogViewModel extends ViewModel {
    private WeakReference<Object> view;

    public void attachView(Object view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    protected void onCleared() {
        view = null;
        super.onCleared();
    }
}
