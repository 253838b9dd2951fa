/*
 * Backs the screen shown once documents are finished: it loads the documents into a single
 * InitSuccess state, lets the user rename them, and lets the user move them to another directory.
 * handleUiIntent sends each intent to a handler. Each handler does its database work in a
 * coroutine on the IO dispatcher and reports the outcome as a one-off UI event. Rename and move
 * read the state that loadDocs produces, so Init must run first. If nothing is loaded, a rename
 * returns at once, and a move fails on the cast and reports MoveDocFailed.
 */
package com.lornera.app.features.doccomplete.presenter

import androidx.lifecycle.viewModelScope
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.domain.repository.DirInfoRepo
import com.lornera.app.domain.repository.DocInfoRepo
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.common_module.mvi.BaseMviViewModel
import com.lornera.common_module.mvi.UiIntent
import com.lornera.lib_database.ScannerDatabaseHolder
import doc.dao.OcrDocumentDao
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DocCompleteViewModel : BaseMviViewModel<DocCompleteUiState>() {
    /**
     * Casts the current state, so it throws unless loadDocs has already succeeded; callers check
     * isInitSuccess first or run inside runCatching.
     */
    val initState: DocCompleteUiState.InitSuccess
        get() = uiStateFlow.value as DocCompleteUiState.InitSuccess
    val mDirRepo: DirInfoRepo
        get() = DirInfoRepo
    val mDocRepo: DocInfoRepo
        get() = DocInfoRepo
    private val mDocService: DBDocService
        get() = DBDocService
    private val mPageRepo: DBPageRepo
        get() = DBPageRepo
    /**
     * Gets the DAO from the database holder again on every access.
     */
    val docDao: OcrDocumentDao
        get() = ScannerDatabaseHolder.getInstance().ocrDocumentDao()
    val userRepo: UserRepo
        get() = UserRepo

    override fun initUiState(): DocCompleteUiState = DocCompleteUiState.UnInitialized

    fun isInitSuccess(): Boolean {
        return uiStateFlow.value is DocCompleteUiState.InitSuccess
    }

    override fun handleUiIntent(intent: UiIntent) {
        // Intents of any other type are ignored.
        if (intent !is DocCompleteIntent) {
            return
        }
        when (intent) {
            is DocCompleteIntent.Init -> {
                loadDocs(intent.docIds, intent.baseDocName)
            }

            is DocCompleteIntent.SelectDir -> {
                selectDir(intent.dirId)
            }

            is DocCompleteIntent.UpdateDocName -> {
                updateDocName(intent.name)
            }
        }
    }

    private fun updateDocName(name: String) {
        if (!isInitSuccess()) {
            return
        }
        // Renaming to the current name does nothing and sends no event.
        if(name == initState.docName) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // The name is checked only in the current parent directory. A duplicate sends
                // NameDuplicated and leaves the launch, so neither RenameSuccess nor RenameFailed
                // follows.
                val isDup = mDocService.existsNameInDir(parentId = initState.parentDir.id, name)
                if (isDup) {
                    sendUiEvent(DocOperationResult.NameDuplicated)
                    return@launch
                } else {
                    val currentTime = TimeUtils.now()
                    initState.docInfoList.forEach { docInfo ->
                        val doc = checkNotNull(docDao.findById(docInfo.id))
                        doc.lastCheckTime = currentTime
                        doc.lastModifiedTime = currentTime
                        // The stored name is whatever uniqueDocName returns for this parent, name
                        // and document id, which need not equal name.
                        doc.name = mDocService.uniqueDocName(
                            initState.parentDir.id, name, doc.id
                        )
                        docDao.insertOne(doc)
                    }
                    // State changes only after every document is written. If a throw happens
                    // partway, the earlier documents keep their new names while the state stays
                    // old, and RenameFailed is sent.
                    updateUiState { it.copy(baseDocName = name, docName = name) }
                }
            }.onSuccess {
                sendUiEvent(DocOperationResult.RenameSuccess)
            }.onFailure {
                sendUiEvent(DocOperationResult.RenameFailed)
            }
        }
    }

    fun selectDir(dirId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // A missing directory throws here and is reported as MoveDocFailed.
                val selectedDir = checkNotNull(mDirRepo.findDirInfo(dirId))
                val currentTime = TimeUtils.now()
                initState.docInfoList.forEach { docInfo ->
                    val doc = checkNotNull(docDao.findById(docInfo.id))
                    doc.parentId = selectedDir.id
                    doc.lastCheckTime = currentTime
                    doc.lastModifiedTime = currentTime
                    // The name is recomputed for the target directory from the current docName,
                    // since the old name may clash there.
                    doc.name = mDocService.uniqueDocName(
                        selectedDir.id, initState.docName, doc.id
                    )
                    docDao.insertOne(doc)
                    // The state is updated inside the loop, once per document, always with the
                    // same directory.
                    updateUiState { it.copy(parentDir = selectedDir) }
                }
            }.onSuccess {
                sendUiEvent(DocOperationResult.MoveDocSuccess)
            }.onFailure {
                sendUiEvent(DocOperationResult.MoveDocFailed)
            }
        }
    }

    fun loadDocs(docIds: List<Long>, baseDocName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // An empty id list throws and ends as InitError, as does any id that has no
                // document.
                check(docIds.isNotEmpty())
                val docList = docIds.map { docId ->
                    checkNotNull(mDocRepo.findDocInfo(docId))
                }
                val allPages = docList.map { docInfo ->
                    mPageRepo.fetchPagesByDocId(docInfo.id)
                }
                var totalSize = 0L
                allPages.flatten().forEach { page ->
                    val filePath = page.finalImage?.path ?: page.thumbPath
                    totalSize += File(filePath).length()
                }
                val compressedSize = FileUtils.getCompressPdfSize(totalSize).toLong()
                val userInfo = userRepo.getUserInfo()
                // With no user, local id 0 is used to look up the root directory.
                val localId = userInfo?.localId ?: 0L
                val rootDir = mDirRepo.findRootDir(localId)
                // The shown name comes from the first document. rootDir fills two fields, and
                // totalSize is the raw byte sum from above.
                val initSuc = DocCompleteUiState.InitSuccess(docList, baseDocName, docList[0].name.value, rootDir, rootDir, totalSize, compressedSize)
                sendUiState { initSuc }
            }.onFailure {
                sendUiEvent(DocOperationResult.InitError)
            }
        }
    }

    // Applies the block only while the state is InitSuccess.
    private fun updateUiState(block: (DocCompleteUiState.InitSuccess) -> DocCompleteUiState.InitSuccess) {
        // In any other state the block is skipped and no state is sent.
        when (val oldState = uiStateFlow.value) {
            is DocCompleteUiState.InitSuccess -> {
                val res = block(oldState)
                sendUiState { res }
            }

            else -> {}
        }
    }
}
