package event

/**
 * A sign-in that a login hint asked for finished (posted by LoginActivity by the hint's source);
 * the tool box redraws its tiles on any of the three.
 */
open class LoginHintEvent

/** The home tab's hint. */
class LoginHintHomeEvent : LoginHintEvent()

/** The document tab's hint. */
class LoginHintDocEvent : LoginHintEvent()

/** The tool tab's hint. */
class LoginHintToolEvent : LoginHintEvent()
