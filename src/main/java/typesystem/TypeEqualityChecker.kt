/*
 * Single-method contract comparing two SimpleTypeMarker values; TypeSystemContext inherits it.
 */
package typesystem

interface TypeEqualityChecker {
    fun equalTypes(a: SimpleTypeMarker, b: SimpleTypeMarker): Boolean
}
