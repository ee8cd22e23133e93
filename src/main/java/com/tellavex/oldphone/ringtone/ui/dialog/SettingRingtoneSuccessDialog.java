/*
 * Supplies the success popup with title and message resources chosen from the alertType navigation
 * argument. 2 gives the alarm texts and 3 the notification texts. Any other value, including 0
 * when no arguments exist, gives the ringtone texts.
 */
package com.tellavex.oldphone.ringtone.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tellavex.oldphone.ringtone.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SettingRingtoneSuccessDialog extends BaseDialogFragment {

  private int alertType;
  private HashMap viewCache;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    if (getArguments() != null) {
      SettingRingtoneSuccessDialogArgs args = SettingRingtoneSuccessDialogArgs.fromBundle(requireArguments());
      Intrinsics.checkNotNullExpressionValue(args, "SettingRingtoneSuccessDi\u2026undle(requireArguments())");
      this.alertType = args.getAlertType();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override
  protected int getEventCode() {
    // Fixed code reported to BaseDialogFragment for this dialog.
    return 1002;
  }

  @Override
  public int getMessageRes() {
    // Side effect: reveals the second message line, so the binding must already be inflated when
    // this is called.
    TextView textView = getBinding().txtSecondMessage;
    Intrinsics.checkNotNullExpressionValue(textView, "binding.txtSecondMessage");
    textView.setVisibility(View.VISIBLE);
    int type = this.alertType;
    if (type == 2) {
      return R.string.msg_popup_set_alarm_succes;
    }
    if (type != 3) {
      return R.string.msg_popup_set_ringtone_succes;
    }
    return R.string.msg_popup_set_notifi_succes;
  }

  @Override
  public int getTitleRes() {
    int type = this.alertType;
    if (type == 2) {
      return R.string.title_popup_set_alarm_succes;
    }
    if (type != 3) {
      return R.string.title_popup_set_ringtone_succes;
    }
    return R.string.title_popup_set_notifi_succes;
  }
}
