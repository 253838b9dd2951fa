/*
 * Contract for loading, showing, checking and releasing one ad.
 */
package app.ads

interface AdController {
    fun loadAndShow()
    fun loadOnly()
    fun show()
    fun isReady():Boolean
    fun destroy()
}
