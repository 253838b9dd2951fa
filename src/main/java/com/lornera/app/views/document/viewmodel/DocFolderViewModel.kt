/*
 * Holds the screen state for one folder's document list in a single state flow. fetchData loads
 * the folder and its documents from the repositories, and the other methods build each new state
 * from the current one. The sort order starts from the saved user setting, and every change is
 * saved back before the list is re-sorted. View-mode changes are stored through the folder service
 * before they are shown, while thumbnails and sync states are patched into the list one document
 * at a time by id. changeViewMode does nothing until fetchData has loaded a folder.
 */
package com.lornera.app.views.document.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.cloud.task.SyncTask
import com.lornera.app.domain.entity.DirInfo
import com.lornera.app.domain.entity.DocInfo
import com.lornera.app.domain.entity.sortDocInfos
import com.lornera.app.domain.repository.DirInfoRepo
import com.lornera.app.domain.repository.DocInfoRepo
import com.lornera.app.domain.service.DirInfoService
import com.lornera.app.domain.service.FinalImageService
import com.lornera.app.domain.type.InfoSyncState
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.views.home.bean.DocumentListStyle
import com.lornera.common.type.DocumentSort
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class DocFolderViewModel : ViewModel() {

    private val mDirRepo = DirInfoRepo
    private val mDirService = DirInfoService
    private val mDocRepo = DocInfoRepo
    /**
     * Starts with no folder, so UiState.initialized stays false until fetchData finishes.
     */
    private val mUiState = MutableStateFlow(
        UiState(
            dir = null,
            docs = emptyList(),
            sortType = UserBehaviorSetting.documentSort
        )
    )

    val uiStateFlow: MutableStateFlow<UiState>
        get() = mUiState

    fun fetchData(dirId: Long) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val dir = mDirRepo.findDirInfo(dirId)
                // Documents are sorted by the sort type current at load time; later sort changes
                // go through setSortType instead of a reload.
                val docs = mDocRepo.listDocsInDir(dirId, mUiState.value.sortType)
                mUiState.update {
                    it.copy(dir = dir, docs = docs)
                }
            }
        }
    }

    suspend fun changeViewMode() {
        val dir = mUiState.value.dir ?: return
        // Grid means HOR, so a grid folder switches to VER, and any other style switches to HOR.
        val newStyle = if (mUiState.value.isGrid()) {
            DocumentListStyle.VER
        } else {
            DocumentListStyle.HOR
        }

        val success = mDirService.updateStyle(dir, newStyle)
        // The state changes only after the style is stored, so a failed save leaves the shown mode
        // as it was.
        if (!success) return
        val newDir = dir.copy(listStyle = newStyle)
        ThreadUtils.runOnUiThread {
            mUiState.update {
                it.copy(dir = newDir)
            }
        }
    }

    fun genFinalImage(doc: DocInfo) {
        viewModelScope.launch {
            val docList = mUiState.value.docs
            // Only documents still in the current list get a thumbnail, and a null image ends the
            // work with no change.
            if (docList.contains(doc)) {
                val finalImage =
                    withContext(Dispatchers.IO) { FinalImageService.getFinalImage(doc) }
                        ?: return@launch
                mUiState.update { state ->
                    val newList = state.docs.map {
                        if (it.id == doc.id) {
                            it.copy(thumbPath = finalImage)
                        } else {
                            it
                        }
                    }
                    state.copy(docs = newList)
                }
            }
        }
    }

    fun setSortType(sortType: DocumentSort) {
        // Choosing the current sort again saves nothing and does not re-sort.
        if (sortType == mUiState.value.sortType) return
        UserBehaviorSetting.saveSortType(sortType)
        val docs = mUiState.value.docs
        // Re-sorts the loaded list in memory rather than querying the repository again.
        val newDocList = docs.sortDocInfos(sortType)
        mUiState.update {
            it.copy(docs = newDocList, sortType = sortType)
        }
    }

    fun updateDocSyncState(task: SyncTask, state: InfoSyncState) {
        // Tasks with no local id, or whose id is not in the list, are ignored.
        val value = task.syncItemId.localId ?: return
        val docs = mUiState.value.docs
        val index = docs.indexOfFirst { it.id == value }
        if (index == -1) return
        // Copies the list, so the new state holds a new list in which only the matching document's
        // syncState differs.
        val newList = docs.toMutableList()
        newList[index] = newList[index].copy(syncState = state)
        mUiState.update {
            it.copy(docs = newList)
        }
    }

    data class UiState(
        val dir: DirInfo?,
        val docs: List<DocInfo>,
        val sortType: DocumentSort
    ) {
        val initialized: Boolean
            get() = dir != null

        /**
         * True only for the two modified-time sorts.
         */
        val showModifiedTime =
            sortType == DocumentSort.MODIFY_TIME_TO_OLD || sortType == DocumentSort.MODIFY_TIME_TO_NEW

        fun isEmpty() = docs.isEmpty()

        fun isGrid() = dir?.listStyle == DocumentListStyle.HOR
    }
}
