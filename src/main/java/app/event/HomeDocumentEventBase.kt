/*
 * Sealed root type that the add-document and document-refresh event classes extend.
 */
package app.event

sealed class HomeDocumentEventBase
