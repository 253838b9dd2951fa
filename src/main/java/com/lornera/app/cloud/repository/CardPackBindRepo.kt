/*
 * Keeps one server card pack directory id per local user in its own MMKV store, keyed by the user
 * id as a decimal string.
 */
package com.lornera.app.cloud.repository

import com.tencent.mmkv.MMKV

object CardPackBindRepo {

    private val store: MMKV = MMKV.mmkvWithID("CardPackBind")

    fun getServerCardPackDirId(localUserId: Long): String? {
        // Returns null when nothing was stored for this user.
        return store.decodeString(localUserId.toString())
    }

    fun setServerCardPackDirId(localUserId: Long, serverCardPackDirId: String) {
        store.encode(localUserId.toString(), serverCardPackDirId)
    }
}
