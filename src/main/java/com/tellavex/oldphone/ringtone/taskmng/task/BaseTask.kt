package com.tellavex.oldphone.ringtone.taskmng.task

import com.tellavex.oldphone.ringtone.event.RemoteConfigLoadedEvent
import com.tellavex.oldphone.ringtone.repository.AppRepository
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager
import com.tellavex.oldphone.ringtone.taskmng.BetterAsyncTask
import com.tellavex.oldphone.ringtone.taskmng.TaskManager
import com.tellavex.oldphone.ringtone.util.Logger
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

/**
 * A task of [type]: its network part ([work]) and its completion ([complete]).
 * SYNC: execute() returns only when the task is complete; the network call runs on a helper thread
 * the caller waits for (at most [SYNC_TIMEOUT_MS]), because Android refuses network calls on the
 * main thread. ASYNC: the network part runs through BetterAsyncTask and the completion follows
 * on the main thread; TaskManager can stop it before then.
 */
class BaseTask(val type: TaskType, private val dataManager: AppRepository) {

    enum class ExecutionMode { SYNC, ASYNC }

    var mode: ExecutionMode = ExecutionMode.ASYNC

    @Volatile
    private var stopped = false

    fun execute() {
        when (mode) {
            ExecutionMode.SYNC -> executeSync()
            ExecutionMode.ASYNC -> executeAsync()
        }
    }

    fun stop() {
        stopped = true
    }

    private fun executeSync() {
        val future = FutureTask<Any?>(Callable { work() })
        Thread(future, "task-$type").start()
        val result = try {
            future.get(SYNC_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            future.cancel(true)
            Logger.error(e, "Task $type failed")
            null
        }
        complete(result)
    }

    private fun executeAsync() {
        val manager = TaskManager.obtain()
        manager.add(this)
        object : BetterAsyncTask<Unit, Unit, Any?>() {
            override fun doInBackground(vararg params: Unit): Any? =
                try {
                    work()
                } catch (e: Exception) {
                    Logger.error(e, "Task $type failed")
                    null
                }

            override fun onPostExecute(result: Any?) {
                manager.remove(this@BaseTask)
                complete(result)
            }
        }.executeOnExecutor(BetterAsyncTask.executor)
    }

    private fun work(): Any? =
        when (type) {
            TaskType.FETCH_DELTA_TIME -> dataManager.getUpdateTime()
        }

    private fun complete(result: Any?) {
        if (stopped) {
            return
        }
        when (type) {
            TaskType.FETCH_DELTA_TIME -> {
                if (result is Long) {
                    ConfigManager.getInstance().setLong("last_update_server", result)
                }
                EventBus.getDefault().post(RemoteConfigLoadedEvent())
            }
        }
    }

    companion object {
        const val SYNC_TIMEOUT_MS = 5_000L
    }
}
