/*
 * Sealed base for perspective events, so a when over its subclasses can be exhaustive.
 */
package app.netstate

sealed class PerspectiveEvent
