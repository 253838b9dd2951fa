/*
 * Holds one directory record; both localId and id may be null.
 */
package com.lornera.app.cloud.net.bean

data class DirBean(
        val localId: String?,
        val id: String?,
        val parentDirId: String,
        val name: String,
        val createTime: Long,
        val lastModifiedTime: Long,
        val updateTime: Long
)
