/*
 * Runs page image downloads one at a time on a background loop and reports each result to a
 * caller-supplied callback. Tasks enter a priority queue; a coroutine started on first use of the
 * object takes them one by one, launches a job per task and waits until that job has left the
 * running list before taking the next. Each job's result, or a cancel error from cancelAll or
 * cancelPage, goes through completeTask, which records the task as finished and hands the error to
 * its callback. Queue, execute, success and fail events are posted to the default EventBus.
 */
package com.lornera.app.cloud.task

import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.executor.DownloadPageImageTaskExecutor
import app.common.ErrorInfo
import app.logger.CloudLogger
import app.task.event.TaskEvent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.PriorityBlockingQueue
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object DownloadPageImageTaskManager {
    private const val TAG = "DownloadPageImageTaskManager"

    /**
     * completeTask removes the callback before calling it, so each registration fires at most
     * once.
     */
    interface TaskCallback {
        fun onFinished(err: ErrorInfo)
    }

    /**
     * The loop waits while runningList.size is at least this value; with 1, tasks never overlap.
     */
    private const val WORKER_COUNT = 1

    private val scope = CoroutineScope(SupervisorJob() + CoroutineName(TAG))

    /**
     * 512 is only the initial capacity. take returns the head of the queue as set by the task's
     * own ordering, not by arrival order.
     */
    private val pendingQueue = PriorityBlockingQueue<DownloadPageImageTask>(512)

    // Separate state for running tasks
    private val runningList = CopyOnWriteArrayList<DownloadPageImageTask>()

    private val finishedList = CopyOnWriteArrayList<DownloadPageImageTask>()

    /**
     * The completion handler in runExecutorLoop removes each entry; cancelAll and cancelPage look
     * here for running jobs.
     */
    private val taskJobs = ConcurrentHashMap<DownloadPageImageTask, Job>()

    private val taskCallbacks = ConcurrentHashMap<DownloadPageImageTask, TaskCallback>()

    init {
        runExecutorLoop()
    }

    fun enqueueTask(task: DownloadPageImageTask, callback: TaskCallback? = null) {
        // 注册任务回调
        if (callback != null) {
            // Registering again for an equal task replaces the earlier callback.
            taskCallbacks[task] = callback
        }

        pendingQueue.add(task)
        dispatchEvent(TaskEvent.Lineup(task))
    }

    /**
     * Resumes with whatever completeTask receives, including taskCancelError. suspendCoroutine is
     * not cancellable, so cancelling the caller does not end this wait.
     */
    suspend fun awaitTask(task: DownloadPageImageTask): ErrorInfo =
        suspendCoroutine { cont ->

            enqueueTask(
                task,
                object : TaskCallback {
                    override fun onFinished(err: ErrorInfo) {
                        cont.resume(err)
                    }
                })
        }

    // 取消所有任务
    fun cancelAll() {
        CloudLogger.instance.logDebug("Cancel all task.")

        // 1. 从等待队列中取出所有任务
        val pendingTasks = pendingQueue.toList()
        pendingQueue.clear()

        // 2. 取消所有正在执行的任务
        taskJobs.forEach { (task, job) ->
            job.cancel()
            // The cancel error reaches the callback here; since completeTask drops the callback,
            // it is not called a second time for this task.
            completeTask(task, SyncErrors.taskCancelError)
        }
        taskJobs.clear()

        // 3. 处理等待队列中的任务
        pendingTasks.forEach { task ->
            completeTask(task, SyncErrors.taskCancelError)
        }
    }

    fun cancelPage(
        pageId: Long,
    ) {
        // Every pending match is removed here, and every running match is cancelled below.
        pendingQueue.filter {
            it.pageIdValue == pageId
        }.forEach { pendingTask ->
            pendingQueue.remove(pendingTask)
            completeTask(pendingTask, SyncErrors.taskCancelError)
        }


        // Matches are copied first, then cancelled in a second pass.
        val tasks = mutableMapOf<DownloadPageImageTask, Job>()
        taskJobs.forEach {
            if (it.key.pageIdValue == pageId) {
                tasks[it.key] = it.value
            }
        }

        tasks.forEach { (task, job) ->
            job.cancel()
            completeTask(task, SyncErrors.taskCancelError)
        }
    }

    // 执行单个任务
    private fun execTask(task: DownloadPageImageTask) =
        scope.launch {
            dispatchEvent(TaskEvent.Execute(task))
            // 执行实际任务
            val errInfo = withContext(Dispatchers.IO) {
                // The returned ErrorInfo chooses the Success or Fail event and is passed to
                // completeTask.
                DownloadPageImageTaskExecutor(task).exec()
            }
            if (errInfo.isSuccess) {
                dispatchEvent(TaskEvent.Success(task))
            } else {
                dispatchEvent(TaskEvent.Fail(task))
            }
            completeTask(task, errInfo)
        }

    // 调度任务处理一个不停的loop
    private fun runExecutorLoop() = scope.launch {
        withContext(Dispatchers.IO) {
            while (true) {
                val task =
                    pendingQueue.take()
                runningList.add(task)

                // 注册任务完成回调
                val job = execTask(task)
                taskJobs[task] = job
                // Runs on normal finish and on cancellation. A cancelled job passes a
                // CancellationException, so it is logged as an error too. Clearing runningList
                // here ends the wait below.
                job.invokeOnCompletion {
                    if (it != null) {
                        CloudLogger.instance.logError("error: $it")
                    }
                    taskJobs.remove(task)
                    runningList.remove(task)
                }

                // 等待直到有空闲工作线程
                while (runningList.size >= WORKER_COUNT) {
                    // Checks again every 10 ms until the running job has finished.
                    delay(10) // 避免CPU空转
                }
            }
        }
    }

    // 任务完成后的清理
    private fun completeTask(task: DownloadPageImageTask, err: ErrorInfo) {
        finishedList.addIfAbsent(task)
        taskCallbacks.remove(task)?.onFinished(err)
        CloudLogger.instance.logDebug("finish task: $task")
    }

    fun getFinishedSnapshot() = finishedList.toList()

    fun getRunningSnapshot(): List<DownloadPageImageTask> = runningList.toList()

    /**
     * Running tasks are not in the pending queue, so this list has no overlap between the two
     * parts.
     */
    fun getAllSnapshot(): List<DownloadPageImageTask> = getPendingSnapshot() + getRunningSnapshot()

    fun getPendingSnapshot(): List<DownloadPageImageTask> = pendingQueue.toList()

    fun isPageQueued(pageId: Long): Boolean {
        return getAllSnapshot().any {
            it.pageIdValue == pageId
        }
    }

    fun isPageRunning(pageId: Long): Boolean {
        return getRunningSnapshot().any {
            it.pageIdValue == pageId
        }
    }

    fun isPagePending(pageId: Long): Boolean {
        return getPendingSnapshot().any {
            it.pageIdValue == pageId
        }
    }

    private fun dispatchEvent(event: TaskEvent) {
        CloudLogger.instance.logDebug("Post event $event")
        // Subscribers get every event posted from enqueueTask and execTask.
        EventBus.getDefault().post(event)
    }
}
