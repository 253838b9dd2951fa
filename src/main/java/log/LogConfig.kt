/*
 * Holds the global logging switch, which is off by default, and the LogPrinter that SvgaLog
 * forwards to. Both setters return this, so calls can be chained.
 */
package log

object LogConfig {

    private var enabled = false
    fun isEnabled() = enabled

    private var logImp: LogPrinter? = AndroidLogPrinter()
    fun getLogImp() = logImp

    fun setLogImp(logImp: LogPrinter): LogConfig {
        this.logImp = logImp
        return this
    }

    fun setEnabled(isEnabled: Boolean): LogConfig = apply { enabled = isEnabled }

}
