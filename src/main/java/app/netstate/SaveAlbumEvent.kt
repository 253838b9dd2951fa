/*
 * Sealed base for album-save events; direct subclasses must share this package and module.
 */
package app.netstate

sealed class SaveAlbumEvent
