/*
 * Callback through which the view model ends the splash wait.
 */
package com.tellavex.oldphone.ringtone.ui.activity.splash;

public interface SplashView {

    void onSplashFinished();

}
