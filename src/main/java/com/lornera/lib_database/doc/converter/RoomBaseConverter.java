/*
 * Pairs two conversions, P to D and D back to P.
 */
package com.lornera.lib_database.doc.converter;

public interface RoomBaseConverter<P,D> {

    D objectToString(P p);

    P stringToObject(D d);
}
