package app.task.event

import com.lornera.app.cloud.task.DownloadPageImageTask
import app.common.ErrorInfo

/**
 * Events related to the lifecycle of a page image download task.
 */
sealed class TaskEvent(open val task: DownloadPageImageTask) {

    /**
     * Task has been added to the download queue.
     */
    data class Lineup(override val task: DownloadPageImageTask) : TaskEvent(task)

    /**
     * Task starts executing.
     */
    data class Execute(override val task: DownloadPageImageTask) : TaskEvent(task)

    /**
     * Task finished successfully.
     */
    data class Success(override val task: DownloadPageImageTask) : TaskEvent(task)

    /**
     * Task failed, optionally with the error that caused it.
     */
    data class Fail(override val task: DownloadPageImageTask, val err: ErrorInfo? = null) : TaskEvent(task)

    /**
     * Task canceled.
     */
    data class Cancel(override val task: DownloadPageImageTask) : TaskEvent(task)
}
