package com.lornera.app.views.home.child.toolbox

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.lornera.common.utils.MmkvSingle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The tool box's entries: the five groups of [EntryGroupId] with their [EntryId]s in display
 * order, and the history of opened entries (newest first, at most [MAX_HISTORY]) kept as a JSON
 * array under the "toolBoxHistory" key.
 */
object ToolBoxEntryRepository {

    private const val KEY_HISTORY = "toolBoxHistory"
    private const val MAX_HISTORY = 4

    private val mGroups: Map<String, List<String>> = linkedMapOf(
        EntryGroupId.WORK_SCAN to listOf(
            EntryId.DOC_SCAN, EntryId.CARD_SCAN, EntryId.PPT, EntryId.EBOOK,
            EntryId.INVOICE, EntryId.CONTRACT, EntryId.ID_PHOTO
        ),
        EntryGroupId.FORMAT_CONVERT to listOf(
            EntryId.PIC_TO_WORD, EntryId.PIC_TO_EXCEL, EntryId.PIC_TO_PDF, EntryId.PIC_TO_TEXT
        ),
        EntryGroupId.EDUCATION_SCENE to listOf(
            EntryId.TEST_PAPER, EntryId.TRANSLATE, EntryId.ESSAY_GRADING
        ),
        EntryGroupId.IMAGE_PROCESS to listOf(
            EntryId.HAND_WRITING_REC, EntryId.RARE_CHAR_REC, EntryId.A3_TO_A4, EntryId.DE_WARP,
            EntryId.ADD_WATER_MARK, EntryId.REMOVE_WATER_MARK
        ),
        EntryGroupId.PDF_TOOL to listOf(
            EntryId.PDF_TO_WORD, EntryId.PDF_TO_EXCEL, EntryId.PDF_EXTRACT, EntryId.PDF_MERGE,
            EntryId.PDF_SORT, EntryId.PDF_TO_PIC, EntryId.PDF_TO_LONG_PIC
        )
    )

    private val mHistoryFlow = MutableStateFlow(readHistory())

    /** The history, emitted again after each [addHistory]. */
    val historyFlow: StateFlow<List<String>> = mHistoryFlow.asStateFlow()

    fun getGroups(): Map<String, List<String>> = mGroups

    fun getHistory(): List<String> = mHistoryFlow.value

    /** Moves [entryId] to the front of the history, dropping the oldest past [MAX_HISTORY]. */
    fun addHistory(entryId: String) {
        val history = mHistoryFlow.value.filter { it != entryId }.toMutableList()
        history.add(0, entryId)
        while (history.size > MAX_HISTORY) history.removeAt(history.size - 1)
        MmkvSingle.encode(KEY_HISTORY, GsonUtils.toJson(history))
        mHistoryFlow.value = history
    }

    private fun readHistory(): List<String> {
        val json = MmkvSingle.decode(KEY_HISTORY, "") as? String
        if (json.isNullOrEmpty()) return emptyList()
        return GsonUtils.fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type)
    }
}
