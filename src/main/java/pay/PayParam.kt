/*
 * Sealed root of the payment parameter types, so when-expressions over them are exhaustive.
 */
package pay

sealed class PayParam
