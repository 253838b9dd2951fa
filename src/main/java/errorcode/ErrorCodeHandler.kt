package errorcode

import app.event.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * Hands a server error code to the open screens as a MessageEvent of the given type (27: the
 * recognition was refused, 10204), which they answer by cancelling the work and telling the user.
 */
object ErrorCodeHandler {
    fun handle(code: String, type: Int) {
        EventBus.getDefault().post(MessageEvent(type, code))
    }
}
