package app.koin.module

/**
 * The project's name for a Koin module of definitions (the real Koin 4 one).
 */
typealias KoinModule = org.koin.core.module.Module
