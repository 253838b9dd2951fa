/*
 * Room DAO for CloudUploadResult rows; it deletes every row whose serverId appears in a given
 * list.
 */
package cloud.dao

import androidx.room.Dao
import basedao.BaseDao
import com.lornera.lib_database.cloud.entity.CloudUploadResult
import com.lornera.lib_database.common.utils.StringValueList

@Dao
abstract class CloudUploadResultDao : BaseDao<CloudUploadResult>() {

    fun deleteByServerIds(serverIds: List<String>) {
        // All ids in serverIds go into one IN clause, so matching rows are removed with a single
        // delete call.
        delete("serverId IN ${StringValueList(serverIds)}")
    }
}
