/*
 * Shows a full-screen mock of an alarm, incoming call or SMS screen while playing the ringtone the
 * user just set. onCreate reads alertType and the ringtone URI from the navigation arguments and
 * starts playback. onCreateView inflates this dialog's own layout and view model. onViewCreated
 * reveals one of three mock layouts and wires the close button to navigateBack. toggleRingtone
 * keeps a single Ringtone instance, so the stop in onDestroy acts on the same player that onCreate
 * started.
 */
package com.tellavex.oldphone.ringtone.ui.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.analytics.Analytics;
import com.tellavex.oldphone.ringtone.binding.FakeScreenBinding;
import com.tellavex.oldphone.ringtone.util.DateFormats;
import com.tellavex.oldphone.ringtone.util.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public final class FakeSettingSuccessDialog extends BaseDialogFragment {

  /**
   * 2 selects the alarm mock, 3 the SMS mock, and any other value the call mock.
   */
  private int alertType;
  /**
   * Set in onCreateView; each use checks it and throws if inflation has not happened.
   */
  public FakeScreenBinding binding;
  /**
   * Created lazily from ringtoneUri on the first toggle and kept, so later calls stop the same
   * player.
   */
  private Ringtone ringtone;
  /**
   * Null when no arguments were given, which makes every toggle a no-op.
   */
  private Uri ringtoneUri;
  private HashMap viewCache;

  // Plays the ringtone when asked to and not yet playing; otherwise stops it.
  private final void toggleRingtone(boolean play) {
    try {
      // A null result from RingtoneManager also leaves this method doing nothing.
      if (this.ringtoneUri != null && this.ringtone == null) {
        this.ringtone = RingtoneManager.getRingtone(getContext(), this.ringtoneUri);
      }
      if (this.ringtone != null) {
        if (play) {
          Ringtone ringtone = this.ringtone;
          Intrinsics.checkNotNull(ringtone);
          if (!ringtone.isPlaying()) {
            ringtone.play();
            return;
          }
        }
        // Reached when play is false or the ringtone is already playing; in the second case a play
        // request stops the sound.
        this.ringtone.stop();
      }
    } catch (Exception e) {
      // Any failure is logged and swallowed, so a bad URI does not break onCreate or onDestroy.
      Logger.instance.error(e, "Error play Ringtone");
    }
  }

  /**
   * Reveals the alarm mock and stamps it with the current time and date from the shared
   * DateFormats.
   */
  private final void showAlarmInfo() {
    FakeScreenBinding bindingFake = this.binding;
    if (bindingFake == null) {
      Intrinsics.throwUninitializedPropertyAccessException("bindingFake");
      throw null;
    }
    ViewGroup viewGroup = bindingFake.layoutFakeAlarm;
    Intrinsics.checkNotNullExpressionValue(viewGroup, "bindingFake.layoutFakeAlarm");
    viewGroup.setVisibility(View.VISIBLE);
    FakeScreenBinding bindingFake2 = this.binding;
    if (bindingFake2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("bindingFake");
      throw null;
    }
    TextView textView = bindingFake2.txtTimeHourAlarm;
    Intrinsics.checkNotNullExpressionValue(textView, "bindingFake.txtTimeHourAlarm");
    DateFormats dateFormats = DateFormats.instance;
    SimpleDateFormat timeFormat = dateFormats.getTimeFormat();
    Calendar calendar = Calendar.getInstance();
    Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
    textView.setText(timeFormat.format(calendar.getTime()));
    FakeScreenBinding bindingFake3 = this.binding;
    if (bindingFake3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("bindingFake");
      throw null;
    }
    TextView textView2 = bindingFake3.txtTimeDayAlarm;
    Intrinsics.checkNotNullExpressionValue(textView2, "bindingFake.txtTimeDayAlarm");
    SimpleDateFormat dateFormat = dateFormats.getDateFormat();
    Calendar calendar2 = Calendar.getInstance();
    Intrinsics.checkNotNullExpressionValue(calendar2, "Calendar.getInstance()");
    textView2.setText(dateFormat.format(calendar2.getTime()));
    FakeScreenBinding bindingFake4 = this.binding;
    if (bindingFake4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("bindingFake");
      throw null;
    }
    ImageView imageView = bindingFake4.imgAlarmFake;
    Intrinsics.checkNotNullExpressionValue(imageView, "bindingFake.imgAlarmFake");
    // Attaches R.anim.anim_fake_alarm to the alarm icon only.
    imageView.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.anim_fake_alarm));
  }

  /**
   * Reveals the call mock; unlike the alarm and SMS mocks it shows no time or date.
   */
  private final void showCallInfo() {
    FakeScreenBinding bindingFake = this.binding;
    if (bindingFake == null) {
      Intrinsics.throwUninitializedPropertyAccessException("bindingFake");
      throw null;
    }
    ViewGroup viewGroup = bindingFake.layoutFakeCall;
    Intrinsics.checkNotNullExpressionValue(viewGroup, "bindingFake.layoutFakeCall");
    viewGroup.setVisibility(View.VISIBLE);
    FakeScreenBinding bindingFake2 = this.binding;
    if (bindingFake2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("bindingFake");
      throw null;
    }
    ImageView imageView = bindingFake2.imgAcceptCall;
    Intrinsics.checkNotNullExpressionValue(imageView, "bindingFake.imgAcceptCall");
    imageView.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.anim_fake_call));
  }

  /**
   * Reveals the SMS mock and fills two time fields and two date fields, all from the current
   * clock.
   */
  private final void showSmsInfo() {
    FakeScreenBinding bindingFake = this.binding;
    if (bindingFake == null) {
      Intrinsics.throwUninitializedPropertyAccessException("bindingFake");
      throw null;
    }
    ViewGroup viewGroup = bindingFake.layoutFakeSms;
    Intrinsics.checkNotNullExpressionValue(viewGroup, "bindingFake.layoutFakeSms");
    viewGroup.setVisibility(View.VISIBLE);
    FakeScreenBinding bindingFake2 = this.binding;
    if (bindingFake2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("bindingFake");
      throw null;
    }
    TextView textView = bindingFake2.txtTimeHourSms;
    Intrinsics.checkNotNullExpressionValue(textView, "bindingFake.txtTimeHourSms");
    DateFormats dateFormats = DateFormats.instance;
    SimpleDateFormat timeFormat = dateFormats.getTimeFormat();
    Calendar calendar = Calendar.getInstance();
    Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
    textView.setText(timeFormat.format(calendar.getTime()));
    FakeScreenBinding bindingFake3 = this.binding;
    if (bindingFake3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("bindingFake");
      throw null;
    }
    TextView textView2 = bindingFake3.txtTimeDaySms;
    Intrinsics.checkNotNullExpressionValue(textView2, "bindingFake.txtTimeDaySms");
    SimpleDateFormat dateFormat = dateFormats.getDateFormat();
    Calendar calendar2 = Calendar.getInstance();
    Intrinsics.checkNotNullExpressionValue(calendar2, "Calendar.getInstance()");
    textView2.setText(dateFormat.format(calendar2.getTime()));
    FakeScreenBinding bindingFake4 = this.binding;
    if (bindingFake4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("bindingFake");
      throw null;
    }
    // The second pair of fields gets the same two formats as the first pair.
    TextView textView3 = bindingFake4.txtTimeDaySms2;
    Intrinsics.checkNotNullExpressionValue(textView3, "bindingFake.txtTimeDaySms2");
    SimpleDateFormat dateFormat2 = dateFormats.getDateFormat();
    Calendar calendar3 = Calendar.getInstance();
    Intrinsics.checkNotNullExpressionValue(calendar3, "Calendar.getInstance()");
    textView3.setText(dateFormat2.format(calendar3.getTime()));
    FakeScreenBinding bindingFake5 = this.binding;
    if (bindingFake5 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("bindingFake");
      throw null;
    }
    TextView textView4 = bindingFake5.txtTimeHourSms2;
    Intrinsics.checkNotNullExpressionValue(textView4, "bindingFake.txtTimeHourSms2");
    SimpleDateFormat timeFormat2 = dateFormats.getTimeFormat();
    Calendar calendar4 = Calendar.getInstance();
    Intrinsics.checkNotNullExpressionValue(calendar4, "Calendar.getInstance()");
    textView4.setText(timeFormat2.format(calendar4.getTime()));
  }

  /**
   * Arguments are read only when getArguments() is non-null. Without them, alertType stays 0, which
   * onViewCreated shows as a call, and ringtoneUri stays null, so no sound plays.
   */
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    if (getArguments() != null) {
      // fromBundle reads the typed navigation arguments for this destination.
      FakeSettingSuccessDialogArgs args = FakeSettingSuccessDialogArgs.fromBundle(requireArguments());
      Intrinsics.checkNotNullExpressionValue(args, "FakeSettingSuccessDialog\u2026undle(requireArguments())");
      this.alertType = args.getAlertType();
      String uriSetting = args.getUriSetting();
      Intrinsics.checkNotNullExpressionValue(uriSetting, "FakeSettingSuccessDialog\u2026reArguments()).uriSetting");
      // Uri.parse does not validate the string, so a bad value only fails later inside
      // toggleRingtone's catch.
      Uri uri = Uri.parse(uriSetting);
      Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(this)");
      this.ringtoneUri = uri;
    }
    // Logged on every onCreate, including recreation after a configuration change, which also
    // restarts playback.
    Analytics.AnalyticsTracker.getInstance().logEvent("TryNewRingtone", 1);
    // Playback starts before the view exists and is stopped in onDestroy.
    toggleRingtone(true);
  }

  /**
   * Inflates this dialog's own layout in place of the base's confirm layout, and builds the
   * DialogViewModel from getBaseActivity's factory, which must be available by this point.
   */
  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    // The view returned by super is ignored; this method returns its own binding root.
    super.onCreateView(layoutInflater, viewGroup, bundle);
    ViewDataBinding inflated = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_fake_setting_success, viewGroup, false);
    Intrinsics.checkNotNullExpressionValue(inflated, "DataBindingUtil.inflate(…uccess, container, false)");
    this.binding = (FakeScreenBinding) inflated;
    // getBaseActivity throws if the host is not a BaseActivity.
    setFactory(getBaseActivity().getViewModelFactory());
    ViewModel viewModel = new ViewModelProvider(this, getFactory()).get(DialogViewModel.class);
    Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, \u2026logViewModel::class.java)");
    setViewModel((DialogViewModel) viewModel);
    // Attached before the root is returned, so the model is ready when onViewCreated runs.
    getViewModel().attachView(this);
    FakeScreenBinding fakeScreenBinding = this.binding;
    if (fakeScreenBinding != null) {
      View root = fakeScreenBinding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "bindingFake.root");
      return root;
    }
    Intrinsics.throwUninitializedPropertyAccessException("bindingFake");
    throw null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stopping in onDestroy rather than onDestroyView ties the sound to the fragment, not to its
    // view.
    toggleRingtone(false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  @Override
  public Dialog onCreateDialog(Bundle bundle) {
    // Placeholder content that the fragment view replaces.
    RelativeLayout relativeLayout = new RelativeLayout(getActivity());
    relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    Dialog dialog = new Dialog(requireContext());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Resources resources = getResources();
    Intrinsics.checkNotNullExpressionValue(resources, "resources");
    int widthPixels = resources.getDisplayMetrics().widthPixels;
    dialog.setContentView(relativeLayout);
    if (dialog.getWindow() != null) {
      Window window = dialog.getWindow();
      Intrinsics.checkNotNull(window);
      window.setBackgroundDrawable(new ColorDrawable(0));
      // Covers the whole screen width and height.
      window.setLayout(widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    // Outside touches never dismiss this mock screen.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, bundle);
    // Example: alertType 2 shows the alarm, 3 the SMS, and 0 or 1 fall through to the call mock.
    int type = this.alertType;
    if (type == 2) {
      showAlarmInfo();
    } else if (type != 3) {
      showCallInfo();
    } else {
      showSmsInfo();
    }
    FakeScreenBinding fakeScreenBinding = this.binding;
    if (fakeScreenBinding != null) {
      fakeScreenBinding.btnClose.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          // Pops the navigation back stack, which removes the dialog; its onDestroy then stops the
          // ringtone.
          FakeSettingSuccessDialog.this.navigateBack();
        }
      });
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("bindingFake");
      throw null;
    }
  }

  @Override
  public void clearViewCache() {
    // Tolerates a null cache.
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override
  protected int getEventCode() {
    // Fixed code reported to BaseDialogFragment for this dialog.
    return 1008;
  }
}
