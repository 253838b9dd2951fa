/*
 * Sealed root of the event classes, so a when over its subclasses can be exhaustive.
 */
package wechat

sealed class BaseEvent
