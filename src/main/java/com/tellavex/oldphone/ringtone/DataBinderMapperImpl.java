/*
 * Turns a layout resource id and an inflated view into the matching generated data binding object.
 * The static block fills INTERNAL_LAYOUT_ID_LOOKUP so that each listed R.layout id maps to one
 * local constant from 1 to 28, and getDataBinder switches on that constant. Inside each case the
 * root view's tag must equal a fixed string for that layout, and only then is the binding class
 * built from the component and the view. Layout ids missing from the table give null, a known
 * layout whose view has no tag throws RuntimeException, and a wrong tag throws
 * IllegalArgumentException. collectDependencies adds the androidx base adapters mapper as the one
 * dependency.
 */
package com.tellavex.oldphone.ringtone;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.tellavex.oldphone.ringtone.binding.ActivityMainBindingImpl;
import com.tellavex.oldphone.ringtone.binding.SplashBindingImpl;
import com.tellavex.oldphone.ringtone.binding.AdRowItemBindingImpl;
import com.tellavex.oldphone.ringtone.binding.DialogContentBindingImpl;
import com.tellavex.oldphone.ringtone.binding.DialogConfirmBindingImpl;
import com.tellavex.oldphone.ringtone.binding.DialogExitBindingImpl;
import com.tellavex.oldphone.ringtone.binding.FakeScreenBindingImpl;
import com.tellavex.oldphone.ringtone.binding.DialogFeedbackBindingImpl;
import com.tellavex.oldphone.ringtone.binding.DialogInviteRateAppBinding;
import com.tellavex.oldphone.ringtone.binding.DialogInviteRateStoreBinding;
import com.tellavex.oldphone.ringtone.binding.DialogInviteRewardedBinding;
import com.tellavex.oldphone.ringtone.binding.DialogRateAppBinding;
import com.tellavex.oldphone.ringtone.binding.DialogWaitingSettingBinding;
import com.tellavex.oldphone.ringtone.binding.GiftDialogBinding;
import com.tellavex.oldphone.ringtone.binding.SelectedFeedbackBinding;
import com.tellavex.oldphone.ringtone.binding.DetailRingtoneBindingImpl;
import com.tellavex.oldphone.ringtone.binding.RecyclerContentBindingImpl;
import com.tellavex.oldphone.ringtone.binding.ListRingtoneBindingImpl;
import com.tellavex.oldphone.ringtone.binding.FragmentPolicyBindingImpl;
import com.tellavex.oldphone.ringtone.binding.ItemFunnySoundBindingImpl;
import com.tellavex.oldphone.ringtone.binding.FunnySoundRowListRingtoneBinding;
import com.tellavex.oldphone.ringtone.binding.LayoutAdsBindingImpl;
import com.tellavex.oldphone.ringtone.binding.LayoutItemMenuBinding;
import com.tellavex.oldphone.ringtone.binding.MoreAppRowExitBindingImpl;
import com.tellavex.oldphone.ringtone.binding.MoreappRowListRingtoneBindingImpl;
import com.tellavex.oldphone.ringtone.binding.MoreappRowMenuBinding;
import com.tellavex.oldphone.ringtone.binding.NativeAdBinding;
import com.tellavex.oldphone.ringtone.binding.RingtoneRowBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a key it does not hold, so
   * getDataBinder reads 0 as a layout this mapper does not know. Each constant must stay distinct
   * and positive.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSPLASH = 2;

  private static final int LAYOUT_ADROWITEM = 3;

  private static final int LAYOUT_DIALOGBASECONFIRM = 4;

  private static final int LAYOUT_DIALOGDELETERINGTONE = 5;

  private static final int LAYOUT_DIALOGEXITAPP = 6;

  private static final int LAYOUT_DIALOGFAKESETTINGSUCCESS = 7;

  private static final int LAYOUT_DIALOGINVITEFEEDBACKAPP = 8;

  private static final int LAYOUT_DIALOGINVITERATEAPP = 9;

  private static final int LAYOUT_DIALOGINVITERATESTORE = 10;

  private static final int LAYOUT_DIALOGINVITEREWARDED = 11;

  private static final int LAYOUT_DIALOGRATEAPP = 12;

  private static final int LAYOUT_DIALOGWAITINGSETTING = 13;

  private static final int LAYOUT_DIALOGWATCHADS = 14;

  private static final int LAYOUT_FEEDBACKROW = 15;

  private static final int LAYOUT_FRAGMENTDETAILRINGTONE = 16;

  private static final int LAYOUT_FRAGMENTHOME = 17;

  private static final int LAYOUT_FRAGMENTHOMELIST = 18;

  private static final int LAYOUT_FRAGMENTPOLICY = 19;

  private static final int LAYOUT_FUNNYSOUNDROW = 20;

  private static final int LAYOUT_FUNNYSOUNDROWLISTRINGTONE = 21;

  private static final int LAYOUT_LAYOUTADS = 22;

  private static final int LAYOUT_LAYOUTITEMMENU = 23;

  private static final int LAYOUT_MOREAPPROWEXIT = 24;

  private static final int LAYOUT_MOREAPPROWLISTRINGTONE = 25;

  private static final int LAYOUT_MOREAPPROWMENU = 26;

  private static final int LAYOUT_NATIVEADDIALOGEXIT = 27;

  private static final int LAYOUT_RINGTONEROW = 28;

  /**
   * Sized for the 28 entries put in the static block below. Keys are R.layout ids and values are
   * the local constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Adding a layout takes three matching edits: a new constant, a put here, and a case in
    // getDataBinder. With a put but no case, the lookup succeeds and the tag is checked, but no
    // case matches the switch, so getDataBinder returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_row_item, LAYOUT_ADROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_base_confirm, LAYOUT_DIALOGBASECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_ringtone, LAYOUT_DIALOGDELETERINGTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exit_app, LAYOUT_DIALOGEXITAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fake_setting_success, LAYOUT_DIALOGFAKESETTINGSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_invite_feedback_app, LAYOUT_DIALOGINVITEFEEDBACKAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_invite_rate_app, LAYOUT_DIALOGINVITERATEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_invite_rate_store, LAYOUT_DIALOGINVITERATESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_invite_rewarded, LAYOUT_DIALOGINVITEREWARDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rate_app, LAYOUT_DIALOGRATEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_waiting_setting, LAYOUT_DIALOGWAITINGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_watch_ads, LAYOUT_DIALOGWATCHADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_row, LAYOUT_FEEDBACKROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_ringtone, LAYOUT_FRAGMENTDETAILRINGTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_list, LAYOUT_FRAGMENTHOMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_policy, LAYOUT_FRAGMENTPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.funny_sound_row, LAYOUT_FUNNYSOUNDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.funny_sound_row_list_ringtone, LAYOUT_FUNNYSOUNDROWLISTRINGTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ads, LAYOUT_LAYOUTADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_menu, LAYOUT_LAYOUTITEMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_app_row_exit, LAYOUT_MOREAPPROWEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.moreapp_row_list_ringtone, LAYOUT_MOREAPPROWLISTRINGTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.moreapp_row_menu, LAYOUT_MOREAPPROWMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_dialog_exit, LAYOUT_NATIVEADDIALOGEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ringtone_row, LAYOUT_RINGTONEROW);
  }

  @Override
  public  List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For a layoutId not in the table this is 0, so the check below fails and the method returns
    // null without reading the tag. Example: R.layout.ringtone_row gives 28 and reaches the last
    // case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so any known layout whose view has a null tag fails
      // here and not inside its case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case compares the tag with a fixed string of the form layout/<layout name>_0.
        // equals is called on the string literal, so a tag that is not a String fails the match
        // and leads to the IllegalArgumentException.
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // activity_splash is bound by SplashBindingImpl. Binding class names below do not always
        // follow the layout name, so find cases by layout id and not by class name.
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new SplashBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ADROWITEM: {
          if("layout/ad_row_item_0".equals(tag)) {
            return new AdRowItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ad_row_item is invalid. Received: " + tag);
        }
        // dialog_base_confirm builds DialogContentBindingImpl, while dialog_delete_ringtone in the
        // next case builds DialogConfirmBindingImpl. The two pairings are easy to mix up when
        // editing.
        case  LAYOUT_DIALOGBASECONFIRM: {
          if("layout/dialog_base_confirm_0".equals(tag)) {
            return new DialogContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_base_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETERINGTONE: {
          if("layout/dialog_delete_ringtone_0".equals(tag)) {
            return new DialogConfirmBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_ringtone is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXITAPP: {
          if("layout/dialog_exit_app_0".equals(tag)) {
            return new DialogExitBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exit_app is invalid. Received: " + tag);
        }
        // dialog_fake_setting_success builds FakeScreenBindingImpl.
        case  LAYOUT_DIALOGFAKESETTINGSUCCESS: {
          if("layout/dialog_fake_setting_success_0".equals(tag)) {
            return new FakeScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fake_setting_success is invalid. Received: " + tag);
        }
        // dialog_invite_feedback_app builds DialogFeedbackBindingImpl.
        case  LAYOUT_DIALOGINVITEFEEDBACKAPP: {
          if("layout/dialog_invite_feedback_app_0".equals(tag)) {
            return new DialogFeedbackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_invite_feedback_app is invalid. Received: " + tag);
        }
        // From here through feedback_row, each binding is built from a class without the Impl
        // suffix. It takes the same component and view arguments as the Impl classes.
        case  LAYOUT_DIALOGINVITERATEAPP: {
          if("layout/dialog_invite_rate_app_0".equals(tag)) {
            return new DialogInviteRateAppBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_invite_rate_app is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINVITERATESTORE: {
          if("layout/dialog_invite_rate_store_0".equals(tag)) {
            return new DialogInviteRateStoreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_invite_rate_store is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINVITEREWARDED: {
          if("layout/dialog_invite_rewarded_0".equals(tag)) {
            return new DialogInviteRewardedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_invite_rewarded is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRATEAPP: {
          if("layout/dialog_rate_app_0".equals(tag)) {
            return new DialogRateAppBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rate_app is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWAITINGSETTING: {
          if("layout/dialog_waiting_setting_0".equals(tag)) {
            return new DialogWaitingSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_waiting_setting is invalid. Received: " + tag);
        }
        // dialog_watch_ads builds GiftDialogBinding.
        case  LAYOUT_DIALOGWATCHADS: {
          if("layout/dialog_watch_ads_0".equals(tag)) {
            return new GiftDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_watch_ads is invalid. Received: " + tag);
        }
        // Only this case writes its binding class with a fully qualified name. The name is the
        // same SelectedFeedbackBinding that is imported above.
        case  LAYOUT_FEEDBACKROW: {
          if("layout/feedback_row_0".equals(tag)) {
            return new com.tellavex.oldphone.ringtone.binding.SelectedFeedbackBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feedback_row is invalid. Received: " + tag);
        }
        // fragment_detail_ringtone builds DetailRingtoneBindingImpl.
        case  LAYOUT_FRAGMENTDETAILRINGTONE: {
          if("layout/fragment_detail_ringtone_0".equals(tag)) {
            return new DetailRingtoneBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_ringtone is invalid. Received: " + tag);
        }
        // fragment_home builds RecyclerContentBindingImpl, and fragment_home_list in the next case
        // builds ListRingtoneBindingImpl.
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new RecyclerContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMELIST: {
          if("layout/fragment_home_list_0".equals(tag)) {
            return new ListRingtoneBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOLICY: {
          if("layout/fragment_policy_0".equals(tag)) {
            return new FragmentPolicyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_policy is invalid. Received: " + tag);
        }
        // funny_sound_row builds ItemFunnySoundBindingImpl. It is a separate layout from
        // funny_sound_row_list_ringtone in the next case, which builds a class without the Impl
        // suffix.
        case  LAYOUT_FUNNYSOUNDROW: {
          if("layout/funny_sound_row_0".equals(tag)) {
            return new ItemFunnySoundBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for funny_sound_row is invalid. Received: " + tag);
        }
        case  LAYOUT_FUNNYSOUNDROWLISTRINGTONE: {
          if("layout/funny_sound_row_list_ringtone_0".equals(tag)) {
            return new FunnySoundRowListRingtoneBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for funny_sound_row_list_ringtone is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTADS: {
          if("layout/layout_ads_0".equals(tag)) {
            return new LayoutAdsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMMENU: {
          if("layout/layout_item_menu_0".equals(tag)) {
            return new LayoutItemMenuBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_MOREAPPROWEXIT: {
          if("layout/more_app_row_exit_0".equals(tag)) {
            return new MoreAppRowExitBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for more_app_row_exit is invalid. Received: " + tag);
        }
        // This layout is named moreapp_row_list_ringtone, with no underscore after more, unlike
        // more_app_row_exit above. The tag string must match the layout name exactly.
        case  LAYOUT_MOREAPPROWLISTRINGTONE: {
          if("layout/moreapp_row_list_ringtone_0".equals(tag)) {
            return new MoreappRowListRingtoneBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for moreapp_row_list_ringtone is invalid. Received: " + tag);
        }
        case  LAYOUT_MOREAPPROWMENU: {
          if("layout/moreapp_row_menu_0".equals(tag)) {
            return new MoreappRowMenuBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for moreapp_row_menu is invalid. Received: " + tag);
        }
        // native_ad_dialog_exit builds NativeAdBinding.
        case  LAYOUT_NATIVEADDIALOGEXIT: {
          if("layout/native_ad_dialog_exit_0".equals(tag)) {
            return new NativeAdBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_dialog_exit is invalid. Received: " + tag);
        }
        // Last table entry, local id 28. Every case ends in a return or a throw, so no case falls
        // through into the next one.
        case  LAYOUT_RINGTONEROW: {
          if("layout/ringtone_row_0".equals(tag)) {
            return new RingtoneRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ringtone_row is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is not in the table, or when it is found but no case in the
    // switch matches it.
    return null;
  }

  @Override
  public  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No switch follows the tag check, so every call that gets past it returns null. For a known
    // layout, the only other outcome is the missing-tag exception.
    return null;
  }
}
