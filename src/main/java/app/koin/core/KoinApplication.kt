package app.koin.core

/**
 * The project's name for the Koin application being built and started (the real Koin 4 one).
 */
typealias KoinApplication = org.koin.core.KoinApplication
