/*
 * Sealed root type extended by FunctionInfoChangeEvent, a single data object.
 */
package app.event

sealed class FunctionEventBase
