/*
 * Feeds a RecyclerView with ringtone rows, then one separator and a few more-app rows, and can
 * slot native ad rows between ringtones. The constructor reads ad settings from ConfigManager and
 * builds listRingtones, adding "NativeAd" placeholder entries or a single "Favorite" placeholder
 * for an empty favorites list. It stores that size in ringtoneCount, which getItemViewType,
 * getItemCount and the more-app holder use to split positions into sections. Ringtone rows act as
 * PlaybackControls for PlayerManager and redraw themselves from its callbacks; in favorites mode a
 * row's pause callback starts the next favorite and posts a PlayNextFavoriteEvent, which the
 * adapter turns into a row refresh and a PlayNextRingtoneEvent. Ad rows share one NativeAd and one
 * adCounter held by the adapter, loading a fresh ad only at certain counter values and otherwise
 * reusing the last one.
 */
package com.tellavex.oldphone.ringtone.ui.fragment.home.listring

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.tellavex.oldphone.ringtone.R
import com.tellavex.oldphone.ringtone.ads.AdsManager
import com.tellavex.oldphone.ringtone.analytics.Analytics
import com.tellavex.oldphone.ringtone.binding.AdRowItemBinding
import com.tellavex.oldphone.ringtone.binding.MoreappRowListRingtoneBinding
import com.tellavex.oldphone.ringtone.binding.RingtoneRowBinding
import com.tellavex.oldphone.ringtone.binding.RingtoneRowFavoriteBinding
import com.tellavex.oldphone.ringtone.binding.SeparatorRowBinding
import com.tellavex.oldphone.ringtone.data.model.api.MoreApp
import com.tellavex.oldphone.ringtone.data.model.other.Ringtone
import com.tellavex.oldphone.ringtone.event.MoreAppsUpdatedEvent
import com.tellavex.oldphone.ringtone.event.NativeAdEvent
import com.tellavex.oldphone.ringtone.event.OpenAppAdEvent
import com.tellavex.oldphone.ringtone.event.PlayNextFavoriteEvent
import com.tellavex.oldphone.ringtone.event.PlayNextRingtoneEvent
import com.tellavex.oldphone.ringtone.repository.AppComponent
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager
import com.tellavex.oldphone.ringtone.monitoring.TPMetricsLoggerHelper
import com.tellavex.oldphone.ringtone.player.PlaybackControls
import com.tellavex.oldphone.ringtone.player.PlayerManager
import com.tellavex.oldphone.ringtone.ui.activity.main.moreapps.MoreAppItem
import com.tellavex.oldphone.ringtone.util.GradientColors
import com.tellavex.oldphone.ringtone.util.ListUtils
import com.tellavex.oldphone.ringtone.util.Logger
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Constructor parameters are not kept as properties; init copies the context, click handler and
 * mode flag into fields and passes ringtones through updateRingtones.
 */
class RingtoneListAdapter(
    context: Context,
    ringtones: MutableList<Ringtone>,
    itemRingClick: RingtoneClickHandler,
    favoritesOnly: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Held weakly, so the adapter does not by itself keep the context reachable.
     */
    private val activity: WeakReference<Context>
    /**
     * When true, updateRingtones inserts "NativeAd" placeholder entries; read once in init from
     * the "supportNative" key, default false.
     */
    private var supportNative = false
    /**
     * Spacing of ad placeholders among ringtone entries, read from "native_ad_count" with default
     * 10; see the formula in updateRingtones.
     */
    private var nativeAdCount = 10
    /**
     * Size of listRingtones including placeholders. Positions below it are ringtone, ad or
     * favorite rows, the position equal to it is the separator, and more-app rows follow.
     */
    private var ringtoneCount = 0

    // Number of native ad rows bound so far; decides when a new ad is loaded
    private var adCounter = 0
    /**
     * Set by the constructor before any holder is bound.
     */
    private lateinit var itemClickListener: RingtoneClickHandler
    /**
     * In favorites mode an empty list becomes one "Favorite" placeholder row, and getItemCount
     * then drops the separator and more-app rows.
     */
    private var favoritesOnly = false

    // Variable to store the native ad object
    private var nativeAd: NativeAd? = null
    /**
     * Ringtones in display order plus placeholder entries whose id is "NativeAd" or "Favorite";
     * getItemViewType picks the row type from that id.
     */
    lateinit var listRingtones: MutableList<Ringtone>
    // Replaced in init with this adapter's own pick.
    private var moreApps: List<MoreApp.App> = AppComponent.getInstance().moreApps

    /**
     * Returns the list with its placeholders, so indexes match adapter positions; playNextRingtone
     * relies on that.
     */
    fun getRingtones(): List<Ringtone> {
        return listRingtones
    }

    /**
     * Order matters: supportNative, nativeAdCount and favoritesOnly must be set and listRingtones
     * created before updateRingtones reads them.
     */
    init {
        this.activity = WeakReference(context)
        supportNative = ConfigManager.getInstance().getValue(
            "supportNative",
            Boolean::class.java,
            false
        )!!
        nativeAdCount = ConfigManager.getInstance().getValue(
            "native_ad_count",
            Int::class.java,
            10
        )!!

        // Kept per adapter; the inner view holders read them from their own adapter.
        this.itemClickListener = itemRingClick
        this.favoritesOnly = favoritesOnly

        // Starts the list and the ad load cycle for this adapter.
        listRingtones = ArrayList()
        adCounter = 0
        updateRingtones(ringtones)
        moreApps = ListUtils.pickItems(AppComponent.getInstance().moreApps, 3)
        // Registered so the @Subscribe methods below receive MoreAppsUpdatedEvent and
        // PlayNextFavoriteEvent; unregisterBus undoes it.
        EventBus.getDefault().register(this)
    }

    /** MainActivity posts this when the server's more-apps list arrives after the list was built. */
    @Subscribe
    fun onMoreAppsUpdatedEvent(event: MoreAppsUpdatedEvent) {
        // Picks again from the shared list and redraws every row, since the more-app count changes
        // getItemCount and the section boundaries.
        moreApps = ListUtils.pickItems(AppComponent.getInstance().moreApps, 3)
        notifyDataSetChanged()
    }

    @Subscribe
    fun onPlayNextFavoriteEvent(event: PlayNextFavoriteEvent) {
        // The position comes from a ringtone row's playNextRingtone; redrawing it lets that row
        // bind as the playing one before the index is passed on.
        notifyItemChanged(event.position)
        EventBus.getDefault().post(PlayNextRingtoneEvent(event.position))
    }

    /**
     * Appends ringtones to listRingtones, inserting an ad placeholder before some of them when
     * supportNative is on, then refreshes ringtoneCount.
     */
    private fun updateRingtones(ringtones: MutableList<Ringtone>) {
        if (listRingtones.isEmpty()) {
            listRingtones = ArrayList()
        }
        // Only an empty favorites list gets the placeholder; a non-empty favorites list takes the
        // same path as the normal list.
        if (favoritesOnly && ringtones.isEmpty()) {
            // Add favoriteTab sample cell
            val ringtone = Ringtone()
            ringtone.id = "Favorite"
            ringtone.name = "Favorite"
            listRingtones.add(ringtone)
        } else {
            if (supportNative) {
                for ((index, ringtone) in ringtones.withIndex()) {
                    // A placeholder goes before input index i when i > 1 and i + nativeAdCount - 3
                    // is a multiple of nativeAdCount. With nativeAdCount 10 that is i = 3, 13, 23,
                    // so 25 ringtones give r0 r1 r2 Ad r3 … r12 Ad r13 … r22 Ad r23 r24, 28
                    // entries.
                    if (index > 1 && (index + nativeAdCount - 3) % nativeAdCount == 0) {
                        val ringtoneAdPlaceholder = Ringtone()
                        ringtoneAdPlaceholder.id = "NativeAd"
                        ringtoneAdPlaceholder.name = "NativeAd"
                        listRingtones.add(ringtoneAdPlaceholder)
                    }
                    listRingtones.add(ringtone)
                }
            } else {
                if (listRingtones.size == 0) {
                    // Takes the caller's list object itself, not a copy, so later changes the
                    // caller makes to it also appear here, while ringtoneCount keeps the size
                    // measured below.
                    listRingtones = ringtones
                } else {
                    listRingtones.addAll(ringtones)
                }
            }
        }
        ringtoneCount = listRingtones.size
    }

    /**
     * Steps the position down to itemCount - 1 at most: position 7 with itemCount 5 reads index 4.
     * Position 0 is never lowered.
     */
    private fun getRingtoneAt(position: Int): Ringtone {
        var newPosition = position
        while (newPosition >= itemCount && newPosition > 0) {
            newPosition--
        }
        return listRingtones[newPosition]
    }

    /**
     * View types come from getItemViewType: 0 ringtone, 1 more app, 2 separator, 3 native ad, 4
     * favorite placeholder; any other value falls back to a separator row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> RingtoneViewHolder(
                RingtoneRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            1 -> MoreAppViewHolder(
                MoreappRowListRingtoneBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            2 -> SeparatorViewHolder(
                SeparatorRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            3 -> NativeAdViewHolder(
                AdRowItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            4 -> FavoriteViewHolder(
                RingtoneRowFavoriteBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> SeparatorViewHolder(
                SeparatorRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    /**
     * Separator and favorite rows have nothing to bind. A ringtone row gets its data-binding
     * variable set and flushed before bindRingtone adjusts the views.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RingtoneViewHolder) {
            holder.binding.ringtone = getRingtoneAt(position)
            holder.binding.executePendingBindings()
            holder.bindRingtone(getRingtoneAt(position), position)
        } else if (holder is MoreAppViewHolder) {
            holder.bindMoreApp(position)
        } else if (holder is NativeAdViewHolder) {
            holder.bindAd()
        }
    }

    /**
     * Positions below ringtoneCount map from the entry id; then comes one separator, one row per
     * more app, and any later position is a separator again. With ringtoneCount 20 and 3 more
     * apps, 20 is a separator and 21 to 23 are more-app rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < ringtoneCount) {
            when (getRingtoneAt(position).id) {
                "NativeAd" -> 3
                "Favorite" -> 4
                else -> 0
            }
        } else {
            if (position == ringtoneCount || position >= ringtoneCount + moreApps.size + 1) {
                2
            } else {
                1
            }
        }
    }

    /**
     * Adds one separator plus the more-app rows after the entries, unless there are no more apps
     * or the favorites list holds only its placeholder; 20 entries and 3 apps give 24 rows.
     */
    override fun getItemCount(): Int {
        if (favoritesOnly) {
            // Reads index 0, which updateRingtones fills with the placeholder when the favorites
            // list is empty.
            if ("Favorite" == listRingtones[0].id) {
                return ringtoneCount
            }
        }
        return if (moreApps.size == 0) {
            ringtoneCount
        } else {
            ringtoneCount + 1 + moreApps.size
        }
    }

    /**
     * Takes the adapter off the EventBus that init registered it on; ad rows leave the bus on
     * their own when detached.
     */
    fun unregisterBus() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Each ringtone row is its own click handler and PlaybackControls: bindRingtone gives its
     * binding a RingtoneListener built with this holder, and PlayerManager is handed this holder
     * for the playback callbacks below.
     */
    inner class RingtoneViewHolder(val binding: RingtoneRowBinding) :
        RecyclerView.ViewHolder(binding.root), RingtoneClickHandler, PlaybackControls {
        private var itemBinding: RingtoneRowBinding = binding
        /**
         * Set by bindRingtone; the playback callbacks and isCurrentRingtonePlaying read it, so
         * they must not run before the first bind.
         */
        lateinit var itemRingtone: Ringtone

        /**
         * Toggle: if PlayerManager reports this ringtone as playing it stops playback; otherwise
         * it logs an analytics event named after the ringtone id and plays this ringtone with this
         * holder as its controls.
         */
        override fun onPlayClick() {
            if (isCurrentRingtonePlaying) {
                PlayerManager.getInstance().stopPlayback()
            } else {
                Analytics.getInstance()
                    .logEvent(
                        "PlayRingtoneId_" + itemRingtone.id,
                        1
                    )
                PlayerManager.getInstance().playRingtone(itemRingtone, this)
            }
        }

        /**
         * Reveals the detail, right-side and favorite-status views and turns playback off in
         * PlayerManager before giving the click to the adapter's handler with this row's own
         * binding, not the one passed in.
         */
        override fun onItemClick(ringtone: Ringtone, ringtoneBinding: RingtoneRowBinding) {
            PlayerManager.getInstance().setPlaybackEnabled(false)
            itemBinding.iconOpenDetail.visibility = View.VISIBLE
            itemBinding.viewRightItemRing.visibility = View.VISIBLE
            itemBinding.iconFavoriteStatus.visibility = View.VISIBLE
            itemClickListener.onItemClick(ringtone, itemBinding)
        }

        /**
         * Rows are recycled, so every bind resets or restores the views. If PlayerManager reports
         * this ringtone as current, this holder becomes its controls and the row takes the playing
         * or paused look by player state; otherwise it gets the idle look.
         */
        fun bindRingtone(ringtone: Ringtone, position: Int) {
            itemRingtone = ringtone
            itemBinding.listener = RingtoneListener(ringtone, this)

            itemBinding.executePendingBindings()
            if (!isCurrentRingtonePlaying) { //reset ui
                resetRowUi()
            } else {//keep ui
                PlayerManager.getInstance().attachControls(this)
                if (PlayerManager.getInstance().state == PlayerManager.PlayerState.PLAY) {
                    showPlayingUi()
                    itemBinding.iconFavoriteStatus.visibility = View.VISIBLE
                } else {
                    resetRowUi()
                    itemBinding.equalizerRow.pause()
                    itemBinding.iconFavoriteStatus.visibility =
                        if (itemRingtone.favorite) View.VISIBLE else View.GONE
                }
            }

            // Background colours cycle by position: with 4 colours, position 6 gets the colour at
            // index 2.
            val gradient = GradientColors
            gradient.applyGradientBackground(
                itemBinding.viewRowBackground,
                gradient.getRowGradientColors()[position % gradient.getRowGradientColors().size]
            )

            // These run last, so the favorite flag decides viewRightItemRing even on a playing row
            // where showPlayingUi had made it visible.
            itemBinding.viewRightItemRing.visibility =
                if (itemRingtone.favorite) View.VISIBLE else View.GONE
            itemBinding.iconFavoriteStatus.setImageResource(
                if (itemRingtone.favorite) R.drawable.img_favorited_status else R.drawable.img_favorite_status
            )

        }

        /**
         * Ignored unless this row's ringtone is current. In favorites mode it moves to the next
         * favorite; otherwise onPlayClick stops playback if the player still reports this ringtone
         * as playing, or starts it again if not.
         */
        override fun pause() {
            if (!isCurrentRingtonePlaying) {
                return
            }
            resetRowUi()
            if (favoritesOnly) {
                playNextRingtone(itemRingtone)
            } else {
                onPlayClick()
            }

        }

        /**
         * Shows the loading spinner over the idle look; release hides it again and switches to the
         * playing look.
         */
        override fun play(ringName: String) {
            if (!isCurrentRingtonePlaying) {
                return
            }

            resetRowUi()
            itemBinding.progressLoadingRingtone.visibility = View.VISIBLE
        }

        override fun stop() {
            if (!isCurrentRingtonePlaying) {
                return
            }
            itemBinding.progressLoadingRingtone.visibility = View.GONE
            itemBinding.equalizerRow.stop()
            itemBinding.equalizerRow.visibility = View.GONE
        }

        override fun resume() {
            if (!isCurrentRingtonePlaying) {
                return
            }
            showPlayingUi()
        }

        /**
         * Resets the row with no current-ringtone check, unlike the other callbacks.
         */
        override fun skipToNext() {
            resetRowUi()
        }

        override fun skipToPrevious() {
            if (!isCurrentRingtonePlaying) {
                return
            }
            itemBinding.playPauseIcon.setImageResource(R.drawable.img_play_ringtone)
            itemBinding.equalizerRow.stop()
        }

        override fun release() {
            if (!isCurrentRingtonePlaying) {
                return
            }
            itemBinding.progressLoadingRingtone.visibility = View.GONE
            showPlayingUi()
        }

        /**
         * Moves the progress bar with no current-ringtone check, using the value as the bar's
         * progress directly.
         */
        override fun seekTo(position: Int) {
            itemBinding.progressBarTimeRingDetail.progress = position
        }

        /**
         * Forwards the long press with this row's own binding, not the one passed in.
         */
        override fun onItemLongClick(ringtone: Ringtone, ringtoneBinding: RingtoneRowBinding) {
            itemClickListener.onItemLongClick(ringtone, itemBinding)
        }

        /**
         * Asked of PlayerManager on each read, so it follows the player rather than any state kept
         * in the row.
         */
        private val isCurrentRingtonePlaying: Boolean
            get() = PlayerManager.getInstance().isPlaying(itemRingtone)

        /**
         * Finds this ringtone's index by id, steps forward with wrap-around and skips an ad
         * placeholder. With entries A B Ad C and ringtoneCount 4: from B the next index 2 is Ad,
         * so C at 3 plays; from C it wraps to 0 and A plays.
         */
        private fun playNextRingtone(ringtone: Ringtone) {
            var position = -1
            // if only one ringtone in favorite
            if (ringtoneCount <= 1) {
                return
            }
            for ((index, ringtoneItem) in getRingtones().withIndex()) {
                if (ringtoneItem.id == ringtone.id) {
                    position = index
                    break
                }
            }
            // Stops if no entry has this ringtone's id.
            if (position == -1) {
                return
            }

            position = if (position == ringtoneCount - 1) {
                0
            } else {
                position + 1
            }

            var playNextRing = getRingtones()[position]

            // One skip is enough because updateRingtones adds each placeholder right before a
            // ringtone, so two never sit side by side.
            if ("NativeAd" == playNextRing.id) {
                position++
                if (position == ringtoneCount) {
                    position = 0
                }
                playNextRing = getRingtones()[position]
            }
            PlayerManager.getInstance().playRingtone(playNextRing, this)
            // The index is in listRingtones, which equals the adapter position because ringtone
            // entries come first.
            EventBus.getDefault().post(PlayNextFavoriteEvent(position))
        }

        /**
         * Playing look: pause icon, progress bar, running equalizer and all side icons shown.
         */
        private fun showPlayingUi() {
            itemBinding.playPauseIcon.setImageResource(R.drawable.img_pause_ringtone)
            itemBinding.progressBarTimeRingDetail.visibility = View.VISIBLE
            itemBinding.viewRightItemRing.visibility = View.VISIBLE
            itemBinding.equalizerRow.visibility = View.VISIBLE
            itemBinding.equalizerRow.start()
            itemBinding.iconOpenDetail.visibility = View.VISIBLE
            itemBinding.iconFavoriteStatus.visibility = View.VISIBLE
        }

        /**
         * Idle look with the progress reset to 0; the favorite marker and icon stay visible only
         * for favorite ringtones.
         */
        private fun resetRowUi() {
            itemBinding.equalizerRow.stop()
            itemBinding.equalizerRow.visibility = View.GONE
            itemBinding.progressLoadingRingtone.visibility = View.GONE

            itemBinding.progressBarTimeRingDetail.progress = 0
            itemBinding.progressBarTimeRingDetail.visibility = View.GONE
            itemBinding.playPauseIcon.setImageResource(R.drawable.img_play_ringtone)
            itemBinding.iconOpenDetail.visibility = View.GONE
            itemBinding.viewRightItemRing.visibility =
                if (itemRingtone.favorite) View.VISIBLE else View.GONE
            itemBinding.iconFavoriteStatus.visibility =
                if (itemRingtone.favorite) View.VISIBLE else View.GONE
        }

    }

    inner class MoreAppViewHolder(moreAppBinding: MoreappRowListRingtoneBinding) :
        RecyclerView.ViewHolder(moreAppBinding.root) {
        private var itemBinding: MoreappRowListRingtoneBinding = moreAppBinding

        fun bindMoreApp(position: Int) {
            // Positions after the separator map to moreApps from 0: position 21 with ringtoneCount
            // 20 gives the first app.
            val moreAppPosition = position - ringtoneCount - 1
            val moreApp = moreApps[moreAppPosition]
            val moreAppItem = MoreAppItem(itemBinding.root.context, moreApp)
            itemBinding.item = moreAppItem
            itemBinding.executePendingBindings()
        }
    }

    /**
     * No data is bound to this row; its layout alone forms the empty-favorites placeholder.
     */
    class FavoriteViewHolder(favBinding: RingtoneRowFavoriteBinding) :
        RecyclerView.ViewHolder(favBinding.root)

    class SeparatorViewHolder(separatorRowBinding: SeparatorRowBinding) :
        RecyclerView.ViewHolder(separatorRowBinding.root)

    /**
     * Ad rows keep no ad of their own: nativeAd and adCounter belong to the adapter and are shared
     * by every ad row it creates.
     */
    inner class NativeAdViewHolder(val nativeBinding: AdRowItemBinding) :
        RecyclerView.ViewHolder(nativeBinding.root) {
        /**
         * Set in bindAd before loadNativeAd, which needs it for the ad unit id and inflation.
         */
        lateinit var context: Context

        init {
            // Each ad row is subscribed while its view is attached, so that NativeAdEvent and
            // OpenAppAdEvent can show or hide it; a detached row leaves the bus.
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    // The check avoids a second registration when the row is attached again while
                    // still on the bus.
                    if (!EventBus.getDefault().isRegistered(this@NativeAdViewHolder)) {
                        EventBus.getDefault().register(this@NativeAdViewHolder)
                    }
                }

                override fun onViewDetachedFromWindow(view: View) {
                    EventBus.getDefault().unregister(this@NativeAdViewHolder)
                }
            })
        }

        fun bindAd() {
            nativeBinding.executePendingBindings()
            context = nativeBinding.root.context
            loadNativeAd()
        }

        @Subscribe
        fun onNativeAdEvent(event: NativeAdEvent) {
            // Shows or hides this row's ad container as event.showNative() says.
            nativeBinding.adPlaceholder.visibility =
                if (event.showNative()) View.VISIBLE else View.GONE
        }

        @Subscribe
        fun onShowOpenAppEvent(event: OpenAppAdEvent) {
            // Hides the container when event.showAd() is true and shows it otherwise, the opposite
            // sense of onNativeAdEvent.
            nativeBinding.adPlaceholder.visibility =
                if (event.showAd()) View.GONE else View.VISIBLE
        }

        /**
         * Either starts a load whose result replaces the shared nativeAd and fills this row, or
         * fills this row from the ad already loaded. First bind loads (counter 0 to 1), the next
         * three reuse the ad once it has arrived (1 to 4), and the fifth loads again.
         */
        private fun loadNativeAd() {
            // A fresh load runs when the shared counter is 0, 4, 8 … 40, so there are at most 11
            // loads. Other binds reuse the last loaded ad. The counter is shared by the adapter's
            // ad rows.
            if (adCounter == 0 || (adCounter > 0 && (adCounter % 4 == 0) && (adCounter < 41))) {
                // Start a new native ad load cycle
                adCounter++
                val adUnitId = context.getString(R.string.admod_ad_native_id)
                val refreshAdBuilder = AdLoader.Builder(context, adUnitId)
                // Runs when an ad arrives; it fills the row that started this load and destroys
                // the previous shared ad before replacing it.
                refreshAdBuilder.forNativeAd { ad ->
                    if (nativeAd != null) {
                        // Destroy the existing ad to free up resources
                        nativeAd!!.destroy()
                    }
                    nativeAd = ad
                    val adContainer = nativeBinding.adPlaceholder
                    val layoutInflater = LayoutInflater.from(context)
                    val adsManager = AdsManager

                    // Inflate the appropriate ad view based on the provider
                    val adView = layoutInflater.inflate(
                        if (adsManager.isFanAd(ad)) R.layout.native_ad_fan_unified else R.layout.native_ad_unified,
                        null
                    ) as NativeAdView

                    adsManager.populateNativeAd(nativeAd!!, adView, adContainer)
                    // Clearing first keeps the container at one ad view when a recycled row is
                    // filled again.
                    adContainer.removeAllViews()
                    adContainer.addView(adView)
                }

                refreshAdBuilder.withNativeAdOptions(AdsManager.getNativeOptions())
                // The content rating goes with the first load and with every retry.
                val extras = Bundle()
                // When mature ads are not allowed, the AdMob extras cap the content rating at PG.
                if (!ConfigManager.getInstance().isMatureAdsAllowed) {
                    extras.putString("max_ad_content_rating", "PG")
                }
                val adRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
                // retryCount lives in this one listener, which every loader rebuilt from the
                // builder shares, so it counts across retries: the third failure in a row logs the
                // failure once and calls AdsManager.onAdFinished.
                val adLoader = refreshAdBuilder.withAdListener(object : AdListener() {
                    private var retryCount = 0
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        Analytics.getInstance()
                            .logEvent(
                                "e1_native_showed",
                                1
                            )
                        val metricsLoggerHelper = TPMetricsLoggerHelper.getInstance()

                        metricsLoggerHelper.trackAdShow(
                            TPMetricsLoggerHelper.nativeType,
                            TPMetricsLoggerHelper.successState
                        )
                        Logger.info("load detail native ad success")
                        // Shown only on success; each failure hides the container.
                        nativeBinding.adPlaceholder.visibility = View.VISIBLE
                        AdsManager.onAdFinished()
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Logger.info("load native failed: $loadAdError")
                        nativeBinding.adPlaceholder.visibility = View.GONE
                        if (retryCount < 2) {
                            retryCount++
                            refreshAdBuilder.build().loadAd(adRequest)
                        } else {
                            Analytics.getInstance()
                                .logEvent(
                                    "e1_native_fail_to_show",
                                    1
                                )
                            val metricsLoggerHelper = TPMetricsLoggerHelper.getInstance()

                            metricsLoggerHelper.trackAdShow(
                                TPMetricsLoggerHelper.nativeType,
                                "Fail"
                            )
                            AdsManager.onAdFinished()
                        }
                    }
                }).build()
                adLoader.loadAd(adRequest)
            } else {
                // Reuse the existing native ad if available
                if (nativeAd != null) {
                    // A reuse is counted only when an ad exists, so while the first load is
                    // pending the counter stays put and the row is left as it is.
                    adCounter++
                    val adContainer = nativeBinding.adPlaceholder
                    val layoutInflater = LayoutInflater.from(context)
                    val adsManager = AdsManager

                    // Inflate the appropriate ad view based on the provider
                    val adView = layoutInflater.inflate(
                        if (adsManager.isFanAd(nativeAd)) R.layout.native_ad_fan_unified else R.layout.native_ad_unified,
                        null
                    ) as NativeAdView

                    adsManager.populateNativeAd(nativeAd!!, adView, adContainer)
                    adContainer.removeAllViews()
                    adContainer.addView(adView)
                }
            }
        }
    }

}
