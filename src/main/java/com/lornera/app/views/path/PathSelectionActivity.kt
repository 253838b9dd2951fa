/*
 * Lets the user browse a directory tree and pick a destination folder, returning its id and a
 * display path as the activity result. onCreate wires the views, then a coroutine loads the user
 * id and root directory, attaches the adapter and opens either the root or the parent id passed
 * in. Every navigation (initial load, item click, back, new folder) goes through onDirChanged.
 * That method reloads the current directory and its children on the IO dispatcher, then refreshes
 * the list and the title bar. mCurrentDirectory, mList and mRootParentId are shared by these
 * steps. mRootParentId must be set before the first onDirChanged so the root checks compare
 * against the real id.
 */
package com.lornera.app.views.path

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
import com.lornera.app.databinding.ActivityPathSelectionBinding
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.utils.CreateFolderChecker
import com.lornera.app.views.adapter.DocPathAdapter
import com.lornera.app.views.dialog.CommonEditDialog
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.common.views.components.CommonActionBar
import com.lornera.lib_database.doc.entity.OcrDirectory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PathSelectionActivity : BaseBindingActivity<ActivityPathSelectionBinding>(),
    View.OnClickListener, DocPathAdapter.AdapterCallback {

    /**
     * Falls back to PARENT_ID_NULL (-1) when the caller passed no "inParentId", which makes
     * initData open the root directory.
     */
    private val mEntryParentId: Long by lazy {
        intent.getLongExtra("inParentId", PARENT_ID_NULL)
    }

    private var mTitleBar: CommonActionBar? = null
    private var mRecycler: RecyclerView? = null
    private var mImgNoFolder: AppCompatImageView? = null
    private var mTxtNoFolder: TextView? = null
    var mUserId: Long = 0

    /**
     * Holds the children of mCurrentDirectory and is replaced on every navigation; both
     * folder-name checks search it for duplicates.
     */
    private var mList: List<OcrDirectory>? = ArrayList()
    private var mCurrentDirectory: OcrDirectory? = null
    /**
     * Stays 0 until initData's coroutine stores the root directory's id.
     */
    private var mRootParentId: Long = 0
    private var mDocPathAdapter: DocPathAdapter? = null

    private val mDBDirRepo: DBDirRepo
        get() = DBDirRepo

    // First default folder name that is not yet used in the current list
    private val newFolderName: String
        get() {
            val defaultName = resources.getString(R.string.path_change_new_folder)
            var name = defaultName
            var count = 0
            while (true) {
                // Only exact name matches count as repeats. If the list holds the default name and
                // the name formatted with 1, the loop returns the name formatted with 2.
                val isRepeat = mList!!.any { name == it.name }
                if (!isRepeat) return name
                count++
                name = resources.getString(R.string.path_change_new_folder_count).format(count)
            }
        }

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
    }

    private fun initData() {
        // initListener runs before this coroutine finishes, so until the first load
        // mCurrentDirectory is null and a completion click reports parent id 0.
        lifecycleScope.launch {
            mUserId = UserRepo.getUserInfo()?.localId ?: 0L
            val rootDir = withContext(Dispatchers.IO) {
                mDBDirRepo.findOrCreateRootDir(mUserId)
            }
            mRootParentId = rootDir.id
            mDocPathAdapter = DocPathAdapter(emptyList()).apply {
                setCallback(this@PathSelectionActivity)
            }
            mRecycler!!.layoutManager = LinearLayoutManager(this@PathSelectionActivity)
            mRecycler!!.adapter = mDocPathAdapter

            // Opens the root when no entry id was given (for example -1 gives the root id),
            // otherwise the given parent.
            val initId = if (mEntryParentId == PARENT_ID_NULL) mRootParentId else mEntryParentId
            onDirChanged(initId)
        }
    }

    private fun initListener() {
        mTitleBar!!.setBackClick(this)
        findViewById<View>(R.id.btn_complete).setOnClickListener(this)
    }

    private fun initTitle() {
        val rootName = StringUtils.getString(R.string.path_change_all_doc).toString()
        // dirName is null both at the root and before any directory is loaded, so either case
        // falls to the root-only title below.
        val dirName = if (mCurrentDirectory == null || mCurrentDirectory!!.id != mRootParentId) mCurrentDirectory?.name
        else null
        if (!dirName.isNullOrEmpty()) {
            val title = resources.getString(R.string.path_change_save_document_as_s).format(dirName)
            mTitleBar!!.setHintTitle(title)
            mTitleBar!!.setHintColorAndText(R.color.color_666, "${rootName}-${dirName}")
        } else {
            val title = resources.getString(R.string.path_change_save_document_as_s).format(rootName)
            mTitleBar!!.setHintTitle(title)
            mTitleBar!!.setHintColorAndText(R.color.color_666, rootName)
        }

        mTitleBar!!.setRightImgClick(this)
        mTitleBar!!.setRightImgId(R.drawable.folder_add)
        // The add-folder button is shown only while the current directory is the root, so new
        // folders are created directly under the root.
        if (mCurrentDirectory != null && mCurrentDirectory!!.id == mRootParentId) {
            mTitleBar!!.setRightImgLyVisibility(View.VISIBLE)
        } else {
            mTitleBar!!.setRightImgLyVisibility(View.GONE)
        }
    }

    /**
     * Order matters: the query must fill mList and mCurrentDirectory before the adapter and title
     * read them.
     */
    private suspend fun onDirChanged(dirId: Long) {
        queryDirByParentId(dirId)
        updateRecycler()
        initTitle()
    }

    private fun updateRecycler() {
        mDocPathAdapter?.setData(mList)
    }

    private suspend fun queryDirByParentId(parentId: Long) {
        withContext(Dispatchers.IO) {
            mCurrentDirectory = mDBDirRepo.findDirById(parentId)
            mList = mDBDirRepo.listChildDirs(parentId)
        }

        // The empty-state image and text appear only for an empty root; an empty subfolder just
        // shows an empty list.
        if (mList!!.isEmpty() && parentId == mRootParentId) {
            mImgNoFolder!!.visibility = View.VISIBLE
            mTxtNoFolder!!.visibility = View.VISIBLE
        } else {
            mImgNoFolder!!.visibility = View.GONE
            mTxtNoFolder!!.visibility = View.GONE
        }
    }

    private fun newFolder(inputName: String) {
        val newDir = OcrDirectory(
            id = UuidUtils.getUuidHashCode(),
            parentId = mCurrentDirectory?.id ?: 0L,
            name = inputName,
            createTime = System.currentTimeMillis(),
            lastModifiedTime = System.currentTimeMillis(),
            userId = mUserId
        )
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                mDBDirRepo.saveDir(newDir)
            }
            // After saving, the screen moves into the new folder, so its list is empty and the add
            // button is hidden.
            onDirChanged(newDir.id)
            ToastInstanceUtils.showToast(resources.getString(R.string.create_folder_success))
        }
    }

    private fun showCreateFolderDialog() {
        CommonEditDialogManager.builder(
            this,
            resources.getString(R.string.path_change_new_folder),
            newFolderName,
            "",
            StringUtils.getString(R.string.path_change_folder_name_not_empty),
            resources.getInteger(R.integer.limitDirName),
            object : CommonEditDialog.ClickListener {
                override fun doConfirm(inputName: String) {
                    // Duplicate names are checked against the current children only. On a match
                    // the dialog stays open and only a toast is shown.
                    val isExist = mList!!.any { inputName == it.name }
                    if (isExist) {
                        ToastInstanceUtils.showToast(resources.getString(R.string.path_change_toast_document_already_exit))
                    } else {
                        newFolder(inputName)
                        CommonEditDialogManager.dismiss()
                    }
                }
            }
        )
    }

    /**
     * Back goes up one level. It finishes the screen when already at the root or when nothing has
     * been loaded yet.
     */
    private fun back() {
        mCurrentDirectory?.let { cur ->
            if (cur.id == mRootParentId) {
                finish()
            } else {
                lifecycleScope.launch {
                    onDirChanged(cur.parentId)
                }
            }
        } ?: run {
            finish()
        }
    }

    override fun handleOnBack() {
        back()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> {
                back()
            }

            R.id.btn_complete -> {
                val intent = Intent()
                intent.putExtra(
                    "mParentId",
                    mCurrentDirectory?.id ?: 0L
                )
                // At the root the path is just the root label. Otherwise it is the root label and
                // the folder name joined by "-", matching the title hint built in initTitle.
                val path = if (mCurrentDirectory != null && mCurrentDirectory!!.id == mRootParentId) {
                    StringUtils.getString(R.string.path_change_all_doc).toString()
                } else {
                    "${StringUtils.getString(R.string.path_change_all_doc)}-${mCurrentDirectory?.name}"
                }

                intent.putExtra(
                    "PathName",
                    path
                )
                setResult(RESULT_OK, intent)
                finish()
            }

            R.id.img_extension -> {
                // The create-folder dialog opens only from the callback passed to
                // CreateFolderChecker.check.
                CreateFolderChecker.check(this) {
                    showCreateFolderDialog()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any dialog the manager still holds so it does not outlive this activity.
        CommonEditDialogManager.dismiss()
    }

    /**
     * The position is unused; navigation relies only on the clicked directory's id.
     */
    override fun onItemClick(position: Int, ocrDirectory: OcrDirectory) {
        lifecycleScope.launch {
            onDirChanged(ocrDirectory.id)
        }
    }

    companion object {
        const val PARENT_ID_NULL: Long = -1
    }
}
