/*
 * Leaves bindData, onClick and onLongClick abstract, so each subclass must supply all three. The
 * holder registers itself as both listeners once, when it is constructed.
 */
package com.skydoves.baserecyclerviewadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder of [BaseAdapter]: receives its row's item in [bindData] and its view's clicks.
 */
abstract class BaseViewHolder(view: View) :
    RecyclerView.ViewHolder(view), View.OnClickListener, View.OnLongClickListener {

    init {
        view.setOnClickListener(this)
        view.setOnLongClickListener(this)
    }

    @Throws(Exception::class)
    abstract fun bindData(data: Any)
}
