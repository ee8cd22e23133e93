/*
 * Operations a player exposes: playing a path, pausing, resuming, stopping, seeking, skipping
 * tracks and releasing.
 */
package com.tellavex.oldphone.ringtone.player;

public interface PlaybackControls {
    void seekTo(int position);

    void pause();

    void play(String audioPath);

    void stop();

    void resume();

    void skipToNext();

    void skipToPrevious();

    void release();
}
