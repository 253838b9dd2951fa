/*
 * Member-less marker under TypeArgumentMarker; getTypeVariableOf takes it as input.
 */
package typesystem

interface StarProjectionMarker : TypeArgumentMarker
