/*
 * Single instance under FunctionEventBase; data object gives readable toString and equality.
 */
package app.event

data object PaySuccessEvent : FunctionEventBase()
