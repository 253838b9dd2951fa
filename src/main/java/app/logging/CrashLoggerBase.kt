package app.logging

/**
 * A crash logger: writes custom log lines next to crash reports and starts crash reporting.
 */
abstract class CrashLoggerBase {

    abstract fun log(tag: String, msg: String)

    abstract fun initCrashReporting()
}
