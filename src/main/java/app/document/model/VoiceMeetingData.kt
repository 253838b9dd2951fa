/*
 * Mutable holder for a single string, whose equality and hashCode come from that string.
 */
package app.document.model

 data class VoiceMeetingData(var data: String)
