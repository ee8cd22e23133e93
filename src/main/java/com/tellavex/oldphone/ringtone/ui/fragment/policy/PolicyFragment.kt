/*
 * Shows the policy screen inside MainActivity and shares the activity's MainViewModel. It ties an
 * optional banner ad to the fragment's view lifecycle. onViewCreated registers the fragment as the
 * layout's handler and sets the toolbar title and icons. It creates the BannerManager only when
 * the activity returns a non-empty ad unit id. Resume, pause and destroy then reach the banner
 * through a nullable field, so without a unit id all three do nothing.
 */
package com.tellavex.oldphone.ringtone.ui.fragment.policy

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.tellavex.oldphone.ringtone.BR
import com.tellavex.oldphone.ringtone.R
import com.tellavex.oldphone.ringtone.ads.BannerManager
import com.tellavex.oldphone.ringtone.base.fragment.BaseBindingFragment
import com.tellavex.oldphone.ringtone.binding.FragmentPolicyBinding
import com.tellavex.oldphone.ringtone.ui.activity.main.MainViewModel

/** The privacy policy: its text (fragment_policy) and a banner below it. */
class PolicyFragment : BaseBindingFragment<FragmentPolicyBinding, MainViewModel>(), PolicyHandler {

    private var bannerManager: BannerManager? = null

    override val layoutResId: Int
        get() = R.layout.fragment_policy

    /** The activity's MainViewModel. */
    override val createdViewModel: MainViewModel
        get() = ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setVariable(BR.policyHandler, this)
        mainActivity.setTitleRes(R.string.menu_policy)
        mainActivity.updateToolbarIcons(3)
        val unitId = mainActivity.getBannerAdUnitId()
        if (unitId.isNotEmpty()) {
            bannerManager = BannerManager(requireActivity()).also {
                it.loadBanner(binding.includedAds, unitId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        bannerManager?.resume()
    }

    override fun onPause() {
        bannerManager?.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        bannerManager?.destroy()
        // Cleared after destroy, so calls that come before the next onViewCreated skip the
        // destroyed banner. A view recreated from the back stack gets a new BannerManager.
        bannerManager = null
        super.onDestroyView()
    }
}
