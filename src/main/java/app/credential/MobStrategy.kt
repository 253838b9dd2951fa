/*
 * Suspending check for whether it is enabled; YsCoreBridge hands it to YSCoreConfig.
 */
package app.credential

interface MobStrategy {
    suspend fun checkEnabled(): Boolean
}
