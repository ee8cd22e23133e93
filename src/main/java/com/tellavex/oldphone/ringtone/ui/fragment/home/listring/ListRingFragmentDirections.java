/*
 * Each factory method fills a new Bundle with its arguments at once and wraps it, together with
 * the action id, in the private Action class, which hands back that same bundle whenever it is
 * asked.
 */
package com.tellavex.oldphone.ringtone.ui.fragment.home.listring;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.data.model.other.Ringtone;

/**
 * Safe-Args directions of listRingtoneFragment: to the detail (argument "ringtoneDetail") and to
 * the feedback dialog (arguments "rateValue", "rateStatus").
 */
public class ListRingFragmentDirections {
  private ListRingFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionDetailRingtone(@NonNull Ringtone ringtoneDetail) {
    Bundle __result = new Bundle();
    // putSerializable only accepts Ringtone because it is Serializable; the detail side reads it
    // back under the same key.
    __result.putSerializable("ringtoneDetail", ringtoneDetail);
    return new Action(R.id.action_detail_ringtone, __result);
  }

  @NonNull
  public static NavDirections actionToFeedback(int rateValue, @NonNull String rateStatus) {
    Bundle __result = new Bundle();
    __result.putInt("rateValue", rateValue);
    __result.putString("rateStatus", rateStatus);
    return new Action(R.id.action_to_feedback, __result);
  }

  private static final class Action implements NavDirections {
    private final int actionId;
    private final Bundle arguments;

    private Action(int actionId, Bundle arguments) {
      this.actionId = actionId;
      this.arguments = arguments;
    }

    @Override
    public int getActionId() {
      return actionId;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // The same Bundle instance is returned on every call, so a caller's changes to it stay in
      // the action.
      return arguments;
    }
  }
}
