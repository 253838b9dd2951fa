/*
 * Sealed base for reader events; subclasses such as ReaderLoginEvent share this package.
 */
package app.event

sealed class ReaderEvent
