/*
 * Payload-free singleton under FunctionEventBase; every reference is the same instance.
 */
package app.event

data object ShowPresentDialogEvent : FunctionEventBase()
