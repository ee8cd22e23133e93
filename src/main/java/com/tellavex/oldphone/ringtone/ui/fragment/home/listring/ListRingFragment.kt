/*
 * Shows ringtones in a vertical RecyclerView, either the full catalogue or the favorites when the
 * "Favorite" argument holds a FunnyRingInfo whose cateId is "Favorite". onCreate reads that flag
 * before onViewCreated attaches this fragment to the view model, builds the list and jump-to-top
 * button, then asks for data. The view model answers through the RingtoneListView callbacks
 * showRingtones and openDetail. EventBus events reach this fragment and its adapter only between
 * onStart and onStop, and the player's playing flag is cleared on both view creation and stop.
 */
package com.tellavex.oldphone.ringtone.ui.fragment.home.listring

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellavex.oldphone.ringtone.R
import com.tellavex.oldphone.ringtone.analytics.Analytics
import com.tellavex.oldphone.ringtone.repository.AppComponent
import com.tellavex.oldphone.ringtone.base.fragment.BaseBindingFragment
import com.tellavex.oldphone.ringtone.binding.ListRingtoneBinding
import com.tellavex.oldphone.ringtone.binding.RingtoneRowBinding
import com.tellavex.oldphone.ringtone.data.model.api.FunnyRingInfo
import com.tellavex.oldphone.ringtone.data.model.other.Ringtone
import com.tellavex.oldphone.ringtone.event.CatalogueLoadedEvent
import com.tellavex.oldphone.ringtone.event.PlayNextRingtoneEvent
import com.tellavex.oldphone.ringtone.player.PlayerManager
import com.tellavex.oldphone.ringtone.util.Logger
import com.tellavex.oldphone.ringtone.util.ViewAnimator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ListRingFragment : BaseBindingFragment<ListRingtoneBinding, ListRingViewModel>(), RingtoneListView, RingtoneClickHandler {
    private var
            fabCloseAnimation: Animation? = null
    /**
     * Only the jump-to-top click resets this to 0; the scroll listener keeps adding to it.
     */
    private var scrollOffset: Int = 0
        set(value) {
            field = value
        }

    fun getFavorite(): Boolean = favorite

    /**
     * Set once in onCreate. It picks the favorites or catalogue data, the toolbar icon set, the
     * root-screen answer and whether catalogue events reload the list.
     */
    private var favorite: Boolean = false

    lateinit var layoutManager: LinearLayoutManager

    lateinit var ringtonesAdapter: RingtoneListAdapter

    override val mainActivity get() = requireMainActivity()

    override val layoutResId: Int get() = R.layout.fragment_home_list

    /**
     * The favorites screen is never a root screen; the catalogue always is.
     */
    override fun isRootScreen(): Boolean = !favorite

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.attachView(this)
        // Passes 3 for the favorites screen and 2 for the catalogue.
        requireMainActivity().updateToolbarIcons(if (getFavorite()) 3 else 2)
        requireMainActivity().setTitleRes(R.string.app_name)
        PlayerManager.instance.playing = false
        setupViews()
        // The favorites path does not call showLoading; only the catalogue path shows the spinner
        // before fetching.
        if (getFavorite()) {
            requireMainActivity().lockDrawer()
            viewModel.fetchFavorites()
        } else {
            loadRingtones()
        }
    }

    override fun onItemClick(ringtone: Ringtone, rowBinding: RingtoneRowBinding?) {
        viewModel.handleItemClick(ringtone, rowBinding)
    }

    /**
     * Scrolls so the row at the event's position sits at the top; the cast relies on setupViews
     * having installed a LinearLayoutManager.
     */
    @Subscribe
    fun onScrollNextItemEvent(data: PlayNextRingtoneEvent) {
        (binding.reListRingtone.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(data.position, 0)
    }

    /** The catalogue arrived after the list was built without it (a start that skipped the splash). */
    @Subscribe
    fun onCatalogueLoadedEvent(event: CatalogueLoadedEvent) {
        // The favorites list ignores catalogue arrivals, because its data comes from
        // fetchFavorites.
        if (!favorite) loadRingtones()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the key, favorite stays false; a null info or any other cateId also gives false.
        if (arguments != null && requireArguments().containsKey("Favorite")) {
            val info = requireArguments().getSerializable("Favorite") as FunnyRingInfo?
            favorite = info?.cateId == "Favorite"
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        // The adapter exists only after the first showRingtones, and onStop unregisters it. The
        // isRegistered check keeps EventBus from throwing on a second register.
        if (::ringtonesAdapter.isInitialized && !EventBus.getDefault().isRegistered(ringtonesAdapter)) {
            EventBus.getDefault().register(ringtonesAdapter)
        }
    }

    override fun onStop() {
        super.onStop()
        PlayerManager.instance.playing = false
        EventBus.getDefault().unregister(this)
        if (::ringtonesAdapter.isInitialized) {
            ringtonesAdapter.unregisterBus()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each ringtone without an entry in the downloaded-files map is marked online with an empty
     * file. One with an entry is marked offline and given the mapped file.
     */
    override fun showRingtones(ringtones: MutableList<Ringtone>) {
        val downloadedFiles = AppComponent.instance.downloadedFiles()
        for (ringtone in ringtones) {
            if (!downloadedFiles.keys.contains(ringtone.id)) {
                ringtone.online(true).file = ""
            } else {
                downloadedFiles[ringtone.id]?.let {
                    ringtone.online(false).file(it)
                }
            }
        }
        // Each call builds a new adapter, so the old one is unregistered first and stops receiving
        // bus events.
        if (::ringtonesAdapter.isInitialized) {
            ringtonesAdapter.unregisterBus()
        }
        ringtonesAdapter = RingtoneListAdapter(mainActivity, ringtones, this, getFavorite())
        val controller = AnimationUtils.loadLayoutAnimation(mainActivity, R.anim.layout_animation_fall_down)
        binding.reListRingtone.layoutAnimation = controller
        binding.reListRingtone.adapter = ringtonesAdapter
        // The spinner hides 800 ms after the adapter is set, whether or not showLoading was
        // called.
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                hideLoading()
            }
        }, 800)

    }

    override fun openDetail(ringtone: Ringtone, rowBinding: RingtoneRowBinding?) {
        // rowBinding must be non-null here, because its card view becomes the shared element for
        // the transition, keyed by the ringtone's name.
        val extras = FragmentNavigator.Extras.Builder().addSharedElement(rowBinding!!.cardView, ringtone.name)
                .build()

        // findNavController throws IllegalStateException when no controller is found, and navigate
        // throws IllegalArgumentException for an action unknown from the current destination. Both
        // are only logged, so the list stays on screen.
        try {

            Analytics.getInstance().logEvent("click_image_to_detail", 1)
            val action = ListRingFragmentDirections.actionDetailRingtone(ringtone)
            Navigation.findNavController(mainActivity, R.id.my_nav_host_fragment).navigate(action, extras)
        } catch (e: IllegalStateException) {
            Logger.d("onClickItemOpenDetail error $e")
        } catch (e: IllegalArgumentException) {
            Logger.d("onClickItemOpenDetail error $e")
        }
    }

    override val createdViewModel: ListRingViewModel get() = ViewModelProvider(this, viewModelFactory).get(ListRingViewModel::class.java)


    private fun setupViews() {
        val activity = mainActivity
        fabCloseAnimation = AnimationUtils.loadAnimation(activity, R.anim.fab_close)
        AnimationUtils.loadAnimation(activity, R.anim.fab_open)
        layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // The listener is added here, before the layout manager is set, so scrollOffset starts
        // counting from the first scroll of this view.
        binding.reListRingtone.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Show the jump-to-top button only while scrolling back up away from the top
                scrollOffset += dy
                // scrollOffset is the running sum of dy, so it holds pixels scrolled down since
                // the listener was added or the last jump to the top. After scrolling down 300 and back up 50 it is 250 with
                // dy -50, so the button shows. Scrolling down, or having the first row visible,
                // hides it.
                if (scrollOffset > 100 && dy <= 0 && layoutManager.findFirstVisibleItemPosition() != 0) {
                    showJumpTop()
                } else {
                    hideJumpTop()
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        binding.reListRingtone.layoutManager = layoutManager
        binding.imgJumpTop.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Resetting the sum means the button stays hidden until the user has again
                // scrolled more than 100 px down and then moves up.
                scrollOffset = 0
                (binding.reListRingtone.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    0,
                    0
                )
            }
        })
    }

    private fun loadRingtones() {
        this.showLoading()
        viewModel.fetchRingtones()
    }

    fun hideJumpTop() {
        // The button is set to GONE only when the close animation ends, so it stays visible and
        // tappable while it fades.
        if (binding.imgJumpTop.visibility == View.VISIBLE) {
            binding.imgJumpTop.startAnimation(fabCloseAnimation)
            fabCloseAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    binding.imgJumpTop.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animation?) {

                }
            })
        }
    }

    fun hideLoading() {
        binding.progressBarLoading.visibility = View.GONE
    }

    fun showJumpTop() {
        // Only a GONE button is shown and animated, so repeated scroll callbacks do not restart
        // the animation.
        if (binding.imgJumpTop.visibility == View.GONE) {
            binding.imgJumpTop.visibility = View.VISIBLE
            ViewAnimator.animate(binding.imgJumpTop)
        }
    }

    fun showLoading() {
        binding.progressBarLoading.visibility = View.VISIBLE
    }
}
