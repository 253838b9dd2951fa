/*
 * Sealed root type that the UpdateApp start, progress and finish event classes extend.
 */
package app.event

sealed class AppEventBase
