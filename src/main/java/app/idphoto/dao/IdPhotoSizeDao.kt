/*
 * Keeps a capped, newest-first history of ID photo sizes per user: upsertRecent reads the latest
 * rows, deletes the older ones, then inserts the new entry or re-stamps a matching one.
 */
package app.idphoto.dao

import androidx.room.Dao
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import basedao.BaseDao
import com.lornera.lib_database.idPhoto.entity.IdPhotoSize

/**
 * 证件照尺寸 DAO，继承自 BaseDao 基类。
 */
@Dao
abstract class IdPhotoSizeDao : BaseDao<IdPhotoSize>() {

    /**
     * 删除满足条件的历史数据
     * 保留 keepIdList 中指定的数据
     */
    fun deleteExcept(userId: Long, keepIdList: List<Long>) {
        // Deletes this user's rows whose id is not in keepIdList.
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
    fun queryRecent(userId: Long, maxLimit: Int): List<IdPhotoSize> {
        return findList(
            whereCondition = "userId = ${userId}",
            orderColumn = "createTime",
            desc = true,
            limit = maxLimit
        )
    }

    /**
     * 根据两个对象之间的相等关系，插入或更新最近的证件照尺寸数据
     *
     * @param userId 用户 ID
     * @param maxLimit 最大的数据条数限制
     * @param idPhotoSize 要插入或更新的证件照尺寸数据
     */
    @Transaction
    open fun upsertRecent(userId: Long, maxLimit: Int,idPhotoSize: IdPhotoSize) {
        //查出数据库已存储的
        val queryResult = queryRecent(userId,maxLimit)
        val idList = queryResult.map {
            it.id
        }
        val hasExitsList = queryResult.filter { it.paramEquals(idPhotoSize) }
        // With maxLimit 3 and 5 stored rows, the 2 oldest go; skipped when nothing is stored, so
        // the NOT IN list is never empty.
        if (idList.isNotEmpty()) {
            //要保留的数据
            deleteExcept(userId, idList)
        }
        val newData:IdPhotoSize
        // A match found by paramEquals among the kept rows is reused with a fresh createTime
        // instead of inserting the new object.
        if (hasExitsList.isNotEmpty()) {
            newData = hasExitsList.first()
            //已存在，则更新createTime
            newData.createTime = System.currentTimeMillis()
        }
        else newData = idPhotoSize
        insertOne(newData)
    }
}
