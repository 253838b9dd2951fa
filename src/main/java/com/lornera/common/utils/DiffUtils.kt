/*
 * Judges two lists equal when their sizes match, their first elements share a simple class name,
 * and their elements are pairwise equal in order.
 */
package com.lornera.common.utils

/**
 * 用于比较list情况
 */
object DiffUtils {

    /**
     * 比较两个list 是否相同
     * 判断是否相同的时候，对于list中的元素，强制要求元素名称相同
     */
    fun isListSame(listA: List<Any>, listB: List<Any>): Boolean {
        if (listA.size != listB.size) {
            return false
        }
        if (listA.isEmpty()) {
            return true
        }
        // Only the class names at index 0 are compared.
        if (listA[0].javaClass.simpleName != listB[0].javaClass.simpleName) {
            return false
        }
        for (index in listA.indices) {
            if (listA[index] != listB[index]) {
                return false
            }
        }
        return true
    }
}
