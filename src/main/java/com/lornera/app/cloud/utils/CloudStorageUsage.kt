/*
 * Turns a UserCloudInfo into display text and progress values for cloud storage, counting recycled
 * space as used. A null info gives placeholder text and zero progress, and maxProgress sets the
 * upper end of the progress scale.
 */
package com.lornera.app.cloud.utils

import com.lornera.app.cloud.net.bean.UserCloudInfo
import java.util.Locale

class CloudStorageUsage(private val cloudInfo: UserCloudInfo?, private val maxProgress: Int = 100) {
    fun formatSize(size: Long): String {
        // Sizes below 1 GB are shown in MB, the rest in GB, with two decimals. For example,
        // 1610612736 bytes shows as "1.50G" and 536870912 bytes as "512.00M".
        val dividend = if (size < GB) {
            MB
        } else {
            GB
        }
        val sizeG = if (size < GB) {
            "M"
        } else {
            "G"
        }
        return String.format(Locale.getDefault(), "%.2f%s", size * 1.0 / dividend, sizeG)
    }

    fun getUsageText(): String {
        if (cloudInfo == null) {
            return "-/-M"
        }
        val allUsed = cloudInfo.used + cloudInfo.recycled
        // When usage exceeds the quota, the total is raised to the used figure so the text never
        // shows more used than total.
        val allTotal = if (allUsed > cloudInfo.total) allUsed else cloudInfo.total
        return formatSize(allUsed) + "/" + formatSize(allTotal)
    }

    fun getTotalUsedProgress(): Int {
        if (cloudInfo == null) {
            return 0
        }
        if (maxProgress == 0) {
            return 0
        }
        val allUsed = cloudInfo.used + cloudInfo.recycled
        if (allUsed == 0L) {
            return 0
        }
        // Any non-zero usage shows at least 1, capped at maxProgress. For example, 1 MB used of 10
        // GB at maxProgress 100 gives about 0.0098, which truncates to 0 and is then lifted to 1.
        // A zero total with some usage divides to Infinity, which toInt turns into Int.MAX_VALUE
        // and the cap cuts to maxProgress.
        return ((allUsed * 1.0 / cloudInfo.total) * maxProgress).toInt().coerceAtLeast(1).coerceAtMost(maxProgress)
    }

    fun getUsedProgress(): Int {
        if (cloudInfo == null) {
            return 0
        }
        if (maxProgress == 0) {
            return 0
        }
        if (cloudInfo.used == 0L) {
            return 0
        }
        // Same scaling as getTotalUsedProgress, but with recycled space left out.
        return ((cloudInfo.used * 1.0 / cloudInfo.total) * maxProgress).toInt().coerceAtLeast(1).coerceAtMost(maxProgress)
    }

    companion object {
        const val KB = 1024L
        const val MB = KB * KB
        const val GB = KB * MB
    }
}
