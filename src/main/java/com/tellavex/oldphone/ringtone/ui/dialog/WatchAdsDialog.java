/*
 * Asks the user whether to watch a rewarded ad, in a full-width dialog anchored to the bottom of
 * the screen. The accept button pops the dialog and sets rewardGranted. The cancel button, the
 * back key and outside touches close it without setting the flag. The skip branch of onDestroy
 * uses the skip_reward_first_time preference to tell first skips from later ones before navigating
 * on.
 */
package com.tellavex.oldphone.ringtone.ui.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.analytics.Analytics;
import com.tellavex.oldphone.ringtone.binding.GiftDialogBaseBinding;
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager;
import com.tellavex.oldphone.ringtone.event.DialogEvent;
import com.tellavex.oldphone.ringtone.ui.fragment.detailringtone.DetailRingtoneFragmentDirections;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Prompt anchored at the bottom that asks the user to watch an ad. onDestroy reads rewardGranted to
 * choose between the granted path and the skip path.
 */
public final class WatchAdsDialog extends BaseDialog<GiftDialogBaseBinding> {

  /**
   * False unless the accept button sets it; false sends onDestroy down the skip branch.
   */
  private boolean rewardGranted;
  private HashMap viewCache;

  /**
   * Static setter so the anonymous click listener can write the private flag.
   */
  public static final void setRewardGranted(WatchAdsDialog watchAdsDialog, boolean granted) {
    watchAdsDialog.rewardGranted = granted;
  }

  private final Spanned fromHtml(String str) {
    // The flags overload exists only from API 24, so older devices use the single-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT);
    }
    return Html.fromHtml(str);
  }

  /**
   * super.onDestroy already builds its own DialogEvent from the layout id, so the granted path produces
   * two DialogEvents.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (this.rewardGranted) {
      // Event code 1009 always carries true here, since the flag was just checked.
      EventBus.getDefault().post(new DialogEvent(1009, this.rewardGranted));
      return;
    }
    ConfigManager.PreferenceStore preferenceStore = ConfigManager.preferenceStore;
    // The default of true means a fresh install takes the first-skip branch.
    Boolean bool = preferenceStore.getStore().getBoolean("skip_reward_first_time", true);
    Intrinsics.checkNotNull(bool);
    // Example: the first skip logs skip_view_rewarded_one_time and stores false; every later skip
    // logs skip_rewarded_more_than_one.
    if (bool.booleanValue()) {
      preferenceStore.getStore().putBoolean("skip_reward_first_time", false);
      Analytics.AnalyticsTracker.getInstance().logEvent("skip_view_rewarded_one_time", 1);
    } else {
      Analytics.AnalyticsTracker.getInstance().logEvent("skip_rewarded_more_than_one", 1);
    }
    // Both skip branches end by navigating along the skip-rewarded action from the detail screen's
    // directions.
    NavHostFragment.findNavController(this).navigate(DetailRingtoneFragmentDirections.actionSkipRewardedAd());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  @Override
  public Dialog onCreateDialog(Bundle bundle) {
    RelativeLayout relativeLayout = new RelativeLayout(getActivity());
    relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    Dialog dialog = new Dialog(requireContext());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(relativeLayout);
    if (dialog.getWindow() != null) {
      Window window = dialog.getWindow();
      Intrinsics.checkNotNull(window);
      // Enter and exit animations come from this style.
      window.setWindowAnimations(R.style.style_dialog_watch_ads);
      window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
      window.setBackgroundDrawable(new ColorDrawable(0));
      Resources resources = getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "resources");
      DisplayMetrics displayMetrics = resources.getDisplayMetrics();
      // Full screen width with wrapped height, held to the bottom edge by the gravity set above.
      window.setLayout(displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    // An outside touch closes the dialog without setting rewardGranted, so it counts as a skip.
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, bundle);
    TextView textView = getBinding().titleQuestion;
    Intrinsics.checkNotNullExpressionValue(textView, "binding.titleQuestion");
    // The resource text is parsed as HTML through fromHtml before display.
    String string = getBaseActivity().getString(R.string.watch_ads_confirm_ring);
    Intrinsics.checkNotNullExpressionValue(string, "baseActivity.getString(R\u2026g.watch_ads_confirm_ring)");
    textView.setText(fromHtml(string));
    getBinding().btnAccept.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // onDestroy reads this flag, so it must be true by the time onDestroy runs.
        NavHostFragment.findNavController(WatchAdsDialog.this).popBackStack();
        WatchAdsDialog.setRewardGranted(WatchAdsDialog.this, true);
      }
    });
    getBinding().btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // Pops without setting the flag, so onDestroy takes the skip branch.
        NavHostFragment.findNavController(WatchAdsDialog.this).popBackStack();
      }
    });
  }

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override
  protected int getLayoutId() {
    // Also the code in the DialogEvent that BaseDialog posts from onDestroy.
    return R.layout.dialog_watch_ads;
  }

  @Override
  public void onCancel() {
    // Pops directly instead of using the base chain; rewardGranted stays false, so a back press
    // counts as a skip.
    NavHostFragment.findNavController(this).popBackStack();
  }
}
