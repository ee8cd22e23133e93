/*
 * Subclasses add their Rx subscriptions to getCompositeDisposable, which is disposed in onCleared,
 * and reach the screen through getView. The weak reference lets a destroyed view be collected
 * while the model lives on.
 */
package com.tellavex.oldphone.ringtone.base.mvvm

import androidx.lifecycle.ViewModel
import com.tellavex.oldphone.ringtone.repository.AppRepository
import com.tellavex.oldphone.ringtone.util.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

/**
 * Base of the screens' view models: the repository, the schedulers, the subscriptions (disposed
 * when the view model is cleared) and a weak reference to the attached view.
 */
abstract class BaseViewModel<V>(
    private val dataManager: AppRepository,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    private var viewRef: WeakReference<V>? = null
    /**
     * Starts false and changes only through setDataLoaded; nothing in this class reads it.
     */
    private var dataLoaded = false

    fun attachView(view: V) {
        viewRef = WeakReference(view)
    }

    /** The attached view, or null once it is gone. */
    fun getView(): V? = viewRef?.get()

    fun getDataManager(): AppRepository = dataManager

    fun getSchedulerProvider(): SchedulerProvider = schedulerProvider

    fun getCompositeDisposable(): CompositeDisposable = compositeDisposable

    fun isDataLoaded(): Boolean = dataLoaded

    fun setDataLoaded(loaded: Boolean) {
        dataLoaded = loaded
    }

    override fun onCleared() {
        // After dispose, any subscription later added to the composite is disposed at once.
        compositeDisposable.dispose()
        viewRef = null
        super.onCleared()
    }
}
