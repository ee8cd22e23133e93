/*
 * Builds NavDirections for the detail screen's four actions. The three typed actions share
 * TypedAction, whose argument map is filled by the setters and copied into a fresh Bundle each
 * time getArguments is called. The skip action carries no arguments. Callers take an action from a
 * factory method, chain setters on it and hand it to the navigator.
 */
package com.tellavex.oldphone.ringtone.ui.fragment.detailringtone;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.tellavex.oldphone.ringtone.R;

import java.util.HashMap;

/**
 * Safe-Args directions of detailRingtoneFragment. setTypeRing stores the type under "alertType",
 * the argument name the destination dialogs read.
 */
public class DetailRingtoneFragmentDirections {
  private DetailRingtoneFragmentDirections() {
  }

  @NonNull
  public static ActionSetAlarm actionSetAlarm() {
    return new ActionSetAlarm();
  }

  @NonNull
  public static ActionSetRing actionSetRing() {
    return new ActionSetRing();
  }

  @NonNull
  public static ActionSetContactRing actionSetContactRing() {
    return new ActionSetContactRing();
  }

  @NonNull
  public static NavDirections actionSkipRewardedAd() {
    // The skip action has no arguments, so ActionOnlyNavDirections is enough.
    return new ActionOnlyNavDirections(R.id.action_skip_rewarded_ad);
  }

  /** Shared body of the three actions: an argument map written into the navigation bundle. */
  private abstract static class TypedAction implements NavDirections {
    /**
     * Keys are added only by the setters; a key never set is left out of the bundle, so the
     * destination's argument class keeps its default.
     */
    protected final HashMap<String, Object> arguments = new HashMap<>();

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("alertType")) {
        // The cast expects an Integer, which is what setTypeRing stores once its int is boxed.
        __result.putInt("alertType", (Integer) arguments.get("alertType"));
      }
      if (arguments.containsKey("uriSetting")) {
        // Only ActionSetContactRing ever puts uriSetting, so the other actions produce a bundle
        // with at most alertType.
        __result.putString("uriSetting", (String) arguments.get("uriSetting"));
      }
      return __result;
    }
  }

  /** To settingRingtoneSuccessDialog. */
  public static class ActionSetAlarm extends TypedAction {
    private ActionSetAlarm() {
    }

    @NonNull
    public ActionSetAlarm setTypeRing(int typeRing) {
      // Every setTypeRing returns this so calls chain, for example
      // actionSetAlarm().setTypeRing(2).
      this.arguments.put("alertType", typeRing);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_set_alarm;
    }
  }

  /** To waitingSettingDialog. */
  public static class ActionSetRing extends TypedAction {
    private ActionSetRing() {
    }

    @NonNull
    public ActionSetRing setTypeRing(int typeRing) {
      this.arguments.put("alertType", typeRing);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_set_ring;
    }
  }

  /** To fakeSettingSuccessDialog. */
  public static class ActionSetContactRing extends TypedAction {
    private ActionSetContactRing() {
    }

    @NonNull
    public ActionSetContactRing setTypeRing(int typeRing) {
      this.arguments.put("alertType", typeRing);
      return this;
    }

    @NonNull
    public ActionSetContactRing setUriSetting(@NonNull String uriSetting) {
      // @NonNull is not enforced at run time, hence the explicit check, which matches the one in
      // FakeSettingSuccessDialogArgs.fromBundle.
      if (uriSetting == null) {
        throw new IllegalArgumentException("Argument \"uriSetting\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("uriSetting", uriSetting);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_set_contact_ring;
    }
  }
}
