/*
 * Sealed root type that the tool refresh, sticky refresh and tab-selection events extend.
 */
package app.event

sealed class HomeToolEventBase
