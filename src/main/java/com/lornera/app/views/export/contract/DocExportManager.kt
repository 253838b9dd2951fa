/*
 * Holds process-wide state for the current export session: a base name, a counter for numbered
 * names, the ordered set of document ids created so far, and an alteration flag. setName resets
 * the counter, and getName increments it before formatting, so after setName("Scan") successive
 * calls give "Scan(1)" and "Scan(2)". refreshDocList reads the recorded ids to decide whether to
 * broadcast creation events. clear resets every field.
 */
package com.lornera.app.views.export.contract

import com.lornera.app.views.edit.contract.Entry

import document.event.DocEvent
import app.event.HomeSetCurrentRefresh

import org.greenrobot.eventbus.EventBus

object DocExportManager {
    private var docName = ""
    private var docIdArray: LinkedHashSet<Long> = LinkedHashSet()
    private var count = 0
    private var isAlter = false

    fun clear() {
        docIdArray.clear()
        docName = ""
        count = 0
        isAlter = false
    }

    fun resetIsAlter() {
        isAlter = false
    }

    fun isAlter(b: Boolean) {
        isAlter = b
    }

    fun getName(): String {
        // Pre-increment means the first name after setName or clear is numbered 1, never 0.
        return "$docName(${++count})"
    }


    /**
     * LinkedHashSet keeps insertion order, so last() is the most recently added id; -1 signals
     * that none was added.
     */
    fun getDocId() =
        if (docIdArray.isNullOrEmpty())
            -1L
        else docIdArray.last()

    fun getDocIdArray() = docIdArray

    fun getDocIdList() =
        if (docIdArray.isNullOrEmpty())
            /**
             * Callers get a one-element list holding -1 instead of an empty list.
             */
            listOf(-1L)
        else docIdArray.toList()

    fun setDocId(id: Long) {
        if (docIdArray == null)
            docIdArray = LinkedHashSet()

        // A duplicate id is ignored and keeps its original position.
        docIdArray.add(id)
    }

    fun getAlter() = isAlter

    fun setName(n: String) {
        docName = n
        count = 0
    }

    fun setCount() {
        // Keeps the counter from going below 0, so the next getName can never produce "(0)".
        if (count == 0) return
        --count
    }

    fun refreshDocList(mEntry: Entry, purpose: Int?) {
        var isNeedRefreshDocList = when (mEntry) {
            // Purposes whose newly created documents require a list refresh
            Entry.CAMERA_CREATE -> {
                purpose == 1000 || purpose == 7000 || purpose == 16000 ||
                        purpose == 2000 || purpose == 8000 ||
                        purpose == 9000 || purpose == 11000 ||
                        purpose == 14000 || purpose == 23000
            }

            Entry.CAMERA_APPEND -> false
            Entry.IMPORT, Entry.IMPORT_DOC -> {
                purpose == 14000
            }

            Entry.DETAIL_PAGE -> false
        }

        // Events are posted only if at least one id was recorded, so the Created event never
        // carries the -1 placeholder.
        if (docIdArray.isNotEmpty() && isNeedRefreshDocList) {
            EventBus.getDefault().post(DocEvent.Created(getDocIdList()))
            EventBus.getDefault().post(HomeSetCurrentRefresh(0))
        }
    }

}
