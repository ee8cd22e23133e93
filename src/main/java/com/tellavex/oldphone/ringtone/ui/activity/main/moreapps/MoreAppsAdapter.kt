package com.tellavex.oldphone.ringtone.ui.activity.main.moreapps

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.tellavex.oldphone.ringtone.BR
import com.tellavex.oldphone.ringtone.R
import com.tellavex.oldphone.ringtone.data.model.api.MoreApp
import com.tellavex.oldphone.ringtone.repository.AppComponent

/**
 * The more-apps list of AppComponent, in random order. [rowType] [TYPE_MENU] shows the drawer's
 * rows (moreapp_row_menu), [TYPE_EXIT] the exit dialog's (more_app_row_exit).
 */
class MoreAppsAdapter(private val rowType: Int) :
    RecyclerView.Adapter<MoreAppsAdapter.MoreAppHolder>() {

    private var apps: List<MoreApp.App> = AppComponent.getInstance().moreApps.shuffled()

    /** Takes AppComponent's current list in a new random order. */
    fun shuffleApps() {
        apps = AppComponent.getInstance().moreApps.shuffled()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreAppHolder {
        val layout = if (rowType == TYPE_EXIT) R.layout.more_app_row_exit else R.layout.moreapp_row_menu
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), layout, parent, false)
        return MoreAppHolder(binding)
    }

    override fun onBindViewHolder(holder: MoreAppHolder, position: Int) {
        holder.binding.setVariable(
            BR.item,
            MoreAppItem(holder.binding.root.context, apps[position])
        )
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = apps.size

    class MoreAppHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val TYPE_MENU = 1
        const val TYPE_EXIT = 2
    }
}
