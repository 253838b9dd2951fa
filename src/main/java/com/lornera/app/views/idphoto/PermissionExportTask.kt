/*
 * Runs the activity's export from a coroutine, completing when export returns.
 */
package com.lornera.app.views.idphoto

// 权限导出-任务
suspend fun EditIdPhotoActivity.permissionExportTask() {
    export()
}
