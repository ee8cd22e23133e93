/*
 * Shows one ringtone's detail screen. It previews the ringtone through the shared PlayerManager
 * player, steps through the ringtone list held by AppComponent, and handles download, delete,
 * favorite and setting the ringtone as ring, contact ring, notification or alarm. Set and download
 * requests walk a chain of checks: storage permission, contacts permission, contact pick and
 * write-settings access. Each step starts an async request, and onRequestPermissionsResult,
 * onActivityResult or an EventBus DialogEvent re-enters applyRingtone or downloadRingtone. The
 * view model reports back through the DetailRingtoneView callbacks. A repeating CountDownTimer
 * flips a ViewFlipper to its second page once playback has run long enough, and flips it back near
 * the end. Rewarded-ad callbacks record ids in ConfigManager and defer the download to onResume.
 */
package com.tellavex.oldphone.ringtone.ui.fragment.detailringtone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.transition.MaterialContainerTransform
import com.google.gson.Gson
import com.tellavex.oldphone.ringtone.R
import com.tellavex.oldphone.ringtone.ads.AdsManager
import com.tellavex.oldphone.ringtone.ads.RewardCallback
import com.tellavex.oldphone.ringtone.analytics.Analytics
import com.tellavex.oldphone.ringtone.app.MainApplication
import com.tellavex.oldphone.ringtone.base.fragment.BaseBindingFragment
import com.tellavex.oldphone.ringtone.binding.DetailRingtoneBinding
import com.tellavex.oldphone.ringtone.data.model.other.RingSetType
import com.tellavex.oldphone.ringtone.data.model.other.Ringtone
import com.tellavex.oldphone.ringtone.data.model.other.SetRingtoneResult
import com.tellavex.oldphone.ringtone.event.DialogEvent
import com.tellavex.oldphone.ringtone.event.InterAdCloseEvent
import com.tellavex.oldphone.ringtone.event.OpenAppAdEvent
import com.tellavex.oldphone.ringtone.event.RefreshEvent
import com.tellavex.oldphone.ringtone.event.ShowRateEvent
import com.tellavex.oldphone.ringtone.player.PlaybackControls
import com.tellavex.oldphone.ringtone.player.PlayerManager
import com.tellavex.oldphone.ringtone.repository.AppComponent
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager
import com.tellavex.oldphone.ringtone.monitoring.TPMetricsLoggerHelper
import com.tellavex.oldphone.ringtone.util.AppSettings
import com.tellavex.oldphone.ringtone.util.Logger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.io.File

/**
 * The player reaches this fragment as PlaybackControls only after bind(ringtone, this), and the
 * reward manager reaches it only after setCallback(this) in onViewCreated, so their callbacks
 * arrive after those calls.
 */
class DetailRingtoneFragment : BaseBindingFragment<DetailRingtoneBinding, DetailRingtoneViewModel>(), DetailRingtoneView,
    PlaybackControls, RewardCallback {

    /**
     * Set true when a rewarded ad is dismissed and reset when one loads; while it is false on a
     * first launch, isDownloaded falls back to the stored id set.
     */
    private var rewardUnlocked = false
    /**
     * Stops onSetRingtoneRequested from opening the confirm dialog a second time; DialogEvent code
     * 1000 clears it.
     */
    private var settingDialogOpen = false
    lateinit var ringtone: Ringtone
    /**
     * Type used by the set and download paths: 0 and 1 show the ring text, 1 also needs a picked
     * contact, 3 is notification, 4 is download, and any other value shows the alarm text.
     */
    private var setRingType = 0

    /**
     * Contact URI returned by request 103; once it is non-null, applyRingtone skips the contact
     * picker for type 1. Cleared on each new set request.
     */
    private var customRingtoneUri: Uri? = null
    /**
     * URI reported by onSetRingtoneSuccess and passed as a string to the contact-ring destination
     * when dialog code 1002 is confirmed.
     */
    private var savedRingtoneUri: Uri? = null
    private var settingPending = false
    /**
     * Loaded in onViewCreated, so animateSettingCard must not run before the view exists.
     */
    lateinit var animShowSettingDefault: Animation
    lateinit var animHideSettingDefault: Animation
    /**
     * A value of 0 means the duration has not been read yet: updateTimeLabels then reads it once
     * from the player, and resetTimeLabels sets it back to 0 when the ringtone changes.
     */
    private var totalDurationMs = 0L
    /**
     * Position of ringtone in the session list, or -1 when indexOf finds no equal element; -1
     * disables prev and stops refreshRingtoneState from loading a ringtone.
     */
    private var ringtoneIndex = 0
    private var ringtoneCount = 0
    /**
     * Both flags start false, so the first resetFlipperPage call always forces child 0.
     * flipperOnSecondPage guards showNext and showPrevious, so the flipper never moves twice in
     * the same direction.
     */
    private var flipperOnFirstPage = false
    private var flipperOnSecondPage = false
    // Whether the second page showed when an app-open ad took the screen.
    private var secondPageBeforeAd = false
    /**
     * The ad currently shown in adPlaceDetail; a replaced ad is destroyed first, and
     * canShowRewardAd needs this to be non-null.
     */
    var nativeAd: NativeAd? = null
    private var pendingSetAfterReward = false   // đã nhận thưởng, tải xuống ở onResume

    /**
     * Moves back only when the second page is showing, but always cancels playTimer, so the second
     * page cannot come back until restartPlayTimer runs.
     */
    private fun backToFirstPage() {
        if (flipperOnSecondPage) {
            flipperOnFirstPage = true
            binding.viewFlipper.showPrevious()
        }
        flipperOnSecondPage = false
        playTimer.cancel()
    }

    /**
     * Kept as a field so that onDestroy can remove exitRunnable from the same handler that
     * onInterAdCloseEvent posted it to.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * With a 1 s interval this gives up to 100 ticks; onFinish then returns to the first page.
     */
    private val countdownDurationMs = 100_000L
    /**
     * Playback must have run this long before the timer may show the second page.
     */
    val minPlayedMs = 5_000L
    /**
     * Ringtones shorter than 15 s never qualify for the second page in canShowRewardAd.
     */
    private val rewardThresholdMs = 15_000L

    override val layoutResId: Int
        get() = R.layout.fragment_detail_ringtone

    override val createdViewModel: DetailRingtoneViewModel
        get() = ViewModelProvider(this, viewModelFactory)[DetailRingtoneViewModel::class.java]

    /**
     * Each call builds a new AdLoader. When an ad arrives, the previous ad is destroyed and the
     * view in adPlaceDetail is replaced, using the FAN layout when AdsManager says the ad is one.
     * Failed loads are retried by NativeAdLoadListener with this same builder.
     */
    private fun loadNativeAd() {
        val builder =
            AdLoader.Builder(context, getString(R.string.admod_ad_native_id))
        builder.forNativeAd { ad ->
            if (nativeAd != null) {
                nativeAd!!.destroy()
            }
            nativeAd = ad
            val adPlace = binding.adPlaceDetail
            val inflater = LayoutInflater.from(mainActivity)
            val adsManager = AdsManager.INSTANCE
            val view =
                inflater.inflate(if (adsManager.isFanAd(ad)) R.layout.native_ad_fan_unified_detail else R.layout.native_ad_unified_detail,null)
            val adView = view as NativeAdView
            // populateNativeAd also receives adPlace; the old children are removed only after it
            // returns, and then the new view is added.
            adsManager.populateNativeAd(nativeAd!!, adView, adPlace)
            adPlace.removeAllViews()
            adPlace.addView(adView)
        }
        builder.withNativeAdOptions(AdsManager.INSTANCE.getNativeOptions())
        builder.withAdListener(NativeAdLoadListener(builder)).build()
            .loadAd(AdsManager.INSTANCE.getAdRequest())
    }

    /**
     * Each unmet precondition starts an async request and returns, and its result handler calls
     * this again, so the chain moves one step per round trip: storage (111), contacts for type 1
     * (102), contact pick (103), then the real set. Write-settings access is checked by the
     * callers, not here.
     */
    private fun applyRingtone() {
        if (!AppSettings.hasStoragePermission(currentContext())) {
            requestPermissions(AppSettings.getStoragePermissions(), 111)
            return
        }
        if (setRingType == 1 && !AppSettings.hasContactsPermission(currentContext())) {
            requestPermissions(AppSettings.getContactsPermissions(), 102)
            return
        }
        if (setRingType == 1 && customRingtoneUri == null) {
            val pickContacts = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            startActivityForResult(pickContacts, 103)
            return
        }
        // The loading overlay stays up until onSetRingtoneSuccess or onSetRingtoneResult hides it.
        showLoadingState(setRingType)
        viewModel.applyRingtone(setRingType, ringtone, customRingtoneUri)
    }

    /**
     * Can run from onResume or from a permission result, so the overlay is shown only when the
     * view exists; the outcome arrives in onDownloaded or onDownloadComplete.
     */
    private fun downloadRingtone() {
        if (view != null) {
            showLoadingState(setRingType)
        }
        viewModel.downloadRingtone(mainActivity, ringtone)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding the view model and registering with EventBus here pairs them with the unregister
        // in onDestroy, so events reach the fragment even while its view is rebuilt.
        viewModel.bindView(this)
        EventBus.getDefault().register(this)
        sharedElementEnterTransition = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        // Replaces the move transition inflated on the line above with a 500 ms container
        // transform.
        sharedElementEnterTransition = MaterialContainerTransform()
            .apply {
                duration = 500L
            }
        // ringtone is lateinit and comes only from the Serializable ringtoneDetail argument;
        // without it the fragment navigates up and ringtone stays unset.
        if (arguments != null && requireArguments().containsKey("ringtoneDetail")) {
            ringtone = requireArguments().getSerializable("ringtoneDetail") as Ringtone
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * Unregisters the EventBus subscription made in onCreate, drops a pending exitRunnable so
     * it cannot navigate after destroy, and destroys the loaded native ad.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        nativeAd?.destroy()
        // Turns off playback on the shared player and hands AppComponent an empty ringtone list
        // before the fragment goes away.
        PlayerManager.holder.get().setPlaybackEnabled(false)
        AppComponent.getInstance().updateRingtones(ArrayList())
        mainHandler.removeCallbacks(exitRunnable)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val analytics = Analytics.getInstance()
        val activity = requireActivity()
        val screenName = DetailRingtoneFragment::class.simpleName!!
        analytics.logScreen(activity, screenName)
        // The flag is cleared before downloading, so a later resume does not start a second
        // download.
        if (pendingSetAfterReward) {
            pendingSetAfterReward = false
            downloadWithPermission()
        }
    }

    /**
     * Shows the pause icon, blanks the current time, starts the equalizer and binds ringtone to
     * the shared player with this fragment as controls.
     */
    override fun pause() {
        binding.iconPlayPause.setImageResource(R.drawable.ic_pause_detail)
        binding.txtCurrentTime.setText(R.string.time_empty)
        binding.equalizerView.start()
        val player = PlayerManager.holder.get()
        player.bind(ringtone, this)
    }

    /**
     * Pauses any playback, then opens the confirm dialog at most once until event 1000 clears
     * settingDialogOpen. Both URIs are reset so that an earlier contact pick is not reused for the
     * new type.
     */
    override fun onSetRingtoneRequested(ringSetType: Int) {
        val player = PlayerManager.holder.get()
        if (player.isPlaying) {
            player.pause()
        }
        if (!settingDialogOpen) {
            settingDialogOpen = true
            settingPending = false
            animateSettingCard(false)
            setRingType = ringSetType
            savedRingtoneUri = null
            customRingtoneUri = null
            Navigation.findNavController(requireView()).navigate(R.id.setting_dialog_confirm)
        }
    }

    /**
     * The labels are refreshed from the player's own position.
     */
    override fun seekTo(position: Int) {
        updateTimeLabels()
    }

    /**
     * Example: duration 30000 and position 12500 show 13500; position 29600 becomes 30600, which
     * exceeds 30000, so the total is shown. A position of 0 leaves the current label unchanged.
     */
    private fun updateTimeLabels() {
        if (totalDurationMs == 0L) {
            totalDurationMs = PlayerManager.holder.get().getDuration().toLong()
            binding.txtMaxTime.text =
                AppSettings.formatDuration(totalDurationMs)
        }
        var curr = PlayerManager.holder.get().getCurrentPosition().toLong()
        if (curr > 0L) {
            time@ run {
                curr += 1000
                if (curr <= totalDurationMs) {
                    binding.txtCurrentTime.text =
                        AppSettings.formatDuration(
                            curr
                        )
                } else {
                    binding.txtCurrentTime.text =
                        AppSettings.formatDuration(
                            totalDurationMs
                        )
                }
            }
        }
    }

    override fun onRewardedAdLoaded() {
        rewardUnlocked = false
    }

    /**
     * Dismissal, not onUserEarnedReward, sets the flag that lets isDownloaded return true until
     * the next rewarded ad loads.
     */
    override fun onRewardedAdDismissed() {
        rewardUnlocked = true
    }

    /**
     * Hides the setting card, shows the progress spinner and asks the view model to play in
     * non-setting mode (false); stop or release hides the spinner again.
     */
    override fun play(ringName: String) {
        if (binding.cardViewSetting.visibility == View.VISIBLE) {
            hideSettingCard(binding.cardViewSetting)
        }
        binding.progressLoadingRingtone.visibility = View.VISIBLE
        viewModel.playRingtone(ringtone, false)
    }

    override fun stop() {
        binding.progressLoadingRingtone.visibility = View.GONE
        binding.iconPlayPause.setImageResource(R.drawable.ic_pause_detail)
    }

    override fun skipToNext() {
        binding.iconPlayPause.setImageResource(R.drawable.ic_pause_detail)
        binding.equalizerView.start()
    }

    override fun skipToPrevious() {
        binding.iconPlayPause.setImageResource(R.drawable.ic_pause_detail)
        binding.equalizerView.start()
    }

    /**
     * Also posted 200 ms after onViewCreated, so the ringtone starts playing on open.
     */
    override fun startPreview() {
        PlayerManager.holder.get().bind(ringtone, this)
    }

    /**
     * Shows the play icon, stops the equalizer and restarts playTimer so that the second-page
     * checks begin again from the full countdown.
     */
    override fun resume() {
        binding.iconPlayPause.setImageResource(R.drawable.ic_play_detail)
        binding.equalizerView.stop()
        restartPlayTimer()
        if (binding.cardViewSetting.visibility == View.VISIBLE) {
            animateSettingCard(false)
        }
    }

    override fun release() {
        binding.progressLoadingRingtone.visibility = View.GONE
        binding.iconPlayPause.setImageResource(R.drawable.ic_play_detail)
        binding.equalizerView.stop()
        restartPlayTimer()
    }

    override fun onPlaybackHidden() {
        binding.txtSetOnline.visibility = View.GONE
        binding.progressLoadingRingtone.visibility = View.GONE
        binding.viewBgHideDetail.visibility = View.GONE
    }

    /**
     * Cancelling before start makes the CountDownTimer restart from the full 100 s instead of
     * carrying on.
     */
    private fun restartPlayTimer() {
        playTimer.cancel()
        playTimer.start()
    }

    /**
     * Covers the screen with the dim background, spinner and a status text chosen from the type.
     */
    private fun showLoadingState(ringSetType: Int) {
        binding.viewBgHideDetail.visibility = View.VISIBLE
        binding.progressLoadingRingtone.visibility = View.VISIBLE
        binding.txtSetOnline.visibility = View.VISIBLE
        binding.txtSetOnline.text = when (ringSetType) {
            0, 1 -> {
                currentContext().getString(R.string.set_ring_online)
            }

            3 -> {
                currentContext().getString(R.string.set_notification_online)
            }

            4 -> {
                currentContext().getString(R.string.downloading)
            }

            else -> {
                currentContext().getString(R.string.set_alarm_online)
            }
        }
    }

    override fun currentContext(): Context {
        return requireContext()
    }

    /**
     * The view check keeps binding from being touched once the view is gone; the flipper, playback
     * and setting card are reset before the delete dialog opens.
     */
    override fun onDeleteClick() {
        if (view == null) {
            return
        }
        backToFirstPage()
        val player = PlayerManager.holder.get()
        if (player.isPlaying) {
            player.pause()
        }
        binding.cardViewSetting.visibility = View.GONE
        findNavController().navigate(R.id.delete_ringtone_dialog)
    }

    /**
     * The loading views are hidden first; a missing result or saved URI then only logs
     * "SetRingtoneError".
     */
    override fun onSetRingtoneSuccess(setRingtoneResult: SetRingtoneResult?) {
        binding.progressLoadingRingtone.visibility = View.GONE
        binding.viewBgHideDetail.visibility = View.GONE
        if (setRingtoneResult?.getSavedUri() == null) {
            Analytics.getInstance().logEvent("SetRingtoneError", 1)
            return
        }
        // A missing URI was already handled above, so only a real URI reaches the set-alarm
        // destination.
        savedRingtoneUri = setRingtoneResult.getSavedUri()
        Analytics.getInstance().logEvent("SetRingtoneEvent", 1)
        try {
            // Navigation errors are logged here rather than thrown: IllegalStateException when
            // there is no view or controller, IllegalArgumentException when the action is not
            // found from the current destination.
            val actionDetailToSetAlarm = DetailRingtoneFragmentDirections.actionSetAlarm()
            actionDetailToSetAlarm.setTypeRing(setRingType)
            Navigation.findNavController(requireView()).navigate(actionDetailToSetAlarm)
        } catch (ex: IllegalStateException) {
            Logger.debug("setRingtoneSuccess error: " + ex.message)
        } catch (ex: IllegalArgumentException) {
            Logger.debug("setRingtoneSuccess error: " + ex.message)
        }
    }

    /**
     * Pops the current destination, then shows getToast(false) for the result's ring type.
     */
    override fun onSetRingtoneResult(setRingtoneResult: SetRingtoneResult?) {
        binding.progressLoadingRingtone.visibility = View.GONE
        binding.viewBgHideDetail.visibility = View.GONE
        try {
            Navigation.findNavController(requireView()).navigateUp()
            val toast =
                setRingtoneResult?.getRingSetType()!!.getToast(false)
            Toast.makeText(
                context,
                toast,
                Toast.LENGTH_SHORT
            ).show()
        } catch (ex: IllegalStateException) {
            Logger.debug("setRingtoneFail error: " + ex.message)
        } catch (ex: IllegalArgumentException) {
            Logger.debug("setRingtoneFail error: " + ex.message)
        }
    }

    override fun onDeleteFailed() {
        Toast.makeText(currentContext(), R.string.delete_failed, Toast.LENGTH_SHORT)
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from any external activity turns off app-open ads, both in MainApplication and
        // in the stored showAppOpenAds flag, before the request code is handled.
        MainApplication.getInstance().setAppOpenAdEnabled(false)

        ConfigManager.getInstance().putBoolean(
            "showAppOpenAds",
            false
        )
        when (requestCode) {
            // Granted write access re-enters applyRingtone at its first check; denial ends the
            // chain with a toast.
            AppSettings.REQUEST_WRITE_SETTINGS -> {
                if (AppSettings.canWriteSettings(currentContext())) {
                    applyRingtone()
                } else {
                    Toast.makeText(context, R.string.permission_denied, Toast.LENGTH_LONG)
                        .show()
                }
            }

            103 -> {
                // A cancelled pick or an empty intent ends the chain; otherwise the picked URI
                // lets applyRingtone move past the picker step.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return
                }
                customRingtoneUri = data.data
                applyRingtone()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        MainApplication.getInstance().setAppOpenAdEnabled(false)
        // Only the first grant result is checked; a denial shows a toast and ends the chain.
        if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, R.string.permission_denied, Toast.LENGTH_LONG)
                .show()
            return
        }
        // Contacts and storage grants both resume the same path: type 4 downloads, otherwise
        // missing write access is requested, and otherwise applyRingtone runs its next check.
        if (requestCode == 102 || requestCode == 111) {
            if (setRingType == 4) {
                downloadRingtone()
                return
            }
            if (!AppSettings.canWriteSettings(currentContext())) {
                AppSettings.requestWriteSettings(this)
                return
            }
            applyRingtone()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // backAdShown is cleared here, so the first InterAdCloseEvent on this screen can navigate
        // up again.
        mainActivity.backAdShown = false
        mainActivity.setTitleText(ringtone.name)
        mainActivity.updateToolbarIcons(4)
        mainActivity.openDrawer()
        mainActivity.lockDrawer()
        ViewCompat.setTransitionName(binding.imgRingtone, ringtone.name)

        // vị trí bài hiện tại trong danh sách (cho next/previous)
        val session = AppComponent.getInstance()
        ringtoneCount = session.getRingtones().size
        ringtoneIndex = session.getRingtones().indexOf(ringtone)

        AdsManager.INSTANCE.rewardManager().setCallback(this)

        // reset reward state
        ConfigManager.getInstance().putBoolean(
            "displayed_reward",
            false
        )

        // favorite state
        updateFavoriteIcon()

        binding.iconFavoriteDetail.setOnClickListener { v: View ->
            viewModel.toggleFavorite(
                ringtone,
                v as ImageView
            )
        }

        if (binding.cardViewSetting.visibility == View.VISIBLE) {
            hideSettingCard(binding.cardViewSetting)
        }
        // The icon disables itself and asks the view model to play in setting mode (true); the
        // card animations enable it again.
        binding.iconSetting.setOnClickListener { v: View ->
            v.isEnabled = false
            viewModel.playRingtone(ringtone, true)
        }

        // Example: index 0 of 5 disables prev, index 4 of 5 disables next, and a single ringtone
        // disables both.
        setPrevDisabled(ringtoneIndex <= 0)
        setNextDisabled(ringtoneIndex >= ringtoneCount - 1)

        animShowSettingDefault = AnimationUtils.loadAnimation(mainActivity, R.anim.show_layout_setting_default)
        animHideSettingDefault = AnimationUtils.loadAnimation(mainActivity, R.anim.hide_layout_setting_default)

        // viewFlipper animation
        val slideIn = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left)
        val slideOut = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right)
        binding.viewFlipper.inAnimation = slideIn
        binding.viewFlipper.outAnimation = slideOut

        loadNativeAd()

        // first open: hiện hướng dẫn
        val prefs = ConfigManager.getInstance()
        // Changing this key string would make the guide show again for existing installs. The
        // setting icon stays disabled until hideSettingCard hides the guide toast, 3 s after its
        // show animation ends.
        val hasOpenDetail = prefs.getBoolean("fist_open_detail", false)!!
        if (!hasOpenDetail) {
            binding.iconSetting.isEnabled = false
            showSettingPanel(true)
            prefs.put("fist_open_detail", true)
        }

        // play mặc định sau 200ms
        Handler(Looper.getMainLooper()).postDelayed({ startPreview() }, 200L)
    }

    /* ── nút NEXT ─────────────────────────────────────────────────── */
    override fun onNextRingtone() {
        // There is no bounds check here: the buttons are disabled at the ends, and
        // refreshRingtoneState skips loading an out-of-range index.
        ringtoneIndex++
        refreshRingtoneState()
    }

    /* ── nút PREV ─────────────────────────────────────────────────── */
    override fun onPreviousRingtone() {
        ringtoneIndex--
        refreshRingtoneState()
    }

    /**
     * Cập nhật trạng thái khi chuyển bài (tiếp theo hoặc trước đó).
     */
    private fun refreshRingtoneState() {
        // Reset reward state
        ConfigManager.getInstance().putBoolean(
            "displayed_reward",
            false
        )

        // Reset flip state, time labels & timer
        flipperOnSecondPage = false
        // Timer, flipper and playback are reset before the new ringtone loads, so no tick from the
        // old ringtone can flip pages for the new one.
        resetTimeLabels()
        resetFlipperPage()
        PlayerManager.holder.get().setPlaybackEnabled(false)

        // Cập nhật prev/next
        val count = ringtoneCount
        val index = ringtoneIndex
        setPrevDisabled(index <= 0)
        // When the index is outside 0..count-1, next keeps its state and ringtone is not replaced,
        // so the lines below rebind the previous ringtone.
        if (index >= 0 && count > index) {
            setNextDisabled(index >= count - 1)
            loadCurrentRingtone()
        }

        updateFavoriteIcon()

        loadNativeAd()

        val player = PlayerManager.holder.get()
        player.bind(ringtone, this)
    }

    private fun resetFlipperPage() {
        if (!flipperOnFirstPage) {
            flipperOnFirstPage = true
            // Sets child 0 directly rather than calling showPrevious, so this works from any page.
            binding.viewFlipper.displayedChild = 0
        }
        playTimer.cancel()
    }

    private fun resetTimeLabels() {
        totalDurationMs = 0L
        binding.txtCurrentTime.setText(R.string.time_empty)
        binding.txtMaxTime.setText(R.string.time_empty)
    }

    private fun updateFavoriteIcon() {
        binding.iconFavoriteDetail.setImageResource(
            if (ringtone.favorite) R.drawable.icon_favorited_detail
            else R.drawable.icon_favorite_detail
        )
    }

    /**
     * Checks the live list size rather than ringtoneCount; an index past the end keeps the current
     * ringtone and title.
     */
    private fun loadCurrentRingtone() {
        val session = AppComponent.getInstance()
        if (session.getRingtones().size <= ringtoneIndex) return
        ringtone = session.getRingtones()[ringtoneIndex]
        mainActivity.setTitleText(ringtone.name)
    }

    /**
     * Checks once a second. Within 6 s of the end it returns to the first page and stops itself,
     * for example duration 20000 and elapsed 14500 leave 5500, which is 6000 or less. Otherwise,
     * after 5 s of playback and when canShowRewardAd allows, it shows the second page.
     */
    private val playTimer: CountDownTimer = object : CountDownTimer(countdownDurationMs, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            val player = PlayerManager.holder.get()
            val total = player.getDuration()
            if (total > 0 && total - player.getElapsedTime() <= 6000) {
                backToFirstPage()
                this.cancel()
                return
            }
            // Hiện second page khi đủ điều kiện
            if (player.getElapsedTime() >= minPlayedMs && canShowRewardAd() && player.isPlaying) {
                showSecondPage()
            }
        }

        override fun onFinish() {
            backToFirstPage()
        }
    }


    // Thoát màn hình sau khi Inter đóng (API < 24)
    private val exitRunnable: Runnable = Runnable {
        try {
            findNavController().navigateUp()
        } catch (e: IllegalStateException) {
            Logger.error(e, "Error exit Inter")
        } catch (e: IllegalArgumentException) {
            Logger.error(e, "Error exit Inter")
        }
    }

    private fun showSecondPage() {
        if (!flipperOnSecondPage) {
            flipperOnFirstPage = false
            binding.viewFlipper.showNext()
            flipperOnSecondPage = true
        }
    }

    /**
     * Example: a 12 s ringtone fails the 15 s threshold, while a playing 20 s ringtone with a
     * loaded native ad and the first page showing passes.
     */
    fun canShowRewardAd(): Boolean {
        if (flipperOnSecondPage) return false
        if (nativeAd == null) return false
        val playerHolder = PlayerManager.holder
        if (playerHolder.get().getDuration() < rewardThresholdMs) return false
        return playerHolder.get().isPlaying
    }


    override fun onDownloadClick() {
        if (view == null) {
            return
        }

        // Debounce
        disableTemporarily(binding.iconDownloadDetail)
        backToFirstPage()
        val player = PlayerManager.holder.get()
        if (player.isPlaying) {
            player.pause()
        }
        // A ringtone that counts as downloaded goes straight to the storage check and download;
        // otherwise the watch-ads dialog opens first.
        if (isDownloaded(ringtone)) {
            downloadWithPermission()
        } else {
            val navController = Navigation.findNavController(requireView())
            navController.navigate(R.id.watch_ads_dialog)
        }
    }


    /**
     * Hiện/ẩn panel hướng dẫn ở detail.
     * overlay=true: toast hướng dẫn tải xuống → tự ẩn sau 3 giây
     * overlay=false: hiện hoặc ẩn cardViewSetting
     */
    override fun showSettingPanel(overlay: Boolean) {
        val anim = AnimationUtils.loadAnimation(currentContext(), R.anim.show_layout_setting_default)
        if (overlay) {
            binding.layoutToastNeedDownload.visibility = View.VISIBLE
            val hideGuideListener: Animation.AnimationListener = object : Animation.AnimationListener {
                // Handler() takes the calling thread's looper; this callback runs on the main
                // thread, so the hide runs there 3 s after the show animation ends.
                override fun onAnimationEnd(animation: Animation) {
                    Handler().postDelayed(
                        { hideSettingCard(binding.layoutToastNeedDownload) },
                        3000L
                    )
                }

                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {}
            }
            anim.setAnimationListener(hideGuideListener)
            binding.layoutToastNeedDownload.animation = anim
            return
        } else if (binding.cardViewSetting.visibility != View.VISIBLE) {
            binding.cardViewSetting.visibility = View.VISIBLE
            val enableSettingListener: Animation.AnimationListener = object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    binding.iconSetting.isEnabled = true
                }

                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {}
            }
            anim.setAnimationListener(enableSettingListener)
            binding.cardViewSetting.animation = anim
        } else {
            hideSettingCard(binding.cardViewSetting)
        }
        // Only the two card branches reach this point; they stop playback and close the second
        // page, while the overlay branch returned earlier.
        PlayerManager.holder.get().stopPlayback()
        // close second page
        if (flipperOnSecondPage) {
            flipperOnFirstPage = true
            binding.viewFlipper.showPrevious()
            flipperOnSecondPage = false
        }
    }

    /**
     * Ẩn view bằng animation, bật lại iconSetting khi animation kết thúc.
     */
    private fun hideSettingCard(view: View) {
        val anim = AnimationUtils.loadAnimation(view.context, R.anim.hide_layout_setting_default)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
                binding.iconSetting.isEnabled = true
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
        view.startAnimation(anim)
    }

    /**
     * Unlike hideSettingCard, visibility changes at once and iconSetting is not enabled again.
     */
    private fun animateSettingCard(show: Boolean) {
        if (show) {
            binding.cardViewSetting.visibility = View.VISIBLE
            binding.cardViewSetting.startAnimation(animShowSettingDefault)
        } else {
            binding.cardViewSetting.visibility = View.GONE
            binding.cardViewSetting.startAnimation(animHideSettingDefault)
        }
    }

    private fun postRefreshEvent() {
        EventBus.getDefault().post(RefreshEvent())
    }

    private fun setNextDisabled(disabled: Boolean) {
        binding.iconNextRingtone.isEnabled = !disabled
        // A disabled button is dimmed to half opacity as well as made unclickable.
        binding.iconNextRingtone.alpha = if (disabled) 0.5f else 1.0f
    }

    private fun setPrevDisabled(disabled: Boolean) {
        binding.iconPrevRingtone.isEnabled = !disabled
        binding.iconPrevRingtone.alpha = if (disabled) 0.5f else 1.0f
    }

    private fun disableTemporarily(view: View) {
        view.isEnabled = false
        // EnableViewRunnable enables the view again 500 ms later on the calling thread's looper.
        Handler().postDelayed(EnableViewRunnable(view), 500L)
    }

    /**
     * Returns true whenever a reward has been unlocked or this is not the first launch. Only on a
     * first launch without an unlock does it consult the stored list_id_ringtone set; for example,
     * an id missing from that set gives false, so onDownloadClick opens the watch-ads dialog.
     */
    fun isDownloaded(ringtone: Ringtone): Boolean {

        val downloadedIds = ConfigManager.getInstance().getStringSet("list_id_ringtone")
        val isFirstLaunch = ConfigManager.getInstance().isFirstLaunch()
        if (!rewardUnlocked && isFirstLaunch) {
            return downloadedIds!!.contains(ringtone.id)
        }
        return true
    }

    /**
     * Marks the ringtone as local, saves it through the view model, swaps the download controls
     * for the delete ones and stores the new path in AppComponent. It then writes the whole
     * download map as JSON under list_ringtones_download, the same key that
     * deleteDownloadedRingtone rewrites.
     */
    override fun onDownloaded(file: File) {
        if (context == null || view == null) {
            return
        }
        ringtone.online = false
        ringtone.file = file.absolutePath
        viewModel.updateRingtone(ringtone)
        setDownloadState(false)
        val session = AppComponent.getInstance()
        session.updateFilePath(ringtone.id, file.absolutePath)
        val ringtonesJson: String = Gson().toJson(
            AppComponent.getInstance().getListRingDownload()
        )
        ConfigManager.getInstance().put(
            "list_ringtones_download",
            ringtonesJson
        )
        val ringSetType = RingSetType(RingSetType.RingType.DOWNLOAD)
        Toast.makeText(currentContext(), ringSetType.getToast(true), Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Shows getToast(false) for DOWNLOAD, whereas onDownloaded shows getToast(true).
     */
    override fun onDownloadComplete() {
        if (context == null) {
            return
        }
        val ringSetType = RingSetType(RingSetType.RingType.DOWNLOAD)
        Toast.makeText(currentContext(), ringSetType.getToast(false), Toast.LENGTH_SHORT)
            .show()
    }

    @Subscribe
    fun onShowRateEvent(showRateEvent: ShowRateEvent) {
        findNavController().navigateUp()
    }

    /**
     * Sets pendingSetAfterReward so onResume starts the download, marks displayed_reward, resets
     * showRewardAdsCount to 0 and adds the id to list_id_ringtone.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        pendingSetAfterReward = true
        val prefs = ConfigManager.getInstance()
        prefs.putBoolean("displayed_reward", true)
        prefs.put("showRewardAdsCount", 0)

        val downloadedIds = prefs.getStringSet("list_id_ringtone") as MutableSet<String>
        downloadedIds.add(ringtone.id.toString())
        prefs.putStringSet("list_id_ringtone", downloadedIds)
        // The download icon is chosen through isDownloaded.
        setDownloadState(true)
    }

    @Subscribe
    fun onShowOpenAppEvent(openAppAdEvent: OpenAppAdEvent) {
        // While an app-open ad shows, the second page is hidden; it comes back when the ad closes
        // if it was showing before.
        if (openAppAdEvent.isShowing()) {
            secondPageBeforeAd = flipperOnSecondPage
            backToFirstPage()
        } else if (secondPageBeforeAd) {
            showSecondPage()
        }
    }

    @Subscribe
    fun onDialogEvent(dialogEvent: DialogEvent) {
        when (dialogEvent.getCode()) {
            1000 -> {
                // Clearing settingDialogOpen lets onSetRingtoneRequested open the dialog again. A
                // confirmed dialog either sets the ringtone or navigates to the set-ring screen
                // when AppSettings says the type cannot be set yet.
                settingDialogOpen = false
                if (dialogEvent.isConfirmed) {
                    if (AppSettings.canSetRingtone(setRingType, currentContext())) {
                        applyRingtone()
                    } else {
                        val goSetting = DetailRingtoneFragmentDirections.actionSetRing()
                        goSetting.setTypeRing(setRingType)
                        Navigation.findNavController(requireView()).navigate(goSetting)
                    }
                }
            }

            // applyRingtone runs only when the type is non-negative, the dialog was confirmed and
            // write access exists. A negative type or a declined dialog shows permission denied,
            // and a confirmed dialog without write access requests it.
            1001 -> if (setRingType < 0 || !dialogEvent.isConfirmed || AppSettings
                    .canWriteSettings(mainActivity)
            ) {
                // permission đã có (hoặc không cần)
                if (setRingType >= 0 && dialogEvent.isConfirmed) applyRingtone()
                else Toast.makeText(
                    currentContext(),
                    R.string.permission_denied,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                AppSettings.requestWriteSettings(this)
            }

            1008 -> postRefreshEvent()
            // When confirmed, the rewarded ad is shown; if showRewardedAd returns false, the
            // download starts at once.
            1009 -> {
                if (dialogEvent.isConfirmed) {
                    Analytics.getInstance().logEvent("e2_rewarded_click_view", 1)
                    TPMetricsLoggerHelper.getInstance().trackEvent("e2_rewarded_click_view")
                    val shown = AdsManager.INSTANCE.showRewardedAd(
                        mainActivity
                    )
                    if (!shown) {
                        downloadWithPermission()
                    }
                } else {
                    Analytics.getInstance().logEvent("e2_rewarded_click_cancel", 1)
                    TPMetricsLoggerHelper.getInstance().trackEvent("e2_rewarded_click_cancel")
                }
            }

            // When confirmed, the file is deleted first; the stored state is cleared only if that
            // succeeds, otherwise a failure toast shows.
            1010 -> if (dialogEvent.isConfirmed) {
                val deleted = AppSettings
                    .deleteFile(currentContext(), ringtone.file)
                if (deleted) {
                    deleteDownloadedRingtone()
                } else {
                    onDeleteFailed()
                }
            }
            // When confirmed, opens the contact-ring screen with savedRingtoneUri; when declined,
            // posts a RefreshEvent.
            1002 -> if (dialogEvent.isConfirmed) {
                val contactsJump = DetailRingtoneFragmentDirections
                    .actionSetContactRing()
                contactsJump.setTypeRing(setRingType)
                contactsJump.setUriSetting(savedRingtoneUri.toString())
                Navigation.findNavController(requireView()).navigate(contactsJump)
            } else {
                postRefreshEvent()
            }
            // Same flow as 1009 on confirm, but a declined dialog logs nothing.
            1011 -> {
                if (!dialogEvent.isConfirmed) {
                    return
                }
                Analytics.getInstance().logEvent("e2_rewarded_watch_ad_on_explain", 1)
                TPMetricsLoggerHelper.getInstance().trackEvent("e2_rewarded_watch_ad_on_explain")
                val shown = AdsManager.INSTANCE.showRewardedAd(
                    mainActivity
                )
                if (shown) {
                    return
                }

                downloadWithPermission()
            }
        }
    }

    @Subscribe
    fun onInterAdCloseEvent(interAdCloseEvent: InterAdCloseEvent) {
        // On API 24 and later, backAdShown is set before navigating up, so later close events are
        // ignored until onViewCreated clears it. Below API 24, navigation is posted 300 ms later
        // through exitRunnable.
        if (mainActivity.backAdShown) {
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mainHandler.postDelayed(exitRunnable, 300L)
        } else {
            mainActivity.backAdShown = true
            findNavController().navigateUp()
        }
    }

    /**
     * true shows the download controls with the disabled setting icon; false shows the delete
     * controls with the enabled setting icon.
     */
    override fun setDownloadState(downloading: Boolean) {
        if (downloading) {
            binding.iconDownloadDetail.visibility = View.VISIBLE
            binding.txtDownload.visibility = View.VISIBLE
            binding.iconDeleteDetail.visibility = View.GONE
            binding.txtDelete.visibility = View.GONE
            binding.iconSetting.setImageResource(R.drawable.ic_setting_diasable)
            binding.iconDownloadDetail.setImageResource(
                if (isDownloaded(ringtone)) R.drawable.ic_download_detail else R.drawable.ic_download_reward_detail)
        } else {
            binding.iconDownloadDetail.visibility = View.GONE
            binding.txtDownload.visibility = View.GONE
            binding.iconDeleteDetail.visibility = View.VISIBLE
            binding.txtDelete.visibility = View.VISIBLE
            binding.iconSetting.setImageResource(R.drawable.ic_setting_enable)
        }
    }

    /**
     * Marks the ringtone online again and copies the download map without this id into a
     * LinkedHashMap, which keeps the order. The copy is then written both to the prefs JSON and to
     * AppComponent.
     */
    fun deleteDownloadedRingtone() {
        ringtone.online = true
        ringtone.file = ""
        setDownloadState(true)
        viewModel.saveRingtone(ringtone)
        val downloadMap = AppComponent.getInstance().getListRingDownload()
        val updatedMap: MutableMap<String, String> = LinkedHashMap()
        for (key in downloadMap.keys) {
            if (key != ringtone.id) {
                updatedMap.put(key, downloadMap.get(key)!!)
            }
        }
        ConfigManager.getInstance().put(
            "list_ringtones_download",
            Gson().toJson(updatedMap)
        )
        AppComponent.getInstance().updateRingtoneMap(updatedMap)
        Toast.makeText(currentContext(), R.string.delete_success, Toast.LENGTH_SHORT)
            .show()
    }

    private fun downloadWithPermission() {
        // Setting type 4 first means a storage grant in onRequestPermissionsResult routes to
        // downloadRingtone rather than applyRingtone, and the loading overlay shows the
        // downloading text.
        setRingType = 4
        val context = requireContext()
        if (!AppSettings.hasStoragePermission(context)) {
            requestPermissions(AppSettings.getStoragePermissions(), 111)
            return
        }
        downloadRingtone()
    }
}
