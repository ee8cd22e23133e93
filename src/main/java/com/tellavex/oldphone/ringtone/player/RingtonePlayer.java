/*
 * Plays one audio path at a time through an ExoPlayer built on the application context and reports
 * progress to a PlayerCallback. play resets startPosition to -1 and prepares a progressive media
 * source. The inner listener then calls onPrepared on the first STATE_READY and onCompletion on
 * STATE_ENDED, and forwards player errors to onError. The other methods are thin wrappers over the
 * player's play-when-ready flag, stop and release.
 */
package com.tellavex.oldphone.ringtone.player;

import android.net.Uri;

import com.tellavex.oldphone.ringtone.app.MainApplication;
import com.tellavex.oldphone.ringtone.util.Logger;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class RingtonePlayer {
    /**
     * Receives every event that PlayerEventListener passes on; set once in the constructor.
     */
    private final PlayerCallback eventCallback;

    private final SimpleExoPlayer exoPlayer;
    /**
     * Shared by every play call to build each new ProgressiveMediaSource.
     */
    private final DataSource.Factory mediaSourceFactory;
    /**
     * Kept as a single instance so play can remove it and re-add it, leaving one registration on
     * the player.
     */
    private final PlayerEventListener playerListener;
    /**
     * A value of -1 means the current path has not reached STATE_READY yet. It then holds the
     * position captured at that moment.
     */
    private int startPosition;

    public RingtonePlayer(final PlayerCallback eventCallback) {
        startPosition = -1;
        this.eventCallback = eventCallback;
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(MainApplication.Companion.getInstance());
        this.exoPlayer = new SimpleExoPlayer.Builder(MainApplication.Companion.getInstance()).setTrackSelector(trackSelector).build();
        this.playerListener = new PlayerEventListener();
        // The true flag makes the player handle audio focus itself for the default attributes.
        this.exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true);
        this.mediaSourceFactory = new DefaultDataSourceFactory(MainApplication.Companion.getInstance(), Util.getUserAgent(MainApplication.Companion.getInstance(), "RingtoneDev6"));
    }

    public final int getDuration() {
        return (int) this.exoPlayer.getDuration();
    }

    public final int getCurrentPosition() {
        return (int) this.exoPlayer.getCurrentPosition();
    }

    /**
     * Any state other than STATE_READY counts as buffering, including the states before a path
     * is played.
     */
    public final boolean isBuffering() {
        return this.exoPlayer.getPlaybackState() != Player.STATE_READY;
    }

    public final boolean isPlaying() {
        // True only when ready and set to play; a loaded track that is paused is ready but not
        // playing.
        return this.exoPlayer.getPlaybackState() == Player.STATE_READY && this.exoPlayer.getPlayWhenReady();
    }

    public final void pause() {
        try {
            // Clearing play-when-ready pauses without dropping the prepared source, so resume
            // continues from the same position.
            this.exoPlayer.setPlayWhenReady(false);
        } catch (Exception e) {
            Logger.instance.error(e, "pause Error!!!");
        }
    }

    public final void stop() {
        this.exoPlayer.stop();
    }

    /** Frees the player; this object is not used after it. */
    public final void release() {
        this.exoPlayer.release();
    }

    public final void play(String audioPath) {
        try {
            Logger.instance.info("Play Audio: " + audioPath);
            // Reset first so that the next STATE_READY counts as this path's preparation and fires
            // onPrepared again.
            this.startPosition = -1;
            // Stopping and removing the listener before switching keeps the old source's state
            // changes, including this stop, from reaching the callback.
            this.exoPlayer.stop();
            this.exoPlayer.removeListener(this.playerListener);
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(this.mediaSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(audioPath)));
            // Set before prepare so that playback starts as soon as the source reaches
            // STATE_READY.
            this.exoPlayer.setPlayWhenReady(true);
            this.exoPlayer.prepare(mediaSource);
            // Re-added after prepare, so later state changes for the new source reach the
            // callback.
            this.exoPlayer.addListener(this.playerListener);
        } catch (Exception e) {
            // Exceptions here are only logged, and no callback method is called for that path.
            Logger.instance.error(e, "Datasource Failed: ");
        }
    }

    public final void resume() {
        try {
            this.exoPlayer.setPlayWhenReady(true);
        } catch (Exception e) {
            Logger.instance.error(e, "start error!!!");
        }
    }

    /**
     * Translates ExoPlayer events into PlayerCallback calls; the other overrides keep the
     * interface's default behaviour.
     */
    private final class PlayerEventListener implements Player.EventListener {
        public PlayerEventListener() {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Player.EventListener.super.onLoadingChanged(isLoading);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Player.EventListener.super.onRepeatModeChanged(repeatMode);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            eventCallback.onError(error);
        }

        @Override
        public void onSeekProcessed() {
            Player.EventListener.super.onSeekProcessed();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // The -1 guard makes onPrepared fire once per path: after a pause and resume,
            // STATE_READY returns with startPosition already set, for example to 0, so nothing
            // fires.
            if (Player.STATE_READY == playbackState && startPosition == -1) {
                startPosition = getCurrentPosition();
                eventCallback.onPrepared();
            } else if (Player.STATE_ENDED == playbackState && startPosition >= 0) {
                eventCallback.onCompletion();
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
        }
    }

    /**
     * Implemented by the code that owns this player; its methods are called from the listener's
     * event handlers.
     */
    public interface PlayerCallback {
        void onCompletion();

        void onError(ExoPlaybackException error);

        void onPrepared();
    }
}
