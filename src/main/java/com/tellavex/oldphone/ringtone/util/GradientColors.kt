/*
 * Holds four pairs of start and end colours and sets a horizontal two-colour gradient as a view's
 * background.
 */
package com.tellavex.oldphone.ringtone.util

import android.graphics.drawable.GradientDrawable
import android.view.View

/** The background gradients of the ringtone rows, used in turn by row position. */
object GradientColors {

    private val rowGradients = arrayOf(
        intArrayOf(0xFFFFF1D6.toInt(), 0xFFFFD8B5.toInt()),
        intArrayOf(0xFFE3F2FD.toInt(), 0xFFBBDEFB.toInt()),
        intArrayOf(0xFFE8F5E9.toInt(), 0xFFC8E6C9.toInt()),
        intArrayOf(0xFFF3E5F5.toInt(), 0xFFE1BEE7.toInt())
    )

    /**
     * Returns the array itself, not a copy, so a caller that writes into it changes the colours of
     * every later row.
     */
    fun getRowGradientColors(): Array<IntArray> = rowGradients

    /** Sets a left-to-right gradient of [colors] as the background of [view]. */
    fun applyGradientBackground(view: View, colors: IntArray) {
        view.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
    }
}
