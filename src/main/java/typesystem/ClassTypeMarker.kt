/*
 * Member-less marker directly under KotlinTypeMarker, outside the SimpleTypeMarker branch.
 */
package typesystem

interface ClassTypeMarker : KotlinTypeMarker
