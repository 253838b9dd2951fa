/*
 * Callback that receives the mutable list of ExecutorItem values found by a query.
 */
package com.lornera.app.cloud.task

import app.cloud.sync.ExecutorItem

interface SyncItemsCallback {
    /**
     * 拿到Items后回调
     * @param items 查询出来的ExecutorItem列表
     */
    fun onItemsAvailable(items: MutableList<ExecutorItem>)
}
