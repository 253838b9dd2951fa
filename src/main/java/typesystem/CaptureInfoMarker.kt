/*
 * Member-less marker; every implementation is also accepted wherever TypeArgumentMarker is
 * expected.
 */
package typesystem

interface CaptureInfoMarker : TypeArgumentMarker
