package com.tellavex.oldphone.ringtone.ui.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.analytics.Analytics;
import com.tellavex.oldphone.ringtone.binding.GiftDialogBaseBinding;
import com.tellavex.oldphone.ringtone.data.local.prefs.ConfigManager;
import com.tellavex.oldphone.ringtone.event.DialogEvent;
import com.tellavex.oldphone.ringtone.ui.fragment.detailringtone.DetailRingtoneFragmentDirections;

import org.greenrobot.eventbus.EventBus;

import i.d0.d.i_2;

import java.util.HashMap;

/**
 * Prompt anchored at the bottom that asks the user to watch an ad. N0 reads rewardGranted to
 * choose between the granted path and the skip path.
 */
public final class WatchAdsDialog extends BaseDialog<GiftDialogBaseBinding> {

  private boolean rewardGranted;
  private HashMap viewCache3;

  /**
   * Static setter used by the watch button's listener.
   */
  public static final void setRewardGranted(WatchAdsDialog watchAdsDialog, boolean granted) {
    watchAdsDialog.rewardGranted = granted;
  }

  private final Spanned fromHtml(String str) {
    // 63 is Html.FROM_HTML_MODE_COMPACT. The flags overload exists only from API 24, so older
    // devices use the single-argument form.
    if (Build.VERSION.SDK_INT >= 24) {
      return Html.fromHtml(str, 63);
    }
    return Html.fromHtml(str);
  }

  /**
   * super.N0 already builds its own DialogEvent from the layout id, so the granted path produces
   * two DialogEvents.
   */
  @Override
  public void N0() {
    super.N0();
    if (this.rewardGranted) {
      EventBus.c().k(new DialogEvent(1009, this.rewardGranted));
      return;
    }
    ConfigManager.PreferenceStore preferenceStore = ConfigManager.preferenceStore;
    // The default of true makes the first skip ever take this branch. Clearing the flag routes
    // every later skip to the other log event.
    Boolean bool = preferenceStore.getStore().getBoolean("skip_reward_first_time", true);
    i_2.c(bool);
    if (bool.booleanValue()) {
      preferenceStore.getStore().putBoolean("skip_reward_first_time", false);
      Analytics.AnalyticsTracker.getAnalytics().logEvent("skip_view_rewarded_one_time", 1);
    } else {
      Analytics.AnalyticsTracker.getAnalytics().logEvent("skip_rewarded_more_than_one", 1);
    }
    // Cancel, back and outside touches all leave rewardGranted false, so each of them ends up
    // here.
    NavHostFragment.findNavController(this).p(DetailRingtoneFragmentDirections.actionSkipRewardedAd());
  }

  @Override
  public void P0() {
    super.P0();
    clearViewCache();
  }

  /**
   * The window is full screen width with wrap-content height. Touches outside do close it,
   * independent of shouldCancelOnTouchOutside.
   */
  @Override
  public Dialog f2(Bundle bundle) {
    RelativeLayout relativeLayout = new RelativeLayout(N());
    relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
    Dialog dialog = new Dialog(J1());
    dialog.requestWindowFeature(1);
    dialog.setContentView(relativeLayout);
    if (dialog.getWindow() != null) {
      Window window = dialog.getWindow();
      i_2.c(window);
      window.setWindowAnimations(R.style.style_dialog_watch_ads);
      Window window2 = dialog.getWindow();
      i_2.c(window2);
      // bottom | center_horizontal
      window2.setGravity(81);
      Window window3 = dialog.getWindow();
      i_2.c(window3);
      window3.setBackgroundDrawable(new ColorDrawable(0));
      Resources resources = i0();
      i_2.d(resources, "resources");
      DisplayMetrics displayMetrics = resources.getDisplayMetrics();
      Window window4 = dialog.getWindow();
      i_2.c(window4);
      window4.setLayout(displayMetrics.widthPixels, -2);
    }
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    i_2.e(view, "view");
    super.onViewCreated(view, bundle);
    TextView textView = ((GiftDialogBaseBinding) getBinding()).titleQuestion;
    i_2.d(textView, "binding.titleQuestion");
    String string = getBaseActivity().getString(R.string.watch_ads_confirm_ring);
    i_2.d(string, "baseActivity.getString(R\u2026g.watch_ads_confirm_ring)");
    textView.setText(fromHtml(string));
    ((GiftDialogBaseBinding) getBinding()).btnWatchAds.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // N0 reads this flag, so it must be true by the time N0 runs.
        NavHostFragment.findNavController(WatchAdsDialog.this).s();
        WatchAdsDialog.setRewardGranted(WatchAdsDialog.this, true);
      }
    });
    ((GiftDialogBaseBinding) getBinding()).btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        NavHostFragment.findNavController(WatchAdsDialog.this).s();
      }
    });
  }

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache3;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_watch_ads;
  }

  /**
   * The back key reaches here through BaseDialog's key listener and never grants the reward.
   */
  @Override
  public void onCancel() {
    NavHostFragment.findNavController(this).s();
  }
}
