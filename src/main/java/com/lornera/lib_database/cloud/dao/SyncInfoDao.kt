/*
 * Adds SyncInfo lookups and deletes to BaseDao by building SQL WHERE fragments from the arguments
 * and passing them to delete, findOne and findList. Numeric ids are interpolated directly, and
 * lists go through ValueList or StringValueList to form IN clauses.
 */
package com.lornera.lib_database.cloud.dao

import androidx.room.Dao
import basedao.BaseDao
import com.lornera.lib_database.cloud.entity.SyncInfo
import com.lornera.lib_database.common.utils.StringValueList
import com.lornera.lib_database.common.utils.ValueList

@Dao
abstract class SyncInfoDao : BaseDao<SyncInfo>() {

    public companion object {
        /**
         * The sync state codes. Only SYNC_STATE_3 is used here, matching syncState = 3 in both
         * pending queries.
         */
        const val SYNC_STATE_0 = 0
        const val SYNC_STATE_1 = 1
        const val SYNC_STATE_2 = 2
        const val SYNC_STATE_3 = 3
    }

    fun deleteByItemId(itemId: Long) {
        delete("itemId = $itemId")
    }

    fun findByItemId(itemId: Long): SyncInfo? = findOne("itemId = $itemId")

    /**
     * The text after IN is whatever ValueList makes of itemIdList.
     */
    fun findByItemIds(itemIdList: List<Long>) = findList("itemId IN ${ValueList(itemIdList)}")

    // serverId is text: quote it and escape embedded quotes
    fun findByServerId(serverId: String): SyncInfo? = findOne("serverId = '${serverId.replace("'", "''")}'")

    fun findByServerIds(serverIdList: List<String>) = findList("serverId IN ${StringValueList(serverIdList)}")

    fun findPendingSyncs() = findList("syncState = 3")

    fun findPendingSyncList() = findList("syncState = ${SYNC_STATE_3}")

}
