/*
 * Decides when the splash screen may move on. loadInitialData compares the server and local update
 * timestamps in ConfigManager, then either loads ringtone data from the on-disk cache or fetches
 * it through the repository. Every path except a zero server timestamp ends by posting
 * navigateRunnable on a main-thread Handler, six seconds later. The runnable calls back into the
 * attached SplashView, and cancelNavigation removes any pending post. loadCachedData also restores
 * the downloads map from preferences and fills or clears the shared list in AppComponent.
 */
package com.tellavex.oldphone.ringtone.ui.activity.splash;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellavex.oldphone.ringtone.app.MainApplication;
import com.tellavex.oldphone.ringtone.base.mvvm.BaseViewModel;
import com.tellavex.oldphone.ringtone.data.model.api.FunnyRingInfo;
import com.tellavex.oldphone.ringtone.repository.AppComponent;
import com.tellavex.oldphone.ringtone.repository.AppRepository;
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager;
import com.tellavex.oldphone.ringtone.taskmng.task.BaseTask;
import com.tellavex.oldphone.ringtone.taskmng.task.TaskBuilder;
import com.tellavex.oldphone.ringtone.taskmng.task.TaskType;
import com.tellavex.oldphone.ringtone.util.AppSettings;
import com.tellavex.oldphone.ringtone.util.Logger;
import com.tellavex.oldphone.ringtone.util.scheduler.SchedulerProvider;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public final class SplashViewModel extends BaseViewModel<SplashView> {

    /**
     * Wait in milliseconds before navigation, returned by getDelay; 6000 means onSplashFinished
     * fires six seconds after the data is ready.
     */
    private long delayMillis = 6000;
    /**
     * Posted once data is ready; it skips the callback when no view is attached, so a late post
     * has no effect.
     */
    private final Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            if (getView() != null) {
                getView().onSplashFinished();
            }
        }
    };
    /**
     * Bound to the main looper so the view callback runs on the UI thread, whichever thread posts
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashViewModel(AppRepository dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    /**
     * Removes every pending post of navigateRunnable, including duplicates left when
     * loadInitialData ran more than once.
     */
    public void cancelNavigation() { handler.removeCallbacks(navigateRunnable); }

    /**
     * Runs the FETCH_DELTA_TIME task with this view model's repository, with its mode set to SYNC
     * before execute is called.
     */
    public void runSyncTask() {
        TaskBuilder taskBuilder = new TaskBuilder(TaskType.FETCH_DELTA_TIME);
        taskBuilder.setDataManager(getDataManager());
        BaseTask task = taskBuilder.build();
        task.setMode(BaseTask.ExecutionMode.SYNC);
        task.execute();
    }

    public long getDelay() { return delayMillis; }

    /**
     * Example: server 500 and local 500 with a non-empty cache schedules navigation from the
     * cache; local -1, or an empty cache, falls through to a network fetch.
     */
    public void loadInitialData() {
        long lastUpdateServer = ConfigManager.Companion.getInstance().getValue("last_update_server", long.class, 0L).longValue();
        // A zero server timestamp returns without posting anything, so no navigation comes from
        // this call.
        if (lastUpdateServer == 0) {
            return;  // Chưa có thời gian đồng bộ cấu hình từ server
        }

        long lastUpdateLocal = ConfigManager.Companion.getInstance().getValue("last_update_local", long.class, -1L).longValue();
        if (lastUpdateLocal >= lastUpdateServer) { // Nếu đã được đồng bộ
            loadCachedData();
            List<FunnyRingInfo> funnyInfos = AppComponent.Companion.getInstance().getFunnyInfos();
            int size = funnyInfos.size();
            // The cache counts only when loadCachedData left at least one item in AppComponent;
            // otherwise the fetch below is tried.
            if (size > 0) {  // Nếu đã load được dữ liệu ở Cache
                handler.postDelayed(navigateRunnable, delayMillis);
                return;
            }
        }

        fetchFunnyData();
    }

    private void fetchFunnyData() {
        getCompositeDisposable().add(getDataManager()
                .getFunnyData()
                .subscribeOn(getSchedulerProvider().getIoThread())
                .observeOn(getSchedulerProvider().getMainThread())
                .subscribe(new Consumer<List<FunnyRingInfo>>() {
                    @Override
                    public void accept(List<FunnyRingInfo> funnyInfoData) {
                        // Null and empty responses are treated alike and fall back to the cache.
                        boolean noData = funnyInfoData == null || funnyInfoData.isEmpty();
                        if (noData) {
                            loadCachedData(); // Đọc dữ liệu ở Cache
                        } else {
                            ConfigManager configMng = ConfigManager.Companion.getInstance();
                            // Copying the server timestamp into last_update_local marks the data
                            // as synced, so a later launch with the same server value takes the
                            // cached path.
                            Long lastUpdateServer = configMng.getLong("last_update_server", 0L);
                            configMng.setLong("last_update_local", lastUpdateServer);

                            AppComponent.Companion.getInstance().setFunnyInfos(CollectionsKt.toMutableList(funnyInfoData), true);
                        }
                        // Posted both on success and on the empty fallback, so navigation goes
                        // ahead even when the cache is empty too.
                        handler.postDelayed(navigateRunnable, getDelay());
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are handled like an empty response: cache fallback, then the same
                        // delayed navigation.
                        Logger.Companion.d("getFunnyData error: " + throwable);
                        loadCachedData(); // Đọc dữ liệu ở Cache
                        handler.postDelayed(navigateRunnable, getDelay());
                    }

                }));
    }

    private void loadCachedData() {
        // COMMENT: Đọc danh sách nhạc chuông đã tải xuống từ Local
        String hashMapDownloads = ConfigManager.Companion.getInstance().getString("list_ringtones_download");
        if (!hashMapDownloads.isEmpty()) {
            Gson gson = new Gson();
            // A TypeToken subclass keeps the HashMap<String, String> type arguments that Gson
            // needs at runtime.
            Type type = new StringMapTypeToken().getType();
            HashMap<String, String> downloadMap = gson.fromJson(hashMapDownloads, type);
            AppComponent.Companion.getInstance().setDownloadMap(downloadMap);
        }

        // COMMENT: Đọc dữ liệu funnys đã cache vào từ Local
        File directory = AppSettings.Companion.getOrCreateDirectory(MainApplication.Companion.getInstance().getCacheDir(), "files");
        // The cached ringtone list is the file cacheFunnys.d in the files folder under the app
        // cache directory.
        File saved = new File(directory, "cacheFunnys.d");

        // Đọc file json từ Local để lấy danh sách funnys
        String jsonContent = null;
        try {
            if (saved.exists()) {
                jsonContent = AppSettings.Companion.readStream(new FileInputStream(saved));
            }
        } catch (FileNotFoundException e) {
            // A missing file leaves jsonContent null, which leads to the clear branch below.
            Logger.Companion.e(e, "Cache Animal Data not found");
        }

        // Đọc dữ liệu ở Cache
        if (!TextUtils.isEmpty(jsonContent)) {
            Gson gson = new Gson();
            // Parsed as an array, then turned into a mutable list for AppComponent.
            FunnyRingInfo[] funnyInfoData = gson.fromJson(jsonContent, FunnyRingInfo[].class);
            AppComponent.Companion.getInstance().setFunnyInfos(ArraysKt.toMutableList(funnyInfoData), false);
        } else {
            // With no readable cache the shared list is emptied, so the size check in
            // loadInitialData sees zero.
            AppComponent.Companion.getInstance().clearFunnyInfos();
        }
    }

}
