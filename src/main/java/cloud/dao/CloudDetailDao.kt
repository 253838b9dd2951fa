/*
 * Room DAO for CloudDetail rows; it uses BaseDao's findList to return the details of one page,
 * sorted by detailIndex.
 */
package cloud.dao

import androidx.room.Dao
import basedao.BaseDao
import com.lornera.lib_database.cloud.entity.CloudDetail
import com.lornera.lib_database.common.utils.StringValueList

@Dao
abstract class CloudDetailDao : BaseDao<CloudDetail>() {
    fun findByPageId(pageId: String): List<CloudDetail> {
        // Wraps the single id in a one-element StringValueList to form the IN filter, so only rows
        // with this pageId are read, in detailIndex order.
        return findList("pageId IN ${StringValueList(listOf(pageId))}", orderColumn = "detailIndex")
    }
}
