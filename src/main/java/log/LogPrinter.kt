/*
 * The output sink behind SvgaLog, with one method per level. error accepts a null message or
 * throwable.
 */
package log

interface LogPrinter {
    fun debug(tag: String, msg: String)
    fun warn(tag: String, msg: String)
    fun error(tag: String, msg: String?, error: Throwable?)
    fun verbose(tag: String, msg: String)
    fun info(tag: String, msg: String)
}
