/*
 * One handler does the work: Send reads the rating bar, rejects zero stars with a toast, maps the
 * star count onto RateLevel and posts the level once the dialog is gone. Cancel only closes the
 * dialog.
 */
package com.tellavex.oldphone.ringtone.ui.dialog.rate;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.binding.DialogRateAppBinding;
import com.tellavex.oldphone.ringtone.event.RateEvent;
import com.tellavex.oldphone.ringtone.ui.dialog.BaseDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Takes a 1 to 5 star rating; Send closes it and posts RateEvent type 2 with the rating's level
 * name and its star count (the ordinal of its RateLevel).
 */
public final class RateAppDialog extends BaseDialog<DialogRateAppBinding> {

  /** Rating levels; each ordinal is its number of stars (VERY_LIKE = 5). */
  public enum RateLevel {
    /**
     * NONE holds ordinal 0 so that each later level's ordinal equals its star count; reordering
     * these constants would change the posted ratings.
     */
    NONE, VERY_BAD, BAD, NORMAL, LIKE, VERY_LIKE
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_rate_app;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    getBinding().btnAccept.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Rounding turns a half-star value into whole stars: 3.5 becomes 4, while 0.4 becomes 0
        // and is rejected below.
        int stars = Math.round(getBinding().ratingBar.getRating());
        if (stars <= 0) {
          Toast.makeText(requireContext(), R.string.rate_choose_stars, Toast.LENGTH_SHORT).show();
          return;
        }
        // The min clamps to VERY_LIKE, so a bar that allows more stars still maps to a valid
        // level: 7 stars give VERY_LIKE, 3 stars give NORMAL.
        RateLevel level = RateLevel.values()[Math.min(stars, RateLevel.VERY_LIKE.ordinal())];
        navigateBack();
        // gone before the next dialog takes its navigator tag (BaseDialog.show would keep it in that entry)
        getParentFragmentManager().executePendingTransactions();
        EventBus.getDefault().post(new RateEvent(2, true, level.name(), level.ordinal()));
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
