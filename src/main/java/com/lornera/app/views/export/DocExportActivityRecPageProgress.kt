/*
 * A callable that reports recognition progress: the event's data is the current page, and the
 * total comes from one of the activity's lists.
 */
package com.lornera.app.views.export

import com.lornera.common.constants.ShareType
import app.event.MessageEvent

internal class DocExportActivityRecPageProgress(
    private val event: MessageEvent,
    private val activity: DocExportActivity
) : () -> Unit {
    override fun invoke() {
        val s = event.data
        // The data must be a non-null integer string, or this throws.
        val current = s!!.toInt()
        // For the TRANSLATION type the total is the translation count; any other type uses the
        // result count.
        val size = if (activity.mType == ShareType.TRANSLATION) {
            activity.mRecognizeTranslations.size
        } else {
            activity.mRecognizeResults.size
        }
        activity.setCurrent(-1, current, size)
    }
}
