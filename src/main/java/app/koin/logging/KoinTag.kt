package app.koin.logging

/**
 * KoinTag - Tag used to mark Koin log lines with "[Koin]"
 */
object KoinTag {
    /**
     * Placed after the level in each line, e.g. "[INFO] [Koin] msg".
     */
    const val tag = "[Koin]"
}
