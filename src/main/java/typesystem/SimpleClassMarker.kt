/*
 * Member-less marker refining ClassTypeMarker; asDefinitelyNotNull returns this type.
 */
package typesystem

interface SimpleClassMarker : ClassTypeMarker
