package reddot.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * @ClassName RedDot
 * id: 红点唯一id
 * parentId: 父级id
 * name: 红点名称
 * featureVersion: 功能版本相关
 * style: 红点样式
 * isUsed：是否已标记
 * unRead：未读数量
 */
@Entity
data class RedDot(
    @PrimaryKey
    var id: String,
    var name: String,
    var parentId: String,
    var featureVersion: String,
    var style: Int,
    var isUsed: Boolean,
    var unRead: Int,
)
