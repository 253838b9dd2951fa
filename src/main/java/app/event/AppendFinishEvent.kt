/*
 * Holds one integer appendIndex; being a data class, equal indexes mean equal events.
 */
package app.event

data class AppendFinishEvent(val appendIndex: Int)
