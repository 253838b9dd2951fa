/*
 * Room DAO for CloudDir rows; it reuses BaseDao's findList to list the directories whose
 * parentDirId matches a given id.
 */
package cloud.dao

import androidx.room.Dao
import basedao.BaseDao
import com.lornera.lib_database.cloud.entity.CloudDir
import com.lornera.lib_database.common.utils.StringValueList

@Dao
abstract class CloudDirDao : BaseDao<CloudDir>() {

    fun findByParentDirId(parentDirId: String): List<CloudDir> {
        // A one-element list in the IN clause acts as an equality match on parentDirId; no
        // ordering column is passed.
        return findList("parentDirId IN ${StringValueList(listOf(parentDirId))}")
    }
}
