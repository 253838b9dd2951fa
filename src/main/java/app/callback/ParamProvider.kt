/*
 * Gives indexed access to a sized collection of T values.
 */
package app.callback

interface ParamProvider<T> {
    val size: Int
    fun getParam(index: Int): T
}
