/*
 * Plays the fab_open animation on a view. The animation is loaded on each call from the view's own
 * context, so nothing is cached.
 */
package com.tellavex.oldphone.ringtone.util

import android.view.View
import android.view.animation.AnimationUtils
import com.tellavex.oldphone.ringtone.R

/** Small view animations. */
object ViewAnimator {

    /** Grows a button that just became visible into place (the counterpart of fab_close). */
    fun animate(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.fab_open))
    }
}
