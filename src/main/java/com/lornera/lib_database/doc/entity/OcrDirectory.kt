package com.lornera.lib_database.doc.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * description 目录entity类
 */
@Entity
data class OcrDirectory(
    @PrimaryKey
    /**目录ID*/
    var id: Long,
    /**父目录ID*/
    var parentId: Long,
    /**目录名称*/
    var name: String = "",
    /**目录创建时间*/
    var createTime: Long,
    /**目录修改时间*/
    var lastModifiedTime: Long,
    /**用户id*/
    var userId: Long? = null,
    /**是否同步 0 没有同步 1已经同步*/
    var isSynchronization: Int = 0,
    /**目录状态 0代表正常  1代表recycle 2代表删除*/
    var state: Int = 0,
    /**页面视图 0 代表列表视图 1代表瀑布流视图*/
    var viewType: Int = 0,
) {

    /**目录子项个数*/
    @Ignore
    var childCount: Int = 0

}
