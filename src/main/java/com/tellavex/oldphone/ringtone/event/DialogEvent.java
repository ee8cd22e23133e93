/*
 * Immutable event: the dialog code and the accept flag are set once in the constructor and only
 * read through getters afterward.
 */
package com.tellavex.oldphone.ringtone.event;

/**
 * Posted when a dialog closes: the dialog's code and whether the user accepted.
 */
public class DialogEvent {
    private final int code;
    private final boolean confirmed;

    public DialogEvent(int code, boolean confirmed) {
        this.code = code;
        this.confirmed = confirmed;
    }

    public int getCode() {
        return code;
    }

    public boolean isConfirmed() {
        return confirmed;
    }
}
