/*
 * A current and maximum count pair that can be added, subtracted and stored in WorkManager Data
 * under fixed keys.
 */
package app.cloud.sync

import androidx.work.Data
import androidx.work.workDataOf

data class SyncProgress(
    val cur: Int,
    val max: Int
) {

    /**
     * Works on each field separately, so (7,10) minus (2,4) gives (5,6).
     */
    operator fun minus(other: SyncProgress): SyncProgress {
        return SyncProgress(cur - other.cur, max - other.max)
    }

    operator fun plus(other: SyncProgress): SyncProgress {
        return SyncProgress(cur + other.cur, max + other.max)
    }

    fun toData(): Data {
        return workDataOf(
            currentKey to cur,
            maxKey to max
        )
    }

    companion object {

        const val currentKey = "PROGRESS_CURRENT"

        const val maxKey = "PROGRESS_MAX"

        fun fromData(data: Data): SyncProgress? {
            val cur = data.getInt(currentKey, 0)
            val max = data.getInt(maxKey, -1)
            // max defaults to -1, so Data with no progress gives cur 0 > max -1 and returns null,
            // and a stored pair such as cur 7, max 5 is also rejected.
            return if (cur > max) null else SyncProgress(cur, max)
        }

    }

}
