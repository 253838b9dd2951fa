/*
 * Wraps the VIP function table DAO: clearing, querying by user id and inserting one or many
 * VipFunctionInfo rows all go through the DAO from ScannerDatabaseHolder.
 */
package vip

import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.vip.entity.VipFunctionInfo
import dao.VipFunctionInfoDao

object VipManager2 {

    /**
     * Deletes the rows of every user, not only those of the current one.
     */
    fun clearCache() {
        getVipRepository().deleteAll()
    }

    fun getVipFunctions(userId: Long): List<VipFunctionInfo> {
        return getVipRepository().queryByUserId(userId)
    }

    fun saveVipFunction(info: VipFunctionInfo) {
        getVipRepository().insert(info)
    }


    fun saveVipFunctions(list: List<VipFunctionInfo>) {
        getVipRepository().insertAll(list)
    }


    /**
     * Fetches the DAO from the holder singleton on every call rather than keeping a reference.
     */
    fun getVipRepository(): VipFunctionInfoDao {
        return ScannerDatabaseHolder.getInstance().vipFunctionInfoDao()
    }


}
