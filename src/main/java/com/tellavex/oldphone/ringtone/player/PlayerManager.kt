/*
 * A single process-wide player drives one RingtonePlayer through a small state machine.
 * playRingtone() or bind() moves it to LOADING, onPrepared() to PLAY, and pause()/resume() toggle
 * between PLAY and PAUSE; stopPlayback(), completion or an error end at STOP. While it is in PLAY,
 * a ticker samples the position to publish progress and to notice an end the player did not
 * report. Controls and the detail flag are swapped per screen, and every transition reads the flag
 * to choose which control method to call.
 */
package com.tellavex.oldphone.ringtone.player

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.exoplayer2.ExoPlaybackException
import com.tellavex.oldphone.ringtone.data.model.other.Ringtone
import com.tellavex.oldphone.ringtone.monitoring.TPMetricsLoggerHelper
import com.tellavex.oldphone.ringtone.util.Logger
import java.io.File
import javax.inject.Provider

/**
 * The app's one ringtone player: plays one ringtone at a time through [RingtonePlayer] and tells
 * the [PlaybackControls] attached to it (a list row or the detail screen) what happens:
 * - `play(path)`: loading of the current ringtone started;
 * - `release()`: it is prepared and sounding;
 * - `seekTo(percent)`: progress 0..100, every [TICK_MS] while it sounds;
 * - `skipToPrevious()`: it was paused; `resume()`: it sounds again after a pause;
 * - `pause()`: it reached its end (the controls then stop it or play another one);
 * - `stop()`: it is being stopped (still current), then `skipToNext()`: it is no longer current.
 * Play count, play error and waiting time go to [TPMetricsLoggerHelper].
 * Controls attached through [bind] (the detail screen) read them otherwise: `release()` then
 * `skipToNext()` when it sounds, `skipToNext()` when it sounds again, `resume()` when paused,
 * `release()` when stopped; `play`, `seekTo` and `pause()` as above.
 */
class PlayerManager private constructor() : RingtonePlayer.PlayerCallback {

    enum class PlayerState { LOADING, PLAY, PAUSE, STOP }

    private var player: RingtonePlayer? = null
    /**
     * Lazy and bound to the main looper, so the ticker runs on the main thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var current: Ringtone? = null
    private var controls: PlaybackControls? = null
    /**
     * True when the controls belong to the detail screen; it picks which control methods each
     * transition calls.
     */
    private var detail = false
    /**
     * loadStartedAt times preparation, playStartedAt marks the latest entry into PLAY, and
     * elapsedBeforePause holds the sounding time banked before that.
     */
    private var loadStartedAt = 0L
    private var playStartedAt = 0L
    private var elapsedBeforePause = 0L

    var state = PlayerState.STOP
        private set

    /** True while a ringtone loads or sounds; setting false pauses it, setting true resumes it. */
    var playing: Boolean
        get() = state == PlayerState.LOADING || state == PlayerState.PLAY
        set(value) {
            if (value) resume() else pause()
        }

    /** True while the current ringtone sounds. */
    @get:JvmName("isPlayingNow")
    val isPlaying: Boolean
        get() = state == PlayerState.PLAY

    fun isPlaying(): Boolean = isPlaying

    /** True while [ringtone] is the current one (loading, sounding, paused or just ended). */
    fun isPlaying(ringtone: Ringtone): Boolean = current?.id == ringtone.id

    /**
     * Runs only in PLAY and reposts itself every TICK_MS. Example: position 1500 of 6000 ms sends
     * 1500*100/6000 = 25. The Long math keeps position*100 from overflowing Int, coerceIn clamps
     * an overshoot to 100, and currentPosition only grows, keeping the furthest point reached.
     */
    private val ticker = object : Runnable {
        override fun run() {
            if (state != PlayerState.PLAY) return
            val ringtonePlayer = player ?: return
            val position = ringtonePlayer.currentPosition
            val duration = ringtonePlayer.duration
            current?.let { it.currentPosition = maxOf(it.currentPosition, position.toLong()) }
            if (duration > 0) {
                controls?.seekTo((position.toLong() * 100 / duration).toInt().coerceIn(0, 100))
                // The end was reached but not reported by the player, so it is finished here and
                // the ticker stops rescheduling.
                if (position >= duration && !ringtonePlayer.isPlaying) {
                    onCompletion()
                    return
                }
            }
            handler.postDelayed(this, TICK_MS)
        }
    }

    /**
     * Built on first use, and again after setReleased(true) has dropped the old one.
     */
    private fun player(): RingtonePlayer = player ?: RingtonePlayer(this).also { player = it }

    /** Starts [ringtone] (its downloaded file when there is one, else its URL), stopping any other. */
    fun playRingtone(ringtone: Ringtone, controls: PlaybackControls) {
        // Same ringtone still loading: only the controls change, and loading is not restarted.
        if (isPlaying(ringtone) && state == PlayerState.LOADING) {
            this.controls = controls
            return
        }
        // Runs before detail is reset, so the previous controls are notified in their own mode;
        // replaying the current ringtone after it has sounded restarts it.
        stopPlayback()
        current = ringtone
        this.controls = controls
        detail = false
        state = PlayerState.LOADING
        elapsedBeforePause = 0L
        loadStartedAt = SystemClock.elapsedRealtime()
        val file = ringtone.file
        // Uses the file only when the path is non-empty and exists on disk; otherwise it streams
        // ringUrl.
        val path = if (!file.isNullOrEmpty() && File(file).exists()) file else ringtone.ringUrl
        // The controls hear of the load before the player starts it.
        controls.play(path)
        player().play(path)
    }

    /** Play/pause toggle of the detail screen: pauses [ringtone] while it sounds, resumes it when paused, else plays it. */
    fun bind(ringtone: Ringtone, controls: PlaybackControls) {
        if (!isPlaying(ringtone) || state == PlayerState.STOP) {
            playRingtone(ringtone, controls)
            // Set after playRingtone(), which clears it, so onPrepared() later treats these
            // controls as the detail screen.
            detail = true
            return
        }
        this.controls = controls
        detail = true
        // While LOADING nothing changes, and the load continues.
        when (state) {
            PlayerState.PLAY -> pause()
            PlayerState.PAUSE -> resume()
            else -> Unit
        }
    }

    /** Points the callbacks at [controls] (a recycled row now showing the current ringtone). */
    fun attachControls(controls: PlaybackControls) {
        this.controls = controls
        detail = false
    }

    /**
     * Disabling playback stops what plays: the list does this before it opens the detail, the
     * detail when it leaves or moves to another ringtone.
     */
    fun setPlaybackEnabled(enabled: Boolean) {
        if (!enabled) stopPlayback()
    }

    /**
     * Called when the activity is destroyed: playback stops, no screen is told any more and the
     * player is freed (the next play makes a new one).
     */
    fun setReleased(released: Boolean) {
        if (released) {
            stopPlayback()
            controls = null
            player?.release()
            player = null
        }
    }

    /** Pauses the sounding ringtone; one still loading is stopped instead. */
    fun pause() {
        // A loading ringtone cannot pause: it is stopped instead, and the STOP state then returns
        // at the check below.
        if (state == PlayerState.LOADING) stopPlayback()
        if (state != PlayerState.PLAY) return
        player?.pause()
        // Banked before state leaves PLAY, since getElapsedTime() adds the running interval only
        // in PLAY.
        elapsedBeforePause = getElapsedTime()
        state = PlayerState.PAUSE
        handler.removeCallbacks(ticker)
        if (detail) controls?.resume() else controls?.skipToPrevious()
    }

    fun resume() {
        if (state != PlayerState.PAUSE) return
        player?.resume()
        // Restarts the running interval, while elapsedBeforePause already holds the time sounded
        // before the pause. Example: 2000 ms banked plus 500 ms since resume gives 2500.
        playStartedAt = SystemClock.elapsedRealtime()
        state = PlayerState.PLAY
        if (detail) controls?.skipToNext() else controls?.resume()
        // The first tick is posted immediately rather than after TICK_MS.
        handler.post(ticker)
    }

    /** Stops the current ringtone, tells its controls and reports its play count. */
    fun stopPlayback() {
        // Nothing current means nothing to stop or report.
        val ringtone = current ?: return
        val stoppedControls = controls
        player?.let {
            // While loading, the player has no position or duration worth keeping.
            if (state != PlayerState.LOADING) {
                ringtone.currentPosition = maxOf(ringtone.currentPosition, it.currentPosition.toLong())
                if (it.duration > 0) ringtone.duration = it.duration.toLong()
            }
            it.stop()
        }
        if (state == PlayerState.PLAY || state == PlayerState.PAUSE) elapsedBeforePause = getElapsedTime()
        handler.removeCallbacks(ticker)
        state = PlayerState.STOP
        // List controls get stop() while current is still set and skipToNext() after it is
        // cleared, so each call can see whether the ringtone is still current.
        if (detail) stoppedControls?.release() else stoppedControls?.stop()
        current = null
        controls = null
        if (!detail) stoppedControls?.skipToNext()
        // Counted even when the ringtone never finished loading.
        track { it.trackPlayCount(ringtone) }
    }

    /** Milliseconds the current ringtone has sounded (pauses excluded). */
    fun getElapsedTime(): Long = when (state) {
        PlayerState.PLAY -> elapsedBeforePause + SystemClock.elapsedRealtime() - playStartedAt
        else -> elapsedBeforePause
    }

    /** Duration of the current ringtone in ms, 0 while unknown. */
    fun getDuration(): Int {
        val ringtonePlayer = player ?: return 0
        // Negative player values are clamped to 0.
        return if (current == null || state == PlayerState.LOADING) 0 else maxOf(ringtonePlayer.duration, 0)
    }

    fun getCurrentPosition(): Int {
        val ringtonePlayer = player ?: return 0
        return if (current == null || state == PlayerState.LOADING) 0 else maxOf(ringtonePlayer.currentPosition, 0)
    }

    override fun onPrepared() {
        val ringtone = current ?: return
        // A prepare that arrives after a stop or a newer play is ignored.
        if (state != PlayerState.LOADING) return
        ringtone.loadingTime = SystemClock.elapsedRealtime() - loadStartedAt
        player?.duration?.takeIf { it > 0 }?.let { ringtone.duration = it.toLong() }
        state = PlayerState.PLAY
        playStartedAt = SystemClock.elapsedRealtime()
        track { it.trackPlayWaiting(ringtone) }
        controls?.release()
        if (detail) controls?.skipToNext()
        handler.removeCallbacks(ticker)
        // Cancels any earlier chain, so only one ticker runs.
        handler.postDelayed(ticker, TICK_MS)
    }

    override fun onCompletion() {
        val ringtone = current ?: return
        // Runs only from PLAY, so when both the ticker and the player report the same end, it acts
        // once.
        if (state != PlayerState.PLAY) return
        elapsedBeforePause = getElapsedTime()
        handler.removeCallbacks(ticker)
        if (ringtone.duration > 0) ringtone.currentPosition = ringtone.duration
        // STOP is set before the controls hear of the end, so they see it has ended and may start
        // another ringtone, which changes current.
        state = PlayerState.STOP
        controls?.seekTo(100)
        controls?.pause()
        // Nobody took it on (no row shows it): end it here.
        if (current === ringtone && state == PlayerState.STOP) stopPlayback()
    }

    override fun onError(error: ExoPlaybackException) {
        val ringtone = current ?: return
        Logger.error(error, "Play error: " + ringtone.id)
        // The error is tracked here, and stopPlayback() then also reports a play count.
        track { it.trackPlayError(ringtone) }
        stopPlayback()
    }

    private fun track(action: (TPMetricsLoggerHelper) -> Unit) {
        // Metrics failures are logged and never reach the playback code.
        try {
            action(TPMetricsLoggerHelper.getInstance())
        } catch (e: Exception) {
            Logger.error(e, "metrics error")
        }
    }

    companion object {
        private const val TICK_MS = 150L

        @JvmField
        val instance = PlayerManager()

        @JvmField
        val holder: Provider<PlayerManager> = Provider { instance }

        @JvmStatic
        fun getInstance(): PlayerManager = instance
    }
}
