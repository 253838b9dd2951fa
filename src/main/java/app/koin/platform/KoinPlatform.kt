package app.koin.platform

import app.koin.core.KoinApplication

/**
 * Starts and stops the one global Koin container of the process.
 */
object KoinPlatform {

    /**
     * Builds the application with [appDeclaration] and registers it as the global container;
     * a second start while one runs throws, as Koin's own startKoin does.
     */
    fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication =
        org.koin.core.context.startKoin(appDeclaration)

    fun stopKoin() = org.koin.core.context.stopKoin()
}
