/*
 * Room DAO for CloudPage rows; it returns the pages of one document in their stored index order,
 * through BaseDao's findList.
 */
package cloud.dao

import androidx.room.Dao
import basedao.BaseDao
import com.lornera.lib_database.cloud.entity.CloudPage
import com.lornera.lib_database.common.utils.StringValueList

@Dao
abstract class CloudPageDao : BaseDao<CloudPage>() {
    fun findByDocId(docId: String): List<CloudPage> {
        // index is an SQL keyword, so the column name is backtick-quoted when it is used as the
        // order column.
        return findList("docId IN ${StringValueList(listOf(docId))}", orderColumn = "`index`")
    }
}
