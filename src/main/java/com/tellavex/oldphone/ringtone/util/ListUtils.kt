package com.tellavex.oldphone.ringtone.util

/** List helpers. */
object ListUtils {

    /** Up to [count] items of [items], picked at random and in random order. */
    fun <T> pickItems(items: List<T>, count: Int): List<T> = items.shuffled().take(count)
}
