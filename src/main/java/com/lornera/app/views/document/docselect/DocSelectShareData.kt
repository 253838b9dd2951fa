/*
 * Keeps Data in memory under the ids that createIntent hands out; each entry lasts until remove is
 * called for its id.
 */
package com.lornera.app.views.document.docselect

import java.util.HashMap

object DocSelectShareData {

    private val mDataMap: HashMap<Int, DocSelectActivityResultContract.Data> = hashMapOf()

    fun get(id: Int): DocSelectActivityResultContract.Data? {
        return mDataMap[id]
    }

    fun put(
        id: Int,
        data: DocSelectActivityResultContract.Data
    ) {
        mDataMap[id] = data
    }

    fun remove(
        id: Int
    ) {
        mDataMap.remove(id)
    }

}
