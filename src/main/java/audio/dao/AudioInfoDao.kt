/*
 * Room DAO that builds raw WHERE clauses for BaseDao.findList to fetch AudioInfo rows by parent
 * directory, user, or user and name.
 */
package audio.dao

import android.database.DatabaseUtils
import androidx.room.Dao
import basedao.BaseDao
import com.lornera.lib_database.voice.entity.AudioInfo

@Dao
abstract class AudioInfoDao : BaseDao<AudioInfo>() {
    fun queryByParentDirId(parentDirId: String): List<AudioInfo> {
        // sqlEscapeString quotes strings and doubles inner quotes; Long ids go in unquoted.
        return findList(whereCondition = "parentDirId = ${DatabaseUtils.sqlEscapeString(parentDirId)}")
    }

    fun queryByUserId(userId: Long): List<AudioInfo> {
        return findList(whereCondition = "userId = $userId", isDistinct = true)
    }

    fun queryByUserIdAndName(userId: Long, name: String): List<AudioInfo> {
        return findList(whereCondition = "userId = $userId AND name = ${DatabaseUtils.sqlEscapeString(name)}")
    }
}
