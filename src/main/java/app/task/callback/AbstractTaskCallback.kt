/*
 * No-op base for TaskCallback, so subclasses override only the events they need. onProgress always
 * returns true.
 */
package app.task.callback

abstract class AbstractTaskCallback<T> : TaskCallback<T> {

    override fun onStart() {}

    override fun onProgress(cur: Int, max: Int) = true

    override fun onSuccess(result: T) {}

    override fun onError(e: Exception) {}

    override fun onCancel() {}
}
