package app.event

/**
 *  Reader事件
 */
data class ReaderLoginEvent(val message: String?) : ReaderEvent()
