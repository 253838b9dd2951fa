/*
 * Shows the documents (.pdf, .xlsx, .txt, .docx, .pptx) that sit directly in the app's local file
 * folder, opens one in an outside viewer, and in a selection mode deletes or shares several at
 * once. When the window attaches, storage permissions are requested. On grant, the folder is
 * scanned on an IO thread and the result goes to the adapter. On denial, the activity finishes.
 * The adapter reports each check change through the IFileHistory callback, which switches the
 * title bar and bottom bar between normal and selection mode. mFileHistoryList is shared state:
 * the scan replaces it and delete prunes it.
 */
package com.lornera.app.views.filemanager

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils as BlankjFileUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityFileHistoryBinding
import com.lornera.app.views.filemanager.adapter.FileHistoryAdapter
import com.lornera.app.views.filemanager.bean.FileHistoryBean
import com.lornera.app.views.filemanager.interfaces.IFileHistory
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.permission.PermissionRequestFactory
import com.taldetia.core.share.ShareService
import share.ShareFileList
import share.ShareDefaultListener
import share.ShareMedia
import app.event.HomeDocumentRefreshEvent
import app.config.AppConfig
import org.greenrobot.eventbus.EventBus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileHistoryActivity : BaseBindingActivity<ActivityFileHistoryBinding>() {
    lateinit var mFileHistoryAdapter: FileHistoryAdapter
    /**
     * Lazy because getString needs a created activity; shadowExtension's label text is compared
     * with these two strings to tell which action its next click performs.
     */
    private val SELECT_ALL: String by lazy {
        getString(R.string.file_history_select_all)
    }
    private val SELECT_NONE: String by lazy {
        getString(R.string.file_history_select_none)
    }
    private var mIsCheck = false
    private var mLinearLayoutManager: LinearLayoutManager? = null
    /**
     * A var because requestPermissionsSucceed replaces it, while the adapter was built with the
     * first empty list, so each new or pruned list reaches the adapter only through setList.
     */
    var mFileHistoryList: MutableList<FileHistoryBean> =
        ArrayList<FileHistoryBean>()
    /**
     * Allows at most one automatic scroll per selection session; it is reset to true only by the
     * cancel button.
     */
    private var mIsScroll = true
    /**
     * Reads only the direct children of the folder, with no recursion, and returns an empty list
     * when listFiles gives null (missing folder, not a directory, or I/O error); nothing in it
     * suspends, and the caller runs it on Dispatchers.IO.
     */
    suspend fun getAllDataFileName(): ArrayList<FileHistoryBean> {
        val mFilePath: String = FileUtils.getGardanexLocalFilePath()
        val mlist = ArrayList<FileHistoryBean>()
        val flist = File(mFilePath).listFiles() ?: return mlist
        for (file in flist) {
            if (file.isFile) {
                // The suffix match is case-sensitive, so a name like "A.PDF" is skipped.
                if (file.name.endsWith(".pdf")
                    || file.name.endsWith(".xlsx")
                    || file.name.endsWith(".txt")
                    || file.name.endsWith(".docx")
                    || file.name.endsWith(".pptx")
                ) {
                    val fileBean = FileHistoryBean()
                    // The stored type is "." plus the extension, which matches the keys of the
                    // when block in openFileEx.
                    fileBean.setType("." + BlankjFileUtils.getFileExtension(file.path))
                    fileBean.setFilename(file.name)
                    fileBean.setPath(file.path)
                    fileBean.setTime(BlankjFileUtils.getFileLastModified(file))
                    // Inserting at the front and then reversing at the end keeps listFiles' own
                    // order: files a, b, c build [c, b, a], which reverses to [a, b, c]; the list
                    // is not sorted by time.
                    mlist.add(0, fileBean)
                }
            }
        }
        mlist.reverse()
        return mlist
    }

    override fun handleOnBack() {
        finish()
    }

    /**
     * 请求权限
     */
    private fun requestPermission(){
        // Asks for read and write storage access together; the callback loads the list only when
        // both are granted and otherwise closes the screen.
        PermissionRequestFactory.forActivity(this)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .title(StringUtils.getString(R.string.dialog_permission_file_access_title))
            .detail(
                String.format(
                    StringUtils.getString(R.string.dialog_permission_file_access_description),
                    StringUtils.getString(R.string.gardanex_app_name)
                )
            )
            .request { allGranted, _ ->
                if(allGranted)requestPermissionsSucceed() else requestPermissionsFailure()
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs after onCreate, so the lateinit adapter already exists when
        // requestPermissionsSucceed uses it.
        requestPermission()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb.apply {
            (titleBar.layoutParams as RelativeLayout.LayoutParams).apply {
                // Pushes the title bar down by the status bar height.
                topMargin = BarUtils.getStatusBarHeight()
            }.also {
                titleBar.layoutParams = it
            }
            path.text = getString(R.string.file_history_location_s, FileUtils.getGardanexLocalFilePath())
            btnBack.setOnClickListener{
                finish()
            }
            mLinearLayoutManager = LinearLayoutManager(applicationContext)
            fileList.layoutManager = mLinearLayoutManager
            mFileHistoryAdapter = FileHistoryAdapter(
                applicationContext, mFileHistoryList,
                object : IFileHistory {
                    override fun check(
                        position: Int,
                        size: Int,
                        ic: Boolean
                    ) {
                        // size is compared with the full list length: with 3 files and all 3
                        // checked, the toggle offers "select none"; with 2 checked, it offers
                        // "select all".
                        if (size == mFileHistoryList.size) {
                            shadowExtension.text = SELECT_NONE
                        } else {
                            shadowExtension.text =
                                SELECT_ALL
                        }
                        mIsCheck = ic
                        if (mIsCheck) {
                            if (mIsScroll) {
                                // Only on the first check of a session: if the tapped row is fewer
                                // than 2 rows above the last visible one, the list scrolls to that
                                // last visible row; for example, last visible 9 and position 8
                                // gives 1 < 2, so it scrolls.
                                if (mLinearLayoutManager!!.findLastVisibleItemPosition() - position < 2
                                ) {
                                    mLinearLayoutManager!!.scrollToPosition(mLinearLayoutManager!!.findLastVisibleItemPosition())
                                }
                            }
                            mIsScroll = false
                            btnBack.visibility = View.INVISIBLE
                            navibarBack.visibility = View.INVISIBLE
                            shadowExtension.visibility = View.VISIBLE
                            shadowCancel.visibility = View.VISIBLE
                            bottom.visibility = View.VISIBLE
                        } else {
                            btnBack.visibility = View.VISIBLE
                            navibarBack.visibility = View.VISIBLE
                            shadowExtension.visibility = View.INVISIBLE
                            shadowCancel.visibility = View.INVISIBLE
                            bottom.visibility = View.GONE
                        }
                    }

                    override fun openFile(position: Int, type: String?, path: String?) {

                        // A missing file, or a null path or type, makes the tap do nothing, with
                        // no message.
                        if (BlankjFileUtils.isFileExists(path)) {
                            if(path!=null && type!=null)
                                openFileEx(path, type, this@FileHistoryActivity)
                        }
                    }
                })
            fileList.adapter = mFileHistoryAdapter

            // Leaves selection mode: both flags are reset, the adapter's selection is cleared and
            // the normal title bar comes back.
            shadowCancel.setOnClickListener {
                mIsScroll = true
                mIsCheck = false
                mFileHistoryAdapter.setSelected(null)
                btnBack.visibility = View.VISIBLE
                navibarBack.visibility = View.VISIBLE
                shadowExtension.visibility = View.INVISIBLE
                shadowCancel.visibility = View.INVISIBLE
                bottom.visibility = View.GONE
            }
            shadowExtension.setOnClickListener {
                // The action depends on the label text; text that matches neither string makes the
                // click do nothing.
                if (shadowExtension.text == SELECT_ALL) {
                    shadowExtension.text = SELECT_NONE
                    mFileHistoryAdapter.setSelected(mFileHistoryList)
                } else if (shadowExtension.text == SELECT_NONE) {
                    shadowExtension.text = SELECT_ALL
                    mFileHistoryAdapter.setSelected(null)
                }
            }
            // Each selected path is deleted on the main thread. A path whose delete fails stays in
            // the list, and it also stops the success toast: with 3 selected and 1 failing, 2 rows
            // go away and no toast shows. The refresh event is posted either way.
            delete.setOnClickListener {
                val remove = arrayListOf<FileHistoryBean>()
                var allDeleted = true
                for (s in mFileHistoryAdapter.selecteds) {
                    if (!BlankjFileUtils.delete(s)) {
                        allDeleted = false
                        continue
                    }
                    // Every list entry whose path equals the deleted one is collected, so
                    // duplicate entries go too.
                    mFileHistoryList.forEach {
                        if (s == it.path) {
                            remove.add(it)
                        }
                    }
                }
                mFileHistoryList.removeAll(remove)
                btnBack.visibility = View.VISIBLE
                navibarBack.visibility = View.VISIBLE
                shadowExtension.visibility = View.INVISIBLE
                shadowCancel.visibility = View.INVISIBLE
                bottom.visibility = View.GONE
                mFileHistoryAdapter.setSelected(null)
                // Called after removeAll so that the adapter sees the pruned list; the empty view
                // is then chosen from what remains.
                mFileHistoryAdapter.setList(mFileHistoryList)
                if (mFileHistoryList.isEmpty()) {
                    vb.fileList.visibility = View.GONE
                    vb.fileListEmpty.visibility = View.VISIBLE
                } else {
                    vb.fileList.visibility = View.VISIBLE
                    vb.fileListEmpty.visibility = View.GONE
                }
                if (allDeleted) {
                    ToastInstanceUtils.showToast(getString(R.string.file_history_delete_success))
                }
                EventBus.getDefault()
                    .post(HomeDocumentRefreshEvent(""))
            }
            share.setOnClickListener {
                lifecycleScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.IO) {
                        // The selected paths are copied into a new list before the file work
                        // starts.
                        val selecteds = ArrayList<String>(mFileHistoryAdapter.selecteds)
                        shareWithOut(this@FileHistoryActivity, selecteds)
                    }
                }
            }

        }
    }



    /**
     * Each file is copied to a share path from NameUtils, and the progress dialog advances per
     * file. Only the copies that succeed are shared, so a failed copy drops that file silently.
     * The loading dialog is hidden when the share service reports a result or an error.
     */
    suspend fun shareWithOut(activity: Activity, files: ArrayList<String>) {
        showScaleLoading(
            false,
            getString(R.string.file_history_sharing),
            "",
            -1,
            1,
            files.size
        )
        val sharedFiles = mutableListOf<String>()
        files.forEachIndexed { index, s ->
            val fileNameNoExtension = if (index == 0) BlankjFileUtils.getFileNameNoExtension(s) else ""
            val fileName = BlankjFileUtils.getFileName(s)
            val sharePathName = NameUtils.getSharePathName(fileName)
            if (BlankjFileUtils.copy(s, sharePathName))
                sharedFiles.add(sharePathName)
            // The progress moves after every file, whether or not its copy succeeded: the second
            // of 5 files shows 2 of 5.
            setCurrent(-1, index + 1, files.size)
        }
        val fileList = ShareFileList(sharedFiles.map { File(it) } as ArrayList<File>)
        ShareService.share(
            this, fileList, "CHOOSER",
            object : ShareDefaultListener() {
                override fun onResult(media: ShareMedia) {
                    hideLoading()
                }

                override fun onError(media: ShareMedia, exception: Throwable) {
                    hideLoading()
                }
            }
        )
    }
    /**
     * Builds an ACTION_VIEW intent with a MIME type chosen from fileType. For a type that none of
     * the when branches match, no data or type is set.
     */
    open fun openFileEx(filePath: String, fileType: String, context: Context) {
        var intent: Intent? = null
        var type = ""
        val path: Uri
        intent = Intent(Intent.ACTION_VIEW)
        // From API 24 up, the VM policy is replaced with an empty one and the viewer is granted
        // read access to the URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            path =
                FileProvider.getUriForFile(context, AppConfig.fileProviderAuthority, File(filePath))
        } else {
            path = Uri.fromFile(File(filePath))
        }
        when (fileType) {
            ".doc" -> {
                type = "application/msword"
                intent.setDataAndType(path, type)
            }
            ".pdf" -> {
                type = "application/pdf"
                intent.setDataAndType(path, type)
            }
            ".txt" -> {
                type = "text/plain"
                intent.setDataAndType(path, type)
            }
            ".docx" -> {
                type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                intent.setDataAndType(path, type)
            }
            ".pptx" -> {
                type = "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                intent.setDataAndType(path, type)
            }
            ".xlsx" -> {
                type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                intent.setDataAndType(path, type)
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // When no app can handle the intent, the ActivityNotFoundException is swallowed and the
        // user sees nothing.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * 请求权限失败
     */
    fun requestPermissionsFailure(){
        finish()
    }

    /**
     * 请求权限成功
     */
    fun requestPermissionsSucceed(){
        // The folder is scanned on IO. Back on the main thread, the list field is replaced, passed
        // to the adapter, and either the list or the empty view is shown.
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO){
                mFileHistoryList =getAllDataFileName()
            }
            mFileHistoryAdapter.setList(mFileHistoryList)
            if (mFileHistoryList.isEmpty()) {
                vb.fileList.visibility = View.GONE
                vb.fileListEmpty.visibility = View.VISIBLE
            } else {
                vb.fileList.visibility = View.VISIBLE
                vb.fileListEmpty.visibility = View.GONE
            }
        }
    }
}
