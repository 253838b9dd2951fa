/*
 * Lets the user browse folders from the root and pick a target document, or create one, then
 * copies or moves the chosen pages of a source document into it. The source id, the "TYPE_COPY" or
 * other type, and the page positions arrive through DocumentSplitActivityResultContract. A
 * directory stack drives navigation: onCreate pushes the root, onOcrDirectoryClick pushes a child,
 * handleOnBack pops, and loadDirectory lists whatever is on top. onCheck sets selectId and asks
 * for confirmation, while onAdd targets a new document. move works on the IO dispatcher, writes
 * the pages, renumbers or deletes the source, and then hands the target id back through goBack on
 * the UI thread.
 */
package com.lornera.app.views.document

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocumentSplitBinding
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.document.service.DBPageService
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.document.adapter.DocumentSplitAdapter
import com.lornera.app.views.document.contract.DocumentSplitActivityResultContract
import com.lornera.app.views.document.interfaces.DocumentSplitOnItemClick
import com.lornera.app.views.home.bean.DocumentBean
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.OcrDirectory
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ocr.state.isPageDefault
import java.util.LinkedList

/**
 * 复制/移动页面到：在文件夹中选择目标文档（或新建文档），把当前文档选中的页面复制或移动过去。
 * 完成后带回目标文档的id。
 */
class DocumentSplitActivity : BaseBindingActivity<ActivityDocumentSplitBinding>(), DocumentSplitOnItemClick {

    /** TYPE_COPY 复制，其余为移动 */
    var mType: String = ""

    /** 原文档 */
    var mDocId: Long = -999L

    /** 原文档中选中页面的位置 */
    var selectedIndices: ArrayList<Int> = arrayListOf()

    /** 选中的目标文档 */
    var selectId: Long = 0L

    val mUseId: Long by lazy {
        UserRepo.getUserInfo()?.localId ?: 0L
    }

    val mDirRepo get() = DBDirRepo
    val mDocRepo get() = DBDocRepo
    val mPageRepo get() = DBPageRepo
    val mPageService get() = DBPageService

    /** 当前所在的文件夹 */
    var mCurrentDirectory: OcrDirectory? = null

    /** 已进入的目录栈，栈顶为当前目录 */
    private val pageQueue = LinkedList<OcrDirectory>()

    private var mAdapter: DocumentSplitAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val param = DocumentSplitActivityResultContract.Companion.Param.fromIntent(intent)
        mDocId = param.docId
        mType = param.type ?: ""
        selectedIndices = param.selectedIndices ?: arrayListOf()
        // -999 is the default id, so a missing id or an empty selection leaves the screen before
        // any view is set up.
        if (mDocId == -999L || selectedIndices.isEmpty()) {
            finish()
            return
        }

        vb.titleBar.setCenterTitle(if (mType == "TYPE_COPY") R.string.doc_split_copy_to else R.string.doc_split_move_to)
        vb.titleBar.setBackClick { handleOnBack() }
        vb.ry.layoutManager = LinearLayoutManager(this)
        mAdapter = DocumentSplitAdapter(this, this, lifecycleScope, mType, emptyList(), emptyList(), this)
        vb.ry.adapter = mAdapter

        showLoading(false)
        lifecycleScope.launch {
            // The root is found or created off the main thread and becomes the bottom of the
            // stack, so popping it later ends the screen.
            val root = withContext(Dispatchers.IO) { mDirRepo.findOrCreateRootDir(mUseId) }
            pageQueue.push(root)
            loadDirectory()
        }
    }

    /**
     * 列出当前文件夹的子文件夹与文档（移动时不列出原文档）
     */
    private fun loadDirectory() {
        // push adds at the head of the LinkedList, so peek returns the most recently entered
        // directory.
        val dir = pageQueue.peek() ?: return
        mCurrentDirectory = dir
        lifecycleScope.launch {
            val (dirs, docs) = withContext(Dispatchers.IO) {
                val dirs = mDirRepo.listChildDirs(dir.id)
                // For a move, the source document is hidden so pages cannot be moved into it, and
                // documents without a first page are left out of the list.
                val docs = mDocRepo.listDocuments(dir.id)
                    .filter { mType == "TYPE_COPY" || it.id != mDocId }
                    .mapNotNull { doc ->
                        val page = mPageRepo.getFirstPageByDocId(doc.id) ?: return@mapNotNull null
                        DocumentBean(doc, page, null, "", false)
                    }
                dirs to docs
            }
            hideLoading()
            // A target picked in the previous directory is not valid once the list changes.
            selectId = 0L
            mAdapter?.setList(dirs, docs)
        }
    }

    override fun handleOnBack() {
        // Removes the current directory, and returning from the root leaves the stack empty, which
        // closes the screen.
        pageQueue.poll()
        if (pageQueue.isEmpty()) {
            finish()
        } else {
            loadDirectory()
        }
    }

    override fun onCheck(position: Int, currentPageEntry: OcrDocument) {
        // 再次点击已选中的文档为取消选中
        if (mAdapter?.selectDocId == 0L) {
            selectId = 0L
            return
        }
        selectId = currentPageEntry.id
        val detail = getString(
            if (mType == "TYPE_COPY") R.string.doc_split_copy_confirm else R.string.doc_split_move_confirm,
            currentPageEntry.name
        )
        CommonPromptDialog.show(this, detail = detail, callback = object : CommonPromptDialog.OnClickListener {
            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
                selectId = 0L
                mAdapter?.reset()
            }

            override fun onConfirm(dialog: Dialog) {
                showLoading(false)
                DocumentSplitActionListener(this@DocumentSplitActivity).onConfirm(dialog)
            }
        })
    }

    override fun onOcrDirectoryClick(position: Int, ocrDirectory: OcrDirectory) {
        pageQueue.push(ocrDirectory)
        showLoading(false)
        loadDirectory()
    }

    override fun onAdd() {
        showLoading(false)
        if (mType == "TYPE_COPY") {
            copy(true)
        } else {
            move(true)
        }
    }

    /**
     * 新建目标文档：与原文档同类型，放在当前文件夹，名称不与同级文档重复
     */
    suspend fun createDoc(name: String?, isNew: Boolean): OcrDocument? {
        // An existing target is looked up by selectId, so this returns null when nothing is
        // selected or the document is gone.
        if (!isNew) return mDocRepo.getDocument(selectId)
        val source = mDocRepo.getDocument(mDocId) ?: return null
        // Without a current directory, the new document goes next to the source.
        val parentId = mCurrentDirectory?.id ?: source.parentId
        val docName = DBDocService.uniqueDocName(parentId, name ?: NameUtils.getDocName(), -1L)
        // Types are matched by enum name, and a stored name that matches no constant falls back to
        // rec or unknown.
        val doc = OcrUtils.createDocument(
            docName,
            OcrDocType.values().firstOrNull { it.name == source.docType } ?: OcrDocType.rec,
            OcrSubType.values().firstOrNull { it.name == source.subType } ?: OcrSubType.unknown,
            parentId,
            OcrProcessType.Default.value,
            source.layoutStyle ?: LayoutStyle.NONE
        )
        // A failed save returns null, which move reports as a copy error.
        return if (mDocRepo.save(doc)) doc else null
    }

    /**
     * 原文档中选中的页面，按页序
     */
    suspend fun getOcrPages(docId: Long, indices: List<Int>, defaultOnly: Boolean): List<OcrPage> {
        // Indices are positions in this filtered, index-sorted list, not page.index values. For
        // example, with five pages and indices [3, 1, 9], the pages at positions 1 and 3 come back
        // in that order, and 9 is dropped.
        val pages = mPageRepo.fetchPagesByDocId(docId)
            .filter { !defaultOnly || it.isPageDefault() }
            .sortedBy { it.index }
        return indices.sorted().mapNotNull { pages.getOrNull(it) }
    }

    /**
     * 把选中的页面移到新文档（isNew）或选中的文档，原文档的其余页面重新编号；原文档没有页面时删除
     */
    internal fun move(isNew: Boolean, name: String? = null) {
        lifecycleScope.launch(Dispatchers.IO) {
            val doc = createDoc(name, isNew)
            if (doc == null) {
                ThreadUtils.runOnUiThread {
                    ToastInstanceUtils.showToast(getString(R.string.doc_copy_error))
                    hideLoading()
                }
                return@launch
            }
            // A target may hold at most 200 pages. For example, 190 existing pages plus 15
            // selected gives 205, so nothing is written and a toast is shown.
            val isLimit = doc.pageCount + selectedIndices.size <= 200
            if (isLimit) {
                val pages = getOcrPages(mDocId, selectedIndices, true)
                // A new document numbers from 0, while an existing one appends. With 4 pages
                // already there, three moved pages get indices 4, 5 and 6, and pageCount becomes
                // 7.
                var definiteIndex = if (isNew) 0 else doc.pageCount
                val now = System.currentTimeMillis()
                for (page in pages) {
                    page.docId = doc.id
                    page.index = definiteIndex
                    page.lastModifiedTime = now
                    definiteIndex += 1
                }
                doc.pageCount = definiteIndex
                // 页面变动后跨页章失效
                doc.crossPageSealPack?.seals?.forEach { FileUtils.delete(it.image) }
                doc.crossPageSealPack = null
                mDocRepo.save(doc)
                mPageRepo.savePages(pages)

                val source = mDocRepo.getDocument(mDocId)
                if (source != null) {
                    // The remaining default pages are renumbered without gaps. For example, moving
                    // positions 1 and 3 out of five leaves old indices 0, 2 and 4, which become 0,
                    // 1 and 2.
                    val movedIds = pages.map { it.id }.toSet()
                    val rest = mPageRepo.fetchPagesByDocId(mDocId)
                        .filter { it.isPageDefault() && it.id !in movedIds }
                        .sortedBy { it.index }
                    rest.forEachIndexed { index, page -> page.index = index }
                    mPageRepo.savePages(rest)
                    source.crossPageSealPack?.seals?.forEach { FileUtils.delete(it.image) }
                    source.crossPageSealPack = null
                    source.pageCount = rest.size
                    // A source left with no pages is deleted through DBDocService instead of being
                    // saved empty.
                    if (rest.isEmpty()) {
                        DBDocService.delete(source)
                    } else {
                        mDocRepo.save(source)
                    }
                }
                mCurrentDirectory?.let { mDirRepo.saveDir(it) }
            }
            // Toasts, the loading view and finishing must run on the UI thread, and the loading
            // view is hidden on both outcomes.
            ThreadUtils.runOnUiThread {
                if (isLimit) {
                    goBack(doc.id)
                } else {
                    ToastInstanceUtils.showToast(getString(R.string.doc_split_doc_support_limit_n, 200))
                }
                hideLoading()
            }
        }
    }

    /**
     * 带回目标文档的id并关闭
     */
    fun goBack(docId: Long) {
        // The id is passed back as a string.
        setResult(
            Activity.RESULT_OK,
            DocumentSplitActivityResultContract.Companion.Result(docId.toString()).toIntent()
        )
        finish()
    }
}
