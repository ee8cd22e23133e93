/*
 * A confirmation defined only by three overrides, the event code and the two string resources,
 * with the dialog itself supplied by BaseDialogFragment.
 */
package com.tellavex.oldphone.ringtone.ui.dialog;

import com.tellavex.oldphone.ringtone.R;

/**
 * Asks before the default ringtone, notification and alarm sounds are restored; closing it posts
 * DialogEvent 1004 with the answer.
 */
public final class ResetConfirmDialog extends BaseDialogFragment {

  @Override
  protected int getEventCode() {
    return 1004;
  }

  @Override
  public int getTitleRes() {
    return R.string.reset_confirm_title;
  }

  @Override
  public int getMessageRes() {
    return R.string.reset_confirm_message;
  }
}
