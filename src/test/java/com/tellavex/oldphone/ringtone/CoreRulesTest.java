/*
 * Robolectric tests of the rules beneath the app's screens, using the server and start helpers of
 * AppTestSupport. PlayerManager is a process-wide singleton, so before each test its player field
 * is cleared by reflection, and after each test the manager is marked released. Some tests use
 * offline to stop the server, then restart it on the same port so later URLs still work. Others
 * save rows through the real view model and Room repository, feed play data to the metrics helper
 * and read MonitoringClient's process-wide records, or click through the list and detail screens.
 */
package com.tellavex.oldphone.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.tellavex.oldphone.ringtone.app.MainApplication;
import com.tellavex.oldphone.ringtone.binding.DetailRingtoneBinding;
import com.tellavex.oldphone.ringtone.binding.RingtoneRowBinding;
import com.tellavex.oldphone.ringtone.data.local.db.AppDatabase;
import com.tellavex.oldphone.ringtone.data.local.db.RingtoneLocalRepository;
import com.tellavex.oldphone.ringtone.data.model.api.FunnyRingInfo;
import com.tellavex.oldphone.ringtone.data.model.other.Ringtone;
import com.tellavex.oldphone.ringtone.monitoring.TPMetricsLoggerHelper;
import com.tellavex.oldphone.ringtone.player.PlayerManager;
import com.tellavex.oldphone.ringtone.repository.AppComponent;
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager;
import com.tellavex.oldphone.ringtone.ui.activity.main.MainActivity;
import com.tellavex.oldphone.ringtone.ui.activity.splash.SplashActivity;
import com.tellavex.oldphone.ringtone.ui.dialog.SettingConfirmDialog;
import com.tellavex.oldphone.ringtone.ui.fragment.detailringtone.DetailRingtoneFragment;
import com.tellavex.oldphone.ringtone.ui.fragment.detailringtone.DetailRingtoneViewModel;
import com.tellavex.oldphone.ringtone.ui.fragment.home.listring.ListRingFragment;
import com.tellavex.oldphone.ringtone.ui.fragment.home.listring.RingtoneListAdapter;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.server.RingtoneServer;
import tp.monitoring.sdk.MonitoringClient;

/** Rules and error paths under the jobs: splash branches, Room saves, metrics rules, failures. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest extends AppTestSupport {

    @Before
    public void dropOldPlayer() throws Exception {
        // Reflection reaches the private player field of the shared instance, which would
        // otherwise carry over from test to test.
        Field player = PlayerManager.class.getDeclaredField("player");
        player.setAccessible(true);
        player.set(PlayerManager.getInstance(), null); // made in an earlier test's app
    }

    @After
    public void stopPlayer() {
        PlayerManager.getInstance().setReleased(true);
    }

    private static ConfigManager config() {
        return ConfigManager.Companion.getInstance();
    }

    /** Runs [step] with the backend stopped, as on a device without network. */
    private static void offline(Runnable step) throws Exception {
        // The port is kept before stopping, so the restarted server has the same address that
        // baseUrl and the saved ring URLs contain.
        int port = server.port();
        server.stop();
        try {
            step.run();
        } finally {
            // Runs in finally, so the server comes back even when an assertion inside the step
            // fails. The new server replaces the static field, which stopServer stops later.
            server = RingtoneServer.start(port);
        }
    }

    private static List<FunnyRingInfo> catalogue() {
        // The catalogue as AppComponent holds it after the splash has loaded, or has failed to
        // load, its data.
        return AppComponent.Companion.getInstance().getFunnyInfos();
    }

    // SplashViewModel: with no update time from the server nothing is loaded and the splash stays.
    @Test
    public void splashWithoutServerTimeDoesNotMoveOn() throws Exception {
        offline(() -> {
            // Built directly instead of through startApp, because startApp waits for a
            // MainActivity start that never comes here. It also is not recorded in started, hence
            // the teardown in finally.
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            try {
                idle(500); // the sync task's and any fetch's answers arrive
                // 8 more seconds of looper time, with no real waiting, give any delayed move to
                // MainActivity the chance to fire before the test asserts that none did.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
                assertNull(shadowOf(splash.get()).getNextStartedActivity());
                // 0 is the default passed to getLong, so the assertion means no server time was
                // ever stored.
                assertEquals(0L, config().getLong("last_update_server", 0L));
                assertTrue(catalogue().isEmpty());
            } finally {
                splash.pause().stop().destroy();
            }
        });
    }

    // SplashViewModel: the cache is older than the server's time and the fetch fails: the cache is
    // read, the app moves on, and the cache is not marked as synced.
    @Test
    public void splashFallsBackToOlderCacheWhenFetchFails() throws Exception {
        // A server time of 200 above a local time of 100 marks the cache as out of date, so the
        // splash tries a fetch first.
        config().setLong("last_update_server", 200L);
        config().setLong("last_update_local", 100L);
        // The cache file goes where this test expects the app to read it: AppComponent.CACHE_FILE
        // in the files folder under the cache directory.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "files");
        dir.mkdirs();
        Files.writeString(new File(dir, AppComponent.CACHE_FILE).toPath(), "[{\"cateId\":\"mine\",\"name\":\"Mine\",\"imgUrl\":\"\",\"ringtones\":[{\"id\":\"mine_1\","
                + "\"cateId\":\"mine\",\"name\":\"Cached Bell\",\"url\":\"\",\"imgUrl\":\"\"}]}]");
        offline(() -> {
            // startApp only returns once MainActivity has been started, which shows the app moved
            // on despite the failed fetch.
            startApp();
            assertEquals(1, catalogue().size());
            assertEquals("Cached Bell", catalogue().get(0).getRingtones().get(0).getName());
            // The local time stays at 100, not the server's 200, so the next start still sees the
            // cache as out of date.
            assertEquals(100L, config().getLong("last_update_local", -1L));
        });
    }

    // SplashViewModel: marked synced but no cache file: fetched again, cached, local time = server's.
    @Test
    public void splashSyncedWithoutCacheFetchesAgain() {
        // Long.MAX_VALUE is never below any server time, so the cache counts as synced whatever
        // the server says. Only the missing file can cause the fetch.
        config().setLong("last_update_local", Long.MAX_VALUE);
        MainActivity main = startApp();
        // The server's catalogue as fetched has 3 categories.
        assertEquals(3, catalogue().size());
        long serverTime = config().getLong("last_update_server", 0L);
        assertTrue(serverTime > 0);
        // The local time falls from Long.MAX_VALUE to the server's value, marking the newly
        // written cache as synced.
        assertEquals(serverTime, config().getLong("last_update_local", -1L));
        assertTrue(new File(main.getCacheDir(), "files/cacheFunnys.d").isFile());
    }

    // addOrUpdateRingtone: a new id is inserted, the same id updates its one row; a reopened
    // database reads it.
    @Test
    public void savedRingtoneIsInsertedThenUpdatedAndSurvivesReopen() {
        // Taken from the application's factory, so the view model works on the app's own data
        // manager and database.
        DetailRingtoneViewModel vm = MainApplication.Companion.getInstance().getViewModelFactory()
                .create(DetailRingtoneViewModel.class);
        RingtoneLocalRepository local = vm.getDataManager().getLocalRepository();
        Ringtone r = new Ringtone();
        r.setId("rule_1");
        r.setName("Rule Bell");
        r.setFavorite(true);
        vm.updateRingtone(r);
        // updateRingtone saves in the background, so the test waits, for up to 5 s of real time,
        // until the row appears.
        waitFor(() -> rows(local, "rule_1").size() == 1, 5000);
        assertTrue(rows(local, "rule_1").get(0).getFavorite());

        r.setFavorite(false);
        r.setOnline(false);
        r.setFile("/data/rule_1.wav");
        // The count is already 1 after the first save, so the test waits for the new file path
        // instead.
        vm.updateRingtone(r);
        waitFor(() -> "/data/rule_1.wav".equals(rows(local, "rule_1").get(0).getFile()), 5000);
        Ringtone row = rows(local, "rule_1").get(0);
        // Still one row: the second save changed the existing row instead of inserting a
        // duplicate.
        assertEquals(1, rows(local, "rule_1").size());
        assertFalse(row.getFavorite());
        assertFalse(row.getOnline());

        // a new ringtone's insert runs once, when subscribed, and gives its row id
        Ringtone fresh = new Ringtone();
        fresh.setId("rule_2");
        fresh.setName("Rule Ring");
        // subscribeOn moves the Room call off the test thread, and blockingGet waits for its
        // result.
        assertTrue(local.addOrUpdateRingtone(fresh).subscribeOn(Schedulers.io()).blockingGet() > 0);

        // A second Room instance on the same database name reads the saved row independently of
        // the app's instance.
        AppDatabase again = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class,
                "ringtone.db").build();
        try {
            Ringtone reread = new RingtoneLocalRepository(again).getRingtoneById("rule_1")
                    .subscribeOn(Schedulers.io()).blockingGet();
            assertEquals("/data/rule_1.wav", reread.getFile());
            assertFalse(reread.getFavorite());
        } finally {
            // Closed in finally, so the extra connection does not stay open into later tests.
            again.close();
        }
    }

    private static List<Ringtone> rows(RingtoneLocalRepository local, String id) {
        List<Ringtone> found = new ArrayList<>();
        // Reads every row and filters by id here, so a duplicate insert would show up as a list
        // longer than one.
        for (Ringtone r : local.getAllRingtones().subscribeOn(Schedulers.io()).blockingGet()) {
            if (r.getId().equals(id)) found.add(r);
        }
        return found;
    }

    // TPMetricsLoggerHelper: percent buckets, 10 % and duration floors, capping, resets; waiting
    // time and errors only for online ringtones.
    @Test
    public void playMetricsFollowTheirRules() {
        TPMetricsLoggerHelper metrics = TPMetricsLoggerHelper.Companion.getInstance();
        // A prefix unique to this run, because MonitoringClient's records are process-wide and
        // keep entries from earlier tests.
        String run = "m" + System.nanoTime() + "_";
        // Each pair is a current position and a duration. 45 of 120 is exactly 37.5 %, expected as
        // "3750", and 119 of 120 lands at "10000". 500 of 120 is capped at "10000". 11 of 120 is
        // 9.2 %, under the 10 % floor. {30, 30} is dropped by the duration floor despite being 100
        // %, and 0 of 120 is never counted.
        long[][] plays = {{45, 120}, {119, 120}, {500, 120}, {11, 120}, {30, 30}, {0, 120}};
        String[] expected = {"3750", "10000", "10000", null, null, null};
        for (int i = 0; i < plays.length; i++) {
            Ringtone r = ringtone(run + i, true);
            r.setCurrentPosition(plays[i][0]);
            r.setDuration(plays[i][1]);
            metrics.trackPlayCount(r);
            List<String> dims = dims("playCount", r.getId());
            // The ringtone id serves as the assertion message. The number of matching dimension
            // strings is 1 when the play was reported and 0 when it was dropped.
            assertEquals(r.getId(), expected[i] == null ? 0 : 1, dims.size());
            if (expected[i] != null) {
                // Only the ends of the dimension string are fixed: country=US first and
                // playPercent last. The middle, which holds ringid, is left open.
                assertTrue(dims.get(0), dims.get(0).startsWith("country=US,")
                        && dims.get(0).endsWith(",playPercent=" + expected[i]));
            }
            // The position is reset to 0 after every track call, whether the play was reported or
            // not.
            assertEquals(0L, r.getCurrentPosition());
        }

        // storage is expected as localhost with the server's port, the host of the ring URLs that
        // ringtone() builds.
        String storage = "storage=localhost:" + server.port();
        Ringtone online = ringtone(run + "on", true);
        online.setLoadingTime(250);
        metrics.trackPlayWaiting(online);
        // Waiting time is a value metric, read from getMetrics as name|dimensions=value, not from
        // the counts.
        assertTrue(MonitoringClient.getMetrics().contains("playWaiting|country=US," + storage + "=250.0"));
        // -1 after reporting marks the loading time as used.
        assertEquals(-1L, online.getLoadingTime());
        int waits = MonitoringClient.getMetrics().size();
        metrics.trackPlayWaiting(online); // the same load is not reported twice
        Ringtone offline = ringtone(run + "off", false);
        offline.setLoadingTime(250);
        metrics.trackPlayWaiting(offline);
        // Neither the repeated report nor the offline ringtone added a metric, so the size is
        // unchanged.
        assertEquals(waits, MonitoringClient.getMetrics().size());

        metrics.trackPlayError(offline);
        assertTrue(dims("playError", offline.getId()).isEmpty());
        metrics.trackPlayError(online);
        // The online ringtone's error dimensions end with the storage entry.
        assertTrue(dims("playError", online.getId()).get(0).endsWith("," + storage));
    }

    private static Ringtone ringtone(String id, boolean online) {
        Ringtone r = new Ringtone();
        r.setId(id);
        r.setRingUrl(server.baseUrl() + "/audio/" + id + ".wav");
        r.setOnline(online);
        return r;
    }

    private static List<String> dims(String name, String id) {
        List<String> found = new ArrayList<>();
        for (Map.Entry<String, Integer> e : MonitoringClient.getCounts().entrySet()) {
            // Keys have the form name|dimensions. The match needs ",ringid=<id>," with both
            // commas, so the id m_1 does not match m_10, and ringid can be neither the first nor
            // the last dimension.
            if (e.getKey().startsWith(name + "|") && e.getKey().contains(",ringid=" + id + ",")) {
                // The name and its bar are cut off, leaving only the dimension string.
                found.add(e.getKey().substring(name.length() + 1));
            }
        }
        return found;
    }

    private static int count(String name, String id) {
        int total = 0;
        for (String dimensions : dims(name, id)) {
            // Adds up the counts over every dimension string found for the id, for example one
            // ringtone reported with two different playPercent values.
            total += MonitoringClient.getCounts().get(name + "|" + dimensions);
        }
        return total;
    }

    // Player error path: a row whose address serves no audio stops, resets, counts a play error only.
    @Test
    public void rowThatCannotPlayResetsAndReportsError() {
        MainActivity main = startApp();
        RecyclerView rv = ((ListRingFragment) currentFragment(main)).getBinding().reListRingtone;
        // Waits until row 0 is laid out and bound, not just until the adapter holds data.
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null, 5000);
        RingtoneRowBinding row = ((RingtoneListAdapter.RingtoneViewHolder) rv.findViewHolderForAdapterPosition(0))
                .getBinding();
        Ringtone r = ((RingtoneListAdapter) rv.getAdapter()).getRingtones().get(0);
        // The update-time endpoint serves no audio, so loading this row's sound fails.
        r.setRingUrl(server.baseUrl() + "/api/update-time");
        // An earlier test's app may have counted plays of this ringtone when it closed.
        int errors = count("playError", r.getId());
        int plays = count("playCount", r.getId());
        // Clicking the play icon starts the load, so the progress view shows before any answer
        // arrives.
        row.playPauseIcon.performClick();
        assertEquals(View.VISIBLE, row.progressLoadingRingtone.getVisibility());
        // Waits for up to 10 s of real time until the error count rises above its starting value.
        waitFor(() -> count("playError", r.getId()) > errors, 10000);
        assertEquals(PlayerManager.PlayerState.STOP, PlayerManager.getInstance().getState());
        assertEquals(View.GONE, row.progressLoadingRingtone.getVisibility());
        // The icon is back to its play image, identified by the resource it was created from.
        assertEquals(R.drawable.img_play_ringtone, shadowOf(row.playPauseIcon.getDrawable()).getCreatedFromResId());
        // The play count is unchanged, because a failed load is not counted as a play.
        assertEquals(plays, count("playCount", r.getId()));
    }

    private static DetailRingtoneFragment openDetail(MainActivity main) {
        RecyclerView rv = ((ListRingFragment) currentFragment(main)).getBinding().reListRingtone;
        // A row background exists only once a row has been bound. The click goes to its parent,
        // the row view.
        waitFor(() -> rv.findViewById(R.id.view_row_background) != null, 5000);
        ((View) rv.findViewById(R.id.view_row_background).getParent()).performClick();
        // Waits both for the navigation and for the fragment's view, so getBinding works on the
        // returned fragment.
        waitFor(() -> currentFragment(main) instanceof DetailRingtoneFragment
                && currentFragment(main).getView() != null, 5000);
        return (DetailRingtoneFragment) currentFragment(main);
    }

    private static void waitToast(MainActivity main, int text) {
        // Compares with the latest toast only, so a later toast with a different text would hide
        // the expected one.
        waitFor(() -> main.getString(text).equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    // Download failure (HTTP 404): the failed toast, the screen keeps its download state and no
    // path is stored.
    @Test
    public void failedDownloadToastsAndStoresNothing() throws Exception {
        laterStart();
        MainActivity main = startApp();
        DetailRingtoneFragment detail = openDetail(main);
        Ringtone r = detail.getRingtone();
        // A path that the server does not serve, giving the HTTP 404 this test is about.
        r.setRingUrl(server.baseUrl() + "/audio/none.wav");
        DetailRingtoneBinding b = detail.getBinding();
        b.iconDownloadDetail.performClick();
        waitToast(main, R.string.toast_download_failed);
        // The download icon is still shown and the delete icon is not, so the screen still offers
        // the download.
        assertEquals(View.VISIBLE, b.iconDownloadDetail.getVisibility());
        assertTrue(b.iconDeleteDetail.getVisibility() != View.VISIBLE);
        // The ringtone stays online, because no local file took the place of its URL.
        assertTrue(r.getOnline());
        // contains checks the whole stored string for the id, so the id must be absent anywhere in
        // it.
        assertFalse(config().getString("list_ringtones_download").contains(r.getId()));
    }

    // Setting a sound whose file has gone: the type's failure toast and the default is unchanged.
    @Test
    public void settingAlarmFromMissingFileToastsAlarmFailure() throws Exception {
        laterStart();
        MainActivity main = startApp();
        DetailRingtoneFragment detail = openDetail(main);
        DetailRingtoneBinding b = detail.getBinding();
        // A real download comes first; it is complete once the delete icon shows.
        b.iconDownloadDetail.performClick();
        waitFor(() -> b.iconDeleteDetail.getVisibility() == View.VISIBLE, 10000);
        // The downloaded file is removed outside the app. delete() returning true proves that it
        // existed.
        assertTrue(new File(detail.getRingtone().getFile()).delete());
        b.iconSetting.performClick();
        b.getRoot().findViewById(R.id.txt_set_alarm).performClick();
        // The confirm dialog is hosted by the NavHostFragment's child manager, so the test
        // searches there.
        FragmentManager fm = ((NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.my_nav_host_fragment)).getChildFragmentManager();
        waitFor(() -> fm.getFragments().stream().anyMatch(f -> f instanceof SettingConfirmDialog), 5000);
        // 100 ms of looper time lets the dialog bind its views before accept is pressed.
        idle(100);
        fm.getFragments().stream().filter(f -> f instanceof SettingConfirmDialog).map(f -> (SettingConfirmDialog) f)
                .findFirst().get().getBinding().btnAccept.performClick();
        waitToast(main, R.string.toast_set_alarm_failed);
        // The default alarm URI is still null, so nothing was written for the alarm type.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_ALARM));
    }
}
