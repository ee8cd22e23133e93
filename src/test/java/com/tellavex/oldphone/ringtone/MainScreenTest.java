/*
 * Exercises MainActivity's drawer items, notification switch, rating chain, exit dialog and back
 * navigation under Robolectric, using startApp and the waiting helpers inherited from
 * AppTestSupport. Drawer items are reached through clickMenu, which reopens the drawer before each
 * click. Screens and dialogs are found with shown and waitShown in the nav host's child fragment
 * manager. Write-settings access is modelled through the app-op set by setCanWrite, and outgoing
 * intents are read from the activity's shadow.
 */
package com.tellavex.oldphone.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.tellavex.oldphone.ringtone.binding.DialogContentBinding;
import com.tellavex.oldphone.ringtone.binding.DialogExitBinding;
import com.tellavex.oldphone.ringtone.event.RefreshEvent;
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager;
import com.tellavex.oldphone.ringtone.ui.activity.main.MainActivity;
import com.tellavex.oldphone.ringtone.ui.dialog.BaseDialogFragment;
import com.tellavex.oldphone.ringtone.ui.dialog.ExitAppDialog;
import com.tellavex.oldphone.ringtone.ui.dialog.PermissionDialog;
import com.tellavex.oldphone.ringtone.ui.dialog.ResetConfirmDialog;
import com.tellavex.oldphone.ringtone.ui.dialog.rate.FeedbackDialog;
import com.tellavex.oldphone.ringtone.ui.dialog.rate.InviteRateAppDialog;
import com.tellavex.oldphone.ringtone.ui.dialog.rate.InviteRateStoreDialog;
import com.tellavex.oldphone.ringtone.ui.dialog.rate.RateAppDialog;
import com.tellavex.oldphone.ringtone.ui.fragment.detailringtone.DetailRingtoneFragment;
import com.tellavex.oldphone.ringtone.ui.fragment.home.listring.ListRingFragment;
import com.tellavex.oldphone.ringtone.ui.fragment.policy.PolicyFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Drawer items, notification switch, rate and feedback, exit and back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {

    /**
     * MODE_ERRORED models missing write-settings access; the reset test switches it while the
     * settings activity is open.
     */
    private static void setCanWrite(boolean allowed) {
        Context ctx = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), ctx.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** The menu icon opens the drawer; slides (not animated here) are completed by hand. */
    private static void openDrawer(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_menu);
        // Closing without animation first means every call starts from a closed drawer, so the
        // menu icon's click is exercised each time.
        drawer.closeDrawer(Gravity.START, false);
        main.findViewById(R.id.icon_menu).performClick();
        drawer.openDrawer(Gravity.START, false);
        // idle lets the posted drawer and view work finish before any item is clicked.
        idle(100);
    }

    /**
     * The drawer is reopened before each item click, so callers never depend on the drawer's state
     * after a previous item.
     */
    private static void clickMenu(MainActivity main, int id) {
        openDrawer(main);
        main.findViewById(id).performClick();
        idle(300);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.my_nav_host_fragment);
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isRemoving()) {
                return (T) f;
            }
        }
        return null;
    }

    private static <T extends Fragment> T waitShown(MainActivity main, Class<T> type) {
        // Waits up to three seconds for an instance that also has a view, then looks it up again
        // for the return value.
        waitFor(() -> shown(main, type) != null && shown(main, type).getView() != null, 3000);
        return shown(main, type);
    }

    private static Intent chooserTarget(MainActivity main) {
        // getNextStartedActivity consumes the start, so two calls read two different starts.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real intent as its EXTRA_INTENT extra.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void answer(MainActivity main, Class<? extends BaseDialogFragment> type, boolean yes) {
        // Every dialog answered here extends BaseDialogFragment and uses the DialogContentBinding
        // layout with accept and cancel buttons.
        DialogContentBinding b = waitShown(main, type).getBinding();
        (yes ? b.btnAccept : b.btnCancel).performClick();
        idle(300);
    }

    @Test
    public void policyItemShowsPolicyText() {
        MainActivity main = startApp();
        clickMenu(main, R.id.menu_policy);
        PolicyFragment policy = waitShown(main, PolicyFragment.class);
        TextView text = policy.getView().findViewById(R.id.text_info);
        assertEquals(main.getString(R.string.policy_text), text.getText().toString());
        assertTrue(text.length() > 0);
        // Opening the policy item also sets the activity's top title to the menu label.
        assertEquals(main.getString(R.string.menu_policy), ((TextView) main.findViewById(R.id.title_top)).getText());
    }

    @Test
    public void resetRestoresSavedDefaultsAfterPermissions() {
        Context ctx = RuntimeEnvironment.getApplication();
        // These saved earlier defaults, one per sound type, are what reset is expected to write
        // back.
        ConfigManager.Companion.getInstance().put("ringtone_uri", "content://media/internal/audio/media/11");
        ConfigManager.Companion.getInstance().put("notification_uri", "content://media/internal/audio/media/12");
        ConfigManager.Companion.getInstance().put("alarm_uri", "content://media/internal/audio/media/13");
        Uri changed = Uri.parse("content://media/external/audio/media/99");
        // The ringtone default is moved away so that a restore can be seen.
        RingtoneManager.setActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_RINGTONE, changed);
        setCanWrite(false);
        MainActivity main = startApp();

        // refusing the permission dialog restores nothing
        clickMenu(main, R.id.menu_reset_ringtone);
        // Confirming reset without write access leads to the permission dialog; refusing it only
        // toasts and leaves the changed default in place.
        answer(main, ResetConfirmDialog.class, true);
        answer(main, PermissionDialog.class, false);
        assertEquals(main.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertEquals(changed, RingtoneManager.getActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_RINGTONE));
        // The toast is reset so that the next check sees only the toast caused by the direct
        // permission result.
        ShadowToast.reset();
        main.onRequestPermissionsResult(111, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED}); // a lone answer, a denial
        assertEquals(main.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());

        clickMenu(main, R.id.menu_reset_ringtone);
        answer(main, ResetConfirmDialog.class, true);
        answer(main, PermissionDialog.class, true);
        // Accepting the permission dialog opens the system write-settings screen.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        setCanWrite(true);
        // The result code is RESULT_CANCELED, yet all three defaults are restored, because access
        // was granted before the activity returned.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle(100);
        assertEquals("content://media/internal/audio/media/11",
                RingtoneManager.getActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_RINGTONE).toString());
        assertEquals("content://media/internal/audio/media/12",
                RingtoneManager.getActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_NOTIFICATION).toString());
        assertEquals("content://media/internal/audio/media/13",
                RingtoneManager.getActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_ALARM).toString());
        assertEquals(main.getString(R.string.reset_ringtone_success), ShadowToast.getTextOfLatestToast());

        // with write access held, confirming restores at once
        RingtoneManager.setActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_RINGTONE, changed);
        clickMenu(main, R.id.menu_reset_ringtone);
        answer(main, ResetConfirmDialog.class, true);
        // With access already held, no permission dialog appears and the ringtone default is
        // restored at once.
        assertNull(shown(main, PermissionDialog.class));
        assertEquals("content://media/internal/audio/media/11",
                RingtoneManager.getActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_RINGTONE).toString());
    }

    @Test
    public void shareItemOpensChooserWithStoreLink() {
        MainActivity main = startApp();
        clickMenu(main, R.id.menu_share_app);
        Intent send = chooserTarget(main);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(main.getString(R.string.introduction_shareapp)));
        // The shared text starts with the introduction string and contains the store page for this
        // app's package.
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=" + main.getPackageName()));
    }

    @Test
    public void contactItemOpensMailChooserOrToastsWithoutMailApp() {
        MainActivity main = startApp();
        clickMenu(main, R.id.menu_send_email);
        Intent mail = chooserTarget(main);
        assertEquals(main.getString(R.string.contact_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject puts the device's mobile id in brackets ahead of the fixed text.
        assertEquals("[" + ConfigManager.Companion.getInstance().getMobileId() + "] To support dept",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // With checkActivities on, Robolectric makes a start fail when no activity resolves the
        // intent, so the app falls back to its no-mail toast.
        shadowOf(main.getApplication()).checkActivities(true);
        clickMenu(main, R.id.menu_send_email);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationSwitchIsSavedAndDecidesTheNotification() {
        MainActivity main = startApp();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        SwitchCompat sw = main.findViewById(R.id.switch_show_notification);
        // The switch starts on. Pausing the activity posts the notification with this id, and
        // resuming removes it.
        assertTrue(sw.isChecked());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        assertNotNull(shadowOf(nm).getNotification(1234567));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertNull(shadowOf(nm).getNotification(1234567));

        openDrawer(main);
        // Once the switch is off, pausing posts nothing.
        sw.performClick();
        assertFalse(sw.isChecked());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        assertNull(shadowOf(nm).getNotification(1234567));

        // A second start reads the saved state, so the switch stays off.
        MainActivity again = startApp();
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_show_notification)).isChecked());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void drawerShowsServersMoreApps() {
        MainActivity main = startApp();
        RecyclerView rv = main.findViewById(R.id.rv_more_app);
        // The more-apps list is filled asynchronously with four items, and its container is
        // visible once they arrive.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4, 5000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.more_app_container).getVisibility());
        openDrawer(main);
        // The first row must show a non-empty app name after the drawer opens.
        TextView name = rv.getChildAt(0).findViewById(R.id.txt_app_name);
        assertTrue(name.getText().length() > 0);
    }

    @Test
    public void topRatingInvitesToRateInStore() {
        MainActivity main = startApp();
        // A RefreshEvent on the default bus starts the rating invitation, as the end of a set-as
        // flow does.
        EventBus.getDefault().post(new RefreshEvent());
        idle(300);
        waitShown(main, InviteRateAppDialog.class).getBinding().btnAccept.performClick();
        idle(300);
        RateAppDialog rate = waitShown(main, RateAppDialog.class);
        // Five stars leads on to the store invitation; the feedback test uses three stars to take
        // the other branch.
        rate.getBinding().ratingBar.setRating(5f);
        rate.getBinding().btnAccept.performClick();
        idle(300);
        waitShown(main, InviteRateStoreDialog.class).getBinding().btnAccept.performClick();
        idle(300);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=" + main.getPackageName()));
        // Accepting the store invitation opens the store page and saves rate_app_key as true,
        // which keeps later invitations away.
        assertEquals(Boolean.TRUE, ConfigManager.Companion.getInstance().getBoolean("rate_app_key", false));
        // every rate dialog has left (none comes back when the next one closes)
        assertNull(shown(main, InviteRateAppDialog.class));
        assertNull(shown(main, RateAppDialog.class));

        // once rated, the end of the set-as flow no longer invites
        EventBus.getDefault().post(new RefreshEvent());
        idle(300);
        assertNull(shown(main, InviteRateAppDialog.class));
    }

    @Test
    public void lowerRatingSendsFeedbackToServer() {
        MainActivity main = startApp();
        EventBus.getDefault().post(new RefreshEvent());
        idle(300);
        waitShown(main, InviteRateAppDialog.class).getBinding().btnAccept.performClick();
        idle(300);
        RateAppDialog rate = waitShown(main, RateAppDialog.class);
        // Three stars leads to the feedback dialog instead of the store.
        rate.getBinding().ratingBar.setRating(3f);
        rate.getBinding().btnAccept.performClick();
        idle(300);
        FeedbackDialog feedback = waitShown(main, FeedbackDialog.class);
        feedback.getBinding().edtOthersFeedback.setText("More bells please");
        feedback.getBinding().btnSend.performClick();
        // Sending posts the feedback to the test server; the newest entry must carry the text
        // typed and the package name.
        waitFor(() -> !server.feedbacks().isEmpty(), 5000);
        String json = server.feedbacks().get(server.feedbacks().size() - 1);
        // The JSON is passed as the assert message, so a failure shows what was sent.
        assertTrue(json, json.contains("More bells please"));
        assertTrue(json, json.contains(main.getPackageName()));
        assertEquals(main.getString(R.string.thanks_for_use), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnListOpensExitDialog() {
        MainActivity main = startApp();
        main.onBackPressed();
        ExitAppDialog exit = waitShown(main, ExitAppDialog.class);
        DialogExitBinding b = exit.getBinding();
        // The exit dialog hides its ad layout and lists four more apps.
        assertEquals(View.GONE, b.includedAdLayout.getRoot().getVisibility());
        assertEquals(4, b.recycleMoreApp.getAdapter().getItemCount());
        // Answering No closes the dialog and keeps the activity running; the second back then
        // answers Yes, which toasts and finishes.
        b.btnNo.performClick();
        idle(300);
        assertNull(shown(main, ExitAppDialog.class));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        waitShown(main, ExitAppDialog.class).getBinding().btnYes.performClick();
        idle(300);
        assertEquals(main.getString(R.string.thanks_for_use), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnDetailPopsToList() {
        MainActivity main = startApp();
        RecyclerView rv = ((ListRingFragment) currentFragment(main)).getBinding().reListRingtone;
        // view_row_background finds a row of the list, and clicking its parent opens that
        // ringtone's detail.
        waitFor(() -> rv.findViewById(R.id.view_row_background) != null, 5000);
        ((View) rv.findViewById(R.id.view_row_background).getParent()).performClick();
        waitFor(() -> currentFragment(main) instanceof DetailRingtoneFragment, 3000);
        // idle lets the detail screen settle before back is pressed.
        idle(500);
        main.onBackPressed();
        waitFor(() -> currentFragment(main) instanceof ListRingFragment, 3000);
        // Back from the detail only returns to the list: no exit dialog appears and the activity
        // keeps running.
        assertNull(shown(main, ExitAppDialog.class));
        assertFalse(main.isFinishing());
    }
}
