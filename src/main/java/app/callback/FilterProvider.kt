/*
 * Interface that supplies a filter value as a string on request.
 */
package app.callback

/**
 * 滤镜提供者接口，用于获取滤镜值。
 */
interface FilterProvider {
    fun getFilterValue(): String
}
