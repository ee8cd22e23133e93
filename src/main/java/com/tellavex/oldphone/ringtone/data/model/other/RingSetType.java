/*
 * Holds one RingType and maps it, together with a success flag, to the string resource for the
 * result toast. For example, new RingSetType(RingType.ALARM).getToast(false) gives
 * R.string.toast_set_alarm_failed.
 */
package com.tellavex.oldphone.ringtone.data.model.other;

import androidx.annotation.StringRes;

import com.tellavex.oldphone.ringtone.R;

/**
 * What a sound was used for, and the toast text telling whether that worked.
 */
public class RingSetType {

    public enum RingType {
        RINGTONE, NOTIFICATION, ALARM, CONTACT, DOWNLOAD
    }

    private final RingType type;

    public RingSetType(RingType type) {
        this.type = type;
    }

    @StringRes
    public int getToast(boolean success) {
        switch (type) {
            case NOTIFICATION:
                return success ? R.string.toast_set_notification_success : R.string.toast_set_notification_failed;
            case ALARM:
                return success ? R.string.toast_set_alarm_success : R.string.toast_set_alarm_failed;
            case CONTACT:
                return success ? R.string.toast_set_contact_success : R.string.toast_set_contact_failed;
            case DOWNLOAD:
                return success ? R.string.toast_download_success : R.string.toast_download_failed;
            // RINGTONE and any type without its own case land here. A null type throws
            // NullPointerException at the switch.
            default:
                return success ? R.string.toast_set_ringtone_success : R.string.toast_set_ringtone_failed;
        }
    }
}
