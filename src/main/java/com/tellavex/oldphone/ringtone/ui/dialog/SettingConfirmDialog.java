/*
 * Only the event code and the title and message string resources are set here; the rest of this
 * confirmation dialog comes from BaseDialogFragment.
 */
package com.tellavex.oldphone.ringtone.ui.dialog;

import com.tellavex.oldphone.ringtone.R;

/**
 * Asks before the sound is set as ringtone, notification, alarm or contact ringtone; closing it
 * posts DialogEvent 1000 with the answer.
 */
public final class SettingConfirmDialog extends BaseDialogFragment {

  @Override
  protected int getEventCode() {
    return 1000;
  }

  @Override
  public int getTitleRes() {
    return R.string.setting_confirm_title;
  }

  @Override
  public int getMessageRes() {
    return R.string.setting_confirm_message;
  }
}
