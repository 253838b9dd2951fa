package app.koin

/**
 * The project's name for a running Koin container (the real Koin 4 one).
 */
typealias KoinInstance = org.koin.core.Koin
