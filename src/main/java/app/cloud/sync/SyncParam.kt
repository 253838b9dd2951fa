/*
 * Carries the user's server id and local id into and out of WorkManager input Data, where fromData
 * reads the same keys that toData writes.
 */
package app.cloud.sync

import androidx.work.Data
import androidx.work.workDataOf

data class SyncParam(
    val userServerId: String,
    val userLocalId: Long,
) {

    fun toData(): Data {
        return workDataOf(
            userIdKey to userServerId,
            localIdKey to userLocalId
        )
    }

    companion object {

        const val userIdKey = "PARAM_USER_ID"

        const val localIdKey = "PARAM_LOCAL_ID"

        fun fromData(inputData: Data): SyncParam? {
            val user = inputData.getString(userIdKey)
            val loc = inputData.getLong(localIdKey, -1L)
            // Returns null when the user id is absent or the local id is missing, because -1 is
            // the getLong default.
            return if (user == null || loc == -1L) null else SyncParam(user, loc)
        }

    }

}
