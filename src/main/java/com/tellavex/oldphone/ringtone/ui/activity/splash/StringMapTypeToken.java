/*
 * Gson type token that keeps HashMap<String, String> generics for deserializing.
 */
package com.tellavex.oldphone.ringtone.ui.activity.splash;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
    StringMapTypeToken() {}
}
