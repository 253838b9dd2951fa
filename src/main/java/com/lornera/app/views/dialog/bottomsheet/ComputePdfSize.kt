/*
 * Adds each path's file size from FileUtils onto whatever mOriginalSize already holds.
 */
package com.lornera.app.views.dialog.bottomsheet

import com.lornera.common.utils.FileUtils

/**
 * 累加所有图片的原始文件大小
 */
internal fun ShareAlertBottomSheetDialogFragment.computeOriginalSize() {
    for (path in mPicPaths) {
        mOriginalSize += FileUtils.getFileSize(path)
    }
}
