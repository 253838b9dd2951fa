package app.event

/** The signed-in account is no longer valid (posted sticky). */
data class AccountInvalidatedEvent(val message: String? = null) : AccountEvent2()
