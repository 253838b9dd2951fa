/*
 * Exposes a fixed disabled flag and a pass-through identity helper to Java callers.
 */
package app.flags

object FeatureFlags {
    @JvmField
    val ENABLED = false

    @JvmStatic
    fun isEnabled(): Boolean = ENABLED

    @JvmStatic
    fun <T> identity(value: T): T = value
}
