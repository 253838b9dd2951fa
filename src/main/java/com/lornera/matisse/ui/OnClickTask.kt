/*
 * Keeps only the selected entries ImageUtils.isImage accepts and passes them to taskOver with
 * false, without showing loading.
 */
package com.lornera.matisse.ui

import com.blankj.utilcode.util.ImageUtils

class OnClickTask(val activity: MatisseActivity) {
    operator fun invoke() {
        val list = ArrayList<String>()
        activity.mSelectedCollection.asListOfString().filterTo(list) {
            ImageUtils.isImage(it)
        }
        activity.taskOver(list, false)
    }
}
