/*
 * Three executor states: Waiting, Running with optional progress, and Finished.
 */
package app.cloud.sync

sealed class ExecutorState {

    data object Waiting : ExecutorState()

    data class Running(
        val progress: ExecutorProgress?
    ) : ExecutorState()

    data object Finished : ExecutorState()

}
