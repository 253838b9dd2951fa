/*
 * Appends each list of result paths it is invoked with to the caller's savePaths list.
 */
package com.lornera.app.service.export

/**
 * 添加导出路径
 */
class ExportAllFileCollector(private val savePaths: ArrayList<String>) : (List<String>) -> Unit {
    override fun invoke(res: List<String>) {
        savePaths.addAll(res)
    }
}
