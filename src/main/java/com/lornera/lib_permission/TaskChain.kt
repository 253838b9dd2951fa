/*
 * Links tasks through next in the order they are added and starts the first; an empty chain does
 * nothing.
 */
package com.lornera.lib_permission

internal class TaskChain {

    var head: BasePermissionTask? = null
    var tail: BasePermissionTask? = null

    fun addTask(t: BasePermissionTask) {
        if (head == null) this.head = t
        if (tail != null) tail!!.next = t
        tail = t
    }

    fun start() {
        head?.request()
    }
}
