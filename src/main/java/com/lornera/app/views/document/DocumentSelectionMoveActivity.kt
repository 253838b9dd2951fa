/*
 * Lets the user pick documents from their root directory and its subdirectories, then returns the
 * picked ids to the caller as an activity result. onCreate loads every entry once, on an IO
 * coroutine, into a map keyed by directory id. Later navigation only reads that map, so no query
 * runs while browsing. A stack of directory ids (pageQueue, top first) decides which list is shown
 * and whether taps, the title bar and the bottom button act on root picks or subdirectory picks.
 * Root picks survive entering a subdirectory, subdirectory picks are dropped on leaving it, and
 * every change ends with initTitle then initBottom so both bars match the sets.
 */
package com.lornera.app.views.document

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocumentSelectionMoveBinding
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.document.adapter.DocumentSelectionMoveAdapter
import com.lornera.app.views.document.bean.SelectionMoveEntry
import com.lornera.app.views.document.contract.DocumentSelectionMoveActivityResultContract
import com.lornera.app.views.document.contract.DocumentSelectionMoveActivityResultContract.Companion.Param.Companion.Inp
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.loading.PageLoadingDelegate
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.OcrDirectory
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class DocumentSelectionMoveActivity :
    BaseBindingActivity<ActivityDocumentSelectionMoveBinding>() {

    /**
     * 目录总量统计
     */
    var dirTotalityCount = 0

    private var linearLayoutManager: LinearLayoutManager? = null

    /**
     * Built in init(), so it stays null until the first load has finished; every use goes through
     * ?. for that window.
     */
    var mDocumentSelectionMoveAdapter: DocumentSelectionMoveAdapter? = null

    /**
     * 分页获取的目录名称数据
     */
    private var mDirNameArray = hashMapOf<Long, String>()

    /**
     * 根目录对应文档数据组
     */
    private val mRootDocIdArray = hashSetOf<Long>()

    /**
     * 根目录对应被选择的文档数据组
     */
    private val mRootSelectedArray = hashSetOf<Long>()

    /**
     * 目录子集对应被选择的数据组
     */
    private val mDirSelectedArray = hashSetOf<Long>()


    /**
     * 分页获取的Entry数据
     */
    private var mEntryMap = hashMapOf<Long, MutableList<SelectionMoveEntry>>()

    /**
     * 当前显示的目录
     */
    var mEntryArray: MutableList<SelectionMoveEntry> = mutableListOf()

    /**
     * 已进入的目录栈，栈顶为当前目录
     */
    private val pageQueue = LinkedList<Long>()

    /**
     * Local id of the signed-in user, or 0 when UserRepo returns no user info; it is read once and
     * reused for the root lookup and the entry query.
     */
    private val mUseId: Long by lazy {
        UserRepo.getUserInfo()?.localId ?: 0L
    }

    private val mDirRepo
        get() = DBDirRepo

    /**
     * 移入的根目录数据
     */
    private val mRootDirectory: OcrDirectory by lazy {
        // The first read happens in onCreate on the main thread, which waits here until the
        // repository has found or created the root directory for mUseId; lazy then keeps the
        // result.
        runBlocking(Dispatchers.IO) {
            mDirRepo.findOrCreateRootDir(mUseId)
        }
    }

    /**
     * One delegate serves the loading and empty states inside the R.id.empty container; its empty
     * picture and text are set again before each showEmpty, because the root and subdirectories
     * use different ones.
     */
    private val fragment: PageLoadingDelegate by lazy {
        PageLoadingDelegate.create(
            R.color.transparent,
            R.drawable.loading_new,
            getString(R.string.doc_move_loading),
            R.drawable.ic_file_scan_empty,
            getString(R.string.doc_move_no_doc),
            "",
            R.drawable.nohttp,
            getString(R.string.doc_move_poor_net_try_refresh),
            "",
            true,
        )
    }

    /**
     * 回退
     */
    private fun back() {
        // Runs after handleOnBack has popped the stack, so initData loads the list of the new top
        // directory; the empty state here uses the root picture and text even when that top is a
        // subdirectory.
        initData {
            if (mEntryArray.isNotEmpty()) {
                vb.empty.visibility = View.GONE
                vb.ry.visibility = View.VISIBLE
                mDocumentSelectionMoveAdapter?.setList(mEntryArray, dirTotalityCount)
            } else {
                fragment.setEmptyState(
                    src = R.drawable.ic_file_scan_empty,
                    descText = getString(R.string.doc_move_no_doc),
                    actionText = ""
                )
                fragment.showEmpty()
                vb.empty.visibility = View.VISIBLE
                vb.ry.visibility = View.GONE
            }

            // Title and bottom are redrawn after the list swap because both read pageQueue.size
            // and mEntryArray.
            initTitle()
            initBottom()
        }
    }

    /**
     * Called once from the first initData callback, so mEntryArray is already the root list and
     * the adapter starts with it and with the folder count summed in onCreate.
     */
    private fun init() {
        vb.run {
            linearLayoutManager = LinearLayoutManager(this@DocumentSelectionMoveActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            ry.layoutManager = linearLayoutManager

            mDocumentSelectionMoveAdapter = DocumentSelectionMoveAdapter(
                this@DocumentSelectionMoveActivity,
                this@DocumentSelectionMoveActivity,
                lifecycleScope,
                mEntryArray,
                dirTotalityCount,
                iDocumentSelectionMoveAdapter = object : DocumentSelectionMoveAdapter.IDocumentSelectionMoveAdapter {
                    // A tap on a folder opens it; a tap on a document toggles it in the set that
                    // belongs to the level now shown.
                    override fun onCheck(s: SelectionMoveEntry) {
                        if (s.isDir) {
                            EventReportAllUtils.instance.report(
                                EventReportAll(appEvent = "import_document", appOper = "choose_directory", appPage = "main", data = mapOf("id" to s.id))
                            )
                            // The push must come before initData, which reads the top of the stack
                            // to choose the list to load.
                            pageQueue.push(s.id)
                            initData {
                                if (mEntryArray.isNotEmpty()) {
                                    vb.empty.visibility = View.GONE
                                    vb.ry.visibility = View.VISIBLE
                                    mDocumentSelectionMoveAdapter?.setList(mEntryArray, dirTotalityCount)
                                } else {
                                    // Inside a folder an empty list shows the folder picture and
                                    // the in-folder text instead of the root ones.
                                    fragment.setEmptyState(
                                        src = R.drawable.bg_no_folder,
                                        descText = getString(R.string.doc_move_no_doc_in_dir),
                                        actionText = ""
                                    )
                                    fragment.showEmpty()
                                    vb.empty.visibility = View.VISIBLE
                                    vb.ry.visibility = View.GONE
                                }
                                initTitle()
                                initBottom()
                            }
                        } else {
                            EventReportAllUtils.instance.report(
                                EventReportAll(appEvent = "import_document", appOper = "choose_document", appPage = "main", data = mapOf("id" to s.id))
                            )
                            // Stack size 1 means the root is shown. Example: after opening folder
                            // A the size is 2, so tapping document 7 adds 7 to mDirSelectedArray
                            // and tapping it again removes it.
                            if (pageQueue.size != 1) {
                                if (mDirSelectedArray.contains(s.id)) {
                                    mDirSelectedArray.remove(s.id)
                                } else {
                                    mDirSelectedArray.add(s.id)
                                }
                            } else {
                                if (mRootSelectedArray.contains(s.id)) {
                                    mRootSelectedArray.remove(s.id)
                                } else {
                                    mRootSelectedArray.add(s.id)
                                }
                            }
                            initTitle()
                            initBottom()
                        }
                    }
                }
            )

            ry.adapter = mDocumentSelectionMoveAdapter

            btnImport.setOnClickListener { view ->
                EventReportAllUtils.instance.report(
                    EventReportAll(appEvent = "import_document", appOper = "move_in", appPage = "main")
                )
                // Root picks always go in; subdirectory picks are added only while a subdirectory
                // is open. Example: 2 root picks and 3 picks in the open folder give 5 Inp
                // entries.
                val list = arrayListOf<Inp>()
                mRootSelectedArray.forEach {
                    list.add(Inp(it))
                }
                if (pageQueue.size != 1) {
                    mDirSelectedArray.forEach {
                        list.add(Inp(it))
                    }
                }
                // The caller reads the id list through the result contract once finish() closes
                // the activity.
                setResult(
                    Activity.RESULT_OK,
                    DocumentSelectionMoveActivityResultContract.Companion.Result(list).toIntent()
                )
                finish()
            }

            // Same empty handling as back(), for a root that has no entries at all.
            if (mEntryArray.isNotEmpty()) {
                empty.visibility = View.GONE
                ry.visibility = View.VISIBLE
            } else {
                fragment.setEmptyState(
                    src = R.drawable.ic_file_scan_empty,
                    descText = getString(R.string.doc_move_no_doc),
                    actionText = ""
                )
                fragment.showEmpty()
                empty.visibility = View.VISIBLE
                ry.visibility = View.GONE
            }
        }
    }

    /**
     * 底部导入按钮界面变更
     */
    private fun initBottom() {
        vb.run {
            // At the root only root picks count. Example: 3 picks give the move-in-n text with 3,
            // the strong colour and an enabled button; none gives the plain text, the light colour
            // and a disabled button.
            if (pageQueue.size == 1) {
                if (mRootSelectedArray.isNotEmpty()) {
                    btnImport.setBackgroundColor(ColorUtils.getColor(R.color.color_3F66F2))
                    btnImport.text = getString(R.string.doc_move_move_in_n, mRootSelectedArray.size)
                    btnImport.isEnabled = true
                } else {
                    btnImport.setBackgroundColor(ColorUtils.getColor(R.color.color_FF8FA7FF))
                    btnImport.text = getString(R.string.doc_move_move_in)
                    btnImport.isEnabled = false
                }
                btnImport.visibility = View.VISIBLE
            } else {
                // In a subdirectory the count is root picks plus picks at this level, and the
                // button is enabled if either set has any. Example: 2 and 0 give 2, 0 and 4 give
                // 4, 0 and 0 disable it.
                if (mRootSelectedArray.isNotEmpty()) {
                    btnImport.setBackgroundColor(ColorUtils.getColor(R.color.color_3F66F2))
                    btnImport.text = getString(
                        R.string.doc_move_move_in_n,
                        mRootSelectedArray.size + mDirSelectedArray.size
                    )
                    btnImport.isEnabled = true
                } else {
                    if (mDirSelectedArray.isEmpty()) {
                        btnImport.setBackgroundColor(ColorUtils.getColor(R.color.color_FF8FA7FF))
                        btnImport.text = getString(R.string.doc_move_move_in)
                        btnImport.isEnabled = false
                    } else {
                        btnImport.setBackgroundColor(ColorUtils.getColor(R.color.color_3F66F2))
                        btnImport.text = getString(
                            R.string.doc_move_move_in_n,
                            mRootSelectedArray.size + mDirSelectedArray.size
                        )
                        btnImport.isEnabled = true
                    }
                }
                btnImport.visibility = View.VISIBLE
            }
        }

    }

    /**
     * 刷新初始化分页数据
     *
     * @param callBack 数据就绪后在主线程执行
     */
    private fun initData(callBack: () -> Unit) {
        // The list comes from the map filled in onCreate, so no query runs here. element() needs a
        // non-empty stack, which holds because handleOnBack finishes instead of reloading once the
        // stack empties; a directory with no key gets a fresh empty list.
        lifecycleScope.launch(Dispatchers.IO) {
            mEntryArray = mEntryMap[pageQueue.element()] ?: mutableListOf()
            // Loading is hidden and the callback runs on the main thread, because every callback
            // changes views.
            ThreadUtils.runOnUiThread {
                hideLoading()
                callBack.invoke()
            }
        }
    }

    /**
     * 处理返回事件
     */
    override fun handleOnBack() {
        // Leaving a subdirectory drops its picks and resyncs the adapter marks with the root
        // picks, which are kept.
        if (pageQueue.size != 1) {
            mDirSelectedArray.clear()
            mDocumentSelectionMoveAdapter?.selectedAll(mRootSelectedArray)
        }
        // pollFirst removes the top id. Example: the stack [A, root] becomes [root] and back()
        // shows the root, while [root] becomes empty and the activity finishes without setting a
        // result.
        pageQueue.pollFirst()
        if (pageQueue.isEmpty()) {
            finish()
        } else {
            back()
        }
    }

    /**
     * 标题栏刷新
     */
    @SuppressLint("SetTextI18n")
    fun initTitle() {
        vb.run {
            // At the root the close icon replaces back, the carried count is hidden, and the right
            // action shows only when the root has documents.
            if (pageQueue.size == 1) {
                titleBar.setNavbarBackVisibility(View.GONE)
                titleBar.setNavbarCloseVisibility(View.VISIBLE)
                titleBar.setNavbarLeftCountVisibility(View.GONE)
                titleBar.setCenterTitle(mDirNameArray[pageQueue.element()].toString())
                if (mRootDocIdArray.isNotEmpty()) {
                    titleBar.setRightTxVisibility(View.VISIBLE)
                } else {
                    titleBar.setRightTxVisibility(View.GONE)
                }
                // The label compares set sizes: with 5 root documents and 3 picked it offers
                // select all, and with 5 of 5 picked it offers deselect all.
                if (mRootSelectedArray.size < mRootDocIdArray.size) {
                    titleBar.setRightTx(resources.getString(R.string.action_bar_all_selector))
                } else {
                    titleBar.setRightTx(resources.getString(R.string.action_bar_un_all_selector))
                }
                // Listeners are set again on every initTitle call, so each click acts on the level
                // that was drawn last.
                titleBar.setBackClick { _ ->
                    EventReportAllUtils.instance.report(
                        EventReportAll(appEvent = "import_document", appOper = "back", appPage = "choose_bar")
                    )
                    handleOnBack()
                }

                titleBar.setRightTxClick {
                    if (mRootSelectedArray.size < mRootDocIdArray.size) {
                        EventReportAllUtils.instance.report(
                            EventReportAll(appEvent = "import_document", appOper = "select_all", appPage = "choose_bar")
                        )
                        // Clearing before the refill makes the set end equal to mRootDocIdArray,
                        // with no stale ids left.
                        mRootSelectedArray.clear()
                        mRootSelectedArray.addAll(mRootDocIdArray)
                        mDocumentSelectionMoveAdapter?.selectedAll(mRootSelectedArray)
                    } else {
                        EventReportAllUtils.instance.report(
                            EventReportAll(appEvent = "import_document", appOper = "deselect_all", appPage = "choose_bar")
                        )
                        mRootSelectedArray.clear()
                        mDocumentSelectionMoveAdapter?.clearSelected()
                    }
                    initTitle()
                    initBottom()
                }
            } else {
                // In a subdirectory the left count shows how many root picks are carried along
                // into this level.
                titleBar.setNavbarBackVisibility(View.VISIBLE)
                titleBar.setNavbarCloseVisibility(View.GONE)
                if (mRootSelectedArray.isNotEmpty()) {
                    titleBar.setNavbarLeftCountVisibility(View.VISIBLE)
                    titleBar.setNavbarLeftCountTx(mRootSelectedArray.size)
                } else {
                    titleBar.setNavbarLeftCountVisibility(View.GONE)
                }
                titleBar.setCenterTitle(mDirNameArray[pageQueue.element()].toString())
                if (mEntryArray.isNotEmpty()) {
                    titleBar.setRightTxVisibility(View.VISIBLE)
                } else {
                    titleBar.setRightTxVisibility(View.GONE)
                }
                // The label compares the picks with every entry in the shown list, folders
                // included. Example: with 4 entries and 4 picks it offers deselect all.
                if (mDirSelectedArray.size < mEntryArray.size) {
                    titleBar.setRightTx(resources.getString(R.string.action_bar_all_selector))
                } else {
                    titleBar.setRightTx(resources.getString(R.string.action_bar_un_all_selector))
                }
                titleBar.setBackClick { _ ->
                    EventReportAllUtils.instance.report(
                            EventReportAll(appEvent = "import_document", appOper = "close", appPage = "choose_bar")
                        )
                    // Leaving a subdirectory through the title bar goes the way of the system back:
                    // its picks are dropped and the adapter is resynced to the root picks before the
                    // stack is popped and the root list is redrawn.
                    handleOnBack()
                }

                titleBar.setRightTxClick {
                    if (mDirSelectedArray.size < mEntryArray.size) {
                        EventReportAllUtils.instance.report(
                                EventReportAll(appEvent = "import_document", appOper = "select_all", appPage = "choose_bar")
                            )
                        // The id of every shown entry is added to mDirSelectedArray; ids already
                        // in the set stay in it.
                        val ids = hashSetOf<Long>()
                        mEntryArray.forEach {
                            ids.add(it.id)
                        }
                        mDirSelectedArray.addAll(ids)
                        mDocumentSelectionMoveAdapter?.selectedChildAll(mDirSelectedArray)
                    } else {
                        EventReportAllUtils.instance.report(
                                EventReportAll(appEvent = "import_document", appOper = "deselect_all", appPage = "choose_bar")
                            )
                        // Deselect all empties every subdirectory pick, and the adapter is told
                        // through clearSelected.
                        mDirSelectedArray.clear()
                        mDocumentSelectionMoveAdapter?.clearSelected()
                    }
                    initTitle()
                    initBottom()
                }
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(this.window, ColorUtils.getColor(R.color.color_FFF3F6FF))
        // The root id must be on the stack before any load, since the query, the name lookup and
        // initData all read pageQueue.element().
        pageQueue.push(mRootDirectory.id)
        val mExtras = DocumentSelectionMoveActivityResultContract.Companion.Param.fromIntent(intent)
        // When the parent id read from the intent equals -10000, a toast is shown and the activity
        // finishes before any loading UI is set up.
        if (mExtras.mParentId == -10000L) {
            ToastInstanceUtils.showToast(getString(R.string.doc_move_need_valid_dir_path))
            finish()
            return
        }
        // The delegate is placed in the empty container and shows loading until initData hides it.
        switchFragment(fragment, R.id.empty, false)
        showLoading(false)

        lifecycleScope.launch(Dispatchers.IO) {
            // One query returns the entries for the root and its folders, keyed by directory id,
            // with the parent id and user id passed through.
            mEntryMap = SelectionMoveEntry.findArray(pageQueue.element(), mExtras.mParentId,mUseId)
            // Documents keyed directly under the root fill mRootDocIdArray, which drives root
            // select all, and folders under every key are summed into dirTotalityCount. Example:
            // root with documents 1 and 2 and folder 9, where folder 9 holds folder 12, gives {1,
            // 2} and a count of 2.
            mEntryMap.forEach {
                it.value.forEach { ty ->
                    // 根目录级
                    if (!ty.isDir && it.key == mRootDirectory.id) {
                        mRootDocIdArray.add(ty.id)
                    }

                    if (ty.isDir){
                        dirTotalityCount++
                    }
                }
            }
            // Folder names are loaded for the title, which looks them up by the id on top of the
            // stack.
            mDirNameArray = SelectionMoveEntry.findDirNameArray(pageQueue.element(),mExtras.mParentId)
            // The adapter is built only now, when mEntryArray already holds the root list, and the
            // bars are drawn after it.
            initData {
                init()
                initTitle()
                initBottom()
            }
        }
    }
}
