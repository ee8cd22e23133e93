/*
 * Drives the app under Robolectric: each test starts MainActivity through the support class, waits
 * until the list fragment's RecyclerView adapter reports enough rows, and then checks catalogue
 * caching, a restart from the notification, the row layout, playback inside rows and the
 * favourites list. Player state is read from the PlayerManager singleton. onReady reaches its
 * private player and that player's ExoPlayer by reflection to hook readiness, and stopPlayer nulls
 * the player after each test. AppComponent.clear runs before a second start so that start behaves
 * like a new process. count, row, ringtone and icon read the adapter, the view holders and
 * drawable resource ids.
 */
package com.tellavex.oldphone.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.tellavex.oldphone.ringtone.app.MainApplication;
import com.tellavex.oldphone.ringtone.binding.ActivityMainBinding;
import com.tellavex.oldphone.ringtone.binding.RingtoneRowBinding;
import com.tellavex.oldphone.ringtone.data.model.api.FunnyRingInfo;
import com.tellavex.oldphone.ringtone.data.model.other.Ringtone;
import com.tellavex.oldphone.ringtone.event.NativeAdEvent;
import com.tellavex.oldphone.ringtone.notify.NotificationHelper;
import com.tellavex.oldphone.ringtone.player.PlayerManager;
import com.tellavex.oldphone.ringtone.player.RingtonePlayer;
import com.tellavex.oldphone.ringtone.repository.AppComponent;
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager;
import com.tellavex.oldphone.ringtone.ui.activity.main.MainActivity;
import com.tellavex.oldphone.ringtone.ui.fragment.detailringtone.DetailRingtoneViewModel;
import com.tellavex.oldphone.ringtone.ui.fragment.home.listring.ListRingFragment;
import com.tellavex.oldphone.ringtone.ui.fragment.home.listring.RingtoneListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.RingtoneServer;
import tp.monitoring.sdk.MonitoringClient;

/** Start and splash, the ringtone list, preview in the list, the favourites list. */
@RunWith(RobolectricTestRunner.class)
public class StartAndListTest extends AppTestSupport {

    private static final PlayerManager PLAYER = PlayerManager.getInstance();

    @After
    public void stopPlayer() throws Exception {
        PLAYER.stopPlayback();
        // The field name must match PlayerManager's private field, or getDeclaredField throws
        // NoSuchFieldException during teardown; playback is stopped first so the old player is not
        // left running once it is unreferenced.
        Field player = PlayerManager.class.getDeclaredField("player");
        player.setAccessible(true);
        player.set(PLAYER, null); // the next test is a new process with its own player
    }

    // First start fetches from the server and writes the cache; a later start with the server
    // stopped reads the cache file and the stored download map.
    @Test
    public void splashFetchesThenLaterStartUsesCache() throws Exception {
        String time;
        try (InputStream in = new URL(server.baseUrl() + "/api/update-time").openStream()) {
            // Every non-digit is stripped, so a body such as {"time":1234} becomes "1234", which
            // parseLong then compares with the stored last_update_server.
            time = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("\\D", "");
        }
        MainActivity main = startApp();
        assertEquals(3, AppComponent.Companion.getInstance().getFunnyInfos().size());
        assertEquals(Long.parseLong(time), ConfigManager.Companion.getInstance().getLong("last_update_server", 0L));
        File cache = new File(main.getCacheDir(), "files/cacheFunnys.d");
        assertTrue(cache.exists());
        ListRingFragment list = (ListRingFragment) currentFragment(main);
        waitFor(() -> count(list) >= 12, 5000);

        // An empty file plus a download map that points classic_2 at it should make the second
        // start treat classic_2 as stored locally.
        File downloaded = new File(main.getFilesDir(), "classic_2.wav");
        assertTrue(downloaded.createNewFile());
        ConfigManager.Companion.getInstance().put("list_ringtones_download",
                "{\"classic_2\":\"" + downloaded.getPath() + "\"}");
        AppComponent.Companion.getInstance().clear(); // a later start is a new process
        // The port is kept so the finally block restarts the server on it; server is reassigned
        // there, so later tests use the new instance.
        int port = server.port();
        server.stop();
        try {
            MainActivity again = startApp();
            assertEquals(3, AppComponent.Companion.getInstance().getFunnyInfos().size());
            ListRingFragment list2 = (ListRingFragment) currentFragment(again);
            waitFor(() -> count(list2) >= 12, 5000);
            for (Ringtone r : list2.getRingtonesAdapter().getRingtones()) {
                // The id is the failure message: every ringtone must be online except classic_2,
                // which must be offline.
                assertEquals(r.getId(), !r.getId().equals("classic_2"), r.getOnline());
            }
            assertEquals(downloaded.getPath(), ringtone(list2, "classic_2").getFile());
        } finally {
            server = RingtoneServer.start(port);
        }
    }

    // Opened from the notification after the process ended, MainActivity fetches the catalogue
    // and the list shows it.
    @Test
    public void notificationStartWithoutCatalogueShowsServersRingtones() {
        MainActivity main = startApp();
        // Pausing makes the app post the notification that is read here; its PendingIntent's saved
        // intent then relaunches MainActivity after AppComponent is cleared, so no catalogue is in
        // memory.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        Notification shown = shadowOf(main.getSystemService(NotificationManager.class))
                .getNotification(NotificationHelper.NOTIFICATION_ID);
        AppComponent.Companion.getInstance().clear(); // a new process
        MainActivity again = startMain(shadowOf(shown.contentIntent).getSavedIntent());
        ListRingFragment list = (ListRingFragment) currentFragment(again);
        waitFor(() -> count(list) >= 12, 5000);
        assertEquals("Old Phone Bell", row(list.getBinding().reListRingtone, 0).titleText.getText().toString());
    }

    // Names, one hidden ad row (no fill), separator, 3 more-app rows, loader hidden, jump-to-top.
    @Test
    public void listShowsRowsSeparatorMoreAppsAndJumpTop() {
        // Set before startApp so the list is built with ad rows.
        ConfigManager.Companion.getInstance().setBoolean("supportNative", true);
        MainActivity main = startApp();
        ListRingFragment list = (ListRingFragment) currentFragment(main);
        RecyclerView rv = list.getBinding().reListRingtone;
        // 17 rows is 12 ringtones plus 1 ad row, 1 separator and 3 more-app rows: positions 0–2
        // and 4–12 are ringtones, 3 is the ad, 13 the separator and 14–16 the more-app rows.
        waitFor(() -> count(list) == 17 && list.getBinding().progressBarLoading.getVisibility() == View.GONE, 8000);
        RecyclerView.Adapter<?> a = rv.getAdapter();
        // View type codes as the adapter reports them: 3 is an ad, 2 the separator and 1 a
        // more-app row; 4, the empty placeholder, is checked in
        // favouritesListEmptyShowsPlaceholder.
        assertEquals(3, a.getItemViewType(3));
        assertEquals(2, a.getItemViewType(13));
        for (int i = 14; i < 17; i++) assertEquals(1, a.getItemViewType(i));
        // Gives the ad request time to end with no fill, after which the row's placeholder is
        // hidden.
        idle(300);
        View adRow = rv.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(View.GONE, adRow.findViewById(R.id.ad_placeholder).getVisibility());
        assertEquals("Old Phone Bell", row(rv, 0).titleText.getText().toString());

        // After a long scroll down the jump button must be hidden, and a 100 px scroll back up
        // must show it.
        rv.scrollBy(0, 2000);
        idle(100);
        assertEquals(View.GONE, list.getBinding().imgJumpTop.getVisibility());
        rv.scrollBy(0, -100);
        idle(100);
        assertEquals(View.VISIBLE, list.getBinding().imgJumpTop.getVisibility());
        list.getBinding().imgJumpTop.performClick();
        idle(300);
        assertEquals(0, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());

        // the ad rows leave the event bus with the list's view
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(NativeAdEvent.class));
        // Switching to favourites replaces the list's view, and the ad rows must then unregister
        // from the event bus.
        main.findViewById(R.id.menu_favorite).performClick();
        idle(500);
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(NativeAdEvent.class));
    }

    // Loading, then pause icon, equalizer and progress bar; leaving the app pauses; a second
    // tap stops; a row that plays to its end stops; play count and waiting time reach the metrics.
    @Test
    public void rowPlaysPausesStopsAndCounts() throws Exception {
        MainActivity main = startApp();
        ListRingFragment list = (ListRingFragment) currentFragment(main);
        RecyclerView rv = list.getBinding().reListRingtone;
        waitFor(() -> count(list) >= 12, 5000);
        // row() needs the holder at position 0 laid out; findViewHolderForAdapterPosition
        // otherwise returns null and the cast then fails on getBinding.
        idle(900);
        int plays = MonitoringClient.getCount("playCount");
        RingtoneRowBinding row = row(rv, 0);
        row.playPauseIcon.performClick();
        // Checked straight after the tap, before any media is ready.
        assertEquals(View.VISIBLE, row.progressLoadingRingtone.getVisibility());
        List<Object> atReady = new ArrayList<>();
        // The listener is never removed, so it runs again on every later STATE_READY of that
        // player; this guard keeps the first snapshot and stops the pause from repeating.
        onReady(() -> {
            if (!atReady.isEmpty()) return;
            atReady.add(PLAYER.getState());
            atReady.add(icon(row.playPauseIcon));
            // With VISIBLE = 0 and GONE = 8, the expected 80 is 0 + 0 + 10 × 8: equalizer and
            // progress bar shown, loader gone. The factor 10 keeps the loader term apart, and a
            // gone equalizer would give 88.
            atReady.add(row.equalizerRow.getVisibility() + row.progressBarTimeRingDetail.getVisibility()
                    + 10 * row.progressLoadingRingtone.getVisibility());
            // Pausing inside the callback mimics leaving the app while the ringtone plays.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        });
        waitFor(() -> !atReady.isEmpty(), 20000);
        assertEquals(List.of(PlayerManager.PlayerState.PLAY, R.drawable.img_pause_ringtone, 10 * View.GONE), atReady);
        assertEquals(PlayerManager.PlayerState.PAUSE, PLAYER.getState());
        assertEquals(R.drawable.img_play_ringtone, icon(row.playPauseIcon));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // After resuming, a second tap on the same row must stop playback rather than resume it.
        row.playPauseIcon.performClick();
        assertEquals(PlayerManager.PlayerState.STOP, PLAYER.getState());
        assertEquals(View.GONE, row.equalizerRow.getVisibility());
        assertTrue(MonitoringClient.getMetrics().toString().contains("playWaiting"));

        // Both the count and the log length are read before the play, so only the text appended
        // afterwards is checked.
        plays = MonitoringClient.getCount("playCount");
        File log = new File(System.getProperty("java.io.tmpdir"), MonitoringClient.LOG_FILE_NAME);
        long logged = log.length();
        RingtoneRowBinding second = row(rv, 1);
        second.playPauseIcon.performClick();
        List<Object> ready2 = new ArrayList<>();
        onReady(() -> ready2.add(PLAYER.getState()));
        // Waits for a ready event followed by STOP, meaning the second row has played to its end
        // without another tap.
        waitFor(() -> !ready2.isEmpty() && PLAYER.getState() == PlayerManager.PlayerState.STOP, 20000);
        assertEquals(R.drawable.img_play_ringtone, icon(second.playPauseIcon));
        assertEquals(plays + 1, MonitoringClient.getCount("playCount"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // the monitoring flush interval
        // The substring skips the log's earlier contents, so only entries flushed during this test
        // are searched.
        String flushed = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).substring((int) logged);
        assertTrue(flushed.contains("\"name\":\"playCount\"") && flushed.contains("ringid\":\"" + second.getRingtone().getId()));
    }

    // With no favourites the list has one placeholder row and the drawer is locked.
    @Test
    public void favouritesListEmptyShowsPlaceholder() {
        MainActivity main = startApp();
        main.findViewById(R.id.menu_favorite).performClick();
        idle(500);
        ListRingFragment fav = (ListRingFragment) currentFragment(main);
        assertTrue(fav.getFavorite());
        waitFor(() -> count(fav) == 1, 5000);
        assertEquals(4, fav.getBinding().reListRingtone.getAdapter().getItemViewType(0));
        DrawerLayout drawer = ((ActivityMainBinding) main.getViewDataBinding()).drawerMenu;
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
    }

    // Only favourites show; when one ends the next plays, wrapping to the first, and the list
    // scrolls to it.
    @Test
    public void favouritesPlayOneAfterAnotherAndWrap() throws Exception {
        MainActivity main = startApp();
        waitFor(() -> count((ListRingFragment) currentFragment(main)) >= 12, 5000);
        DetailRingtoneViewModel detail = new ViewModelProvider(main,
                MainApplication.Companion.getInstance().getViewModelFactory()).get(DetailRingtoneViewModel.class);
        List<String> favIds = new ArrayList<>();
        for (FunnyRingInfo info : AppComponent.Companion.getInstance().getFunnyInfos()) {
            for (Ringtone r : info.getRingtones()) {
                // Takes the first 8 ringtones in catalogue order whose ids do not end in "_4"; the
                // loops keep running but add nothing once 8 are taken.
                if (favIds.size() < 8 && !r.getId().endsWith("_4")) {
                    r.setFavorite(true);
                    detail.updateRingtone(r);
                    favIds.add(r.getId());
                }
            }
        }
        idle(500);
        RecyclerView.Adapter<?> all = ((ListRingFragment) currentFragment(main)).getBinding().reListRingtone.getAdapter();
        // Read before switching to favourites and compared afterwards, to show the favourites
        // filter does not touch this adapter.
        int allRows = all.getItemCount();
        main.findViewById(R.id.menu_favorite).performClick();
        idle(500);
        ListRingFragment fav = (ListRingFragment) currentFragment(main);
        // More than 1 row rules out the single placeholder row of an empty list.
        waitFor(() -> count(fav) > 1, 5000);
        List<String> shown = new ArrayList<>();
        for (Ringtone r : fav.getRingtonesAdapter().getRingtones()) shown.add(r.getId());
        // Equal sizes plus containsAll means the shown ids are exactly the favourites, given the
        // ids are distinct.
        assertEquals(favIds.size(), shown.size());
        assertTrue(shown.containsAll(favIds));
        assertEquals(allRows, all.getItemCount()); // the list behind keeps its own rows

        leaveAndReturn();
        RecyclerView rv = fav.getBinding().reListRingtone;
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        // Scrolling to 7 lays out rows 6 and 7, and playback starts from the seventh favourite.
        rv.scrollToPosition(7);
        idle(300);
        row(rv, 6).playPauseIcon.performClick();
        List<String> played = new ArrayList<>();
        onReady(() -> {
            // Appends every shown id the player reports as playing, and the expected list assumes
            // one at a time; after the third, the first visible position and row 0's icon are
            // recorded and playback is stopped.
            for (String id : shown) if (PLAYER.isPlaying(ringtone(fav, id))) played.add(id);
            if (played.size() == 3) {
                played.add(lm.findFirstVisibleItemPosition() + " " + icon(row(rv, 0).playPauseIcon));
                PLAYER.stopPlayback();
            }
        });
        waitFor(() -> played.size() == 4, 30000);
        // Expected order is 6, 7, then a wrap to 0, with the list scrolled to the top and row 0
        // showing the pause icon.
        assertEquals(List.of(shown.get(6), shown.get(7), shown.get(0), "0 " + R.drawable.img_pause_ringtone), played);
    }

    /** Runs the action on the main thread each time the app's player becomes ready. */
    private static void onReady(Runnable action) throws Exception {
        // It must be called after a row tap: the teardown nulls player, and Field.get on a null
        // instance here throws NullPointerException.
        Field player = PlayerManager.class.getDeclaredField("player");
        player.setAccessible(true);
        Field exo = RingtonePlayer.class.getDeclaredField("exoPlayer");
        exo.setAccessible(true);
        ((SimpleExoPlayer) exo.get(player.get(PLAYER))).addListener(new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Fires on every entry into STATE_READY, including after rebuffering, and not only
                // the first.
                if (state == Player.STATE_READY) action.run();
            }
        });
    }

    private static int count(ListRingFragment list) {
        RecyclerView.Adapter<?> a = list.getBinding().reListRingtone.getAdapter();
        // The adapter is null until the fragment sets one, and 0 then lets waitFor keep polling.
        return a == null ? 0 : a.getItemCount();
    }

    private static RingtoneRowBinding row(RecyclerView rv, int position) {
        // Fails when the position is not laid out, because findViewHolderForAdapterPosition then
        // returns null.
        return ((RingtoneListAdapter.RingtoneViewHolder) rv.findViewHolderForAdapterPosition(position)).getBinding();
    }

    private static Ringtone ringtone(ListRingFragment list, String id) {
        for (Ringtone r : list.getRingtonesAdapter().getRingtones()) {
            if (r.getId().equals(id)) return r;
        }
        // A missing id fails the test with that id as the message.
        throw new AssertionError(id);
    }

    private static int icon(ImageView view) {
        // Robolectric's shadow records the resource id a drawable was loaded from, so this works
        // only for icons set from a resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
