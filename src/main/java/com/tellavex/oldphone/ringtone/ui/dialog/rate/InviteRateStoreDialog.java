/*
 * The last step after a top rating: Yes closes the dialog and posts an event that carries the
 * VERY_LIKE level, while No closes it without any event.
 */
package com.tellavex.oldphone.ringtone.ui.dialog.rate;

import android.os.Bundle;
import android.view.View;

import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.binding.DialogInviteRateStoreBinding;
import com.tellavex.oldphone.ringtone.event.RateEvent;
import com.tellavex.oldphone.ringtone.ui.dialog.BaseDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Invites a user who gave the top rating to rate the app in the store; Yes closes it and posts
 * RateEvent type 3 (the store opens), No just closes it.
 */
public final class InviteRateStoreDialog extends BaseDialog<DialogInviteRateStoreBinding> {

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_invite_rate_store;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    getBinding().btnAccept.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        navigateBack();
        // The level is fixed rather than read from input: the text is "VERY_LIKE" and the number
        // is its ordinal, 5, the same values RateAppDialog posts for five stars.
        EventBus.getDefault().post(
            new RateEvent(3, true, RateAppDialog.RateLevel.VERY_LIKE.name(),
                RateAppDialog.RateLevel.VERY_LIKE.ordinal()));
      }
    });
    getBinding().btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        navigateBack();
      }
    });
  }
}
