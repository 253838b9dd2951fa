/*
 * Reads one user's OcrDevice rows by building SQL filter strings for the inherited queryList. The
 * numeric user id is interpolated directly, while string device ids are either bound as arguments
 * or passed through a StringValueList.
 */
package doc.dao

import androidx.room.Dao
import basedao.BaseDao
import com.lornera.lib_database.common.utils.StringValueList
import com.lornera.lib_database.doc.entity.OcrDevice

@Dao
abstract class OcrDeviceDao : BaseDao<OcrDevice>() {
    /**
     * 获取某个用户的设备列表（按 exportNum 排序）
     */
    fun findByUserOrderByExportNum(userId: Long): List<OcrDevice> {
        return queryList("userId = $userId", orderBy = "`exportNum`")
    }

    fun findByUserDescending(userId: Long): List<OcrDevice> {
        return queryList("userId = $userId", desc = true)
    }

    /**
     * 查找用户的特定设备
     */
    fun findByUserAndDeviceId(userId: Long, encryptedDeviceId: String): List<OcrDevice> {
        // The device id is bound to the ? placeholder rather than spliced into the clause, so
        // quote characters in it need no escaping.
        return queryList(
            "userId = $userId AND encryptedDeviceId = ?",
            desc = true,
            args = listOf(encryptedDeviceId)
        )
    }

    /**
     * 批量查找设备
     */
    fun findByUserAndDeviceIds(
        userId: Long,
        deviceIdList: List<String>
    ): List<OcrDevice> {
        // Nothing follows IN except the string form of the StringValueList, so that string must
        // supply the whole parenthesised list of ids.
        return queryList("userId = $userId AND encryptedDeviceId IN " + StringValueList(deviceIdList))
    }
}
