package com.lornera.app.views.idphoto

import com.lornera.app.views.idphoto.process.ImageInfo
import com.lornera.app.views.idphoto.process.Response
import kotlinx.coroutines.CoroutineScope

/** Asks the activity's process view model for the processed image. */
internal
class ProcessRequest(private val activity: EditIdPhotoActivity) :
    suspend (CoroutineScope) -> Response<ImageInfo> {
    override suspend
    /**
     * StartProcessBlock calls this through withContext, so process() runs on that dispatcher and
     * its Response is returned unchanged.
     */
    operator fun invoke(scope: CoroutineScope): Response<ImageInfo> =
        activity.mProcessVm.process()
}
