/*
 * Lets the user choose a destination folder for one or more documents and then moves them there.
 * On create it loads the user's root directory and the documents whose ids arrive in the intent,
 * and it finishes early if none of them resolve. It then lists the root's child folders in a
 * RecyclerView. Tapping a folder, going back or creating a folder each run queryDirByParentId,
 * updateRecycler and initTitle in that order, because the adapter and title read the
 * mCurrentParentId, mCurrentDirectory and mList that the query sets. The complete button renames
 * clashing documents, moves them on the IO dispatcher and returns RESULT_OK.
 */
package com.lornera.app.views.path

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityPathChangeBinding
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.global.DocAdCache
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.utils.CreateFolderChecker
import com.lornera.app.views.adapter.DocPathAdapter
import com.lornera.app.views.dialog.CommonEditDialog
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.app.views.path.contract.PathChangeActivityResultContract
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.common.views.components.CommonActionBar
import com.lornera.lib_database.doc.entity.OcrDirectory
import com.lornera.lib_database.doc.entity.OcrDocument
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import soup.neumorphism.NeumorphButton

class PathChangeActivity : BaseBindingActivity<ActivityPathChangeBinding>(),
    View.OnClickListener,
    DocPathAdapter.AdapterCallback {

    /**
     * Local id of the signed-in user, or 0 when UserRepo returns no user; it is stamped on folders
     * created here.
     */
    @JvmField
    var mUseId: Long = 0

    /**
     * Filled in initData in intent order, skipping ids with no stored document; the first entry's
     * parentId alone decides whether moving is allowed.
     */
    var mTargetDocuments = arrayListOf<OcrDocument>()

    //当前目录id
    @JvmField
    var mCurrentParentId: Long = 0

    //根目录的id
    @JvmField
    var mRootParentId: Long = 0

    //标记是否添加了新的文件夹
    @JvmField
    var mFolderAdded = false

    //当前目录
    @JvmField
    var mCurrentDirectory: OcrDirectory? = null

    private var mTitleBar: CommonActionBar? = null
    private var mRecycler: RecyclerView? = null
    private var mImgNoFolder: AppCompatImageView? = null
    private var mTxtNoFolder: TextView? = null
    private var mBtnComplete: NeumorphButton? = null
    private var mDocPathAdapter: DocPathAdapter? = null
    /**
     * Child folders of mCurrentParentId, replaced on every query; the folder-name duplicate checks
     * run against it.
     */
    private var mList: List<OcrDirectory>? = ArrayList()
    /**
     * True only while the shown folder differs from the first target document's parent; onComplete
     * returns at once while it is false.
     */
    private val mMoveAble = AtomicBoolean(false)

    private val mDirRepo: DBDirRepo
        get() = DBDirRepo
    private val mDocRepo: DBDocRepo
        get() = DBDocRepo
    private val mDocService: DBDocService
        get() = DBDocService

    override fun handleOnBack() {
        back()
    }

    /**
     * Back from any subfolder jumps straight to the root rather than one level up, since only the
     * root id is kept; back at the root finishes the screen.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_back) {
            if (mCurrentParentId == mRootParentId) {
                back()
            } else {
                lifecycleScope.launch {
                    queryDirByParentId(mRootParentId)
                    updateRecycler()
                    initTitle()
                }
            }
        } else if (v.id == R.id.btn_complete) {
            lifecycleScope.launch {
                onComplete()
            }
        } else if (v.id == R.id.img_extension) {
            // The folder-add image that triggers this is visible only at the root, so new folders
            // are always created directly under the root.
            CreateFolderChecker.check(this) { showCreateFolderDialog() }
        }
    }

    /**
     * Views must be bound before initData's coroutine and initListener dereference them with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        mTitleBar = findViewById(R.id.title_bar)
        mRecycler = findViewById(R.id.recycler)
        mImgNoFolder = findViewById(R.id.img_no_folder)
        mTxtNoFolder = findViewById(R.id.txt_no_folder)
        mBtnComplete = findViewById(R.id.btn_complete)
    }

    private fun initData() {
        lifecycleScope.launch {
            // Set inside the IO block and read after it returns, so finish runs back on the main
            // dispatcher.
            var hasError = false
            withContext(Dispatchers.IO) {
                val userInfo = UserRepo.getUserInfo()
                mUseId = userInfo?.localId ?: 0
                // The root is found or created first, so mRootParentId is valid before the first
                // folder query.
                mCurrentDirectory = mDirRepo.findOrCreateRootDir(mUseId)
                mRootParentId = mCurrentDirectory!!.id

                val param =
                    PathChangeActivityResultContract.Companion.Param.fromIntent(intent)
                var ids = param.docIdArray
                //检查传入的文档集合
                if (ids == null || ids.size < 1) {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.path_change_invalid_file_input))
                    hasError = true
                }
                if (ids != null) {
                    for (id in ids) {
                        val ocrDocument = mDocRepo.queryDocument(id.toLong())
                        if (ocrDocument != null) {
                            mTargetDocuments.add(ocrDocument)
                        }
                    }
                }
                // Also catches ids that were supplied but matched no stored document.
                if (mTargetDocuments.size < 1) {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.path_change_invalid_file_input))
                    hasError = true
                }
            }
            if (hasError) {
                finish()
                return@launch
            }

            // The root's children are loaded before the adapter is built, so the list first shows
            // the root level.
            queryDirByParentId(mRootParentId)
            mDocPathAdapter = DocPathAdapter(mList)
            mDocPathAdapter!!.setCallback(this@PathChangeActivity)
            mRecycler!!.layoutManager = LinearLayoutManager(this@PathChangeActivity)
            mRecycler!!.adapter = mDocPathAdapter
            initTitle()
        }
    }

    /**
     * parentId must be non-null. mCurrentParentId is set before the IO block because both
     * repository calls read it. The empty-state image and text appear only when the root has no
     * children; an empty subfolder just shows an empty list. If the first target already lives in
     * the shown folder, the button turns the lighter color and moving is blocked; for example,
     * documents opened from the root start disabled until another folder is entered.
     */
    private suspend fun queryDirByParentId(parentId: Long?) {
        mCurrentParentId = parentId!!
        withContext(Dispatchers.IO) {
            mCurrentDirectory = mDirRepo.findDirById(mCurrentParentId)
            mList = mDirRepo.listChildDirs(mCurrentParentId)
        }
        if (mList!!.size == 0 && mCurrentParentId == mRootParentId) {
            mImgNoFolder!!.visibility = View.VISIBLE
            mTxtNoFolder!!.visibility = View.VISIBLE
        } else {
            mImgNoFolder!!.visibility = View.GONE
            mTxtNoFolder!!.visibility = View.GONE
        }
        if (mCurrentParentId == mTargetDocuments[0].parentId) {
            mBtnComplete!!.setBackgroundColor(resources.getColor(R.color.color_8FA7FF))
            mMoveAble.set(false)
        } else {
            mBtnComplete!!.setBackgroundColor(resources.getColor(R.color.color_3F66F2))
            mMoveAble.set(true)
        }
    }

    /**
     * At the root, or when the current directory is missing or has no name, the label for all
     * documents fills the title; otherwise the folder name fills it and the hint reads label-name.
     * The add-folder image is shown only at the root.
     */
    private fun initTitle() {
        val totalDocument = StringUtils.getString(R.string.path_change_all_doc).toString()
        var currentDir = if (mCurrentParentId == mRootParentId) "" else {
            if (mCurrentDirectory == null) "" else mCurrentDirectory!!.name
        }
        if ("" == currentDir || currentDir == null) {
            var s = resources.getString(R.string.path_change_move_document_as_s)
            s = String.format(s, totalDocument)
            mTitleBar!!.setHintTitle(s)
            mTitleBar!!.setHintColorAndText(R.color.color_666, totalDocument)
        } else {
            var s =
                resources.getString(R.string.path_change_move_document_as_s)
            s = String.format(s, currentDir)
            mTitleBar!!.setHintTitle(s)
            currentDir = "$totalDocument-$currentDir"
            mTitleBar!!.setHintColorAndText(R.color.color_666, currentDir)
        }
        mTitleBar!!.setRightImgClick(this)
        mTitleBar!!.setRightImgId(R.drawable.folder_add)
        if (mCurrentParentId != mRootParentId) {
            mTitleBar!!.setRightImgLyVisibility(View.GONE)
        } else {
            mTitleBar!!.setRightImgLyVisibility(View.VISIBLE)
        }
    }

    private fun initListener() {
        mTitleBar!!.setBackClick(this)
        mBtnComplete!!.setOnClickListener(this)
    }

    private fun updateRecycler() {
        // Null until initData's coroutine has created the adapter.
        if (mDocPathAdapter != null) {
            mDocPathAdapter!!.setData(mList)
        }
    }

    private fun back() {
        // Only a created folder produces a result; otherwise the screen finishes without setting
        // one.
        if (mFolderAdded) {
            val intent = Intent()
            intent.putExtra("result", "folderAdded")
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    /**
     * The dialog is prefilled with the first default name not used by a current child, and the
     * input length comes from an integer resource.
     */
    private fun showCreateFolderDialog() {
        val title = resources.getString(R.string.path_change_new_folder)
        val newFolderName = newFolderName
        val hint = StringUtils.getString(R.string.path_change_folder_name_not_empty)
        CommonEditDialogManager.builder(
            this,
            title,
            newFolderName,
            "", hint, resources.getInteger(R.integer.limitDirName), object :
                CommonEditDialog.ClickListener {
                override fun doConfirm(text: String) {
                    var duplicated = false
                    // Exact, case-sensitive comparison with the current children, which are the
                    // root's, since the dialog opens only there.
                    for (i in mList!!) {
                        if (text == i.name) {
                            duplicated = true
                        }
                    }
                    if (duplicated) {
                        ToastInstanceUtils.showToast(resources.getString(R.string.path_change_toast_document_already_exit))
                        return
                    }
                    // mFolderAdded is set and the dialog dismissed only after newFolder has saved
                    // and refreshed the list.
                    lifecycleScope.launch {
                        newFolder(text)
                        mFolderAdded = true
                        CommonEditDialogManager.dismiss()
                    }
                }
            })
    }

    /**
     * Tries the base name, then formats the count string with 1, 2 and so on until no child
     * matches. For example, if children already use the base name and the count-1 name, it returns
     * the count-2 name. The inner loop stops at the first match, so duplicated ends true only when
     * some child has the candidate name.
     */
    private val newFolderName: String
        get() {
            val resources = resources
            var s = resources.getString(R.string.path_change_new_folder)
            var index = 0
            var duplicated = false
            do {
                for (i in mList!!) {
                    if (s == i.name) {
                        duplicated = true
                        break
                    } else {
                        duplicated = false
                    }
                }
                if (duplicated) {
                    index++
                    val newFolderS =
                        resources.getString(R.string.path_change_new_folder_count)
                    s = String.format(newFolderS, index)
                }
            } while (duplicated)
            return s
        }

    /**
     * Creates a folder under the current parent with a UUID-based id, equal creation and update
     * times, and mUseId as owner, then refreshes with the usual three steps.
     */
    suspend fun newFolder(text: String) {
        val directory = OcrDirectory(
            UuidUtils.getUuidHashCode(),
            mCurrentParentId,
            text,
            System.currentTimeMillis(),
            System.currentTimeMillis(),
            mUseId
        )
        withContext(Dispatchers.IO) {
            mDirRepo.saveDir(directory)
        }
        queryDirByParentId(mCurrentParentId)
        updateRecycler()
        initTitle()
    }

    private suspend fun onComplete() {
        if (!mMoveAble.get()) {
            return
        }

        val childDocList = withContext(Dispatchers.IO) {
            mDocRepo.listDocuments(mCurrentParentId)
        }

        // Each clash sets s to "(count)", so the names tried are name, name(1), name(2) and so on.
        // Moving A into a folder holding A and A(1): A clashes, A(1) clashes, and A(2) is free, so
        // the document becomes A(2).
        for (doc in mTargetDocuments) {
            var duplicated: Boolean
            var count = 0
            var s = ""
            do {
                count++
                //判断list中是否有同名doc
                duplicated = false
                for (oldDoc in childDocList) {
                    if (doc.name + s == oldDoc.name) {
                        duplicated = true
                        break
                    }
                }
                //判断待移动的文档中是否有同名doc
                for (newDoc in mTargetDocuments) {
                    if (doc.name + s == newDoc.name && doc.id != newDoc.id) {
                        duplicated = true
                        break
                    }
                }

                if (duplicated) {
                    s = "(${count})"
                } else {
                    if (s != "") {
                        doc.name += s
                    }
                }
            } while (duplicated)
        }

        // The move and sync run first, then each moved id's ad cache entry is removed, all off the
        // main thread.
        withContext(Dispatchers.IO) {
            mDocService.moveDocumentsAndSync(mTargetDocuments, mCurrentParentId)
            for (doc in mTargetDocuments) {
                DocAdCache.removeDocAdEntry(doc.id)
            }
        }

        val resultIntent = Intent()
        // The value "true" tells the caller documents moved, unlike the "folderAdded" result set
        // in back.
        resultIntent.putExtra("result", "true")
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Opens the tapped folder and, like every navigation here, requeries before refreshing the
     * list and title.
     */
    override fun onItemClick(position: Int, ocrDirectory: OcrDirectory) {
        lifecycleScope.launch {
            queryDirByParentId(ocrDirectory.id)
            updateRecycler()
            initTitle()
        }
    }

    companion object {
        val PARENT_ID_NULL = -1L
    }
}
