/*
 * Every message goes to Android's log under one fixed tag. d and e are short forms that just
 * delegate to debug and error.
 */
package com.tellavex.oldphone.ringtone.util

import android.util.Log

/**
 * App log. Kotlin calls `Logger.info(..)`, Java calls `Logger.Companion.info(..)` or
 * `Logger.instance.info(..)`.
 */
class Logger {

    companion object {
        private const val TAG = "Ringtone"

        /**
         * Publishes the companion object as a static field, so Java can call Logger.instance.info
         * without naming Companion.
         */
        @JvmField
        val instance: Companion = this

        fun debug(message: String) {
            Log.d(TAG, message)
        }

        fun d(message: String) {
            debug(message)
        }

        fun info(message: String) {
            Log.i(TAG, message)
        }

        fun error(throwable: Throwable?, message: String) {
            Log.e(TAG, message, throwable)
        }

        fun e(throwable: Throwable?, message: String) {
            error(throwable, message)
        }
    }
}
