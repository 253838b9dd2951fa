/*
 * Sorts a CloudDoc list into a new list, using the CloudDocSorter comparator that matches a
 * DocumentSort value.
 */
@file:JvmName("CloudDocKt")

package com.lornera.lib_database.cloud.entity

import com.lornera.common.type.DocumentSort

/**
 * 根据排序类型对文档进行排序
 */
fun List<CloudDoc>.sortByType(sortType: DocumentSort): List<CloudDoc> {
    // This when has no else branch, so each DocumentSort value needs a branch of its own.
    return when (sortType) {
        // nameToA gives Z-to-A order.
        DocumentSort.NAME_TO_A -> this.sortedWith(CloudDocSorter.nameToA)
        DocumentSort.NAME_TO_Z -> this.sortedWith(CloudDocSorter.nameToZ)
        DocumentSort.CREAT_TIME_TO_NEW -> this.sortedWith(CloudDocSorter.createTimeToNew)
        DocumentSort.CREAT_TIME_TO_OLD -> this.sortedWith(CloudDocSorter.createTimeToOld)
        DocumentSort.MODIFY_TIME_TO_NEW -> this.sortedWith(CloudDocSorter.modifiedTimeToNew)
        DocumentSort.MODIFY_TIME_TO_OLD -> this.sortedWith(CloudDocSorter.modifiedTimeToOld)
    }
}
