/*
 * Wraps a single nullable value of any type.
 */
package payload

class ValuePayload(val param: Any?)
