package com.tellavex.oldphone.ringtone.taskmng

import com.tellavex.oldphone.ringtone.taskmng.task.BaseTask
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the background tasks that are running, so they can be stopped together.
 * Java: `TaskManager.Companion.getInstance()` (null until a background task has run).
 */
class TaskManager private constructor() {

    private val running = CopyOnWriteArrayList<BaseTask>()

    fun add(task: BaseTask) {
        running.add(task)
    }

    fun remove(task: BaseTask) {
        running.remove(task)
    }

    /** Stops every running task: their results are dropped. */
    fun stop() {
        for (task in running) {
            task.stop()
        }
        running.clear()
    }

    companion object {
        @Volatile
        private var instance: TaskManager? = null

        fun getInstance(): TaskManager? = instance

        fun obtain(): TaskManager =
            instance ?: synchronized(this) {
                instance ?: TaskManager().also { instance = it }
            }
    }
}
