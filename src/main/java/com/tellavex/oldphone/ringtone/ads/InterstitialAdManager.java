/*
 * Shows one full-screen interstitial per request and keeps the next one loading. requestShow() is
 * the entry point: it checks the cooldown and the config ad switch, then on the main thread stops
 * playback, starts a 3000 ms check timer and, when auto show is on, tries showAd() through
 * showWithFallback(). loadAd() fills the single interstitialAd slot, and the slot's content
 * callbacks reload through loadIfMissing() after each show or failed show. The two timers share
 * the isShown and isCooldown flags with the show path. The static instance is set by the
 * constructor and cleared by release(). Callers learn the outcome from InterAdCloseEvent on
 * EventBus, not from the return value.
 */
package com.tellavex.oldphone.ringtone.ads;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.analytics.Analytics;
import com.tellavex.oldphone.ringtone.app.MainApplication;
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager;
import com.tellavex.oldphone.ringtone.event.InterAdCloseEvent;
import com.tellavex.oldphone.ringtone.monitoring.TPMetricsLoggerHelper;
import com.tellavex.oldphone.ringtone.player.PlayerManager;
import com.tellavex.oldphone.ringtone.util.Logger;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Holds at most one interstitial and shows it through a weak activity reference. InterAdCloseEvent
 * is what resumes the waiting caller: it is posted on dismissal, when a loaded ad fails to show,
 * when nothing can be shown, or when the check timer expires. A cooldown after each shown ad
 * blocks further shows.
 */
public final class InterstitialAdManager implements FullScreenAd {
    /**
     * Static entry point: getOrCreate() reuses the shared manager, while create() always builds a
     * new one, which through the constructor also replaces the static instance.
     */
    public static final Companion Companion = new Companion();
    private static InterstitialAdManager instance;
    /**
     * Tick interval of CheckInterAdTimer in milliseconds; each tick checks isShown.
     */
    private final long checkIntervalMillis = 500;
    /**
     * Total wait of CheckInterAdTimer before it posts the close event, checked every
     * checkIntervalMillis.
     */
    private final long delayMillis = 3000;

    /**
     * Null means nothing is loaded; it is set back to null once the ad is shown, fails to show or
     * fails to load, when show() throws, and by release().
     */
    private AdManagerInterstitialAd interstitialAd;
    /**
     * True from CooldownTimer construction until its onFinish(); while true, requestShow() refuses
     * unless it is told to ignore the cooldown.
     */
    private boolean isCooldown;

    /**
     * Result of the latest showAd() call. A CheckInterAdTimer tick that sees it true cancels the
     * timer, so the timeout close event is not posted.
     */
    private boolean isShown;
    /**
     * Set by refreshValidation() when the config default validation equals "admob_validate",
     * ignoring case; it decides who posts the close event after a failed show.
     */
    private boolean isValidationEnabled;
    /**
     * Weak, so the manager held in a static field does not keep the activity alive; get() returns
     * null once the activity is collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Created lazily on the main looper by getHandler(); release() drops it, so the next call
     * makes a new one.
     */
    private Handler handler;
    /**
     * Timer of the latest scheduled show; showWithFallback() cancels it when it posts the close
     * event itself.
     */
    private CountDownTimer checkTimer;

    /**
     * Registers itself as the static instance while it is built, so every create() call replaces
     * the previous manager.
     */
    private InterstitialAdManager(Activity context) {
        instance = this;
        activityRef = new WeakReference<>(context);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Skips the instance check in getOrCreate(), so a second call leaves two managers, and
         * only the newest is reachable as the instance.
         */
        public final InterstitialAdManager create(Activity context) {
            return new InterstitialAdManager(context);
        }

        /**
         * Double-checked creation under the class lock; the activity is used only when no instance
         * exists, so a different activity passed later is ignored until release() clears the
         * instance.
         */
        public final InterstitialAdManager getOrCreate(Activity activity) {
            if (getInstance() == null) {
                synchronized (InterstitialAdManager.class) {
                    if (getInstance() == null) {
                        setInstance(create(activity));
                    }
                }
            }
            return getInstance();
        }
    }

    /**
     * Returns true only if show() returned without throwing. A throw, including a collected
     * activity in requireNonNull, clears the ad-showing flag and discards the ad so a later load
     * can replace it.
     */
    private final boolean showAd() {
        boolean success = false;
        if (isLoaded()) {
            try {
                // The flag is raised before show(), so the app sees it while the content opens;
                // dismissal or a failed-show callback lowers it.
                MainApplication.Companion.getInstance().setAdShowing(true);
                AdManagerInterstitialAd adManagerInterstitialAd = interstitialAd;
                adManagerInterstitialAd.show(Objects.requireNonNull(activityRef.get()));
                success = true;
            } catch (Exception exception) {
                MainApplication.Companion.getInstance().setAdShowing(false);
                interstitialAd = null;
            }
        } else {
            // With no ad, the failure is only logged to analytics and metrics; the close event is
            // left to showWithFallback() or the check timer.
            Analytics tracker = Analytics.AnalyticsTracker.getInstance();
            tracker.logEvent("e1_inter_fail_to_show", 1);
            TPMetricsLoggerHelper.Companion companion = TPMetricsLoggerHelper.Companion;
            companion.getInstance().trackAdShow(companion.getInterType(), "Fail");
        }
        return success;
    }

    /**
     * requestShow() posts its work through this handler, so the timers and show() run on the main
     * looper.
     */
    private final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        Handler handler = this.handler;
        return handler;
    }

    /**
     * Uses the unit id from remote config, or the bundled string resource when the config value is
     * empty, then starts an asynchronous load bound to the activity. Exceptions during this setup
     * are caught and only logged.
     */
    private final void loadAd() {
        try {
            String idAdsInterstitial = ConfigManager.Companion.getInstance().getString("inter_unit_id", "");
            if (TextUtils.isEmpty(idAdsInterstitial)) {
                idAdsInterstitial = activityRef.get().getString(R.string.admod_ad_inter_id);
            }
            Activity activity = activityRef.get();
            // A collected activity ends the attempt with a debug log, before the AdsManager
            // loading flag is raised.
            if (activity == null) {
                Logger.Companion.debug("error: ");
                return;
            }
            AdsManager.Companion.setInterstitialLoading(true);
            AdManagerInterstitialAd.load(activity, idAdsInterstitial, (new AdManagerAdRequest.Builder()).build(), new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(AdManagerInterstitialAd adManagerInterstitialAd) {
                    super.onAdLoaded(adManagerInterstitialAd);
                    Logger.Companion.info("Interstitial onAdLoaded ");
                    // Only a shown ad stops a running CheckInterAdTimer; one that is only loaded
                    // leaves the close event to the timer.
                    AdsManager.Companion.onInterstitialLoaded();
                    // From here isLoaded() is true, so a show can be attempted even before the
                    // content callback below is attached.
                    interstitialAd = adManagerInterstitialAd;
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Logger.Companion.info("onAdDismissedFullScreenContent");
                            // Lowers the flag raised in showAd(), then wakes the caller waiting
                            // for the close event.
                            MainApplication.Companion.getInstance().setAdShowing(false);
                            postAdClosedEvent();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            Analytics tracker = Analytics.AnalyticsTracker.getInstance();
                            tracker.logEvent("e1_inter_load_success_show_fail", 1);
                            TPMetricsLoggerHelper.Companion companion = TPMetricsLoggerHelper.Companion;
                            companion.getInstance().trackAdShow(companion.getInterType(), companion.getLoadSuccessShowFail());
                            // The ad is spent and nothing will dismiss it, so the wait ends here.
                            MainApplication.Companion.getInstance().setAdShowing(false);
                            interstitialAd = null;
                            loadIfMissing();
                            postAdClosedEvent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            Analytics tracker = Analytics.AnalyticsTracker.getInstance();
                            tracker.logEvent("e1_inter_showed", 1);
                            TPMetricsLoggerHelper.Companion companion = TPMetricsLoggerHelper.Companion;
                            companion.getInstance().trackAdShow(companion.getInterType(), companion.getSuccessState());
                            // The cooldown starts when the ad is actually on screen, not when it
                            // is requested.
                            startCooldownTimer();
                            // A shown ad cannot be shown again, so the slot is cleared and a
                            // replacement load starts while this ad is still on screen.
                            interstitialAd = null;
                            loadIfMissing();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // No retry is started here; the next loadIfMissing() call, from
                    // refreshValidation() or after a later show, loads again.
                    interstitialAd = null;
                    Logger.Companion.info("Inter onAdFailedToLoad");
                    AdsManager.Companion adsManager = AdsManager.Companion;
                    adsManager.setInterstitialLoading(false);
                    adsManager.onInterstitialFailed();
                }
            });
        } catch (Exception ignored) {
            Logger.Companion.debug("error: ");
        }
    }

    /**
     * Loads only when the slot is empty, so calls while an ad is cached do nothing. A load already
     * in flight is not tracked, so each call made before the first result starts another load.
     */
    private final void loadIfMissing() {
        try {
            if (interstitialAd == null) {
                loadAd();
            }
        } catch (Exception e) {
            interstitialAd = null;
        }
    }

    /**
     * Posted on the default bus; subscribers resume whatever was waiting for the interstitial.
     */
    private final void postAdClosedEvent() {
        EventBus.getDefault().post(new InterAdCloseEvent());
    }

    /**
     * With validation off, a failed show cancels the check timer and posts the close event at once.
     * With it on, the event is left to CheckInterAdTimer.onFinish().
     */
    private final synchronized void showWithFallback() {
        isShown = showAd();
        if (!isShown && !isValidationEnabled) {
            // Cancelled so that its onFinish() does not post a second close event.
            checkTimer.cancel();
            postAdClosedEvent();
        }
    }

    private static InterstitialAdManager getInstance() {
        return instance;
    }

    private static void setInstance(InterstitialAdManager interstitialAdManager) {
        instance = interstitialAdManager;
    }

    /**
     * True only when a cached ad has response info whose mediation adapter class name starts with
     * the given package prefix; with no ad, no info or no adapter name it returns false.
     */
    public final boolean isFacebookMediated() {
        boolean result = false;
        if (interstitialAd != null) {
            if (interstitialAd.getResponseInfo() != null) {
                ResponseInfo responseInfo = interstitialAd.getResponseInfo();
                if (responseInfo.getMediationAdapterClassName() != null) {
                    String mediationAdapterClassName = responseInfo.getMediationAdapterClassName();
                    result = mediationAdapterClassName.startsWith("com.google.ads.mediation.facebook");
                }
            }
        }
        return result;
    }

    public final boolean isLoaded() {
        return interstitialAd != null;
    }

    /**
     * Re-reads the validation mode from config, then makes sure an ad is cached or loading.
     */
    public final void refreshValidation() {
        isValidationEnabled = "admob_validate".equalsIgnoreCase(ConfigManager.Companion.getInstance().getDefaultValidation());
        loadIfMissing();
    }

    /**
     * Clears the ad, handler, activity and static instance, so the next getOrCreate() builds a
     * fresh manager. Timers already running keep a reference to this manager and still fire.
     */
    public final void release() {
        interstitialAd = null;
        handler = null;
        activityRef.clear();
        instance = null;
    }

    /**
     * Returns false and posts the close event at once when in cooldown or when ads are disabled.
     * Otherwise it returns true and does the rest on the main thread, so true means a show was
     * scheduled, not that an ad appeared. With ignoreCooldown the flag is cleared for good, not
     * just for this call.
     */
    public final synchronized boolean requestShow(boolean ignoreCooldown) {
        if (ignoreCooldown) {
            isCooldown = false;
        }
        if (isCooldown || !ConfigManager.Companion.getInstance().isAdEnabled()) {
            postAdClosedEvent();
            return false;
        }
        getHandler().post(new Runnable() {
            @Override
            public final void run() {
                try {
                    PlayerManager.Companion playerManager = PlayerManager.Companion;
                    if (playerManager.getInstance().isPlaying()) {
                        playerManager.getInstance().stopPlayback();
                    }
                    // Started before the show attempt. With auto show off, or after a failed show
                    // while validation is on, this timer's onFinish() is what posts the close
                    // event after 3000 ms.
                    checkTimer = new CheckInterAdTimer(delayMillis, checkIntervalMillis).start();
                    if (ConfigManager.Companion.getInstance().isAutoShowEnabled()) {
                        showWithFallback();
                    }
                } catch (Exception exception) {
                    Logger.Companion.error(exception, "error: ");
                }
            }
        });
        return true;
    }

    public final void startCooldownTimer() {
        // The cooldown is read in seconds, default 60. For 60 the timer runs 60000 ms with 6000 ms
        // ticks. Zero or a negative value means no cooldown.
        long waitingTime = ConfigManager.Companion.getInstance().getLong("waitingShowNextInter", 60L);
        if (waitingTime > 0) {
            new CooldownTimer(waitingTime * 1000L, waitingTime * 100L).start();
        }
    }

    // Posts the close event when the wait ends, unless an ad got ready first.
    private final class CheckInterAdTimer extends CountDownTimer {

        public CheckInterAdTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Logger.Companion.info("CheckInterAdTimer.onTick()");
            // Once the ad has shown, the timer stops and the close event is left to dismissal; a
            // tick before the show leaves the timer running.
            if (isShown) {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            postAdClosedEvent();
        }
    }

    /**
     * Raises isCooldown in its constructor, so the flag is set before start() runs. Its ticks do
     * nothing, and only onFinish() lowers the flag.
     */
    private final class CooldownTimer extends CountDownTimer {
        public CooldownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            isCooldown = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            isCooldown = false;
        }
    }
}
