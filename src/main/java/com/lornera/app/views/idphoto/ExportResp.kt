/*
 * Suspends while the activity's process view model exports, returning its response that wraps the
 * image info.
 */
package com.lornera.app.views.idphoto

import com.lornera.app.views.idphoto.process.ImageInfo
import com.lornera.app.views.idphoto.process.Response

// 导出 Response<ImageInfo>
suspend fun EditIdPhotoActivity.exportResp(): Response<ImageInfo> {
    return mProcessVm.exportProcess()
}
