package com.lornera.app.domain.entity

import com.lornera.common.type.DocumentSort
import java.text.Collator
import java.util.Locale

private val localeCollator = Collator.getInstance(Locale.CHINA)

/**
 * 根据排序类型对文档进行排序（与数据库查询的排序方向一致）
 */
fun List<DocInfo>.sortDocInfos(sortType: DocumentSort): List<DocInfo> {
    return when (sortType) {
        DocumentSort.NAME_TO_A -> sortedWith { o1, o2 -> localeCollator.compare(o2.name.value, o1.name.value) }
        DocumentSort.NAME_TO_Z -> sortedWith { o1, o2 -> localeCollator.compare(o1.name.value, o2.name.value) }
        DocumentSort.CREAT_TIME_TO_NEW -> sortedBy { it.createTime }
        DocumentSort.CREAT_TIME_TO_OLD -> sortedByDescending { it.createTime }
        DocumentSort.MODIFY_TIME_TO_NEW -> sortedBy { it.lastModifiedTime }
        DocumentSort.MODIFY_TIME_TO_OLD -> sortedByDescending { it.lastModifiedTime }
    }
}
