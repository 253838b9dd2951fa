/*
 * Member-less marker under KotlinTypeMarker; base for captured and intersection markers.
 */
package typesystem

interface SimpleTypeMarker : KotlinTypeMarker
