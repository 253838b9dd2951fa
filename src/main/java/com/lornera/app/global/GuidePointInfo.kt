package com.lornera.app.global

import com.lornera.common.utils.MmkvSingle

/**
 * Which red guide points are still to be shown, kept in MMKV: the cloud entry's point shows until
 * the cloud entry is opened once.
 */
object GuidePointInfo {
    private const val KEY_CLOUD_POINT = "guidePointCloud"

    fun isCloudPointVisible(): Boolean = MmkvSingle.decode(KEY_CLOUD_POINT, true) as Boolean

    fun setCloudPointVisible(visible: Boolean) = MmkvSingle.encode(KEY_CLOUD_POINT, visible)
}
