/*
 * Member-less marker; implementations also satisfy SimpleTypeMarker and, through it,
 * KotlinTypeMarker.
 */
package typesystem

interface CapturedTypeMarker : SimpleTypeMarker
