/*
 * A single shared object hands out a new SimpleDateFormat on each call, using the device's default
 * locale, so day and month names follow the user's language.
 */
package com.tellavex.oldphone.ringtone.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date and time formats of the mock call, SMS and alarm screens.
 */
public final class DateFormats {

    public static final DateFormats instance = new DateFormats();

    /**
     * Private, so the static instance is the only object there is.
     */
    private DateFormats() {
    }

    /** Hour and minute, e.g. "07:45". A new instance each call: SimpleDateFormat is not thread-safe. */
    public SimpleDateFormat getTimeFormat() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    /** Day name and date, e.g. "Monday, 12 June". */
    public SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault());
    }
}
