package app.event

/** The account changed: the home page reloads its account-dependent data. */
data class AccountChangeEvent(val message: String?) : HomePageRefreshEvent()
