/*
 * A yes/no dialog where both buttons close through navigateBack; only Yes also hands control to
 * the rating step, by posting an event once this dialog's removal has been carried out.
 */
package com.tellavex.oldphone.ringtone.ui.dialog.rate;

import android.os.Bundle;
import android.view.View;

import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.binding.DialogInviteRateAppBinding;
import com.tellavex.oldphone.ringtone.event.RateEvent;
import com.tellavex.oldphone.ringtone.ui.dialog.BaseDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks whether the user enjoys the app; Yes closes it and posts RateEvent type 1 (the rate dialog
 * follows), No just closes it.
 */
public final class InviteRateAppDialog extends BaseDialog<DialogInviteRateAppBinding> {

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_invite_rate_app;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    getBinding().btnAccept.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        navigateBack();
        // gone before the next dialog takes its navigator tag (BaseDialog.show would keep it in that entry)
        getParentFragmentManager().executePendingTransactions();
        // Text and rating are null because no rating exists yet at this step.
        EventBus.getDefault().post(new RateEvent(1, true, null, null));
      }
    });
    getBinding().btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // No posts nothing, so the rating flow ends here.
        navigateBack();
      }
    });
  }
}
