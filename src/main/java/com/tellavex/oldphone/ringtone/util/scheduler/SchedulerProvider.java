/*
 * Wraps RxJava's io scheduler and the Android main-thread scheduler in instance methods. Because
 * it is a plain, non-final class, a subclass can supply other schedulers.
 */
package com.tellavex.oldphone.ringtone.util.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers the view models subscribe and observe on: I/O work off the main thread, results on it.
 */
public class SchedulerProvider {

    public Scheduler getIoThread() {
        return Schedulers.io();
    }

    public Scheduler getMainThread() {
        return AndroidSchedulers.mainThread();
    }
}
