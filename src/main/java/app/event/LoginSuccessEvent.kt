package app.event

/** A sign-in finished; the web and pay pages reload on it. */
class LoginSuccessEvent
