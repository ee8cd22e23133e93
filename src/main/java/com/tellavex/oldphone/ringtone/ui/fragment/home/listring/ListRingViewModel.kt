/*
 * Both fetch methods read every stored ringtone through loadStored and give the rows to a selector
 * that builds the list to show. show remembers that list in shown and hands the view a mutable
 * copy. handleItemClick publishes shown to AppComponent before the detail opens.
 */
package com.tellavex.oldphone.ringtone.ui.fragment.home.listring

import com.tellavex.oldphone.ringtone.base.mvvm.BaseViewModel
import com.tellavex.oldphone.ringtone.binding.RingtoneRowBinding
import com.tellavex.oldphone.ringtone.data.model.other.Ringtone
import com.tellavex.oldphone.ringtone.repository.AppComponent
import com.tellavex.oldphone.ringtone.repository.AppRepository
import com.tellavex.oldphone.ringtone.util.Logger
import com.tellavex.oldphone.ringtone.util.scheduler.SchedulerProvider

/**
 * Loads the ringtone list: the catalogue's ringtones with the favourite state stored in the
 * database, or only the stored favourites.
 */
class ListRingViewModel(
    private val repository: AppRepository,
    private val schedulers: SchedulerProvider
) : BaseViewModel<RingtoneListView>(repository, schedulers) {

    /** The ringtones last shown; the detail screen moves next/previous within them. */
    private var shown: List<Ringtone> = emptyList()

    fun fetchRingtones() {
        // The catalogue objects from AppComponent are changed in place: each fetch overwrites
        // their favourite flag.
        val catalogue = AppComponent.getInstance().getFunnyInfos().flatMap { it.ringtones }
        loadStored { stored ->
            val favoriteIds = stored.filter { it.favorite }.map { it.id }.toHashSet()
            for (ringtone in catalogue) {
                ringtone.favorite = ringtone.id in favoriteIds
            }
            catalogue
        }
    }

    fun fetchFavorites() {
        loadStored { stored -> stored.filter { it.favorite } }
    }

    fun handleItemClick(ringtone: Ringtone, rowBinding: RingtoneRowBinding?) {
        // A new ArrayList of shown is handed over, so changes to that list do not reach shown.
        AppComponent.getInstance().updateRingtones(ArrayList(shown))
        getView()?.openDetail(ringtone, rowBinding)
    }

    private fun loadStored(select: (List<Ringtone>) -> List<Ringtone>) {
        getCompositeDisposable().add(
            repository.getLocalRepository().getAllRingtones()
                .subscribeOn(schedulers.getIoThread())
                .observeOn(schedulers.getMainThread())
                .subscribe({ stored -> show(select(stored)) }, { e ->
                    Logger.error(e, "load stored ringtones failed")
                    // On a read error the selector still runs with no stored rows: the catalogue
                    // is shown with every favourite cleared, and the favourites list comes out
                    // empty.
                    show(select(emptyList()))
                })
        )
    }

    private fun show(ringtones: List<Ringtone>) {
        shown = ringtones
        getView()?.showRingtones(ringtones.toMutableList())
    }
}
