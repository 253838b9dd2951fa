/*
 * Shows loading, keeps only the selected entries that ImageUtils.isImage accepts, and passes them
 * to captureOver. An empty result is posted through ThreadUtils.runOnUiThread with a new list,
 * while a non-empty one is passed directly.
 */
package com.lornera.matisse.ui

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils

class CaptureCollectionTask(val activity: MatisseActivity) {
    operator fun invoke() {
        activity.showLoading(false, "")
        val list = ArrayList<String>()
        activity.mSelectedCollection.asListOfString().filterTo(list) {
            ImageUtils.isImage(it)
        }
        if (list.isEmpty()) {
            ThreadUtils.runOnUiThread { activity.captureOver(ArrayList()) }
        } else activity.captureOver(list)
    }
}
