/*
 * Pairs an image path with its layout JSON, both kept as plain strings.
 */
package app.vision

data class LayoutImage(val imagePath: String, val layoutJson: String)
