/*
 * A prompt defined only by its event code and its title and message string resources; everything
 * else it does comes from BaseDialogFragment.
 */
package com.tellavex.oldphone.ringtone.ui.dialog;

import com.tellavex.oldphone.ringtone.R;

/**
 * Explains why the app needs to modify system settings (and storage access) before it asks;
 * closing it posts DialogEvent 1001 with the answer.
 */
public final class PermissionDialog extends BaseDialogFragment {

  @Override
  protected int getEventCode() {
    return 1001;
  }

  @Override
  public int getTitleRes() {
    return R.string.permission_dialog_title;
  }

  @Override
  public int getMessageRes() {
    return R.string.permission_dialog_message;
  }
}
