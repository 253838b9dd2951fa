/*
 * Plain class, not a data class, so two ShowState(true) instances are not equal.
 */
package app.event

class ShowState(val isShow: Boolean)
