/*
 * Holds the state of a document selection screen and turns user intents into state copies,
 * one-shot UI events, storage calls and EventBus posts. Init seeds the dirs, docs and starting
 * selection, and every other intent is dropped until that has happened. Selection changes update
 * state at once, while refresh, rename and delete do their storage work on the IO dispatcher and
 * then push new state. Rename and delete also set dirty and post a DocEvent carrying the affected
 * ids.
 */
package com.lornera.app.views.document.docselect

import androidx.lifecycle.viewModelScope
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.domain.entity.DirInfo
import com.lornera.app.domain.entity.DocInfo
import com.lornera.app.domain.repository.DocInfoRepo
import com.lornera.app.domain.value.DocName
import com.lornera.common_module.mvi.BaseMviViewModel
import document.event.DocEvent
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class DocSelectViewModel : BaseMviViewModel<DocSelectViewModel.UiState>() {

    private val mDocInfoRepo: DocInfoRepo get() = DocInfoRepo

    private val mDocRepo: DBDocRepo get() = DBDocRepo

    private val mDocService: DBDocService get() = DBDocService

    override fun handleUiIntent(intent: com.lornera.common_module.mvi.UiIntent) {
        // Intents that are not this class's own UiIntent subtypes are ignored.
        if (intent !is UiIntent) return
        when (intent) {
            is UiIntent.Init -> init(intent.dirs, intent.docs, intent.selectedItemIndex)

            else -> {
                // Only Init is handled before the state has been initialized
                if (!uiStateFlow.value.initialized) return

                when (intent) {
                    is UiIntent.SwitchSelect -> switchSelect(intent.docId)
                    is UiIntent.SelectAllOrNone -> selectAllOrNone()
                    is UiIntent.Rename -> rename(intent.newName)
                    is UiIntent.Delete -> delete(intent.permanent)
                    is UiIntent.MakeDirty -> sendUiState { copy(dirty = true) }
                    is UiIntent.RefreshDocInfo -> refreshDocInfo(intent.docId)
                    else -> {}
                }
            }
        }
    }

    override fun initUiState(): UiState {
        return UiState(
            initialized = false,
            dirs = listOf(),
            docs = listOf(),
            selectedDocIds = listOf(),
            dirty = false,
        )
    }

    /**
     * Example: with 2 dirs and 3 docs, selectedItemIndex 3 gives docIndex 1, so docs[1] starts
     * selected; an index pointing at a dir or past the end selects nothing.
     */
    private fun init(dirs: List<DirInfo>, docs: List<DocInfo>, selectedItemIndex: Int) {
        // Item indices count the dirs first, then the docs
        val docIndex = selectedItemIndex - dirs.size
        val selectedDocs = if (docIndex in docs.indices) listOf(docs[docIndex].id) else emptyList()

        sendUiState {
            copy(
                initialized = true,
                dirs = dirs,
                docs = docs,
                selectedDocIds = selectedDocs
            )
        }
    }

    private fun refreshDocInfo(docId: Long) {
        viewModelScope.launch {
            // A null lookup leaves the list unchanged.
            val doc = withContext(Dispatchers.IO) { mDocInfoRepo.findDocInfo(docId) } ?: return@launch
            // State is read again after the IO call, so changes made in the meantime are kept and
            // only the entry with the matching id is replaced.
            val newDocs = uiStateFlow.value.docs.map { if (it.id == docId) doc else it }
            sendUiState { copy(docs = newDocs) }
        }
    }

    private fun switchSelect(docId: Long) {
        val oldState = uiStateFlow.value
        // A copy is edited so the list held by the current state is not mutated.
        val selectedDocIds = LinkedList(oldState.selectedDocIds)
        if (oldState.selectedDocIds.contains(docId)) {
            selectedDocIds.removeAll { it == docId }
            sendUiState { copy(selectedDocIds = selectedDocIds) }
        } else {
            // Ids that match no loaded doc are never added to the selection.
            val doc = oldState.docs.firstOrNull { it.id == docId } ?: return
            selectedDocIds.add(doc.id)
            sendUiState { copy(selectedDocIds = selectedDocIds) }
        }
    }

    private fun selectAllOrNone() {
        val oldState = uiStateFlow.value
        // Because allSelected only compares counts, pressing this with everything selected clears
        // the selection, and otherwise it selects every doc in list order.
        val selectedDocIds =
            if (oldState.allSelected) listOf() else oldState.docs.map { it.id }
        sendUiState { copy(selectedDocIds = selectedDocIds) }
    }

    private fun rename(newName: String) {
        val oldState = uiStateFlow.value
        // Rename needs exactly one selected doc. An unchanged name does nothing, and a name
        // already used in this list reports failure without touching storage.
        if (oldState.selectedDocIds.size != 1) return
        val renameDoc = oldState.docs.firstOrNull { it.id == oldState.selectedDocIds[0] } ?: return
        if (renameDoc.name.value == newName) return

        if (oldState.docs.any { it.name.value == newName }) {
            sendUiEvent(UiEvent.RenameResult(false))
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val doc = mDocRepo.getDocument(renameDoc.id) ?: run {
                sendUiEvent(UiEvent.RenameResult(false))
                return@launch
            }
            doc.name = newName
            mDocRepo.save(doc)

            // State is re-read after the save, and only the renamed entry gets the new DocName.
            val newDocs = uiStateFlow.value.docs.map { if (it.id == renameDoc.id) it.copy(name = DocName.of(newName)) else it }
            sendUiState { copy(docs = newDocs, dirty = true) }
            EventBus.getDefault().post(DocEvent.Renamed(renameDoc.id))

            sendUiEvent(UiEvent.RenameResult(true))
        }
    }

    private fun delete(permanent: Boolean) {
        val oldState = uiStateFlow.value
        // Nothing is sent, not even DeleteStart, when the selection is empty.
        if (oldState.selectedDocIds.isEmpty()) return

        sendUiEvent(UiEvent.DeleteStart)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // When permanent is true the whole id list goes to markDelete in one call;
                // otherwise delete is called once for each id.
                if (permanent) {
                    mDocService.markDelete(oldState.selectedDocIds)
                } else {
                    oldState.selectedDocIds.forEach { mDocService.delete(it) }
                }
            }

            // The ids captured before launching are reported, so selection changes made during
            // deletion do not alter the event.
            val event = if (permanent) DocEvent.PermanentDeleted(oldState.selectedDocIds)
            else                                    DocEvent.Deleted(oldState.selectedDocIds)
            // Docs and selection are left as they are; only dirty is set.
            sendUiState { copy(dirty = true) }
            EventBus.getDefault().post(event)

            sendUiEvent(UiEvent.DeleteComplete)
        }
    }

    sealed class UiIntent : com.lornera.common_module.mvi.UiIntent {
        data class Init(val dirs: List<DirInfo>, val docs: List<DocInfo>, val selectedItemIndex: Int) : UiIntent()
        data class SwitchSelect(val docId: Long) : UiIntent()
        data class RefreshDocInfo(val docId: Long) : UiIntent()
        data object SelectAllOrNone : UiIntent()
        data object MakeDirty : UiIntent()
        data class Rename(val newName: String) : UiIntent()
        data class Delete(val permanent: Boolean) : UiIntent()
    }

    sealed class UiEvent : com.lornera.common_module.mvi.UiEvent {
        data object DeleteStart : UiEvent()
        data object DeleteComplete : UiEvent()
        data class RenameResult(val success: Boolean) : UiEvent()
    }

    data class UiState(
        val initialized: Boolean,
        val dirs: List<DirInfo>,
        val docs: List<DocInfo>,
        val selectedDocIds: List<Long>,
        val dirty: Boolean,
    ) : com.lornera.common_module.mvi.UiState {
        /**
         * These are computed once, when each state copy is built.
         */
        val selectedCount = selectedDocIds.size
        val multiSelected = selectedCount > 1
        /**
         * This compares counts only, so with no docs and no selection it is true.
         */
        val allSelected = selectedCount == docs.size
        val noneSelected = selectedCount == 0
        /**
         * Keeps selection order and drops ids whose doc is no longer in docs.
         */
        val selectedDocs = selectedDocIds.mapNotNull { selectedDocId -> docs.firstOrNull { it.id == selectedDocId } }
    }
}
