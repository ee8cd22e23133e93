/*
 * The private constructor leaves fromBundle as the only way to build these arguments; it copies
 * alertType when the bundle has it.
 */
package com.tellavex.oldphone.ringtone.ui.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Safe-Args arguments of settingRingtoneSuccessDialog: "alertType" (int, default 0).
 */
public class SettingRingtoneSuccessDialogArgs implements NavArgs {
  private int alertType = 0;

  private SettingRingtoneSuccessDialogArgs() {
  }

  @NonNull
  public static SettingRingtoneSuccessDialogArgs fromBundle(@NonNull Bundle bundle) {
    SettingRingtoneSuccessDialogArgs __result = new SettingRingtoneSuccessDialogArgs();
    bundle.setClassLoader(SettingRingtoneSuccessDialogArgs.class.getClassLoader());
    // Without the key the value stays 0; a present key is read as an int.
    if (bundle.containsKey("alertType")) {
      __result.alertType = bundle.getInt("alertType");
    }
    return __result;
  }

  public int getAlertType() {
    return alertType;
  }
}
