/*
 * Runs doInBackground on a pool thread and delivers its result on the main thread, and each task
 * object can be executed only once. executeOnExecutor marks the task RUNNING, calls onPreExecute
 * on the caller's thread and submits a FutureTask that wraps mWorker. The worker posts its result
 * through sHandler, and on the main looper finish calls onPostExecute or onCancelled and then sets
 * FINISHED. mTaskInvoked allows at most one post: if the worker never started because the future
 * was cancelled or rejected, done posts null instead.
 */
package com.tellavex.oldphone.ringtone.taskmng

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Process
import android.util.Log
import java.util.ArrayDeque
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

abstract class BetterAsyncTask<Params, Progress, Result> {
    private val mCancelled = AtomicBoolean()
    private val mTaskInvoked = AtomicBoolean()

    private val mWorker: WorkerRunnable<Params, Result> = object : WorkerRunnable<Params, Result>() {
        // Sets mTaskInvoked before any work, so done knows the result is posted here. It then
        // lowers the thread priority and posts the result itself.
        override fun call(): Result {
            mTaskInvoked.set(true)
            var result: Result
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            result = doInBackground(*mParams)
            post(result)
            return result
        }
    }

    private val mFuture: FutureTask<Result> = object : FutureTask<Result>(mWorker) {
        // Runs once the future completes in any way. After a normal run nothing more happens,
        // because the worker already posted. An exception from doInBackground is rethrown wrapped
        // in RuntimeException, and a cancellation posts null only if the worker never started.
        override fun done() {
            var result: Result? = null
            try {
                result = get()
                postResultIfNotInvoked(result)
            } catch (e: InterruptedException) {
                Log.w(LOG_TAG, e)
            } catch (e: ExecutionException) {
                throw RuntimeException("An error occured while executing doInBackground()",
                        e.cause)
            } catch (e: CancellationException) {
                postResultIfNotInvoked(null)
            }
        }

    }


    /**
     * Volatile because it is written on the calling thread in executeOnExecutor and on the main
     * thread in finish.
     */
    @Volatile
    private var mStatus: Status = Status.PENDING


    protected abstract fun doInBackground(vararg params: Params): Result

    /**
     * A second call throws for RUNNING or FINISHED. onPreExecute runs synchronously before the
     * future is handed to exec.
     */
    fun executeOnExecutor(exec: Executor, vararg params: Params): BetterAsyncTask<Params, Progress, Result> {
        if (mStatus != Status.PENDING) {
            when (mStatus) {
                Status.RUNNING -> throw IllegalStateException("Cannot execute task:" + " the task is already running.")
                Status.FINISHED -> throw IllegalStateException("Cannot execute task:" + " the task has already been executed " + "(a task can be executed only once)")
                else -> {
                }
            }
        }

        mStatus = Status.RUNNING

        onPreExecute()

        mWorker.mParams = params!!
        try {
            exec.execute(mFuture)
        } catch (e: RejectedExecutionException) {
            e.printStackTrace()
            // Never run: cancelling the future posts a null result, so the task still finishes.
            mFuture.cancel(false)
        }


        return this
    }

    fun isCancelled(): Boolean {
        return mCancelled.get()
    }

    protected abstract fun onPostExecute(result: Result?)


    protected fun onPreExecute() {}


    protected fun onProgressUpdate(vararg values: Array<out Progress>) {}


    protected fun onCancelledBase() {
        // no op
    }

    protected fun onCancelled(result: Result?) {
        onCancelledBase()
    }

    /**
     * Called on the main thread by InternalHandler. The status becomes FINISHED only after the
     * callback returns.
     */
    private fun finish(result: Result) {
        if (isCancelled()) {
            onCancelled(result)
        } else {
            onPostExecute(result)
        }
        mStatus = Status.FINISHED
    }

    /**
     * Wraps the task and the result so that the one shared handler can route the result back to
     * this task.
     */
    private fun post(result: Result): Result {
        val message = sHandler.obtainMessage(MESSAGE_POST_RESULT, AsyncTaskResult(this, result))
        message.sendToTarget()
        return result
    }

    /**
     * A false mTaskInvoked means mWorker.call never began, so this is the only place a result can
     * come from.
     */
    private fun postResultIfNotInvoked(result: Result?) {
        val wasTaskInvoked = mTaskInvoked.get()
        if (!wasTaskInvoked) {
            // a cancelled task posts a null result
            @Suppress("UNCHECKED_CAST")
            post(result as Result)
        }
    }

    /**
     * mData is a vararg array: a posted result is element 0, and progress values are the whole
     * array.
     */
    private class AsyncTaskResult<Data>(val mTask: BetterAsyncTask<*, *, *>, vararg val mData: Data)

    private abstract class WorkerRunnable<Params, Result> : Callable<Result> {
        lateinit var mParams: Array<out Params>
    }

    /**
     * Runs queued runnables one at a time on the thread pool. Each runnable is wrapped so that
     * finishing, even by throwing, schedules the next one. A newly offered runnable starts the
     * chain only when nothing is active.
     */
    private class SerialExecutor : Executor {
        private val mTasks = ArrayDeque<Runnable>()

        private var mActive: Runnable? = null

        @Synchronized
        protected fun scheduleNext() {
            if ((mTasks.poll()).also { mActive = it } != null) {
                executor.execute(mActive)
            }
        }


        @Synchronized
        override fun execute(r: Runnable) {
            mTasks.offer(Runnable {
                try {
                    r.run()
                } finally {
                    scheduleNext()
                }
            })
            if (mActive == null) {
                scheduleNext()
            }
        }
    }

    enum class Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that [BetterAsyncTask.onPostExecute] has finished.
         */
        FINISHED,
    }

    companion object {
        private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
        private val CORE_POOL_SIZE = CPU_COUNT + 1
        private val MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1
        private val sThreadFactory: ThreadFactory = object : ThreadFactory {
            private val threadNumber = AtomicInteger(1)
            override fun newThread(r: Runnable): Thread {
                return Thread(r, "BetterAsyncTask #" + threadNumber.getAndIncrement())
            }
        }
        private val LOG_TAG = "BetterAsyncTask"
        private val MESSAGE_POST_RESULT = 0x1
        private val MESSAGE_POST_PROGRESS = 0x2
        private val sPoolWorkQueue: BlockingQueue<Runnable> = LinkedBlockingQueue<Runnable>(10)
        private val SERIAL_EXECUTOR: Executor = SerialExecutor()
        /**
         * With 4 CPUs the pool keeps 5 core threads, queues 10 more tasks, then grows to 9
         * threads. That means 19 tasks are accepted at once, and the 20th is rejected, which
         * executeOnExecutor handles by cancelling. Threads beyond the core 5 end after 1 second
         * idle.
         */
        private val THREAD_POOL_EXECUTOR: Executor = ThreadPoolExecutor(
            CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory)
        /**
         * Bound to the main looper, so finish and onProgressUpdate run on the UI thread whichever
         * pool thread posted.
         */
        private val sHandler = InternalHandler(Looper.getMainLooper())
        val executor: Executor
            get() = THREAD_POOL_EXECUTOR
    }

    private class InternalHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            val result = msg.obj as AsyncTaskResult<*>
            when (msg.what) {
                MESSAGE_POST_RESULT ->
                    (result.mTask as BetterAsyncTask<Any?, Any?, Any?>).finish(result.mData[0])
                MESSAGE_POST_PROGRESS ->
                    (result.mTask as BetterAsyncTask<Any?, Any?, Any?>).onProgressUpdate(result.mData)
            }
        }
    }
}
