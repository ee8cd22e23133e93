/*
 * An exit prompt built on BaseDialog. onViewCreated sets up the list and the two buttons. The
 * answer leaves the dialog only through onDestroy, which reads the confirmed flag that Yes sets.
 */
package com.tellavex.oldphone.ringtone.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.binding.DialogExitBinding;
import com.tellavex.oldphone.ringtone.event.DialogEvent;
import com.tellavex.oldphone.ringtone.ui.activity.main.moreapps.MoreAppsAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks before the app closes and shows the more-apps list (the block hides when it is empty; no
 * ad is shown). Closing it posts DialogEvent 1012 with the answer; MainActivity closes the app on
 * Yes.
 */
public final class ExitAppDialog extends BaseDialog<DialogExitBinding> {

  /**
   * Stays false unless Yes was pressed, so closing by No, by back or in any other way reports a
   * refusal.
   */
  private boolean confirmed;

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_exit_app;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    DialogExitBinding binding = getBinding();
    binding.includedAdLayout.getRoot().setVisibility(View.GONE);

    MoreAppsAdapter adapter = new MoreAppsAdapter(MoreAppsAdapter.TYPE_EXIT);
    binding.recycleMoreApp.setLayoutManager(new LinearLayoutManager(requireContext()));
    binding.recycleMoreApp.setAdapter(adapter);
    // The count is read once, right after the adapter is built, so the block hides only when the
    // adapter starts empty; nothing here shows it again later.
    if (adapter.getItemCount() == 0) {
      binding.tvNoteMoreApp.setVisibility(View.GONE);
      binding.line1.setVisibility(View.GONE);
      binding.recycleMoreApp.setVisibility(View.GONE);
      binding.line2.setVisibility(View.GONE);
    }

    binding.btnYes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        confirmed = true;
        navigateBack();
      }
    });
    binding.btnNo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        navigateBack();
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Posting from onDestroy sends the answer however the dialog was closed; it runs after
    // super.onDestroy, so the fragment is already torn down when subscribers react.
    EventBus.getDefault().post(new DialogEvent(1012, confirmed));
  }
}
