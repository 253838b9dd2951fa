/*
 * Mutable data holder pairing a path string with a JSON string; equality compares both fields.
 */
package app.document.model

 data class OfficeData(var path: String, var json: String)
