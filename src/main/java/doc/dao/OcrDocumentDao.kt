/*
 * Queries OcrDocument rows for name checks, folder listings, search, temp documents and expiry.
 * Each method builds a WHERE clause string for the inherited queryList or queryFirst. Names pass
 * through escapeSqlString and are put inside quotes, numeric ids and flags are interpolated
 * directly, and sort fields become backtick-quoted column names. The filters state = 0 and isTemp
 * = 0 recur wherever only regular documents are wanted. The parentId values -4000 and -5000 mark
 * two folders that findRecentlyChecked leaves out and that have their own finders.
 */
package doc.dao

import androidx.room.Dao
import basedao.BaseDao
import com.lornera.lib_database.common.utils.ValueList
import com.lornera.lib_database.common.utils.escapeSqlString
import com.lornera.lib_database.doc.entity.OcrDocument

@Dao
abstract class OcrDocumentDao : BaseDao<OcrDocument>() {
    /**
     * 检查重名（排除指定 id）
     */
    fun findDuplicateNameExcludingIds(
        id: Long,
        tId: Long,
        name: String,
        parentId: Long
    ): List<OcrDocument> {
        // Both id and tId are excluded, so a non-empty result means some other document in
        // parentId already has this exact name. An empty list means the name is free.
        return queryList(
            "id != $id AND id != $tId AND name = '" + escapeSqlString(name) + "' AND parentId = $parentId",
            orderBy = "`lastModifiedTime`"
        )
    }

    /**
     * 检查重名
     */
    fun findDuplicateName(id: Long, name: String, parentId: Long): List<OcrDocument> {
        // This is the single-exclusion form of the check above. Passing an id that matches no row
        // checks the whole parent.
        return queryList(
            "id != $id AND name = '" + escapeSqlString(name) + "' AND parentId = $parentId",
            orderBy = "`lastModifiedTime`"
        )
    }

    fun findSiblingsExcludingId(id: Long, parentId: Long): List<OcrDocument> {
        // Returns every other document under the same parent, whatever its name, state or temp
        // flag.
        return queryList("id != $id AND parentId = $parentId", orderBy = "`lastModifiedTime`")
    }

    /**
     * 查找过期文档
     */
    fun findExpiredByState(
        state: Int,
        expiredLastModifiedTime: Long
    ): List<OcrDocument> {
        return queryList(
            "state = $state AND lastModifiedTime < $expiredLastModifiedTime",
            orderBy = "`lastModifiedTime`"
        )
    }

    fun findByUser(userId: Long): List<OcrDocument> {
        return queryList("userId = $userId", desc = true)
    }

    fun findByUserAndState(userId: Long, state: Int): List<OcrDocument> {
        return queryList("userId = $userId AND state = $state", desc = true)
    }

    fun findByUserOrderByModifiedTime(userId: Long): List<OcrDocument> {
        return queryList("userId = $userId", orderBy = "`lastModifiedTime`")
    }

    /**
     * 查找 parentId 为 -4000 的文档（按创建时间排序）
     */
    fun findInFolder4000(userId: Long): List<OcrDocument> {
        // Only non-temp documents in state 0 under parentId -4000 are returned, in createTime
        // order.
        return queryList(
            "userId = $userId AND parentId = -4000 AND state = 0 AND isTemp = 0",
            orderBy = "`createTime`"
        )
    }

    /**
     * Applies the same filters as findInFolder4000, but under parentId -5000.
     */
    fun findInFolder5000(userId: Long): List<OcrDocument> {
        return queryList(
            "userId = $userId AND parentId = -5000 AND state = 0 AND isTemp = 0",
            orderBy = "`createTime`"
        )
    }

    /**
     * 查找临时文档
     */
    fun findTempDocuments(): List<OcrDocument> {
        // There is no userId condition, so temp documents of every user are returned.
        return queryList("isTemp = 1", desc = true)
    }

    fun findTempById(id: Long): OcrDocument? {
        // Returns null when the id exists but its isTemp flag is not 1.
        return queryFirst("id = $id AND isTemp = 1", desc = true)
    }

    /**
     * 最近检查的文档
     */
    fun findRecentlyChecked(userId: Long): List<OcrDocument> {
        // Both a zero and a NULL lastCheckTime are excluded, so only documents checked at least
        // once appear. Documents under -4000 or -5000 are excluded too, and the most recent check
        // comes first.
        return queryList(
            "userId = $userId" +
                " AND lastCheckTime != 0 AND lastCheckTime IS NOT NULL AND parentId != -4000 AND parentId != -5000 AND state = 0 AND isTemp = 0",
            orderBy = "`lastCheckTime`",
            desc = true
        )
    }

    /**
     * 搜索文档
     */
    fun searchByNameInDirs(
        searchText: String,
        dirIds: List<Long>
    ): List<OcrDocument> {
        // The escaped text is wrapped in % wildcards, so "inv" matches any name containing "inv".
        // Only state-0 documents whose parent id is in dirIds are searched.
        return queryList(
            "state = 0 AND name LIKE '%" + escapeSqlString(searchText) + "%' AND parentId IN " + ValueList(dirIds),
            orderBy = "`lastModifiedTime`"
        )
    }

    fun findByIds(ids: List<Long>): List<OcrDocument> {
        return queryList("id IN " + ValueList(ids))
    }

    fun findByNameAndParent(name: String, parentId: Long): List<OcrDocument> {
        // Matches the exact name under the parent, with no state or temp filter.
        return queryList(
            "name = '" + escapeSqlString(name) + "' AND parentId = $parentId",
            orderBy = "`lastModifiedTime`"
        )
    }

    fun findByParentAndUserSorted(
        parentId: Long,
        userId: Long,
        sort: String,
        desc: Boolean
    ): List<OcrDocument> {
        // sort is placed inside backticks as a column name, and desc picks the direction.
        return queryList("parentId = $parentId AND userId = $userId", orderBy = "`$sort`", desc = desc)
    }

    fun findByParentTempStateSorted(
        parentId: Long,
        isTemp: Int,
        state: Int,
        sort: String,
        desc: Boolean
    ): List<OcrDocument> {
        return queryList(
            "parentId = $parentId AND isTemp = $isTemp AND state = $state",
            orderBy = "`$sort`",
            desc = desc
        )
    }

    fun findByParentTempSorted(
        parentId: Long,
        isTemp: Int,
        sort: String,
        desc: Boolean
    ): List<OcrDocument> {
        return queryList("parentId = $parentId AND isTemp = $isTemp", orderBy = "`$sort`", desc = desc)
    }

    fun findByParent(parentId: Long): List<OcrDocument> {
        // Takes every document under the parent in lastModifiedTime order, including temp and
        // non-zero-state rows.
        return queryList("parentId = $parentId", orderBy = "`lastModifiedTime`")
    }

    fun findByParentTempState(
        parentId: Long,
        isTemp: Int,
        state: Int
    ): List<OcrDocument> {
        return queryList(
            "parentId = $parentId AND isTemp = $isTemp AND state = $state",
            orderBy = "`lastModifiedTime`"
        )
    }
}
