/*
 * Immutable result value: a content URI and the set type, both fixed at construction and only read
 * back through getters.
 */
package com.tellavex.oldphone.ringtone.data.model.other;

import android.net.Uri;

/**
 * Outcome of setting a sound: its type and the URI it was saved under (null when it failed).
 */
public class SetRingtoneResult {

    private final RingSetType ringSetType;
    private final Uri savedUri;

    /**
     * The URI comes first here, the reverse of the field order.
     */
    public SetRingtoneResult(Uri savedUri, RingSetType ringSetType) {
        this.ringSetType = ringSetType;
        this.savedUri = savedUri;
    }

    public RingSetType getRingSetType() {
        return ringSetType;
    }

    public Uri getSavedUri() {
        return savedUri;
    }
}
