/*
 * A dialog defined only by what it overrides: the event code and the title and message string
 * resources, with all of its behaviour inherited from BaseDialogFragment.
 */
package com.tellavex.oldphone.ringtone.ui.dialog;

import com.tellavex.oldphone.ringtone.R;

/**
 * Shown when the watch-ads offer was skipped: explains that a video unlocks the download; closing
 * it posts DialogEvent 1011 with the answer.
 */
public final class ExplainRewardedDialog extends BaseDialogFragment {

  @Override
  protected int getEventCode() {
    return 1011;
  }

  @Override
  public int getTitleRes() {
    return R.string.explain_rewarded_title;
  }

  @Override
  public int getMessageRes() {
    return R.string.explain_rewarded_message;
  }
}
