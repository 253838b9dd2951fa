/*
 * Sealed root for payload-free events; direct subclasses must share this package and module.
 */
package app.netstate

sealed class EmptyEvent
