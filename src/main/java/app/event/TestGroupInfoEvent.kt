package app.event

/** The A/B test groups were loaded (posted sticky). */
class TestGroupInfoEvent
