/*
 * Drives the ringtone detail screen end to end under Robolectric. Each test starts the app, taps a
 * list row through openDetail, and then clicks the detail's buttons and the dialogs they open,
 * checking icons, player state, stored downloads and system default sound URIs. openDetail and
 * releasePlayerAndBus share the static opened list, so every screen a test touched can be taken
 * off the default EventBus afterwards. dropOldPlayer and releasePlayerAndBus bracket each test
 * because PlayerManager is one instance for the JVM. Tests that call download first call
 * laterStart, because download clicks straight through without the watch-ads dialog; the set-as
 * tests then act on the downloaded file.
 */
package com.tellavex.oldphone.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tellavex.oldphone.ringtone.binding.DetailRingtoneBinding;
import com.tellavex.oldphone.ringtone.data.model.other.Ringtone;
import com.tellavex.oldphone.ringtone.player.PlayerManager;
import com.tellavex.oldphone.ringtone.repository.AppComponent;
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager;
import com.tellavex.oldphone.ringtone.ui.dialog.DeleteRingtoneDialog;
import com.tellavex.oldphone.ringtone.ui.dialog.ExplainRewardedDialog;
import com.tellavex.oldphone.ringtone.ui.dialog.FakeSettingSuccessDialog;
import com.tellavex.oldphone.ringtone.ui.dialog.SettingConfirmDialog;
import com.tellavex.oldphone.ringtone.ui.dialog.SettingRingtoneSuccessDialog;
import com.tellavex.oldphone.ringtone.ui.dialog.WaitingSettingDialog;
import com.tellavex.oldphone.ringtone.ui.dialog.WatchAdsDialog;
import com.tellavex.oldphone.ringtone.ui.activity.main.MainActivity;
import com.tellavex.oldphone.ringtone.ui.fragment.detailringtone.DetailRingtoneFragment;
import com.tellavex.oldphone.ringtone.ui.fragment.home.listring.ListRingFragment;
import com.tellavex.oldphone.ringtone.ui.fragment.home.listring.RingtoneListAdapter;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/**
 * startApp, laterStart, waitFor, idle, currentFragment and server are not declared here; they come
 * from AppTestSupport.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailRingtoneTest extends AppTestSupport {

    /**
     * The list is static because the helpers that fill it are static. It holds the activity and
     * each detail fragment a test opened, and releasePlayerAndBus empties it after every test, so
     * nothing carries into the next test.
     */
    private static final List<Object> opened = new ArrayList<>();

    /** PlayerManager is one object for the whole JVM: a player made in an earlier test's sandbox is dropped. */
    @Before
    public void dropOldPlayer() throws Exception {
        // The private field is looked up by name, so renaming it in PlayerManager makes every test
        // fail here with NoSuchFieldException before any screen opens.
        Field player = PlayerManager.class.getDeclaredField("player");
        player.setAccessible(true);
        player.set(PlayerManager.getInstance(), null);
    }

    /** The activity of a test is never destroyed: stop its player and take its screens off the shared bus. */
    @After
    public void releasePlayerAndBus() {
        PlayerManager.getInstance().setReleased(true);
        for (Object o : opened) {
            // The isRegistered check matters because one activity can sit in the list more than
            // once when a test calls openDetail twice; after the first pass unregisters it, the
            // later entries are skipped.
            if (EventBus.getDefault().isRegistered(o)) EventBus.getDefault().unregister(o);
        }
        opened.clear();
    }

    /** Taps the [nth] ringtone row of the list as a user would and waits for the detail screen. */
    static DetailRingtoneFragment openDetail(MainActivity main, int nth) {
        // The current fragment must be the list screen; a ClassCastException here means the app
        // did not land on ListRingFragment.
        RecyclerView rv = ((ListRingFragment) currentFragment(main)).getBinding().reListRingtone;
        List<RingtoneListAdapter.RingtoneViewHolder> rows = new ArrayList<>();
        // Rows are bound asynchronously, so each poll rebuilds rows from scratch. It succeeds once
        // at least nth+1 ringtone rows are laid out: nth 1 needs two. Children with other holder
        // types are skipped, so nth counts ringtone rows only.
        waitFor(() -> {
            rows.clear();
            for (int i = 0; i < rv.getChildCount(); i++) {
                RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(i));
                if (h instanceof RingtoneListAdapter.RingtoneViewHolder) rows.add((RingtoneListAdapter.RingtoneViewHolder) h);
            }
            return rows.size() > nth;
        }, 5000);
        // The activity is recorded before the tap, so it is still unregistered if the wait for the
        // detail screen times out.
        opened.add(main);
        rows.get(nth).getBinding().cardView.getChildAt(0).performClick();
        // Requiring a view as well as the type keeps callers from reading the binding before the
        // fragment has created its view.
        waitFor(() -> currentFragment(main) instanceof DetailRingtoneFragment
                && currentFragment(main).getView() != null, 5000);
        opened.add(currentFragment(main));
        return (DetailRingtoneFragment) currentFragment(main);
    }

    /** The dialog of [type] the navigation opened, once its view exists. */
    static <T extends Fragment> T dialog(MainActivity main, Class<T> type) {
        // Dialogs are navigation destinations, so they are looked up in the nav host's child
        // fragment manager and not in the activity's own manager.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.my_nav_host_fragment);
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                // A dialog that is being removed is ignored, so when a flow closes one dialog and
                // opens the next, the closing one is never returned.
                if (type.isInstance(f) && f.getView() != null && !f.isRemoving()) found.add(type.cast(f));
            }
            return !found.isEmpty();
        }, 5000);
        return found.get(0);
    }

    /**
     * Unlike dialog, this matches an instance that is still being removed. Waiting on !shows
     * therefore waits until the fragment has left the manager entirely.
     */
    static boolean shows(MainActivity main, Class<? extends Fragment> type) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.my_nav_host_fragment);
        for (Fragment f : host.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return true;
        return false;
    }

    /** Taps download (no watch-ads dialog: not the first launch) and waits for the delete state. */
    static File download(DetailRingtoneFragment detail) {
        DetailRingtoneBinding b = detail.getBinding();
        b.iconDownloadDetail.performClick();
        // The delete icon turning visible is the screen's sign that the download finished; the
        // test takes it as the end of the download.
        waitFor(() -> b.iconDeleteDetail.getVisibility() == View.VISIBLE, 10000);
        return new File(detail.getRingtone().getFile());
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void allowWriteSettings(int mode) {
        // Sets the write-settings app-op for this app's uid and package. The set-as tests start
        // with MODE_ERRORED and switch to MODE_ALLOWED, as if the user had granted access on the
        // settings screen.
        shadowOf(app().getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app().getPackageName(), mode);
    }

    static Map<?, ?> storedDownloads() {
        // The downloads are kept as JSON under this preference key. Gson parses it into a plain
        // Map, which the tests look up by ringtone id and whose values they compare with the
        // file's absolute path.
        return new Gson().fromJson(ConfigManager.Companion.getInstance().getString("list_ringtones_download"), Map.class);
    }

    static int iconOf(ImageView view) {
        // Robolectric records the resource a drawable was created from, so icons are compared by
        // resource id rather than by drawable instance.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailShowsNameAndPlaysWithTimesAndPlayPause() {
        // The first ringtone of AppComponent's list must be the one the first row opens, and its
        // name must appear in the activity's top title.
        MainActivity main = startApp();
        DetailRingtoneFragment detail = openDetail(main, 0);
        DetailRingtoneBinding b = detail.getBinding();
        Ringtone ringtone = detail.getRingtone();
        PlayerManager player = PlayerManager.getInstance();
        assertEquals(AppComponent.Companion.getInstance().getRingtones().get(0).getName(), ringtone.getName());
        assertEquals(ringtone.getName(), main.getViewDataBinding().titleTop.getText().toString());
        List<String> shown = new ArrayList<>();
        // The watcher keeps every value the current-time label shows. Reading the label only once
        // could miss "00:02", because the label keeps changing while the clip plays.
        b.txtCurrentTime.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int st, int c, int a) { }
            public void onTextChanged(CharSequence s, int st, int bf, int c) { }
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        // Nothing is tapped here: playback must start by itself when the detail opens.
        waitFor(player::isPlayingNow, 10000);
        assertTrue(player.isPlaying(ringtone));
        assertEquals(R.drawable.ic_pause_detail, iconOf(b.iconPlayPause));
        assertEquals(View.GONE, b.progressLoadingRingtone.getVisibility());
        // The max label shows the clip's duration, here 00:02, and the current time has to reach
        // that value during playback.
        waitFor(() -> shown.contains("00:02"), 5000);
        assertEquals("00:02", b.txtMaxTime.getText().toString());

        // The test waits for playback again before tapping, because the pause check below needs a
        // player that is playing at the time of the tap.
        waitFor(player::isPlayingNow, 5000);
        // The first tap pauses and the second resumes. Both state and icon change at once, without
        // any wait, which the asserts right after each click rely on.
        b.iconPlayPause.performClick();
        assertFalse(player.isPlayingNow());
        assertEquals(PlayerManager.PlayerState.PAUSE, player.getState());
        assertEquals(R.drawable.ic_play_detail, iconOf(b.iconPlayPause));
        b.iconPlayPause.performClick();
        assertTrue(player.isPlayingNow());
        assertEquals(R.drawable.ic_pause_detail, iconOf(b.iconPlayPause));
    }

    @Test
    public void firstOpenGuideShowsOnceAndNextPreviousStopAtTheEnds() {
        MainActivity main = startApp();
        DetailRingtoneFragment detail = openDetail(main, 0);
        DetailRingtoneBinding b = detail.getBinding();
        // The need-download guide is visible on the first detail opened in a fresh app; the reopen
        // at the end checks that it stays hidden.
        assertEquals(View.VISIBLE, b.layoutToastNeedDownload.getVisibility());
        List<Ringtone> list = new ArrayList<>(AppComponent.Companion.getInstance().getRingtones());
        // At least three ringtones are needed so that first, middle and last positions are all
        // different.
        assertTrue(list.size() >= 3);
        assertFalse(b.iconPrevRingtone.isEnabled());
        assertTrue(b.iconNextRingtone.isEnabled());
        // From index 0, previous starts disabled and next moves to index 1. Title, enabled states
        // and playback all follow the new ringtone.
        b.iconNextRingtone.performClick();
        assertEquals(list.get(1), detail.getRingtone());
        assertEquals(list.get(1).getName(), main.getViewDataBinding().titleTop.getText().toString());
        assertTrue(b.iconPrevRingtone.isEnabled());
        waitFor(() -> PlayerManager.getInstance().isPlaying(list.get(1)), 5000);
        // Starting at index 1, the loop makes list.size()-2 taps and reaches the last index. With
        // five ringtones it runs for i 2, 3 and 4, moving from 1 to 4.
        for (int i = 2; i < list.size(); i++) b.iconNextRingtone.performClick();
        assertEquals(list.get(list.size() - 1), detail.getRingtone());
        assertFalse(b.iconNextRingtone.isEnabled());
        b.iconPrevRingtone.performClick();
        assertEquals(list.get(list.size() - 2), detail.getRingtone());
        assertTrue(b.iconNextRingtone.isEnabled());

        main.onBackPressed();
        waitFor(() -> currentFragment(main) instanceof ListRingFragment, 5000);
        // A different row is opened the second time, which shows the guide is tied to the first
        // open and not to one ringtone.
        DetailRingtoneFragment again = openDetail(main, 1);
        assertEquals(View.GONE, again.getBinding().layoutToastNeedDownload.getVisibility());
    }

    @Test
    public void favouriteIsSavedAndListedAmongFavourites() throws Exception {
        MainActivity main = startApp();
        DetailRingtoneFragment detail = openDetail(main, 0);
        Ringtone ringtone = detail.getRingtone();
        // The ringtone starts unfavourited, so the tap must turn favourite on.
        assertFalse(ringtone.getFavorite());
        detail.getBinding().iconFavoriteDetail.performClick();
        assertEquals(R.drawable.icon_favorited_detail, iconOf(detail.getBinding().iconFavoriteDetail));
        // The repository write happens in the background, so the test polls the stored row on the
        // io scheduler. onErrorReturnItem turns a failed lookup into a new Ringtone, so an error
        // does not escape the poll.
        waitFor(() -> detail.getViewModel().getDataManager().getLocalRepository()
                .getRingtoneById(ringtone.getId()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .onErrorReturnItem(new Ringtone()).blockingGet().getFavorite(), 5000);

        main.onBackPressed();
        waitFor(() -> currentFragment(main) instanceof ListRingFragment, 5000);
        // The favourites menu shows ListRingFragment again with favourite mode on, hence the
        // getFavorite check before the rows are read.
        main.findViewById(R.id.menu_favorite).performClick();
        waitFor(() -> currentFragment(main) instanceof ListRingFragment
                && ((ListRingFragment) currentFragment(main)).getFavorite(), 5000);
        RecyclerView rv = ((ListRingFragment) currentFragment(main)).getBinding().reListRingtone;
        waitFor(() -> rv.getChildCount() > 0 && rv.getChildViewHolder(rv.getChildAt(0))
                instanceof RingtoneListAdapter.RingtoneViewHolder, 5000);
        // The ringtone just favourited must be the first row of the favourites list.
        assertEquals(ringtone.getName(), ((RingtoneListAdapter.RingtoneViewHolder) rv.getChildViewHolder(
                rv.getChildAt(0))).getBinding().titleText.getText().toString());
    }

    @Test
    public void firstLaunchDownloadGoesThroughWatchAdsAndStoresTheFile() {
        MainActivity main = startApp();
        DetailRingtoneFragment detail = openDetail(main, 0);
        DetailRingtoneBinding b = detail.getBinding();
        // The icon is set after the screen opens, so the test waits for it. On a first launch it
        // is the rewarded-download icon.
        waitFor(() -> b.iconDownloadDetail.getDrawable() != null, 2000);
        assertEquals(R.drawable.ic_download_reward_detail, iconOf(b.iconDownloadDetail));
        b.iconDownloadDetail.performClick();
        // Only accepting the watch-ads dialog lets the download go ahead on a first launch.
        dialog(main, WatchAdsDialog.class).getBinding().btnAccept.performClick();
        waitFor(() -> b.iconDeleteDetail.getVisibility() == View.VISIBLE, 10000);
        File file = new File(detail.getRingtone().getFile());
        // The file must hold more than 44 bytes, not merely exist.
        assertTrue(file.isFile() && file.length() > 44);
        // The stored JSON map must point the ringtone's id at the same absolute path, and the
        // download icon is replaced by delete.
        assertEquals(file.getAbsolutePath(), storedDownloads().get(detail.getRingtone().getId()));
        assertEquals(View.GONE, b.iconDownloadDetail.getVisibility());
        assertEquals(main.getString(R.string.toast_download_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skippingTheAdExplainsThenDownloads() {
        MainActivity main = startApp();
        DetailRingtoneFragment detail = openDetail(main, 0);
        detail.getBinding().iconDownloadDetail.performClick();
        // Cancelling the ad does not end the flow: an explanation dialog appears, and nothing is
        // downloaded until that dialog is accepted.
        dialog(main, WatchAdsDialog.class).getBinding().btnCancel.performClick();
        ExplainRewardedDialog explain = dialog(main, ExplainRewardedDialog.class);
        assertFalse(detail.getBinding().iconDeleteDetail.getVisibility() == View.VISIBLE);
        explain.getBinding().btnAccept.performClick();
        waitFor(() -> detail.getBinding().iconDeleteDetail.getVisibility() == View.VISIBLE, 10000);
        assertTrue(new File(detail.getRingtone().getFile()).isFile());
    }

    @Test
    public void deleteRemovesFileAndMapEntry() throws Exception {
        // laterStart comes before startApp so that download takes the path without the watch-ads
        // dialog, as the download helper expects.
        laterStart();
        MainActivity main = startApp();
        DetailRingtoneFragment detail = openDetail(main, 0);
        DetailRingtoneBinding b = detail.getBinding();
        String id = detail.getRingtone().getId();
        File file = download(detail);
        assertTrue(storedDownloads().containsKey(id));
        b.iconDeleteDetail.performClick();
        dialog(main, DeleteRingtoneDialog.class).getBinding().btnAccept.performClick();
        waitFor(() -> b.iconDownloadDetail.getVisibility() == View.VISIBLE, 5000);
        assertFalse(file.exists());
        assertFalse(storedDownloads().containsKey(id));
        // Both the stored JSON and AppComponent's in-memory map must lose the entry, or the screen
        // could still treat the ringtone as downloaded.
        assertFalse(AppComponent.Companion.getInstance().getListRingDownload().containsKey(id));
        assertEquals(View.GONE, b.iconDeleteDetail.getVisibility());
        assertEquals(main.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingAMissingFileFailsAndKeepsTheDownload() throws Exception {
        laterStart();
        MainActivity main = startApp();
        DetailRingtoneFragment detail = openDetail(main, 0);
        String id = detail.getRingtone().getId();
        // The file is removed behind the app's back, so the app's own delete fails. The stored
        // entry and the delete icon must then survive.
        assertTrue(download(detail).delete());
        detail.getBinding().iconDeleteDetail.performClick();
        dialog(main, DeleteRingtoneDialog.class).getBinding().btnAccept.performClick();
        // The failure toast is read only after the delete dialog has fully left.
        waitFor(() -> !shows(main, DeleteRingtoneDialog.class), 5000);
        assertEquals(main.getString(R.string.delete_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(storedDownloads().containsKey(id));
        assertEquals(View.VISIBLE, detail.getBinding().iconDeleteDetail.getVisibility());
    }

    @Test
    public void setAsRingtoneAfterWriteSettingsShowsSuccessAndFakeCall() throws Exception {
        laterStart();
        // The test starts without write-settings access, so setting the ringtone has to go through
        // the system settings screen.
        allowWriteSettings(AppOpsManager.MODE_ERRORED);
        Uri oldDefault = Uri.parse("content://media/internal/audio/media/7");
        // A known earlier default lets the test check that the old value is saved under
        // ringtone_uri before it is replaced.
        RingtoneManager.setActualDefaultRingtoneUri(app(), RingtoneManager.TYPE_RINGTONE, oldDefault);
        MainActivity main = startApp();
        DetailRingtoneFragment detail = openDetail(main, 0);
        DetailRingtoneBinding b = detail.getBinding();
        download(detail);
        b.iconSetting.performClick();
        assertEquals(View.VISIBLE, b.cardViewSetting.getVisibility());
        b.getRoot().findViewById(R.id.txt_set_ring).performClick();
        dialog(main, SettingConfirmDialog.class).getBinding().btnAccept.performClick();
        // Accepting the waiting dialog starts the settings activity for a result; idle lets that
        // start reach the shadow before it is read.
        dialog(main, WaitingSettingDialog.class).getBinding().btnAccept.performClick();
        idle(50);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
        // Access is granted before the result is delivered, which models the user switching it on
        // in settings and then returning with RESULT_OK.
        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);

        SettingRingtoneSuccessDialog success = dialog(main, SettingRingtoneSuccessDialog.class);
        assertEquals(main.getString(R.string.title_popup_set_ringtone_succes),
                success.getBinding().titleQuestion.getText().toString());
        Uri now = RingtoneManager.getActualDefaultRingtoneUri(app(), RingtoneManager.TYPE_RINGTONE);
        // The default must have changed, and the old value is kept in preferences, where the reset
        // flow of the main screen restores it from.
        assertTrue(now != null && !now.equals(oldDefault));
        assertEquals(oldDefault.toString(), ConfigManager.Companion.getInstance().getString("ringtone_uri"));
        success.getBinding().btnAccept.performClick();
        FakeSettingSuccessDialog fake = dialog(main, FakeSettingSuccessDialog.class);
        // The fake screen after a ringtone is set shows the fake-call layout.
        assertEquals(View.VISIBLE, fake.binding.layoutFakeCall.getVisibility());
        fake.binding.btnClose.performClick();
        waitFor(() -> !shows(main, FakeSettingSuccessDialog.class), 5000);
    }

    @Test
    public void notificationAndAlarmSetTheirOwnDefaultsAndScreens() throws Exception {
        laterStart();
        MainActivity main = startApp();
        DetailRingtoneFragment detail = openDetail(main, 0);
        DetailRingtoneBinding b = detail.getBinding();
        byte[] audio; // the ringtone served as an .mp3 file
        // The ringtone's bytes are read from its own URL, so the local server below serves real
        // audio.
        try (InputStream in = new URL(detail.getRingtone().getRingUrl()).openStream()) {
            audio = in.readAllBytes();
        }
        // Port 0 on loopback takes any free port; the port is read back from the server to build
        // the URL.
        HttpServer mp3 = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mp3.createContext("/", ex -> {
            ex.sendResponseHeaders(200, audio.length);
            ex.getResponseBody().write(audio);
            ex.close();
        });
        mp3.start();
        // The new URL ends in .mp3, so the downloaded file gets that extension and is inserted as
        // audio/mpeg, which the loop checks.
        detail.getRingtone().setRingUrl("http://localhost:" + mp3.getAddress().getPort() + "/tones/bell.mp3");
        assertTrue(download(detail).getName().endsWith(".mp3"));
        mp3.stop(0);
        // Each row holds the menu item id, the RingtoneManager type it must set and the expected
        // success title. keys holds, in the same order, the preference for that type's earlier
        // default.
        int[][] cases = {
                {R.id.txt_set_notification, RingtoneManager.TYPE_NOTIFICATION, R.string.title_popup_set_notifi_succes},
                {R.id.txt_set_alarm, RingtoneManager.TYPE_ALARM, R.string.title_popup_set_alarm_succes}};
        String[] keys = {"notification_uri", "alarm_uri"};
        for (int i = 0; i < cases.length; i++) {
            b.iconSetting.performClick();
            b.getRoot().findViewById(cases[i][0]).performClick();
            dialog(main, SettingConfirmDialog.class).getBinding().btnAccept.performClick();
            SettingRingtoneSuccessDialog success = dialog(main, SettingRingtoneSuccessDialog.class);
            assertEquals(main.getString(cases[i][2]), success.getBinding().titleQuestion.getText().toString());
            assertNotEquals(null, RingtoneManager.getActualDefaultRingtoneUri(app(), cases[i][1]));
            // The key must hold an empty string; the default argument "unset" tells this apart
            // from a missing key.
            assertEquals("", ConfigManager.Companion.getInstance().getString(keys[i], "unset"));
            // Setting a notification or alarm sound must leave the ringtone default untouched, and
            // it is still null in this test.
            assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(app(), RingtoneManager.TYPE_RINGTONE));
            List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app().getContentResolver()).getInsertStatements();
            // The newest MediaStore insert is the one made for the downloaded .mp3.
            assertEquals("audio/mpeg", inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
            success.getBinding().btnAccept.performClick();
            FakeSettingSuccessDialog fake = dialog(main, FakeSettingSuccessDialog.class);
            // Case 0, the notification, shows the fake SMS; case 1, the alarm, shows the fake
            // alarm.
            assertEquals(View.VISIBLE, (i == 0 ? fake.binding.layoutFakeSms : fake.binding.layoutFakeAlarm).getVisibility());
            fake.binding.btnClose.performClick();
            waitFor(() -> !shows(main, FakeSettingSuccessDialog.class), 5000);
        }
    }

    @Test
    public void contactRingtoneAsksContactsPermissionAndPicksAContact() throws Exception {
        laterStart();
        MainActivity main = startApp();
        DetailRingtoneFragment detail = openDetail(main, 0);
        DetailRingtoneBinding b = detail.getBinding();
        download(detail);
        b.iconSetting.performClick();
        b.getRoot().findViewById(R.id.txt_set_contact).performClick();
        dialog(main, SettingConfirmDialog.class).getBinding().btnAccept.performClick();
        // The permission request follows the confirm asynchronously, so the test polls for it.
        waitFor(() -> shadowOf(main).getLastRequestedPermission() != null, 5000);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_CONTACTS));
        // Both steps are needed: granting in the shadow application makes later permission checks
        // pass, and calling onRequestPermissionsResult delivers the answer the activity is waiting
        // for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        idle(50);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked contact's URI is returned as the result data, and the app's update must
        // target exactly this URI.
        Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 42);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));

        SettingRingtoneSuccessDialog success = dialog(main, SettingRingtoneSuccessDialog.class);
        assertEquals(main.getString(R.string.title_popup_set_ringtone_succes),
                success.getBinding().titleQuestion.getText().toString());
        List<ShadowContentResolver.UpdateStatement> updates =
                shadowOf(app().getContentResolver()).getUpdateStatements();
        ShadowContentResolver.UpdateStatement update = updates.get(updates.size() - 1);
        assertEquals(contact, update.getUri());
        // The custom ringtone written to the contact is a MediaStore content URI, not a file path.
        assertTrue(update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE)
                .startsWith("content://media/"));
        // Only the contact changes; the device's ringtone default stays null.
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(app(), RingtoneManager.TYPE_RINGTONE));
    }
}
