/*
 * Callbacks for a task that yields a T: start, progress with a Boolean reply, success, error, or
 * cancel.
 */
package app.task.callback

interface TaskCallback<T> {

    fun onStart()

    fun onProgress(cur: Int, max: Int): Boolean

    fun onSuccess(result: T)

    fun onError(e: Exception)

    fun onCancel()
}
