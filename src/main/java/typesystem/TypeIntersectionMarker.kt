/*
 * Member-less SimpleTypeMarker subtype; asCapturedType returns it and upperBoundIfFlexible accepts
 * it.
 */
package typesystem

interface TypeIntersectionMarker : SimpleTypeMarker
