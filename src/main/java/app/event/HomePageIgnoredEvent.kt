package app.event

/** A home page event that asks for nothing. */
data object HomePageIgnoredEvent : HomePageRefreshEvent()
