package app.event

/**
 * 账号事件: the base that account subscribers take (LoginResultEvent, and through AccountEvent2
 * the login, logout, sign-out and invalidation events).
 */
sealed class AccountEvent
