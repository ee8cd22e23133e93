/*
 * A one-button dialog whose only behaviour is the accept handler: it picks the fragment that is to
 * receive the settings result, closes itself, and then starts the write-settings request from that
 * fragment.
 */
package com.tellavex.oldphone.ringtone.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.binding.DialogWaitingSettingBinding;
import com.tellavex.oldphone.ringtone.util.AppSettings;

/**
 * Tells the user that setting the sound needs the write-settings access. OK closes it and opens the
 * write-settings screen for the screen below (the detail screen), which gets the answer as request
 * code 222.
 */
public final class WaitingSettingDialog extends BaseDialog<DialogWaitingSettingBinding> {

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_waiting_setting;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    getBinding().btnAccept.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The fragment is looked up before the dialog closes; when the manager has no primary
        // navigation fragment, the dialog itself is passed to requestWriteSettings instead.
        Fragment screen = getParentFragmentManager().getPrimaryNavigationFragment();
        navigateBack();
        AppSettings.Companion.requestWriteSettings(screen != null ? screen : WaitingSettingDialog.this);
      }
    });
  }
}
