/*
 * Concrete EmptyEvent with no data; as a plain class, instances compare by identity.
 */
package app.netstate

class EmptyEventImpl : EmptyEvent()
