package app.event

/** The documents changed (a document was finished or saved). */
class DocumentRefreshEvent
