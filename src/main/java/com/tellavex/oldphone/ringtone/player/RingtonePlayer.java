package com.tellavex.oldphone.ringtone.player;

import android.net.Uri;

import com.tellavex.oldphone.ringtone.app.MainApplication;
import com.tellavex.oldphone.ringtone.util.Logger;

import d.c.b.b.f0;
import d.c.b.b.g0;
import d.c.b.b.i0.h_2;
import d.c.b.b.o0.o;
import d.c.b.b.o0.y;
import d.c.b.b.q0.g_2;
import d.c.b.b.r0.k_2;
import d.c.b.b.r0.q;
import d.c.b.b.s0.e0;
import d.c.b.b.v;
import d.c.b.b.w;
import d.c.b.b.x;

/**
 * Wraps one player instance per object. Errors in play, pause and resume are logged and swallowed.
 * Only playback errors reach the callback.
 */
public final class RingtonePlayer {
    private final PlayerCallback eventCallback;

    private final f0 exoPlayer;
    private final k_2.a mediaSourceFactory;
    private final PlayerEventListener playerListener;
    /**
     * A value of -1 means the current path has not reached state 3 yet. It then holds the position
     * captured at that moment.
     */
    private int startPosition;

    public RingtonePlayer(final PlayerCallback eventCallback) {
        startPosition = -1;
        this.eventCallback = eventCallback;
        d.c.b.b.q0.c_2 trackSelector = new d.c.b.b.q0.c_2();
        MainApplication.Companion companion = MainApplication.Companion;
        f0 player = d.c.b.b.i_2.g(companion.getInstance(), trackSelector);
        this.exoPlayer = player;
        this.playerListener = new PlayerEventListener();
        player.P(h_2.e, true);
        this.mediaSourceFactory = new q(companion.getInstance(), e0.F(companion.getInstance(), "RingtoneDev6"));
    }

    public final int getDuration() {
        return (int) this.exoPlayer.h();
    }

    public final int getCurrentPosition() {
        return (int) this.exoPlayer.F();
    }

    /**
     * Any state other than 3 counts as buffering, including the states before a path is played.
     */
    public final boolean isBuffering() {
        return this.exoPlayer.H() != 3;
    }

    public final boolean isPlaying() {
        return this.exoPlayer.H() == 3 && this.exoPlayer.G();
    }

    public final void pause() {
        try {
            this.exoPlayer.Q(false);
        } catch (Exception e) {
            Logger.instance.error(e, "pause Error!!!");
        }
    }

    public final void stop() {
        this.exoPlayer.L();
    }

    public final void play(String audioPath) {
        try {
            Logger.instance.info("Play Audio: " + audioPath);
            // The reset comes before the new source, so the next state-3 event fires onPrepared
            // for this path and not for a previous one.
            this.startPosition = -1;
            this.exoPlayer.j();
            this.exoPlayer.M(this.playerListener);
            o mediaSource = new o.b_2(this.mediaSourceFactory).a(Uri.parse(audioPath));
            this.exoPlayer.Q(true);
            this.exoPlayer.J(mediaSource);
            this.exoPlayer.C(this.playerListener);
        } catch (Exception e) {
            // A failure here only logs. No callback fires, so callers waiting for onPrepared get
            // nothing.
            Logger.instance.error(e, "Datasource Failed: ");
        }
    }

    public final void resume() {
        try {
            this.exoPlayer.Q(true);
        } catch (Exception e) {
            Logger.instance.error(e, "start error!!!");
        }
    }

    /**
     * Static accessors let the inner listener read and write the private fields.
     */
    public static final int access$getStartPosition$p(final RingtonePlayer $this) {
        return $this.startPosition;
    }

    public static final PlayerCallback access$getEventCallback$p(final RingtonePlayer $this) {
        return $this.eventCallback;
    }

    public static final void access$setStartPosition$p(final RingtonePlayer $this, final int n) {
        $this.startPosition = n;
    }

    private final class PlayerEventListener implements x.a {
        public PlayerEventListener() {
        }

        @Override
        public void H(y trackGroups, g_2 trackSelections) {
        }

        @Override
        public void c(v playbackParameters) {
            w.b(this, playbackParameters);
        }

        @Override
        public void d(boolean isLoading) {
            w.a(this, isLoading);
        }

        @Override
        public void e(int repeatMode) {
            w.c(this, repeatMode);
        }

        @Override
        public void i(d.c.b.b.h_2 error) {
            RingtonePlayer.access$getEventCallback$p(RingtonePlayer.this).onError(error);
        }

        @Override
        public void k() {
            w.d(this);
        }

        @Override
        public void v(boolean playWhenReady, int playbackState) {
            // onPrepared fires once per play call, because the start position leaves -1 here.
            if (3 == playbackState && access$getStartPosition$p(RingtonePlayer.this) == -1) {
                access$setStartPosition$p(RingtonePlayer.this, getCurrentPosition());
                access$getEventCallback$p(RingtonePlayer.this).onPrepared();
            } else if (4 == playbackState && access$getStartPosition$p(RingtonePlayer.this) > 0) {
                access$getEventCallback$p(RingtonePlayer.this).onCompletion();
            }
        }

        @Override
        public void z(g0 timeline, Object manifest, int reason) {
            w.e(this, timeline, manifest, reason);
        }
    }

    public interface PlayerCallback {
        void onCompletion();

        void onError(d.c.b.b.h_2 error);

        void onPrepared();
    }
}
