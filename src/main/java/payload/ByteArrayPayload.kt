/*
 * Pairs a byte array with an optional extra value of any type.
 */
package payload

class ByteArrayPayload(val data: ByteArray, val extra: Any?)
