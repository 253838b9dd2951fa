/*
 * Wraps a non-null string; as a plain class, instances compare by reference.
 */
package app.event

class MessageWrapper(val msg: String)
