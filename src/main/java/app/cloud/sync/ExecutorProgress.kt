/*
 * Holds a current count and a maximum count for executor progress.
 */
package app.cloud.sync

data class ExecutorProgress(
    val cur: Int,
    val max: Int
)
