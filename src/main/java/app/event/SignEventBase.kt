/*
 * Sealed root type that SignLoginEvent extends.
 */
package app.event

sealed class SignEventBase
