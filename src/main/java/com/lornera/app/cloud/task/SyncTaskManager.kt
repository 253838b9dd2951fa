/*
 * Runs sync tasks one at a time, in priority order, and reports their progress. submitTask puts a
 * task and an optional callback into a priority queue. A loop, started when the object is first
 * used, takes the queue head, moves it into runningTasks and launches it on a supervisor scope. It
 * then waits until fewer than WORKER_COUNT tasks are running before taking the next one. Finished
 * or cancelled tasks go to finishedTasks and their callback fires once. Listeners get merged
 * waiting, running and finished snapshots, and lifecycle events go to EventBus.
 */
package com.lornera.app.cloud.task

import app.cloud.sync.ExecutorItem
import app.cloud.sync.ExecutorState
import app.cloud.sync.SyncItemId
import app.common.ErrorInfo
import app.logger.CloudLogger
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.executor.SyncTaskExecutor
import com.lornera.app.cloud.manager.DocSyncTracker
import com.lornera.app.cloud.manager.SessionSpaceCache
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.PriorityBlockingQueue
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object SyncTaskManager {
    const val TAG = "SyncTaskExecutor"

    /**
     * The loop takes a new task only while fewer than this many are running, so with 1 the tasks
     * run strictly one after another.
     */
    const val WORKER_COUNT = 1

    /**
     * The SupervisorJob keeps one failed or cancelled task from cancelling the scope, so the tasks
     * queued after it can still run.
     */
    private val taskScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val loopScope = CoroutineScope(Dispatchers.IO)

    /**
     * This is a fresh snapshot of the queue in its internal heap order, which is not necessarily
     * the order the tasks will run in.
     */
    val pendingTasks: List<SyncTask>
        get() = pendingQueue.map { it.task }

    /**
     * 512 is only the initial capacity, and the queue grows past it as tasks are added.
     */
    private val pendingQueue = PriorityBlockingQueue<PrioritizedTask>(512)

    val allTasks: List<SyncTask>
        get() = pendingTasks + runningTasks

    /**
     * Searches a combined snapshot of the pending and running lists, taken at the moment of the
     * call.
     */
    fun hasTask(taskId: Long) = allTasks.find { it.id == taskId } != null

    fun hasTaskItem(itemId: SyncItemId) = allTasks.find { it.itemId.isSameItem(itemId) } != null

    fun hasPendingTask(taskId: Long) = pendingTasks.find { it.id == taskId } != null

    fun hasPendingItem(itemId: SyncItemId) = pendingTasks.find { it.itemId.isSameItem(itemId) } != null

    fun hasRunningTask(taskId: Long) = runningTasks.find { it.id == taskId } != null

    fun hasRunningItem(itemId: SyncItemId) = runningTasks.find { it.itemId.isSameItem(itemId) } != null

    /**
     * execute is running
     */
    val runningTasks = CopyOnWriteArrayList<SyncTask>()
    /**
     * execute is finished
     */
    val finishedTasks = CopyOnWriteArrayList<SyncTask>()

    private val runningJobs = ConcurrentHashMap<SyncTask, Job>()

    /**
     * The entry is removed in finishTask, whether the task completed or was cancelled.
     */
    private val callbacks = ConcurrentHashMap<SyncTask, (ErrorInfo) -> Unit?>()

    private val listeners = CopyOnWriteArrayList<SyncItemsCallback>()

    init {
        // Starting the loop here means it runs from the first access to this object for as long as
        // the process lives.
        executorLoop()
    }

    private fun executorLoop() = launchOnLoop {
        while (true) {
            // take blocks the IO thread until a task is queued.
            val task = pendingQueue.take().task
            runningTasks.add(task)
            updateExecutorState()
            val job = execTask(task)
            // The job is stored before the completion handler is registered. A job that has
            // already finished runs its handler immediately, so the removal still comes after this
            // insert.
            runningJobs[task] = job
            job.invokeOnCompletion { e ->
                if (e != null) {
                    CloudLogger.instance.logError("error: $e")
                }
                runningJobs.remove(task)
                runningTasks.remove(task)
                updateExecutorState()
            }
            // Polls every 10 ms until the completion handler removes the task from runningTasks.
            while (runningTasks.size >= WORKER_COUNT) {
                delay(10)
            }
        }
    }

    private fun launchOnLoop(block: suspend CoroutineScope.() -> Unit): Job {
        return loopScope.launch {
            block.invoke(this)
        }
    }

    private fun launchOnTaskScope(block: suspend CoroutineScope.() -> Unit): Job {
        return taskScope.launch {
            block.invoke(this)
        }
    }

    private suspend fun <T> runWithContextSuspend(block: suspend CoroutineScope.() -> T): T {
        return withContext(Dispatchers.IO) {
            block.invoke(this)
        }
    }

    private fun postEvent(event: TaskEvent) {
        CloudLogger.instance.logDebug("Post event $event")
        EventBus.getDefault().post(event)
    }

    fun addListener(listener: SyncItemsCallback) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: SyncItemsCallback) {
        listeners.remove(listener)
    }

    /**
     * Runs asynchronously on the loop scope, so listeners may receive the snapshot after this call
     * returns.
     */
    fun updateExecutorState() = launchOnLoop {
        val items = mutableListOf<ExecutorItem>()
        items.addAll(pendingTasks.map { ExecutorItem(it, ExecutorState.Waiting) })
        items.addAll(runningTasks.map { ExecutorItem(it, ExecutorState.Running(null)) })
        items.addAll(finishedTasks.map { ExecutorItem(it, ExecutorState.Finished) })
        listeners.forEach {
            it.onItemsAvailable(items)
        }
    }

    fun submitTask(task: SyncTask, callback: ((ErrorInfo) -> Unit)? = null) {
        if (callback != null) {
            callbacks[task] = callback
        }
        pendingQueue.add(PrioritizedTask(task))
        postEvent(TaskEvent.Lineup(task))
        updateExecutorState()
    }

    /**
     * Suspends until finishTask passes the result, success or error, to the callback. The callback
     * is removed before it runs, so the coroutine resumes only once.
     */
    suspend fun addTaskSuspend(task: SyncTask): ErrorInfo = suspendCoroutine { co ->
        submitTask(task) { err ->
            co.resume(err)
        }
    }

    fun cancelAll() {
        // The queue is copied before clearing so that the removed tasks can still be finished with
        // a cancel error.
        val pendings = pendingQueue.toList()
        pendingQueue.clear()
        runningJobs.forEach { (task, job) ->
            job.cancel()
            // The task is finished here because execTask skips finishTask once its coroutine is no
            // longer active.
            finishTask(task, SyncErrors.taskCancelError)
        }
        runningJobs.clear()
        pendings.forEach { finishTask(it.task, SyncErrors.taskCancelError) }
    }

    fun cancelTask(taskId: Long) {
        pendingQueue.find { it.task.id == taskId }?.also {
            pendingQueue.remove(it)
            finishTask(it.task, SyncErrors.taskCancelError)
        }
        updateExecutorState()
        // The job's completion handler later removes the cancelled task from runningTasks and
        // runningJobs.
        runningJobs.filterKeys { it.id == taskId }.forEach {
            it.value.cancel()
            finishTask(it.key, SyncErrors.taskCancelError)
        }
    }

    fun cancelItemTasks(itemId: SyncItemId) {
        pendingQueue.filter { it.task.itemId.isSameItem(itemId) }.forEach {
            pendingQueue.remove(it)
            finishTask(it.task, SyncErrors.taskCancelError)
        }
        updateExecutorState()
        runningJobs.filterKeys { it.itemId == itemId }.forEach {
            it.value.cancel()
            finishTask(it.key, SyncErrors.taskCancelError)
        }
    }

    fun clearFinishedTasks() {
        finishedTasks.clear()
    }

    private fun execTask(task: SyncTask) = launchOnTaskScope {
        postEvent(TaskEvent.Execute(task))

        val localDocId = task.itemId.localIdOrNull
        val err: ErrorInfo = try {
            // Fails fast without calling the executor when the session is marked short of cloud
            // space and the item exists only locally.
            if (!SessionSpaceCache.hasEnoughCloudSpace(task.taskSession.sessionIdValue) && task.itemId.isLocalOnly) {
                SyncErrors.cloudSpaceNotEnoughError
            } else {
                runWithContextSuspend { SyncTaskExecutor.execute(task) }.also { execRes ->
                    if (execRes == SyncErrors.cloudSpaceNotEnoughError) {
                        // Marks the session as short of space, so later local-only tasks in that
                        // session fail at the check above.
                        SessionSpaceCache.setCloudSpaceEnough(task.taskSession.sessionIdValue, false)
                    }
                }
            }
        } finally {
            // The document's syncing mark is cleared on success, failure and cancellation alike.
            if (localDocId != null) {
                if (DocSyncTracker.isAllowed(localDocId)) {
                    DocSyncTracker.finishSyncing(localDocId)
                }
            }
        }
        CloudLogger.instance.logDebug("execTask err: $err")

        if (err.isSuccess) {
            postEvent(TaskEvent.Success(task))
        } else {
            postEvent(TaskEvent.Fail(task))
        }

        // After a cancellation, the canceller has already called finishTask, so this check avoids
        // a second finishedTasks entry and a second callback lookup.
        if (isActive) {
            finishTask(task, err)
        }
    }

    private fun finishTask(task: SyncTask, err: ErrorInfo) {
        // Entries stay here until clearFinishedTasks is called, and they appear as Finished in
        // every state snapshot until then.
        finishedTasks.add(task)
        // The callback is removed before it is invoked, so it fires at most once per task.
        callbacks.remove(task)?.invoke(err)
        CloudLogger.instance.logDebug("finish task: $task")
    }

    /**
     * The queue takes the smallest element first. For example, a task with priority value 1 runs
     * before one with value 2. Between two tasks of equal priority, the one created earlier runs
     * first.
     */
    data class PrioritizedTask(val task: SyncTask, private val order: Long) : Comparable<PrioritizedTask> {
        /**
         * System.nanoTime at creation supplies the tie-break order, which keeps equal-priority
         * tasks first in, first out.
         */
        constructor(task: SyncTask) : this(task, System.nanoTime())

        override fun compareTo(other: PrioritizedTask) = if (task.priority == other.task.priority) {
            order.compareTo(other.order)
        } else task.priority.value.compareTo(other.task.priority.value)
    }

}
