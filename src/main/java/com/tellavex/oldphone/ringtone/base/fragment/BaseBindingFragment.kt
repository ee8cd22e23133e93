/*
 * Fixes the order of setup: onCreate stores createdViewModel into viewModel, then onCreateView
 * inflates layoutResId into binding. Subclasses may use each only after its callback has run. By
 * default a screen is not a root and does not consume back, and navigateBack pops the navigation
 * controller.
 */
package com.tellavex.oldphone.ringtone.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.tellavex.oldphone.ringtone.app.MainApplication
import com.tellavex.oldphone.ringtone.ui.activity.main.MainActivity

/**
 * Base of the screens hosted by MainActivity's navigation: binds [layoutResId] and creates the view
 * model of [createdViewModel] (with [viewModelFactory]) in onCreate.
 */
abstract class BaseBindingFragment<B : ViewDataBinding, VM : ViewModel> : Fragment() {

    abstract val layoutResId: Int

    /**
     * Read once, in onCreate. Even a getter that builds a new model on each read yields a single
     * stored viewModel.
     */
    abstract val createdViewModel: VM

    val viewModelFactory: ViewModelProvider.Factory
        get() = MainApplication.getInstance().viewModelFactory

    lateinit var binding: B

    lateinit var viewModel: VM

    open val mainActivity: MainActivity
        get() = requireMainActivity()

    /**
     * requireActivity throws if the fragment is detached, and the cast throws ClassCastException
     * under any host other than MainActivity.
     */
    fun requireMainActivity(): MainActivity = requireActivity() as MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createdViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment system adds the returned root to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        return binding.root
    }

    /** A root screen's back opens the exit dialog; any other screen goes back. */
    open fun isRootScreen(): Boolean = false

    /** True when the screen consumed the back press itself. */
    open fun onBackHandled(): Boolean = false

    open fun navigateBack() {
        findNavController().navigateUp()
    }
}
