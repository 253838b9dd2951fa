/*
 * Queries OcrDirectory rows by user, parent, id and state. Each method assembles a WHERE clause
 * string for the inherited queryList or queryFirst and chooses the sort column and direction. A
 * parentId of 0 separates root directories from subdirectories. State 0 is the value
 * findActiveByIdAndUser treats as active. Deletion looks the row up with findById and then hands
 * the entity to delete.
 */
package doc.dao

import androidx.room.Dao
import basedao.BaseDao
import com.lornera.lib_database.common.utils.ValueList
import com.lornera.lib_database.doc.entity.OcrDirectory

@Dao
abstract class OcrDirectoryDao : BaseDao<OcrDirectory>() {
    /**
     * 查找活动目录
     */
    fun findActiveByIdAndUser(id: Long, userId: Long): OcrDirectory? {
        // Both id and userId must match, so a directory id that belongs to another user yields
        // null, as does any directory whose state is not 0.
        return queryFirst("id = $id AND userId = $userId AND state = 0", desc = true)
    }

    fun findByUser(userId: Long): List<OcrDirectory> {
        return queryList("userId = $userId", desc = true)
    }

    fun findByUserAndState(userId: Long, state: Int): List<OcrDirectory> {
        return queryList("userId = $userId AND state = $state", desc = true)
    }

    /**
     * 获取所有非根目录的子目录
     */
    fun findSubdirsByUser(userId: Long): List<OcrDirectory> {
        // The parentId != 0 condition drops root directories, and the rest come newest createTime
        // first.
        return queryList("userId = $userId AND parentId != 0", orderBy = "`createTime`", desc = true)
    }

    fun findSubdirsByUserAndStates(
        userId: Long,
        states: List<Int>
    ): List<OcrDirectory> {
        // The states are joined with commas inside explicit parentheses, so [0, 2] becomes "state
        // IN (0,2)".
        return queryList(
            "userId = $userId AND parentId != 0 AND state IN (" + states.joinToString(",") + ")",
            orderBy = "`createTime`",
            desc = true
        )
    }

    fun findByUserOrderByModifiedTime(userId: Long): List<OcrDirectory> {
        return queryList("userId = $userId", orderBy = "`lastModifiedTime`")
    }

    fun findRootDirsByUser(userId: Long): List<OcrDirectory> {
        return queryList("userId = $userId AND parentId = 0", desc = true)
    }

    fun deleteById(dirId: Long) {
        // The row is fetched first because delete is given an entity, so an id with no row deletes
        // nothing.
        val entity = findById(dirId)
        if (entity != null) {
            delete(entity)
        }
    }

    fun findByIdAndState(id: Long, state: Int): OcrDirectory? {
        return queryFirst("id = $id AND state = $state", desc = true)
    }

    fun findAllById(id: Long): List<OcrDirectory> {
        return queryList("id = $id", desc = true)
    }

    fun findByIds(ids: List<Long>): List<OcrDirectory> {
        // The string form of the ValueList must provide the parenthesised id list that follows IN.
        return queryList("id IN " + ValueList(ids))
    }

    fun findByParent(parentId: Long): List<OcrDirectory> {
        return queryList("parentId = $parentId", desc = true)
    }

    fun findByParentAndStateSorted(
        parentDirectoryId: Long,
        state: Int,
        sortField: String,
        descending: Boolean
    ): List<OcrDirectory> {
        // sortField is wrapped in backticks as a column name, so it must name an OcrDirectory
        // column rather than an expression; descending picks the direction.
        return queryList("parentId = $parentDirectoryId AND state = $state", orderBy = "`$sortField`", desc = descending)
    }

    /**
     * 查找过期目录
     */
    fun findExpiredByState(
        state: Int,
        expiredLastModifiedTime: Long
    ): List<OcrDirectory> {
        // The comparison is strict, so a row whose lastModifiedTime equals the cutoff is not
        // returned.
        return queryList(
            "state = $state AND lastModifiedTime < $expiredLastModifiedTime",
            orderBy = "`lastModifiedTime`"
        )
    }
}
