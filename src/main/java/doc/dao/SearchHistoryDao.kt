/*
 * Reads a user's SearchHistory rows, either all of them or only those with one label. Results are
 * sorted by lastModifiedTime or returned with desc = true.
 */
package doc.dao

import androidx.room.Dao
import basedao.BaseDao
import com.lornera.lib_database.doc.entity.SearchHistory

@Dao
abstract class SearchHistoryDao : BaseDao<SearchHistory>() {
    /**
     * 查找指定label的搜索历史
     */
    fun findByUserAndLabel(userId: Long, label: String): List<SearchHistory> {
        // label is bound to the ? placeholder, so any characters in it are matched literally.
        return queryList("userId = $userId AND label = ?", orderBy = "`lastModifiedTime`", args = listOf(label))
    }

    fun findByUser(userId: Long): List<SearchHistory> {
        return queryList("userId = $userId", desc = true)
    }

    fun findByUserOrderByModifiedTime(userId: Long): List<SearchHistory> {
        return queryList("userId = $userId", orderBy = "`lastModifiedTime`")
    }
}
