package notifier

import app.event.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * Tells the open recognition screens that a recognition work ended: the event's type is the
 * recognition code the screen enqueued, its data whether the work read its pages from the database
 * ("true"/"false").
 */
object RecResultNotifier {
    fun notifyResult(isFromDB: String, code: Int) {
        EventBus.getDefault().post(MessageEvent(code, isFromDB))
    }
}
