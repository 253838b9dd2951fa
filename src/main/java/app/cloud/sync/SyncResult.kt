/*
 * Carries a sync error message through WorkManager Data. toData stores the whole object as JSON
 * under KEY_ERROR, and parse reads it back, giving null when decoding throws.
 */
package app.cloud.sync

import androidx.work.Data
import androidx.work.workDataOf
import com.blankj.utilcode.util.GsonUtils

data class SyncResult(val errMsg: String) {
    companion object DataParser {
        const val KEY_ERROR = "RESULT_ERROR"

        fun parse(data: Data) = runCatching {
            GsonUtils.fromJson(data.getString(KEY_ERROR), SyncResult::class.java)
        }.getOrNull()
    }

    fun toData(): Data {
        return workDataOf(KEY_ERROR to GsonUtils.toJson(this))
    }
}
