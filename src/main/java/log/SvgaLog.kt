/*
 * Every method first checks LogConfig's switch and returns silently when logging is disabled.
 * Otherwise it hands the tag and message to the current LogPrinter. The printer is re-read on each
 * call, so a later setLogImp takes effect at once. Omitting the tag uses TAG.
 */
package log

object SvgaLog {

    const val TAG = "SVGALog"

    fun debug(tag: String = TAG, msg: String) {
        if (!LogConfig.isEnabled()) return
        LogConfig.getLogImp()?.debug(tag, msg)
    }

    fun error(tag: String = TAG, msg: String) {
        if (!LogConfig.isEnabled()) return
        LogConfig.getLogImp()?.error(tag, msg, null)
    }

    fun error(tag: String = TAG, msg: String, error: Throwable) {
        if (!LogConfig.isEnabled()) return
        LogConfig.getLogImp()?.error(tag, msg, error)
    }

    /**
     * Lacking a message, this overload passes the throwable's own message, which may be null. This
     * overload has no default tag.
     */
    fun error(tag: String, error: Throwable) {
        if (!LogConfig.isEnabled()) return
        LogConfig.getLogImp()?.error(tag, error.message, error)
    }

    fun info(tag: String = TAG, msg: String) {
        if (!LogConfig.isEnabled()) return
        LogConfig.getLogImp()?.info(tag, msg)
    }

    fun verbose(tag: String = TAG, msg: String) {
        if (!LogConfig.isEnabled()) return
        LogConfig.getLogImp()?.verbose(tag, msg)
    }

    fun warn(tag: String = TAG, msg: String) {
        if (!LogConfig.isEnabled()) return
        LogConfig.getLogImp()?.warn(tag, msg)
    }
}
