/*
 * Forwards each LogPrinter call to the matching android.util.Log level, passing tag, message and,
 * for errors, the throwable unchanged. It is LogConfig's default printer.
 */
package log

import android.util.Log

class AndroidLogPrinter : LogPrinter {
    override fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    override fun error(tag: String, msg: String?, error: Throwable?) {
        Log.e(tag, msg, error)
    }

    override fun verbose(tag: String, msg: String) {
        Log.v(tag, msg)
    }

    override fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
