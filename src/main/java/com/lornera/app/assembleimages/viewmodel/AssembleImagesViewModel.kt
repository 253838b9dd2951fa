package com.lornera.app.assembleimages.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import bitmap.BitmapSaver
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.FileUtils as LibFileUtils
import com.lornera.app.R
import com.lornera.app.assembleimages.error.UninitializedStateException
import com.lornera.app.assembleimages.model.LayoutPanel
import com.lornera.app.assembleimages.model.LayoutType
import com.lornera.app.assembleimages.model.PageSizeType
import com.lornera.app.assembleimages.model.PanelState
import com.lornera.app.document.service.DBDocService
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.domain.repository.DirInfoRepo
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.PhysicsPaper
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.common_module.mvi.BaseMviViewModel
import com.lornera.common_module.mvi.UiIntent
import com.lornera.common_module.mvi.UiState
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.type.CropButtonState
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.lib_database.type.OcrSubType
import kotlin.properties.Delegates
import app.imageprocess.ImageEngine2
import java.util.Vector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.assembleimages.layout.LayoutCreatorFactory
import model.DeleteInfo
import pagedata.DeletedData
import pagedata.PageItem
import pagedata.allowsBlankPage
import pagedata.isFlatLayout
import app.assembleimages.utils.PageBitmapGenerator
import app.document.temp.OcrDocumentBundle

/**
 * Besides the UI state, this holds the loaded images (imageList), the current page arrangement
 * with its watermark (pageLayout), and the files written during export (tempImagePaths).
 */
class AssembleImagesViewModel : BaseMviViewModel<UiState>() {
    companion object {
        const val TAG = "AssembleImagesViewModel"
    }

    /**
     * Assigned only in loadImages, from the root directory of the logged-in user.
     */
    private var mRootDirId: Long by Delegates.notNull()
    private val layoutHelper = LayoutCreatorFactory()
    /**
     * This is appended to from IO-dispatcher coroutines during export.
     */
    private val tempImagePaths = Vector<String>()
    private var imageList: List<DeleteInfo> = emptyList()
    private var pageLayout: DeletedData = DeletedData(emptyList(), null)

    /**
     * 从 [uiStateFlow] 中取出当前 UI 状态并转换为 [AssembleImagesUiState]。
     *
     * 若当前状态还不是 [AssembleImagesUiState]，抛出 [UninitializedStateException]。
     *
     * @return 当前拼图模块 UI 状态。
     */
    private fun requireUiState(): AssembleImagesUiState {
        return uiStateFlow.value as? AssembleImagesUiState
            ?: throw UninitializedStateException()
    }

    /**
     * 获取当前已生成的临时文档对象。
     *
     * @return 当前可用的 [OcrDocument]；若不存在则新建一份默认文档。
     */
    private fun getOrCreateDocument(): OcrDocument {
        // With no temporary document a default one is created; prepareDocument overwrites its name
        // and parent.
        return TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy ?: OcrUtils.createDocument(
            name = "new doc",
            docType = OcrDocType.rec,
            subType = OcrSubType.jigsaw,
            parentId = 0,
            docProgressType = OcrProcessType.JigSaw.value
        )
    }

    /**
     * 将页面尺寸类型映射为物理纸张规格。
     */
    private fun PageSizeType.toPhysicsPaper(): PhysicsPaper {
        return when (this) {
            PageSizeType.A4 -> PhysicsPaper.A4
            PageSizeType.A3 -> PhysicsPaper.A3
        }
    }

    /**
     * 更新拼图模块 UI 状态。
     *
     * 统一在这里做“先取当前状态，再复制并发送新状态”的流程。
     * 当当前状态不是 [AssembleImagesUiState] 时直接忽略。
     *
     * @param block 根据当前状态构建新状态的回调。
     */
    private fun updateUiState(block: (AssembleImagesUiState) -> AssembleImagesUiState) {
        // Updates are dropped while the state is still the initial one.
        val currentUiState = uiStateFlow.value as? AssembleImagesUiState ?: return
        sendUiState {
            block(currentUiState)
        }
    }

    /**
     * 判断当前版式是否允许添加空白页。
     */
    private fun DeletedData.canAddEmptyPage(layoutType: LayoutType): Boolean {
        // A blank page is allowed only while the images outnumber the pages. For example, 5 images
        // on 3 pages allows it, but 3 images on 3 pages does not. Each blank page adds a page and
        // no image, so 5 images on 3 pages allows two blanks before 5 > 5 fails.
        val imageCount = pages.sumOf { it.images.size }
        return layoutType.allowsBlankPage() && imageCount > pages.size
    }

    /**
     * 为水印功能准备文档数据。
     *
     * 流程为“处理中 -> 生成文档 -> 抛出文档 id -> 恢复空闲”:
     * - 切换到 `PrepareDataState`
     * - 启动协程
     * - 生成文档后恢复 `NoneState`
     */
    private fun prepareDocForWaterMark() {
        // Calls before loadImages has published a state are ignored, because requireUiState throws
        // and runCatching turns that into null. Calls made while another operation is loading are
        // also ignored.
        val uiState = runCatching { requireUiState() }.getOrNull() ?: return
        if (uiState.loadingState != LoadingState.NoneState) {
            return
        }
        updateUiState {
            it.copy(loadingState = LoadingState.PrepareDataState)
        }
        viewModelScope.launch(Dispatchers.IO) {

            // On failure only the loading state is reset and the error is logged; no result event
            // is sent.
            runCatching {
                prepareDocument()
            }.onSuccess { docId ->
                updateUiState {
                    it.copy(loadingState = LoadingState.NoneState)
                }
                sendUiEvent(DocActionResult.PrepareDocForWaterMarkOk(docId))
            }.onFailure { e ->
                updateUiState {
                    it.copy(loadingState = LoadingState.NoneState)
                }
                Log.e(TAG, e.toString())
            }
        }
    }

    /**
     * 移除一张图片，并更新页面数据
     *
     * @param deleteInfo 要移除的图片
     * @param afterDeletedData 移除后的页面数据
     */
    fun removeImage(deleteInfo: DeleteInfo, afterDeletedData: DeletedData) {
        val currentUiState = uiStateFlow.value as? AssembleImagesUiState ?: return

        // 更新页面是否允许空白
        val enableAddBlankPage = afterDeletedData.canAddEmptyPage(currentUiState.toolbar.selectedLayout)

        // 更新状态
        updateUiState { it.copy(toolbar = it.toolbar.copy(enableAddBlankPage = enableAddBlankPage)) }
        // Every entry equal to deleteInfo is removed, so equal duplicates go together.
        imageList = imageList.filter { it != deleteInfo }
        updateUiState { it.copy(hasImage = imageList.isNotEmpty()) }
        // The caller's data replaces the layout as is; pages are not regenerated here.
        pageLayout = afterDeletedData
    }

    fun toggleLayoutPanel() {
        updateUiState {
            val isLayout = it.toolbar.panelState == PanelState.LAYOUT
            val panelState = if (isLayout) {
                PanelState.NONE
            } else {
                PanelState.LAYOUT
            }
            it.copy(toolbar = it.toolbar.copy(panelState = panelState))
        }
    }

    fun toggleSizePanel() {
        updateUiState {
            val isSizePanel = it.toolbar.panelState == PanelState.SIZE
            val panelState = if (isSizePanel) {
                PanelState.NONE
            } else {
                PanelState.SIZE
            }
            it.copy(toolbar = it.toolbar.copy(panelState = panelState))
        }
    }

    fun updatePageLayout(data: DeletedData) {
        pageLayout = data
    }

    override fun handleUiIntent(intent: UiIntent) {
        when (intent) {
            is EditorAction.Init -> loadImages(intent.images)
            is EditorAction.AddEmptyPage -> addEmptyPage()
            is EditorAction.ToggleLayoutPanel -> toggleLayoutPanel()
            is EditorAction.ToggleSizePanel -> toggleSizePanel()
            is EditorAction.HidePanel -> hidePanel()
            is EditorAction.ChangeLayout -> changeLayout(intent.type)
            is EditorAction.ChangePageSize -> changePageSize(intent.type)
            is EditorAction.ChangeLayoutPanel -> changeLayoutPanel(intent.panelType)
            is EditorAction.UpdateData -> updatePageLayout(intent.data)
            is EditorAction.RemoveImage -> removeImage(intent.deleteInfo, intent.afterDeletedData)
            is EditorAction.PrepareDocForWaterMark -> prepareDocForWaterMark()
            is EditorAction.UpdateWaterMark -> updateWaterMark()
            is EditorAction.UpdateDocName -> updateDocName(intent.name)
            is EditorAction.UpdateSaveLocation -> updateSaveLocation(intent.dirId, intent.dirName)
            is EditorAction.ConfirmSave -> confirmSave()
        }
    }

    override fun initUiState(): UiState {
        return AssembleImagesInitUiState
    }

    /**
     * 更新文档名。
     */
    private fun updateDocName(name: String) {
        updateUiState { currentState ->
            currentState.copy(
                saveInfo = currentState.saveInfo.copy(docName = name)
            )
        }
    }

    /**
     * 更新保存目录。
     *
     * @param dirId 目标目录 id。
     * @param dirName 目录名称。
     */
    private fun updateSaveLocation(dirId: Long, dirName: String) {
        updateUiState { currentState ->
            currentState.copy(
                saveInfo = currentState.saveInfo.copy(
                    dirId = dirId,
                    locationName = dirName
                )
            )
        }
    }

    /**
     * 读取临时文档第 0 页的水印并刷新页面数据
     */
    private fun updateWaterMark() {
        viewModelScope.launch {
            val pages = withContext(Dispatchers.IO) {
                // Only page 0's watermark is read, and it is applied to the whole layout. With no
                // page, the layout is left unchanged.
                TemporarilyService.getPage(0)
            }
            if (pages == null) {
                return@launch
            }
            pageLayout = pageLayout.copy(
                waterMark = pages.waterMark
            )
            // A copy is sent so the event carries its own DeletedData instance rather than the
            // field held here.
            sendUiEvent(DocActionResult.RefreshData(pageLayout.copy()))
        }
    }

    /**
     * 添加新的空白页
     *
     */
    private fun addEmptyPage() {
        // 获取当前界面进行操作
        val currentUiState = uiStateFlow.value as? AssembleImagesUiState ?: return
        val enableAddBlankPage = currentUiState.toolbar.enableAddBlankPage

        // This uses the flag stored in the toolbar rather than recomputing it from pageLayout.
        if (!enableAddBlankPage) {
            return
        }

        val newPages = pageLayout.pages.toMutableList()
        newPages.add(PageItem(emptyList()))
        pageLayout = pageLayout.copy(pages = newPages)

        sendUiEvent(DocActionResult.RefreshData(pageLayout.copy()))

        // Recomputed after adding, because the new blank page reduces the surplus of images over
        // pages.
        val allowAddBlankPages = pageLayout.canAddEmptyPage(currentUiState.toolbar.selectedLayout)
        updateUiState {
            it.copy(toolbar = it.toolbar.copy(enableAddBlankPage = allowAddBlankPages))
        }
    }

    /**
     * 更新所选的版面，这将重新生成页面
     *
     * @param type 版面类型
     */
    private fun changeLayout(type: LayoutType) {
        val currentUiState = uiStateFlow.value as? AssembleImagesUiState ?: return
        // Reselecting the current layout does not regenerate the pages.
        if (currentUiState.toolbar.selectedLayout == type) {
            // 版式未变化时不刷新
            return
        }

        // Flat layouts rebuild from the images now on the pages, in page order, which drops blank
        // pages and reflects removals. Other layouts rebuild from imageList, the full loaded list
        // minus removed images.
        val selectImages = if (type.isFlatLayout()) {
            pageLayout.pages.flatMap { it -> it.images.map { it.info } }
        } else {
            imageList
        }
        val newPages = layoutHelper.create(selectImages, type)
        pageLayout = pageLayout.copy(pages = newPages)
        // Flat layouts always use A4; other layouts keep the selected size.
        val pageSize = if (type.isFlatLayout()) {
            PageSizeType.A4
        } else {
            currentUiState.toolbar.selectedPageSize
        }

        sendUiEvent(DocActionResult.RefreshData(pageLayout.copy()))

        val allowAddBlankPages = pageLayout.canAddEmptyPage(type)
        updateUiState {
            // The layout is remembered as a user setting, and loadImages reads it back as the
            // initial layout.
            UserBehaviorSetting.setLayoutType(type)
            it.copy(
                toolbar = it.toolbar.copy(
                    selectedLayout = type,
                    selectedPageSize = pageSize,
                    enableAddBlankPage = allowAddBlankPages
                )
            )
        }
    }

    private fun changeLayoutPanel(type: LayoutPanel) {
        updateUiState {
            it.copy(toolbar = it.toolbar.copy(layoutPanel = type))
        }
    }

    /**
     * 变更页面大小
     *
     * @param pageSize 页面大小
     */
    private fun changePageSize(pageSize: PageSizeType) {
        updateUiState {
            it.copy(toolbar = it.toolbar.copy(selectedPageSize = pageSize))
        }
    }

    /**
     * 确认保存处理。
     *
     * 流程为“切换保存中状态 -> 文档名重复校验 -> 生成文档 -> 抛出结果 -> 恢复空闲”:
     * - 切换到 `SavingState`
     * - 对当前目录执行文档名校验
     * - 生成并保存文档
     * - 恢复 `NoneState`
     */
    private fun confirmSave() {
        val uiState = runCatching { requireUiState() }.getOrNull() ?: return
        if (uiState.loadingState != LoadingState.NoneState) {
            return
        }
        updateUiState {
            it.copy(loadingState = LoadingState.SavingState)
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The current document's own id is passed in, presumably so re-saving the same
            // temporary document is not counted as a duplicate of itself. If there is no temporary
            // document, a fresh default document supplies the id.
            val existsSameDocName = DBDocService.existsDocWithName(
                uiState.saveInfo.dirId,
                uiState.saveInfo.docName,
                getOrCreateDocument().id
            )
            if (existsSameDocName) {
                updateUiState {
                    it.copy(loadingState = LoadingState.NoneState)
                }
                sendUiEvent(DocActionResult.DocNameReduplicated)
                return@launch
            }

            // The temporary document is rebuilt on every save, even after a watermark preparation.
            runCatching {
                prepareDocument()
            }.onSuccess {
                // The !! relies on prepareDocument having just stored a temporary document through
                // saveTemporaryDocument; it is read before syncDocument, which lets it go once saved.
                val doc = TemporarilyService.getTemporaryDocument()!!
                TemporarilyService.syncDocument(-1L, doc.pageIdsView, false)
                updateUiState {
                    it.copy(loadingState = LoadingState.NoneState)
                }
                sendUiEvent(DocActionResult.SaveOk(doc.ocrDocumentCopy.id))
            }.onFailure { e ->
                updateUiState {
                    it.copy(loadingState = LoadingState.NoneState)
                }
                Log.e(TAG, e.toString())
            }
        }
    }

    /**
     * 如果显示了面板，请隐藏
     *
     */
    private fun hidePanel() {
        val currentUiState = uiStateFlow.value as? AssembleImagesUiState ?: return
        if (currentUiState.toolbar.panelState == PanelState.NONE) {
            return
        }

        updateUiState {
            it.copy(toolbar = it.toolbar.copy(panelState = PanelState.NONE))
        }
    }

    /**
     * 从 地址列表中加载图片
     *
     * @param images 地址列表
     */
    private fun loadImages(images: List<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Any earlier temporary document is cleared before a new session is built from these
            // images.
            TemporarilyService.setTemporaryDocument(null)
            val loginResult = LoginRepo.getLoginResult()

            // With no login result, the root directory of user id 0 is used.
            val userId = loginResult?.localUserId ?: 0L
            val rootDirId = DirInfoRepo.findRootDir(userId)
            mRootDirId = rootDirId.id

            imageList = images.map {
                val size = ImageEngine2.getImageSize(it)
                DeleteInfo(path = it, width = size.width, height = size.height)
            }

            val toolbarState = ToolbarState(
                panelState = PanelState.NONE,
                selectedLayout = UserBehaviorSetting.getLayoutType<LayoutType>(),
                layoutPanel = LayoutPanel.Image,
                selectedPageSize = PageSizeType.A4,
                enableAddBlankPage = false
            )

            // The initial layout starts with no watermark.
            pageLayout = DeletedData(layoutHelper.create(imageList, toolbarState.selectedLayout), null)

            val saveInfo =
                SaveInfoState(NameUtils.getDocName(), mRootDirId, StringUtils.getString(R.string.path_change_all_doc))
            val uiState = AssembleImagesUiState(
                toolbar = toolbarState.copy(
                    enableAddBlankPage = pageLayout.canAddEmptyPage(toolbarState.selectedLayout)
                ),
                saveInfo = saveInfo,
                loadingState = LoadingState.NoneState,
                hasImage = imageList.isNotEmpty()
            )

            // Pages are sent before the state. Until sendUiState runs, requireUiState throws and
            // save or watermark intents are ignored.
            sendUiEvent(DocActionResult.RefreshData(pageLayout.copy()))
            sendUiState {
                uiState
            }
        }
    }

    /**
     * 准备用于保存的数据，生成页面及详情并写入临时文档，返回文档 id。
     */
    private suspend fun prepareDocument(): Long {
        // 生成新的文档结构
        val uiState = requireUiState()
        // Reusing the temporary document keeps the same id across repeated preparations. Name and
        // parent come from the current save settings.
        val doc = getOrCreateDocument()
        doc.name = uiState.saveInfo.docName
        doc.parentId = uiState.saveInfo.dirId
        val (pages, pageDetails) = exportPages(doc.id)
        for (page in pages) {
            // Every page receives the same watermark.
            page.waterMark = pageLayout.waterMark
        }
        // The page count equals the number of rendered pages, blank pages included.
        doc.pageCount = pages.size

        val docBundle = OcrDocumentBundle()
        docBundle.apply {
            this.ocrDocument = doc
            this.pages = ArrayList(pages)
            this.pageDetails = ArrayList(pageDetails)
        }.run {
            // Maps each page's index field to its position in the list. If two pages share an
            // index, the later position wins.
            val pageIdIndexMap = HashMap<Int, Int>()
            for (i in this.pages.indices) {
                val page = this.pages[i]
                pageIdIndexMap[page.index] = i
            }
            this.indexMap = pageIdIndexMap
        }

        // The previous temporary document is released before the new bundle is stored; every
        // file recorded in tempImagePaths is kept.
        TemporarilyService.getTemporaryDocument()?.let {
            TemporarilyService.releaseTemporaryDocument(tempImagePaths)
        }
        TemporarilyService.saveBundle(docBundle)
        return doc.id
    }

    /**
     * 处理输出结果
     *
     */
    private fun exportPages(docId: Long): Pair<List<OcrPage>, List<OcrPageDetail>> {
        val uiState = requireUiState()
        System.gc()
        val selectImages = pageLayout.pages
        val resultImages = Vector<String>(selectImages.size)
        for (pageItem in selectImages) {
            // A time stamp plus a UUID keeps each rendered page in its own file across repeated
            // exports.
            val path = FileUtils.getImportCachePath() + "/jigsaw_" + TimeUtils.nowInNumberOnly() + "_" + UuidUtils.getUUID() + ".jpg"
            // Each page is drawn at the selected page size's paper dimensions.
            val bitmap = PageBitmapGenerator.generate(pageItem, uiState.toolbar.selectedPageSize.toPhysicsPaper(), null)
            BitmapSaver.save(path, bitmap)
            // The bitmap is recycled once saved, so only one page bitmap is held at a time; it
            // must not be used after this.
            bitmap.recycle()
            val newPath = path
            resultImages.add(newPath)
        }

        val oriPathList = resultImages.toList()
        // One type entry per rendered image, all set to jigsaw.
        val oriTypesList = List(oriPathList.size) {
            OcrSubType.jigsaw
        }
        val oriPathListData = oriPathList.map {
            val cropPath =
                FileUtils.getImportCachePath() + "/crop_" + TimeUtils.nowInNumberOnly() + "_" + UuidUtils.getUUID() + ".jpg"
            LibFileUtils.copy(it, cropPath)
            CropBean(it, null, null, CropButtonState.all, 0, cropPath)
        }

        // Both the rendered pages and the crop outputs are recorded so they reach
        // releaseTemporaryDocument on the next prepare.
        tempImagePaths.addAll(oriPathListData.map {
            it.oriImage
        })
        tempImagePaths.addAll(oriPathListData.mapNotNull {
            it.cropImage
        })

        val (pages, pageDetails) = OcrUtils.saveAllPage(
            docId, oriTypesList, oriPathListData
        )
        return pages to pageDetails
    }
}
