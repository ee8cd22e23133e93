/*
 * Generic activity base. attachBaseContext wraps the context before any view exists. onCreate then
 * inflates the layout through DataBindingUtil, asks the subclass for its view model, stores it and
 * sets it on the layout variable. Subclasses supply the layout id, the variable id and the model.
 * showRateAppOrInterAds reads a ConfigManager flag to choose between the rate invite and an
 * interstitial.
 */
package com.tellavex.oldphone.ringtone.core.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.tellavex.oldphone.ringtone.R
import com.tellavex.oldphone.ringtone.ads.AdsManager
import com.tellavex.oldphone.ringtone.ads.BannerManager
import com.tellavex.oldphone.ringtone.analytics.Analytics
import com.tellavex.oldphone.ringtone.app.MainApplication
import com.tellavex.oldphone.ringtone.event.ShowRateEvent
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import org.greenrobot.eventbus.EventBus

/**
 * Base of the app's activities: binds the layout of [getLayoutId], creates the view model of
 * [createViewModel] and hands it to the layout's variable [getViewModelVariableId]; holds the banner
 * manager of the activity.
 */
abstract class BaseActivity<B : ViewDataBinding, VM : ViewModel> : AppCompatActivity() {

    /**
     * lateinit: reading it before onCreate has run setContentView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    var viewModel: VM? = null

    /** The application's factory the view models are created with. */
    val viewModelFactory: ViewModelProvider.Factory
        get() = MainApplication.getInstance().viewModelFactory

    /**
     * lazy: the manager is built on first access with this activity, and never if no screen asks
     * for it.
     */
    val bannerManager: BannerManager by lazy { BannerManager(this) }

    protected abstract fun getLayoutId(): Int

    abstract fun getViewModelVariableId(): Int

    abstract fun createViewModel(): VM

    fun getViewDataBinding(): B = binding

    open fun getContext(): Context = this

    open fun provideFragmentManager(): FragmentManager = supportFragmentManager

    override fun attachBaseContext(newBase: Context) {
        // Wrapping here, before onCreate, lets ViewPump's interceptors see every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come first, because binding is lateinit and the model is set into it two steps
        // later.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        val model = createViewModel()
        viewModel = model
        binding.setVariable(getViewModelVariableId(), model)
        // Applies the model now rather than on the next frame, so the first layout pass already
        // shows bound values.
        binding.executePendingBindings()
    }

    /**
     * Until the app is rated ("rate_app_key"), the detail screen steps back (ShowRateEvent) and the
     * rate invite opens; afterwards a loaded interstitial is shown, if there is one.
     */
    open fun showRateAppOrInterAds() {
        // Comparing with != true treats a missing key the same as false, so a fresh install takes
        // the invite branch.
        if (ConfigManager.getInstance().getBoolean(RATE_APP_KEY, false) != true) {
            EventBus.getDefault().post(ShowRateEvent())
            Navigation.findNavController(this, R.id.my_nav_host_fragment)
                .navigate(R.id.invite_rate_app_dialog)
            Analytics.getInstance().logEvent("ShowDialogInviteRate", 1)
        } else if (AdsManager.getInterstitialAd() != null) {
            AdsManager.showInterstitial(false)
        }
    }

    companion object {
        const val RATE_APP_KEY = "rate_app_key"
    }
}
