/*
 * Reads the dialog's navigation arguments from a Bundle through fromBundle, which is the only way
 * to obtain an instance since the constructor is private; keys missing from the bundle leave the
 * field defaults in place.
 */
package com.tellavex.oldphone.ringtone.ui.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Safe-Args arguments of fakeSettingSuccessDialog: "alertType" (int, default 0) and "uriSetting"
 * (String, default "").
 */
public class FakeSettingSuccessDialogArgs implements NavArgs {
  private int alertType = 0;
  @NonNull
  private String uriSetting = "";

  private FakeSettingSuccessDialogArgs() {
  }

  @NonNull
  public static FakeSettingSuccessDialogArgs fromBundle(@NonNull Bundle bundle) {
    FakeSettingSuccessDialogArgs __result = new FakeSettingSuccessDialogArgs();
    // The class loader is set before any key is read, so values are unparcelled with this app's
    // classes.
    bundle.setClassLoader(FakeSettingSuccessDialogArgs.class.getClassLoader());
    if (bundle.containsKey("alertType")) {
      __result.alertType = bundle.getInt("alertType");
    }
    if (bundle.containsKey("uriSetting")) {
      String uriSetting = bundle.getString("uriSetting");
      // A key that is present but holds null is rejected, whereas an absent key keeps the default.
      if (uriSetting == null) {
        throw new IllegalArgumentException("Argument \"uriSetting\" is marked as non-null but was passed a null value.");
      }
      __result.uriSetting = uriSetting;
    }
    return __result;
  }

  public int getAlertType() {
    return alertType;
  }

  @NonNull
  public String getUriSetting() {
    return uriSetting;
  }
}
