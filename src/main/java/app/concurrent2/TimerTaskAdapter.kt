/*
 * Wraps a lambda as a TimerTask and passes the task in, so the action can cancel it.
 */
package app.concurrent2

import java.util.TimerTask

class TimerTaskAdapter(private val action: (TimerTask) -> Unit) : TimerTask() {
    override fun run() {
        action(this)
    }
}
