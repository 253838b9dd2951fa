package app.auth

/**
 * The common type of the sign-in providers' settings (WeChat, one-tap, Google, Apple) that an
 * AuthSession checks before it starts.
 */
abstract class AuthConfig
