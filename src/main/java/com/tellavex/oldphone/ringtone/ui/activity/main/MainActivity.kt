/*
 * Hosts the main screen: a navigation host, a side drawer, a toolbar and an optional banner ad,
 * wired to MainViewModel, which it creates and then registers itself with as navigator. Drawer
 * taps, back presses and EventBus events from dialogs all pass through here to navigation calls,
 * analytics and view-model work. Resetting ringtones spans several callbacks: the drawer tap sets
 * isResetPending and a confirmation dialog posts a DialogEvent. Missing permissions then send the
 * user to system settings or a runtime request, and onActivityResult or onRequestPermissionsResult
 * finally calls resetRingtones. EventBus registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.tellavex.oldphone.ringtone.ui.activity.main

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.app.NotificationManagerCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager

import com.tellavex.oldphone.ringtone.BR
import com.tellavex.oldphone.ringtone.R
import com.tellavex.oldphone.ringtone.ads.AdsManager
import com.tellavex.oldphone.ringtone.ads.FullScreenAd
import com.tellavex.oldphone.ringtone.analytics.Analytics
import com.tellavex.oldphone.ringtone.app.MainApplication
import com.tellavex.oldphone.ringtone.binding.ActivityMainBinding
import com.tellavex.oldphone.ringtone.core.base.BaseActivity
import com.tellavex.oldphone.ringtone.base.fragment.BaseBindingFragment
import com.tellavex.oldphone.ringtone.data.model.api.Feedback
import com.tellavex.oldphone.ringtone.data.model.api.FunnyRingInfo
import com.tellavex.oldphone.ringtone.event.DialogEvent
import com.tellavex.oldphone.ringtone.event.ExitAppEvent
import com.tellavex.oldphone.ringtone.event.MoreAppsUpdatedEvent
import com.tellavex.oldphone.ringtone.event.RateAppOrInterAdsEvent
import com.tellavex.oldphone.ringtone.event.RateEvent
import com.tellavex.oldphone.ringtone.interstitial.IntersAdsComponent
import com.tellavex.oldphone.ringtone.notify.NotificationHelper
import com.tellavex.oldphone.ringtone.player.PlayerManager
import com.tellavex.oldphone.ringtone.repository.AppComponent
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager
import com.tellavex.oldphone.ringtone.store.remote.api.ApiClient
import com.tellavex.oldphone.ringtone.ui.activity.main.moreapps.MoreAppsAdapter
import com.tellavex.oldphone.ringtone.ui.dialog.rate.RateAppDialog
import com.tellavex.oldphone.ringtone.ui.fragment.detailringtone.DetailRingtoneFragment
import com.tellavex.oldphone.ringtone.ui.fragment.home.listring.ListRingFragment
import com.tellavex.oldphone.ringtone.ui.fragment.home.listring.ListRingFragmentDirections
import com.tellavex.oldphone.ringtone.util.AppSettings
import com.tellavex.oldphone.ringtone.util.Logger
import com.tellavex.oldphone.ringtone.util.NetworkUtils

import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>(), MainView {

    /**
     * Set only by createViewModel. Because it is lateinit, reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainViewModel: MainViewModel
    /**
     * True from a reset tap until the drawer is next opened. The permission callbacks and the
     * DialogEvent handling only carry the reset forward while it holds.
     */
    private var isResetPending = false
    /**
     * Records whether the back-press interstitial was shown after the screen was popped.
     * onBackPressed sets it, and the property and methods below expose it.
     */
    private var isBackAdShown = false
    var backAdShown: Boolean
        get() = isBackAdShown
        /**
         * The JvmName keeps this setter from clashing on the JVM with the setBackAdShown(Boolean)
         * method declared further down.
         */
        @JvmName("assignBackAdShown") set(value) { isBackAdShown = value }

    private var moreAppAdapter: MoreAppsAdapter? = null

    /**
     * These three flags, like isResetPending, block repeat taps on a drawer item until
     * toggleDrawer clears them on the next opening.
     */
    private var isFavoriteClicked = false
    private var isPolicyClicked = false
    private var isShareClicked = false

    override fun getContext(): Context {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun getViewModelVariableId(): Int {
        return BR.viewModel
    }

    override fun createViewModel(): MainViewModel {
        mainViewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(MainViewModel::class.java)
        return mainViewModel
    }

    /**
     * When the shared more-apps list is empty, the menu container is hidden. Otherwise the adapter
     * reshuffles and an update event is posted. With no adapter yet, nothing happens and
     * visibility is left as it was.
     */
    override fun refresh() {
        val appCount = AppComponent.getInstance().moreApps.size

        if (appCount == 0) {
            binding.moreAppContainer.visibility = View.GONE
            return
        }

        moreAppAdapter?.apply {
            shuffleApps()
            EventBus.getDefault().post(MoreAppsUpdatedEvent())
        }
    }

    fun getBannerAdUnitId(): String {
        return getString(R.string.admod_ad_banner_unit_id)
    }

    /**
     * mainViewModel must already hold the instance from createViewModel here. The navigator is set
     * before setUp and loadData, so callbacks from them can reach this activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(viewModel)
        mainViewModel.setNavigator(this)
        mainViewModel.setUp()
        mainViewModel.loadData()

        // The banner is loaded only when the unit id string is non-empty. onResume, onPause and
        // onDestroy apply the same check before touching bannerManager.
        if (getBannerAdUnitId().isNotEmpty()) {
            bannerManager.loadBanner(binding.layoutAds, getBannerAdUnitId())
        }

        NotificationHelper.init(applicationContext)

        // Registered before setupDrawer and unregistered first in onDestroy, so the @Subscribe
        // handlers below only run during the activity's life.
        EventBus.getDefault().register(this)
        setupDrawer()
    }

    override fun provideFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    /**
     * Ignored while isPolicyClicked is set, so a second tap before the drawer reopens does
     * nothing.
     */
    fun showPolicyFragment(view: View) {
        if (isPolicyClicked)
            return

        isPolicyClicked = true

        mainViewModel.navigateTo(this, R.id.policyFragment)

        toggleDrawer()

        Analytics.getInstance().logEvent(
            "Policy",
            1
        )
    }

    fun onClickFavorite(view: View) {
        val bundle = Bundle()

        val info = FunnyRingInfo().apply {
            cateId = "Favorite"
            name = getString(R.string.text_menu_favorite)
        }

        bundle.putSerializable("Favorite", info)
        // Ignored while isFavoriteClicked is set, until toggleDrawer opens the drawer again and
        // clears it.
        if (isFavoriteClicked) {
            return
        }
        isFavoriteClicked = true

        Navigation.findNavController(this, R.id.my_nav_host_fragment).navigate(
            R.id.listRingtoneFragment,
            bundle
        )

        toggleDrawer()
    }

    /**
     * Gives the more-apps list a vertical layout and a menu-type adapter, then asks the view model
     * to load the entries. refresh later reshuffles this same adapter.
     */
    private fun setupMoreApps() {
        LinearLayoutManager(this).apply {
            binding.rvMoreApp.layoutManager = this
        }
        moreAppAdapter = MoreAppsAdapter(MoreAppsAdapter.TYPE_MENU)
        binding.rvMoreApp.adapter = moreAppAdapter
        mainViewModel.loadMoreApps()
    }

    fun onClickOpenMenu(view: View) {
        toggleDrawer()
    }

    /**
     * Closes an open drawer. Opening it clears every tap guard, including isResetPending, so a
     * pending reset is dropped once the user reopens the menu.
     */
    private fun toggleDrawer() {
        if (binding.drawerMenu.isDrawerOpen(Gravity.START)) {
            binding.drawerMenu.closeDrawer(Gravity.START)
        } else {
            isFavoriteClicked = false
            isResetPending = false
            isPolicyClicked = false
            isShareClicked = false
            binding.drawerMenu.openDrawer(Gravity.START)
        }
    }

    /**
     * Sets isResetPending before showing the confirmation dialog. The rest of the reset runs from
     * onDialogEvent and the permission callbacks.
     */
    fun onClickResetRingtone(view: View) {
        if (isResetPending) {
            return
        }
        isResetPending = true

        mainViewModel.navigateTo(this, R.id.reset_dialog_confirm)

        toggleDrawer()

        Analytics.getInstance().logEvent(
            "ResetRingtone",
            1
        )
    }

    /**
     * Expands the app bar with animation. The drawer itself is not opened here.
     */
    fun openDrawer() {
        binding.appBar.setExpanded(true, true)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        MainApplication.getInstance().setRequestingPermission(false)

        // An empty result array, as from a cancelled request, skips the toast and falls through to
        // the reset check. Any denied permission counts as a denial.
        if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            Toast.makeText(
                this,
                R.string.permission_denied,
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Request code 111 matches the runtime-permission requests made from onActivityResult and
        // onDialogEvent, so only those requests lead to a reset here.
        if (requestCode == 111 && isResetPending) {
            viewModel!!.resetRingtones(
                "ringtone_uri",
                "notification_uri",
                "alarm_uri"
            )
        }
    }


    /**
     * Back handling runs in this order: no child fragments means default back; a detail screen may
     * show an interstitial; a non-root BaseBindingFragment handles its own back; a root list screen
     * opens the exit dialog unless it handled back itself.
     */
    override fun onBackPressed() {
        try {
            val fm: FragmentManager = supportFragmentManager

            // The nav host is the primary navigation fragment. If it is missing, the !! throws,
            // the catch logs it and default back handling runs.
            val navHostFragment = fm.primaryNavigationFragment as NavHostFragment?
            val fragmentManager = navHostFragment!!.childFragmentManager
            val fragments: List<Fragment> = fragmentManager.fragments

            if (fragments.isEmpty()) {
                super.onBackPressed()
                return
            }

            // Only the first child fragment is inspected, so fragments[0] is treated as the
            // current screen.
            if (fragments[0] is DetailRingtoneFragment) {
                val isFan = ConfigManager.getInstance().getBoolean("supportFanInter")

                val ad: FullScreenAd? = AdsManager.getInterstitialAd()

                if (ad == null) {
                    super.onBackPressed()
                    return
                }

                // With the supportFanInter flag off, a Facebook-mediated interstitial is skipped
                // and back proceeds normally. A null flag makes !! throw, which ends in the catch
                // and default back.
                if (!isFan!!) {
                    if (ad.isFacebookMediated()) {
                        super.onBackPressed()
                        return
                    }
                }

                if (NetworkUtils.isNetworkAvailableAndConnected(this) &&
                    ConfigManager.getInstance().isValidationEnabled()
                ) {
                    // When isPopBeforeShow is true, the screen is popped first and the ad shown
                    // after, with isBackAdShown set to true. Otherwise the ad is shown with
                    // isBackAdShown false and no pop in this branch. In both cases a false result
                    // from showInterstitial returns before any logging.
                    if (AdsManager.isPopBeforeShow()) {
                        isBackAdShown = true
                        super.onBackPressed()
                        if (!AdsManager.showInterstitial(false)) {
                            return
                        }
                        Analytics.getInstance().logEvent("e2_inter_view_click_back", 1)
                        IntersAdsComponent.getInstance().onInterShown("e2_inter_view_click_back")
                    } else {
                        isBackAdShown = false

                        if (!AdsManager.showInterstitial(false)) {
                            return
                        }
                        Analytics.getInstance().logEvent("e2_inter_view_click_back", 1)
                        IntersAdsComponent.getInstance().onInterShown("e2_inter_view_click_back")
                    }
                } else {
                    // When offline or with validation disabled, no ad is attempted and back pops
                    // normally.
                    isBackAdShown = false
                    super.onBackPressed()
                }
                return
            }

            // Every first child fragment that is not a detail screen is cast to BaseBindingFragment.
            // Any exception in this block lands in the catch below.
            if (!(fragments[0] as BaseBindingFragment<*, *>).isRootScreen()) {
                (fragments[0] as BaseBindingFragment<*, *>).navigateBack()
                return
            }

            // On a root list screen, the exit dialog opens only if the fragment reports that it
            // did not handle back itself.
            if (fragments[0] is ListRingFragment) {
                if (!(fragments[0] as ListRingFragment).onBackHandled()) {
                    Navigation.findNavController(this, R.id.my_nav_host_fragment).navigate(R.id.exit_app_dialog)
                }
                return
            }

        } catch (e: Exception) {
            Logger.error(e, "Error onBackPress")
        }
        // Reached when the first fragment is a root screen other than ListRingFragment, or after
        // any exception above.
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()

        // Clears the notification that onPause posts, so it is shown only while the activity is
        // paused.
        NotificationManagerCompat.from(this).cancel(NotificationHelper.NOTIFICATION_ID)

        if (getBannerAdUnitId().isNotEmpty()) {
            bannerManager.resume()
        }
    }

    override fun onPause() {
        super.onPause()

        // Playback that is running is paused. Anything else is stopped fully.
        val isPlaying = PlayerManager.getInstance().isPlaying()
        val player = PlayerManager.getInstance()
        if (isPlaying) {
            player.pause()
        } else {
            player.stopPlayback()
        }

        NotificationHelper.show(this)
        if (getBannerAdUnitId().isNotEmpty()) {
            bannerManager.pause()
        }
    }

    override fun onDestroy() {
        // Unregisters from EventBus before the teardown below, so no handler is delivered during
        // it. super.onDestroy is called last.
        EventBus.getDefault().unregister(this)
        PlayerManager.getInstance().setReleased(true)

        AdsManager.destroy()
        IntersAdsComponent.getInstance().release()
        MainApplication.getInstance().setMainActivityAlive(false)
        AppComponent.getInstance().clear()
        NotificationManagerCompat.from(this).cancel(NotificationHelper.NOTIFICATION_ID)

        if (getBannerAdUnitId().isNotEmpty()) {
            bannerManager.destroy()
        }

        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the write-settings screen result is handled. It checks write-settings access, then
        // runtime permissions on API 23 and up, then resets.
        if (requestCode != AppSettings.REQUEST_WRITE_SETTINGS) {
            return
        }

        MainApplication.getInstance().setRequestingPermission(false)

        // Example: the user returns from settings with write access granted but runtime
        // permissions missing on API 23 and up. Request 111 is made, and the reset continues in
        // onRequestPermissionsResult.
        if (isResetPending) {
            if (!AppSettings.canWriteSettings(this)) {
                Toast.makeText(
                    this,
                    R.string.permission_denied,
                    Toast.LENGTH_LONG
                ).show()
                return
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!AppSettings.hasRuntimePermissions(this)) {
                    requestPermissions(
                        AppSettings.getRuntimePermissions(),
                        111
                    )
                    return
                }
            }

            viewModel!!.resetRingtones(
                "ringtone_uri",
                "notification_uri",
                "alarm_uri"
            )
        }
    }

    fun onClickBack(view: View) {
        onBackPressed()
    }

    fun lockDrawer() {
        binding.drawerMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * With the drawer indicator disabled, the toolbar's own menu icon opens the drawer through
     * onClickOpenMenu. The switch is set from config before its listener is attached, so the
     * initial state logs no analytics event and writes nothing back.
     */
    fun setupDrawer() {
        setSupportActionBar(binding.toolbar)

        val toggle = ActionBarDrawerToggle(
            this, binding.drawerMenu, binding.toolbar,
            R.string.app_name, R.string.app_name
        )
        binding.drawerMenu.addDrawerListener(toggle)
        toggle.isDrawerIndicatorEnabled = false
        toggle.syncState()

        val isNotificationEnabled = ConfigManager.getInstance().isNotificationEnabled()
        binding.layoutItemMenu.switchShowNotification.isChecked = isNotificationEnabled
        binding.layoutItemMenu.switchShowNotification.setOnCheckedChangeListener(
            NotificationSwitchListener
        )

        setupMoreApps()
    }

    /**
     * Id 2 shows the menu icon and hides back. Any other id, for example 0, shows back and hides
     * the menu icon.
     */
    fun updateToolbarIcons(id: Int) {
        when (id) {
            2 -> {
                binding.iconBack.visibility = View.GONE
                binding.iconMenu.visibility = View.VISIBLE
            }
            else -> {
                binding.iconBack.visibility = View.VISIBLE
                binding.iconMenu.visibility = View.GONE
            }
        }
    }

    fun setTitleText(name: String) {
        binding.titleTop.text = name
    }

    fun setTitleRes(id: Int) {
        binding.titleTop.setText(id)
    }

    /**
     * Reads and writes the same field as the backAdShown property, offered as plain methods.
     */
    fun setBackAdShown(value: Boolean) {
        isBackAdShown = value
    }

    fun isBackAdShown(): Boolean {
        return isBackAdShown
    }

    /**
     * The subject carries the mobile id in brackets. Any exception from starting the chooser shows
     * a short toast instead.
     */
    fun menuSendEmail(view: View) {
        val mobileId = ConfigManager.getInstance().getMobileId()

        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        i.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf<String>(getString(R.string.contact_email))
        )
        i.putExtra(
            Intent.EXTRA_SUBJECT,
            "[$mobileId] To support dept"
        )
        i.putExtra(Intent.EXTRA_TEXT, "Hello, ")

        try {
            startActivity(Intent.createChooser(i, "Send mail..."))
        } catch (ex: Exception) {
            Toast.makeText(
                applicationContext,
                "There are no email clients installed.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Guarded by isShareClicked until the drawer reopens. FLAG_ACTIVITY_NEW_TASK is set on the
     * share intent before it is wrapped in a chooser.
     */
    fun menuShareApp(view: View) {
        if (isShareClicked) {
            return
        }
        isShareClicked = true

        Analytics.getInstance().logEvent(
            "ShareApplication",
            1
        )

        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        val contenttext = (getString(R.string.introduction_shareapp)
                + "\n \n"
                + "https://play.google.com/store/apps/details?id=" + packageName + "&referrer=utm_source%3Dtpcom%26utm_medium%3D=sharelink")
        sendIntent.putExtra(Intent.EXTRA_TEXT, contenttext)

        sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val chooser = Intent.createChooser(sendIntent, getString(R.string.share_app))
        startActivity(chooser)

        toggleDrawer()
    }

    @Subscribe
    fun onDialogEvent(event: DialogEvent) {
        // On confirm, code 1004 resets directly when all permissions are held, and otherwise opens
        // the permission dialog. On confirm, 1012 thanks the user and closes this activity and
        // those beneath it with the same affinity. 1001 acts only while a reset is pending.
        when (event.code) {
            1004 -> {
                if (!event.isConfirmed) return

                MainApplication.getInstance().setRequestingPermission(false)

                if (!AppSettings.hasAllPermissions(this)) {
                    mainViewModel.navigateTo(this, R.id.dialog_confirm_permission)
                } else {
                    this.mainViewModel.resetRingtones(
                        "ringtone_uri",
                        "notification_uri",
                        "alarm_uri"
                    )
                }
            }
            1012 -> {
                if (event.isConfirmed) {
                    Toast.makeText(
                        this,
                        R.string.thanks_for_use,
                        Toast.LENGTH_LONG
                    ).show()
                    finishAffinity()
                }
            }
            1001 -> {
                if (isResetPending) {
                    if (!event.isConfirmed) {
                        Toast.makeText(
                            this,
                            R.string.permission_denied,
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }

                    // On API 23 and up, write-settings access is requested first and runtime
                    // permissions second. Each missing step returns, and the matching result
                    // callback resumes the reset.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!AppSettings.canWriteSettings(this)) {
                            AppSettings.openWriteSettings(this)
                            return
                        }

                        if (!AppSettings.hasRuntimePermissions(this)) {
                            requestPermissions(
                                AppSettings.getRuntimePermissions(),
                                111
                            )
                            return
                        }
                    }
                }
            }
            else -> {

            }
        }
    }

    @Subscribe
    fun onDialogExitAppEvent(event: ExitAppEvent) {

        Toast.makeText(
            this,
            R.string.thanks_for_use,
            Toast.LENGTH_LONG
        ).show()

        finishAffinity()
    }

    @Subscribe
    fun onRateAppOrInterAdsEvent(event: RateAppOrInterAdsEvent) {
        showRateAppOrInterAds()
    }

    /**
     * Type 1 opens the rate dialog, and type 3 opens the store listing and marks the app as rated.
     * Types 2 and 4 need a non-null rateStatus as well as confirmation.
     */
    @Subscribe
    fun onDialogRateEvent(eventRate: RateEvent) {
        when (eventRate.type) {
            1 -> {
                if (eventRate.isConfirmed) {
                    this.mainViewModel.navigateTo(this, R.id.rate_app_dialog)
                }
            }

            3 -> {
                if (eventRate.isConfirmed) {
                    AppSettings.openStore(this, packageName)
                    ConfigManager.getInstance().putBoolean("rate_app_key", true)

                    Analytics.getInstance().logEvent("JumpToRateStore", 1)
                }
            }

            2 -> {
                if (eventRate.isConfirmed && eventRate.rateStatus != null) {
                    val rateValue = eventRate.rateValue
                    // Example: a null rateValue, or any level other than VERY_LIKE, marks the app
                    // as rated and opens feedback, passing NONE's ordinal when rateValue is null.
                    // A rateValue of exactly VERY_LIKE's ordinal opens the store-invite dialog
                    // instead.
                    if (rateValue == null || rateValue != RateAppDialog.RateLevel.VERY_LIKE.ordinal) {
                        ConfigManager.getInstance().putBoolean(
                            "rate_app_key",
                            true
                        )
                        Analytics.getInstance().logEvent("ShowDialogFeedback", 1)
                        val action = ListRingFragmentDirections.actionToFeedback(
                            eventRate.rateValue ?: RateAppDialog.RateLevel.NONE.ordinal,
                            eventRate.rateStatus!!
                        )
                        Navigation.findNavController(this, R.id.my_nav_host_fragment).navigate(action)
                    } else {
                        this.mainViewModel.navigateTo(this, R.id.invite_rate_store_dialog)

                        Analytics.getInstance().logEvent("ShowDialogInviteRateStore", 1)
                    }
                }
            }

            4 -> {
                if (!eventRate.isConfirmed || eventRate.rateStatus == null) {
                    return
                }

                // The thank-you toast is shown before the feedback is built, so it appears
                // whatever the later calls do.
                val appId = AppComponent.getInstance().getAppId()
                val message = eventRate.rateStatus!!
                Toast.makeText(
                    applicationContext,
                    R.string.thanks_for_use,
                    Toast.LENGTH_LONG
                ).show()

                // The feedback is tagged RateApp with an empty email, and carries the config's
                // FcmToken and the rate status as content. Its Gson JSON, the feedback URL and a
                // PostStatusCallback are passed to d.e.b.a.m, and the URL then goes to
                // onFeedbackPosted.
                val feedback = Feedback()
                val token = ConfigManager.getInstance().getString("FcmToken")
                val apiClient = ApiClient.getInstance()
                feedback.setAppId(appId)
                    .setCountry(apiClient.getCountry())
                    .setMobileId(AppSettings.getDeviceId())
                    .setFCMToken(token)
                    .setContent(message)
                    .setEmail("")
                    .setType("RateApp")

                val url: String = apiClient.getEndpoints().getFeedbackUrl()
                //send data
                d.e.b.a.m(
                    url,
                    Gson().toJson(feedback),
                    PostStatusCallback()
                )
                mainViewModel.onFeedbackPosted(
                    url
                )
            }
        }
    }
}
