/*
 * Maintains a per-user recent list of LatelyIdPhotoSize rows: upsertRecent reads the newest
 * maxLimit by createTime, deletes the rest via deleteExcept and then inserts the given size or
 * re-stamps an equal one.
 */
package app.idphoto.dao

import androidx.room.Dao
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import basedao.BaseDao
import com.lornera.lib_database.idPhoto.entity.LatelyIdPhotoSize

@Dao
abstract class LatelyIdPhotoSizeDao : BaseDao<LatelyIdPhotoSize>() {

    /**
     * 删除满足条件的历史数据（删除指定数据以外的数据）
     */
    fun deleteExcept(userId: Long, keepIdList: List<Long>) {
        executeRawDelete(
            SimpleSQLiteQuery(
                """
        DELETE FROM ${getTableName()}
        WHERE userId = $userId
        AND id NOT IN (${keepIdList.joinToString(",")})
    """
            )
        )
    }

    /**
     * 查询近期数据（限制条数）
     */
    fun queryRecent(userId: Long, maxLimit: Int): List<LatelyIdPhotoSize> {
        return findList(
            whereCondition = "userId = ${userId}",
            orderColumn = "createTime",
            desc = true,
            limit = maxLimit
        )
    }

    /**
     * Read, delete and insert run as one Room transaction.
     */
    @Transaction
    open fun upsertRecent(userId: Long, maxLimit: Int,idPhotoSize: LatelyIdPhotoSize) {
        //查出数据库已存储的
        val queryResult = queryRecent(userId,maxLimit)
        val idList = queryResult.map {
            it.id
        }
        val hasExitsList = queryResult.filter { it.paramEquals(idPhotoSize) }
        // Skipped when empty, so the NOT IN list always has an id.
        if (idList.isNotEmpty()) {
            //要保留的数据
            deleteExcept(userId, idList)
        }
        val newData:LatelyIdPhotoSize
        // An existing row matching by paramEquals is reused and becomes newest by createTime,
        // rather than the passed object being stored.
        if (hasExitsList.isNotEmpty()) {
            //已存在，则更新createTime
            newData = hasExitsList.first()
            newData.createTime = System.currentTimeMillis()
        }
        else newData = idPhotoSize
        insertOne(newData)
    }
}
