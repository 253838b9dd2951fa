/*
 * Reads one user's Sealdb rows filtered by subType, newest createTime first. The string filters
 * are sent as bound arguments.
 */
package doc.dao

import androidx.room.Dao
import basedao.BaseDao
import com.lornera.lib_database.doc.entity.Sealdb

@Dao
abstract class SealDao : BaseDao<Sealdb>() {
    fun findByUserAndType(userId: Long, type: String): List<Sealdb> {
        return queryList(
            "userId = $userId AND subType = ?",
            orderBy = "`createTime`",
            desc = true,
            args = listOf(type)
        )
    }

    fun findByUserTypeAndSealId(
        userId: Long,
        type: String,
        sealId: String
    ): List<Sealdb> {
        // The arguments bind in order: type fills the first ? and sealId fills the second.
        return queryList(
            "userId = $userId AND subType = ? AND sealId = ?",
            orderBy = "`createTime`",
            desc = true,
            args = listOf(type, sealId)
        )
    }
}
