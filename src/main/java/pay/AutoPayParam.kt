/*
 * Sealed root for auto-pay parameters, letting when-expressions over them be exhaustive.
 */
package pay

sealed class AutoPayParam
