package com.tellavex.oldphone.ringtone.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.binding.DialogConfirmBinding;
import com.tellavex.oldphone.ringtone.event.DialogEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks before a downloaded ringtone is deleted; closing it posts DialogEvent 1010 with the answer.
 */
public final class DeleteRingtoneDialog extends BaseDialog<DialogConfirmBinding> {

  private boolean confirmed;

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_delete_ringtone;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    getBinding().btnAccept.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        confirmed = true;
        navigateBack();
      }
    });
    getBinding().btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        navigateBack();
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().post(new DialogEvent(1010, confirmed));
  }
}
