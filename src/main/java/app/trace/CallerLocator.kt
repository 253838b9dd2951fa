/*
 * Each method captures the current call stack in a new Exception and passes it, with one class's
 * simple name, to CallerTrace.locate.
 */
package app.trace

class CallerLocator {

    fun authPageAdapterCaller(): StackTraceElement =
        CallerTrace.locate(Exception(), AuthPageAdapter::class.java.simpleName)

    fun splitA3UiStateCaller(): StackTraceElement =
        CallerTrace.locate(Exception(), SplitA3UiState::class.java.simpleName)
}
