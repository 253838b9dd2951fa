/*
 * Reports one item's deletion state, including an update time that may be null.
 */
package com.lornera.app.cloud.net.bean

data class DeleteItemResult(
    val id: String,
    val isDeleted: Boolean,
    val updateTime: Long?
) {
    /**
     * 表示已被永久删除，即无法恢复
     */
    fun isPermanentDeleted() = updateTime == null

}
