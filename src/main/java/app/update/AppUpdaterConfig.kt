/*
 * Settings passed to AppUpdater.configure; debug defaults to false.
 */
package app.update

data class AppUpdaterConfig(
    val debug: Boolean = false
)
