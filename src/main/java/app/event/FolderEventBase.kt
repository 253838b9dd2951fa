/*
 * Sealed root type for folder events, which FolderRefreshEvent extends.
 */
package app.event

sealed class FolderEventBase
