/*
 * Holds screen state for PDF page display as LiveData: a document id, the Entry mode that opened
 * the screen, and the select-all and has-selection flags. Each setter assigns value directly, so
 * it must run on the main thread and observers get the new value at once. getTitleText maps the
 * current Entry to a title string.
 */
package com.lornera.app.views.pdf.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract.Companion.Entry

class PdfPageVm: ViewModel() {
    /**
     * -999 is the id observers see before setId is first called.
     */
    private var _id = MutableLiveData<Long>(-999)
    val id: LiveData<Long> = _id

    private val _entry = MutableLiveData<Entry>(Entry.MERGE)
    val entry: LiveData<Entry> = _entry

    /**
     * 是否全选
     */
    private var _selectedAll = MutableLiveData<Boolean>(false)
    val selectedAll: LiveData<Boolean> = _selectedAll

    /**
     * 是否已勾选选项
     */
    private var _hasSelected = MutableLiveData<Boolean>(false)
    val hasSelected: LiveData<Boolean> = _hasSelected

    fun setEntry(entry: Entry) {
        _entry.value = entry
    }

    fun setHasSelected(has: Boolean) {
        _hasSelected.value = has
    }

    fun setId(id: Long) {
        _id.value = id
    }

    fun setSelectedAll(checked: Boolean) {
        _selectedAll.value = checked
    }

    /**
     * Any Entry other than MERGE, EXTRACT or SORT, or a null value, yields an empty title.
     */
    fun getTitleText(): String = when(_entry.value) {
        Entry.MERGE -> {
            StringUtils.getString(R.string.pdf_page_display_pdf_merge)
        }
        Entry.EXTRACT -> {
            StringUtils.getString(R.string.pdf_page_display_page_extract)
        }
        Entry.SORT -> {
            StringUtils.getString(R.string.pdf_page_display_page_sort)
        }
        else -> ""
    }

    companion object {
        enum class TabID {
            ROTATE,
            DELETE,
            ADD
        }
    }
}
