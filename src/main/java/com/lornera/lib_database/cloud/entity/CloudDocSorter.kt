/*
 * Holds Comparator instances for CloudDoc: two order by name with a Chinese-locale Collator, and
 * four order by createTime or lastModifiedTime. Each descending comparator swaps o1 and o2, so
 * createTime 100 and 200 come out as 200, 100 under createTimeToOld.
 */
package com.lornera.lib_database.cloud.entity

import java.text.Collator
import java.util.Locale

/**
 * 文档排序器
 */
object CloudDocSorter {

    /**
     * Both name comparators share this one Collator, which compares names by Chinese-locale rules
     * rather than raw char codes.
     */
    private val localeCollator = Collator.getInstance(Locale.CHINA)

    /**
     * 按名称Z-A排序
     */
    val nameToA = Comparator<CloudDoc> { o1, o2 ->
        localeCollator.compare(o2.name, o1.name)
    }

    /**
     * 按名称A-Z排序
     */
    val nameToZ = Comparator<CloudDoc> { o1, o2 ->
        localeCollator.compare(o1.name, o2.name)
    }

    /**
     * 按创建时间从旧到新
     */
    val createTimeToNew = Comparator<CloudDoc> { o1, o2 ->
        o1.createTime.compareTo(o2.createTime)
    }

    /**
     * 按创建时间从新到旧
     */
    val createTimeToOld = Comparator<CloudDoc> { o1, o2 ->
        o2.createTime.compareTo(o1.createTime)
    }

    /**
     * 按修改时间从旧到新
     */
    val modifiedTimeToNew = Comparator<CloudDoc> { o1, o2 ->
        o1.lastModifiedTime.compareTo(o2.lastModifiedTime)
    }

    /**
     * 按修改时间从新到旧
     */
    val modifiedTimeToOld = Comparator<CloudDoc> { o1, o2 ->
        o2.lastModifiedTime.compareTo(o1.lastModifiedTime)
    }
}
