package com.lornera.app.views.idphoto

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the ID-photo processing off the calling dispatcher, optionally with a loading
 * indicator, and passes the result back to the activity.
 */
internal class StartProcessBlock(
    private val showLoading: Boolean,
    private val activity: EditIdPhotoActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend
    operator fun invoke(scope: CoroutineScope) {
        if (showLoading)
            activity.showLoading(false, StringUtils.getString(R.string.edit_id_photo_gen))
        // Suspends until ProcessRequest returns, so the loading indicator stays visible for the
        // whole processing time.
        val response = withContext(Dispatchers.IO, ProcessRequest(activity))
        if (showLoading)
            activity.hideLoading()
        // withContext has returned by now, so the result is delivered on the caller's dispatcher.
        activity.refreshProcessResult(response)
    }
}
