/*
 * Member-less marker under TypeArgumentMarker, alongside StarProjectionMarker and
 * CaptureInfoMarker.
 */
package typesystem

interface TypeParameterMarker : TypeArgumentMarker
