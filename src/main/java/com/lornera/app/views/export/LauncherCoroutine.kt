/*
 * Writes the activity's current document name through updateDoc on the IO dispatcher; execute
 * resumes only after the write returns.
 */
package com.lornera.app.views.export

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LauncherCoroutine(private val activity: DocExportActivity) {
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            //更新文档名称
            activity.updateDoc(activity.mDocName)
        }
    }
}
