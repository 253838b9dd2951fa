/*
 * Loads a directory's child directories and documents for a picker list on the IO dispatcher, and
 * posts them as one list with directories first, then documents. getDocumentListAndDirectories
 * finds or creates the root for an id, stores it as both root and current directory, and pushes it
 * onto ids. getDirectories reloads the list for any directory id. The class also deletes the
 * current document and copies a document's page images to fresh input paths for box detection.
 */
package com.lornera.app.views.document.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.views.document.adapter.ChooseItem
import com.lornera.app.views.home.bean.DocumentBean
import com.blankj.utilcode.util.FileUtils
import com.lornera.common.base.viewModel.BaseViewModel
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.PathUtils
import com.lornera.lib_database.doc.entity.OcrDirectory
import com.lornera.lib_database.doc.entity.OcrDocument
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DocumentChooseViewModel : BaseViewModel() {
    private val mDirRepo get() = DBDirRepo
    private val mPageRepo get() = DBPageRepo
    val mDocRepo get() = DBDocRepo
    private val _documentList = MutableLiveData<List<ChooseItem>>()
    val documentList: MutableLiveData<List<ChooseItem>>
        get() = _documentList
    var currentDirId: Long = 0
    var rootDirId: Long = 0
    var currentDocument: OcrDocument? = null

    /**
     * Each child directory's childCount is set to the number of documents directly under its id,
     * which takes one repository count per directory.
     */
    private suspend fun initDirectoryData(id: Long): MutableList<OcrDirectory> {
        val childDirectories = mDirRepo.listChildDirs(id).toMutableList()
        childDirectories.forEach {
            it.childCount = mDocRepo.countDocuments(it.id)
        }
        return childDirectories
    }

    /**
     * Documents follow the user's saved sort setting. A document with no first page is skipped,
     * and one whose bean throws IndexOutOfBoundsException is logged and dropped, so the result can
     * be shorter than the document list.
     */
    private suspend fun initDocData(id: Long): List<DocumentBean> {
        val sortState = UserBehaviorSetting.documentSort
        val documents = mDocRepo.listDocuments(id, sortState)
        val docBeanList = mutableListOf<DocumentBean>()
        documents.forEach {
            val firstPageList = mPageRepo.getFirstPageByDocId(it.id) ?: return@forEach
            try {
                val docBean = DocumentBean(
                    it,
                    firstPageList,
                    null,
                    firstPageList.thumbPath,
                    false,
                )
                docBeanList.add(docBean)
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
        return docBeanList
    }

    /**
     * Stack of directory ids; push puts the root id on top, ahead of any ids already there.
     */
    val ids = LinkedList<Long>()

    /**
     * Does nothing when currentDocument is null, and the displayed list is not reloaded
     * afterwards.
     */
    fun delete() {
        viewModelScope.launch(Dispatchers.IO) {
            if (currentDocument != null) {
                mDocRepo.delete(currentDocument!!)
            }
        }
    }

    fun getDirectories(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // currentDirId changes before the queries finish, so it names the new directory while
            // the old list is still shown.
            currentDirId = id
            val dirData = initDirectoryData(id)
            val docData = initDocData(id)
            val displayData = mutableListOf<ChooseItem>()
            for (it in dirData) {
                displayData.add(ChooseItem.Dir(it))
            }
            for (it in docData) {
                displayData.add(ChooseItem.Doc(it))
            }
            // postValue is needed because this coroutine runs off the main thread.
            _documentList.postValue(displayData)
        }
    }

    //初始化默认documentList
    fun getDocumentListAndDirectories(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // The stored ids come from the directory found or created here, which need not equal
            // the id passed in.
            val currentReal = mDirRepo.findOrCreateRootDir(id)
            ids.push(currentReal.id)
            currentDirId = currentReal.id
            rootDirId = currentReal.id
            val dirData = initDirectoryData(currentReal.id)
            val docData = initDocData(currentReal.id)
            val displayData = mutableListOf<ChooseItem>()
            for (it in dirData) {
                displayData.add(ChooseItem.Dir(it))
            }
            for (it in docData) {
                displayData.add(ChooseItem.Doc(it))
            }
            _documentList.postValue(displayData)
        }
    }

    /**
     * Pages keep their fetched order, and each one that copies successfully gives one detection
     * whose inPath is a temporary copy registered with the recycler. For example, three pages with
     * one failed copy give two detections.
     */
    suspend fun getImgBoxDetections(document: OcrDocument): List<ImgBoxDetection> {
        val inPaths = ArrayList<String>()
        mPageRepo.fetchPagesByDocId(document.id).forEach { page ->
            val inPath = NameUtils.getImgInPathName()
            if (FinalImageService.isFinalImageValid(page)) {
                val existingPath = page.finalImage?.path
                // The page's final image is copied to the fresh input name; a page whose copy
                // fails is left out of the result.
                if (FileUtils.copy(existingPath, inPath)) {
                    PathUtils.Recycler.addTemp(inPath)
                    inPaths.add(inPath)
                }
            } else {
                // When the stored final image is not valid, this suspending call supplies the path
                // to copy from instead.
                val existingPath = FinalImageService.getFinalImagePathAsync(page)
                if (FileUtils.copy(existingPath, inPath)) {
                    PathUtils.Recycler.addTemp(inPath)
                    inPaths.add(inPath)
                }
            }
        }
        return inPaths.map { path ->
            ImgBoxDetection().apply { inPath = path }
        }
    }
}
