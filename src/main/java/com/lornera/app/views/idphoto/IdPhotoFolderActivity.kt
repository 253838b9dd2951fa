/*
 * Lists the current user's shared ID-photo documents, lets the user select some of them to rename
 * or delete, and opens the camera or the photo editor from the list. Each onStart calls getData,
 * which reads documents and first-page images on the IO dispatcher and replaces the list only when
 * it differs; its callback then runs pageShow and initTitle. Selection is kept in three places
 * that the handlers update by hand: mIsSelect for the mode, the isSelect flag on each entry, and
 * the positions in mSelectedIndex. initTitle redraws the title bar, bottom bar and status bar from
 * that state, so every handler that changes selection calls it and then pushes the change to
 * mAdapter.
 */
package com.lornera.app.views.idphoto

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.lornera.app.R
import com.lornera.app.databinding.ActivityIdPhotoFolderBinding
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.dialog.CommonEditDialog
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.app.views.idphoto.adapter.IdPhotoFolderAdapter
import com.lornera.app.views.idphoto.bean.IdPhotoFolderEntry
import com.lornera.app.views.idphoto.contract.EditIdPhotoActivityResultContract
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.loading.PageLoadingDelegate
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrSubType
import document.event.DocAction
import app.imageprocess.ImageEngine2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import app.ext.toastRes

/**
 * 证件照文件夹
 */

class IdPhotoFolderActivity : BaseBindingActivity<ActivityIdPhotoFolderBinding>() {

    /**
     * These getters return the shared repository and service objects on every access, so the
     * activity holds no instance of its own.
     */
    private val mDocRepo get() = DBDocRepo
    private val mPageRepo get() = DBPageRepo
    private val mDocService: DBDocService get() = DBDocService

    /**
     * Created in onCreate and null before that, which is why every call on it goes through the
     * safe-call operator.
     */
    private var mAdapter: IdPhotoFolderAdapter? = null

    /**
     * getData replaces this reference with a new list when the data changes and then hands the new
     * list to the adapter with setList.
     */
    private var mIdPhotoFolderBeans: MutableList<IdPhotoFolderEntry> = ArrayList()

    /**
     * True while the screen is in multi-select mode. It is set by the right title text and by item
     * taps, and cleared by back and after a delete.
     */
    private var mIsSelect = false
    /**
     * Positions in mIdPhotoFolderBeans that are currently selected. A contains check before each
     * add keeps them unique. rename and delete index the list by these positions, so they must
     * agree with the isSelect flags.
     */
    private val mSelectedIndex = ArrayList<Int>()


    /**
     * Kept so the scroll listener can ask for the first and last visible positions.
     */
    private var mLinearLayoutManager: LinearLayoutManager? = null
    /**
     * localId of the current user, or 0 when there is no user info. It is set in getData before
     * the shared documents are listed.
     */
    private var mUseId = 0L

    /**
     * Launcher used by toCamera. Its result callback is empty, so after returning from the camera
     * the list is refreshed by onStart instead.
     */
    private val startActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

    }

    /**
     * Loading, empty and fail page, built on first use. onCreate places it in the empty container,
     * and pageShow switches it between content and empty.
     */
    private val fragment by lazy {
        PageLoadingDelegate.create(
            R.color.transparent,
            loadingSrc = R.drawable.loading_new,
            loadingDescText = StringUtils.getString(R.string.pinyin_loading),
            emptySrc = R.drawable.icon_id_photo_empty,
            emptyDescText = StringUtils.getString(R.string.id_photo_folder_empty),
            emptyActionText = "",
            failSrc = R.drawable.nohttp,
            failDescText = StringUtils.getString(R.string.pinyin_http_error),
            failActionText = StringUtils.getString(R.string.pinyin_loading_retry),
            intercept = true
        )
    }

    /**
     * Sets every flag and adds each missing position, so the indices stay unique. Callers must
     * call initTitle and refresh the adapter afterwards.
     */
    private fun allSelect() {//全选
        for (i in mIdPhotoFolderBeans.indices) {
            mIdPhotoFolderBeans[i].isSelect = true
            if (!mSelectedIndex.contains(i)) {
                mSelectedIndex.add(i)
            }
        }
    }

    /**
     * In select mode, back only leaves select mode and clears the selection. Otherwise it reports
     * back, sets RESULT_OK with a result=true extra and finishes. Both the title bar button and
     * handleOnBack use this path.
     */
    private fun back() {
        if (mIsSelect) {
            mIsSelect = false
            clearSelect()
            initTitle()
            mAdapter?.setSelect(mIsSelect)
            reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.close)
        } else {
            reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.back)

            val intent = Intent()
            intent.putExtra("result", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Resets the flags and the positions together so both records of the selection agree.
     * mIsSelect is left unchanged.
     */
    private fun clearSelect() {//清空
        mIdPhotoFolderBeans.forEach {
            it.isSelect = false
        }
        mSelectedIndex.clear()
    }

    /**
     * Does nothing when nothing is selected. Otherwise the documents are only changed after the
     * user confirms in the prompt dialog.
     */
    private fun delete() {
        if (mSelectedIndex.isEmpty()) {
            return
        }
        val content = StringUtils.getString(R.string.card_folder_sure_delete_file)

        CommonPromptDialog.show(
            this,
            content,
            listener = object : CommonPromptDialog.OnClickListener {
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    reportToAll(EventReportAllUtils.Moudle.delete_alert, EventReportAllUtils.Name.cancel)
                }

                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    reportToAll(EventReportAllUtils.Moudle.delete_alert, EventReportAllUtils.Name.ok)

                    toastRes(this@IdPhotoFolderActivity, R.string.card_folder_delete_success)

                    // Sorting makes the loop walk positions in list order, so deleteList keeps the
                    // on-screen order. For example, selections tapped as [3, 0] become [0, 3].
                    mSelectedIndex.sort()

                    val deleteList = ArrayList<IdPhotoFolderEntry>()
                    // runBlocking holds the calling thread until every document has been marked on
                    // IO, so the event and the list removal below run only after all marks are
                    // done.
                    runBlocking(Dispatchers.IO) {//同步执行
                        for (index in mSelectedIndex.indices) {
                            val ocrDocument = mIdPhotoFolderBeans[mSelectedIndex[index]].ocrDocument
                            mDocService.markDocDelete(ocrDocument)
                            deleteList.add(mIdPhotoFolderBeans[mSelectedIndex[index]])
                        }
                    }
                    // Posts the ids of the documents just marked so that other subscribers can
                    // react.
                    EventBus.getDefault()
                        .post(DocAction.DocPermanentDeleted(deleteList.map { it.ocrDocument.id }))

                    // Entries are removed by value after the loop, so removing earlier entries
                    // cannot shift the positions the loop still has to read.
                    mIdPhotoFolderBeans.removeAll(deleteList.toSet())
                    mIsSelect = false
                    // Select mode is turned off before initTitle so the title is redrawn in normal
                    // mode. pageShow then shows the empty page if every entry was deleted.
                    clearSelect()
                    initTitle()

                    pageShow()
                    mAdapter?.setList(mIdPhotoFolderBeans, mIsSelect)
                }
            }
        )
    }

    /**
     * Builds a fresh entry list on IO and compares it with the current one back on Main. The
     * callback receives true when the list was replaced and pushed to the adapter, and false when
     * nothing changed.
     */
    private fun getData(callBack: (isNotifyAdapter: Boolean) -> Unit) {

        lifecycleScope.launch(Dispatchers.Main) {

            val list = mutableListOf<IdPhotoFolderEntry>()

            withContext(Dispatchers.IO) {
                val userInfo = UserRepo.getUserInfo()
                mUseId = userInfo?.localId ?: 0
                val sharedDocs = mDocRepo.listSharedDocs(mUseId)

                for (sharedDoc in sharedDocs) {
                    // The first page of each document supplies the thumbnail path for its entry.
                    val lastPage = mPageRepo.getFirstPageByDocId(sharedDoc.id)
                    // OcrSubType.valueOf throws IllegalArgumentException if the stored subType
                    // string is not the name of an OcrSubType constant. The resulting feature is
                    // converted back with fromFeature for the entry.
                    val feature = OcrSubType.fromOcrSubType(OcrSubType.valueOf(sharedDoc.subType))
                    // The path is empty when the document has no first page or FinalImageService
                    // rejects its final image. Otherwise the !! operators require both finalImage
                    // and its path to be non-null.
                    list.add(
                        IdPhotoFolderEntry(
                            sharedDoc,
                            if (lastPage != null && FinalImageService.isFinalImageValid(lastPage)) lastPage.finalImage!!.path!! else "",
                            OcrSubType.fromFeature(feature)
                        )
                    )
                }
            }

            // The list counts as unchanged when it has the same size and every new entry is in the
            // old list, as judged by the entries' equals. For example, old [A, B] and new [B, A]
            // count as unchanged, so a reorder alone does not refresh the adapter.
            if (mIdPhotoFolderBeans.containsAll(list) && mIdPhotoFolderBeans.size == list.size) {
                callBack(false)

            } else {
                // The adapter receives the new list together with the current select mode.
                mIdPhotoFolderBeans = list
                mAdapter?.setList(mIdPhotoFolderBeans, mIsSelect)
                callBack(true)
            }
        }
    }

    /**
     * Counts the isSelect flags rather than reading mSelectedIndex, so the title matches what the
     * rows show.
     */
    private fun getSelectedCount(): Int {
        var i = 0
        for (item in mIdPhotoFolderBeans) {
            if (item.isSelect) i++
        }

        return i
    }

    /**
     * Redraws the title bar, bottom bar and status bar from mIsSelect and the selection count.
     * Every handler that changes selection calls this.
     */
    private fun initTitle() {
        if (mIsSelect) {

            vb.titleBar.setCenterTitle("")
            vb.titleBar.setNullRightTxVisibility(View.VISIBLE)

            // When every entry is selected, the right text offers to deselect all; otherwise it
            // offers to select all. With an empty list, 0 equals 0, so the deselect text is shown.
            if (getSelectedCount() == mIdPhotoFolderBeans.size) {
                vb.titleBar.setNullRightTx(StringUtils.getString(R.string.card_folder_select_select_none))
            } else {
                vb.titleBar.setNullRightTx(StringUtils.getString(R.string.card_folder_select_all))
            }

            vb.titleBar.setLeftBtnImageResource(R.drawable.icon_cross_white)

            val selectedCount = getSelectedCount()
            vb.titleBar.setHintTitle(String.format(resources.getString(R.string.card_folder_selected_count), selectedCount))
            vb.titleBar.setHintTitleColor(ColorUtils.getColor(R.color.white))
            vb.titleBar.setHintVisibility(false)

            vb.vtComplete.visibility = View.GONE
            vb.bottomview.visibility = View.VISIBLE
            vb.bottomYy.visibility = View.VISIBLE

            BarUtils.setStatusBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))

            // Delete needs at least one selected entry and rename needs exactly one. For example,
            // with 3 selected the rename icon and text turn grey while delete stays active.
            when (selectedCount) {
                0 -> {//全置灰 不可点击
                    vb.btnRename.isEnabled = false
                    vb.imgRename.setImageResource(R.drawable.ic_rename_unable)
                    vb.tvRename.setTextColor(ColorUtils.getColor(R.color.color_999))
                    vb.btnDel.isEnabled = false
                    vb.imgDel.setImageResource(R.drawable.folder_undel)
                    vb.tvDel.setTextColor(ColorUtils.getColor(R.color.color_999))
                }

                1 -> {
                    vb.btnRename.isEnabled = true// 可操作
                    vb.imgRename.setImageResource(R.drawable.ic_rename)
                    vb.tvRename.setTextColor(ColorUtils.getColor(R.color.color_333))
                    vb.btnDel.isEnabled = true
                    vb.imgDel.setImageResource(R.drawable.folder_del)
                    vb.tvDel.setTextColor(ColorUtils.getColor(R.color.color_333))
                }

                else -> {//置灰重命名
                    vb.imgRename.setImageResource(R.drawable.ic_rename_unable)
                    vb.tvRename.setTextColor(ColorUtils.getColor(R.color.color_999))
                    vb.btnDel.isEnabled = true
                    vb.imgDel.setImageResource(R.drawable.folder_del)
                    vb.tvDel.setTextColor(ColorUtils.getColor(R.color.color_333))
                }
            }

        } else {
            vb.titleBar.setCenterTitle(StringUtils.getString(R.string.id_photo_folder_title))
            vb.titleBar.setNullRightTx(StringUtils.getString(R.string.card_folder_select))
            // The select text is hidden when the list is empty, because there is nothing to pick.
            if (mIdPhotoFolderBeans.isEmpty()) {
                vb.titleBar.setNullRightTxVisibility(View.GONE)
            } else {
                vb.titleBar.setNullRightTxVisibility(View.VISIBLE)
            }
            vb.titleBar.setLeftBtnImageResource(R.drawable.ic_left_arrow_white)

            vb.vtComplete.visibility = View.VISIBLE
            vb.bottomview.visibility = View.GONE
            vb.bottomYy.visibility = View.GONE

            BarUtils.setStatusBarColor(window, ColorUtils.getColor(R.color.color_E2E7F9))
        }
    }

    /**
     * Shows the list when there are entries, and the empty page in both the loading fragment and
     * its container when there are none.
     */
    private fun pageShow() {
        if (mIdPhotoFolderBeans.isNotEmpty()) {
            fragment.showContent()
            vb.empty.visibility = View.GONE
            vb.ry.visibility = View.VISIBLE
        } else {
            fragment.showEmpty()
            vb.empty.visibility = View.VISIBLE
            vb.ry.visibility = View.GONE
        }
    }

    /**
     * Runs only with exactly one selection and then takes its position from mSelectedIndex[0],
     * which relies on the flags and the positions agreeing.
     */
    private fun rename() {
        if (getSelectedCount() != 1) return

        val ocrDocument = mIdPhotoFolderBeans[mSelectedIndex[0]].ocrDocument
        CommonEditDialogManager.builder(
            context = this,
            title = StringUtils.getString(R.string.card_folder_rename),
            content = ocrDocument.name,
            tooShortTips = resources.getString(R.string.card_folder_rename_fail_by_null),
            maxLength = resources.getInteger(R.integer.limitDocName),
            callback = object : CommonEditDialog.ClickListener {
                override fun doConfirm(text: String) {
                    // An unchanged name closes the dialog and the keyboard without saving or
                    // showing a toast.
                    if (ocrDocument.name == text) {
                        CommonEditDialogManager.dismiss();
                        KeyboardUtils.hideSoftInput(this@IdPhotoFolderActivity)
                        return
                    }
                    // The name is set on the document object first. runBlocking then waits for the
                    // save on IO before the dialog is closed and the list is refreshed.
                    ocrDocument.name = text
                    runBlocking(Dispatchers.IO) {
                        mDocRepo.save(ocrDocument)
                    }
                    CommonEditDialogManager.dismiss();

                    mIdPhotoFolderBeans[mSelectedIndex[0]].ocrDocument = ocrDocument
                    mAdapter?.setList(mIdPhotoFolderBeans, mIsSelect)
                    toastRes(this@IdPhotoFolderActivity, R.string.card_folder_toast_rename_success)
                }

            }
        );

    }

    /**
     * Every event carries view_name id_photo_list. action is the Name constant's name, and
     * action_name is the module name, or empty when the module is null.
     */
    private fun reportToAll(
        module: EventReportAllUtils.Moudle?,
        name: EventReportAllUtils.Name,
        params: HashMap<String, Any> = hashMapOf()
    ) {
        EventReportAllUtils.instance.report(
            EventReportAll(
                view_name = "id_photo_list",
                action = name.name,
                action_name = module?.name ?: "",
                attributes = params
            )
        )
    }

    /**
     * The camera settings are passed as JSON in the "data" extra and launched through the result
     * launcher.
     */
    private fun toCamera(data: OcrCameraDataImpl) {
        startActivity.launch(Intent(this, OcrCameraActivity::class.java).apply {
            putExtra("data", Gson().toJson(data))
        })
    }


    /**
     * System back follows the same path as the title bar back button.
     */
    override fun handleOnBack() {
        back()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The status bar is made transparent here; initTitle later sets its colour for each mode.
        BarUtils.transparentStatusBar(this)

        // Places the loading and empty page into the R.id.empty container.
        switchFragment(fragment, R.id.empty, false)

        vb.titleBar.apply {
            setBarBackground(ColorUtils.getColor(R.color.transparent))
            setCenterTitleColor(ColorUtils.getColor(R.color.white))
            setLeftBtnImageResource(R.drawable.ic_left_arrow_white)
            setNullRightTx(StringUtils.getString(R.string.card_folder_select))
            setBackClick {
                back()
            }
            // The right text has three roles depending on mIsSelect and whether everything is
            // selected: enter select mode with a cleared selection, select all, or deselect all.
            setNullRightTxClick {
                if (mIsSelect) {
                    if (getSelectedCount() == mIdPhotoFolderBeans.size) {//全不选
                        clearSelect()
                        initTitle()
                        mAdapter?.setSelect(mIsSelect)
                        reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.deselect_all)
                    } else {//全选
                        allSelect()
                        initTitle()
                        mAdapter?.setSelect(mIsSelect)
                        reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.select_all)
                    }
                } else {
                    mIsSelect = true
                    clearSelect()//每次进入清空
                    initTitle()
                    mAdapter?.setSelect(mIsSelect)
                    reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.choose)
                }
            }
        }

        mLinearLayoutManager = LinearLayoutManager(this).also {
            it.orientation = LinearLayoutManager.VERTICAL
        }

        vb.ry.layoutManager = mLinearLayoutManager

        // The adapter starts with the current list reference, which is still empty here; getData
        // fills it later through setList.
        mAdapter =
            IdPhotoFolderAdapter(
                this,
                this,
                lifecycleScope,
                mIdPhotoFolderBeans,
                object : IdPhotoFolderAdapter.IIdPhotoFolder {
                    // In select mode, a checkbox tap toggles the entry and redraws only that row
                    // through setIndex. Outside select mode, the tap enters select mode with this
                    // entry selected and resends the whole list, because every row changes mode.
                    override fun onCbClick(position: Int, idPhotoFolderBean: IdPhotoFolderEntry) {
                        if (mIsSelect) {
                            reportToAll(
                                EventReportAllUtils.Moudle.main,
                                EventReportAllUtils.Name.select,
                                hashMapOf(
                                    "id" to idPhotoFolderBean.ocrDocument.id
                                )
                            )
                            if (mIdPhotoFolderBeans[position].isSelect) {
                                if (mSelectedIndex.contains(position)) {
                                    // On an ArrayList<Int>, Kotlin resolves remove(position) to
                                    // removal by element, so the value position is removed, not
                                    // the item at that index.
                                    mSelectedIndex.remove(position)
                                }
                            } else {
                                if (!mSelectedIndex.contains(position)) {
                                    mSelectedIndex.add(position)
                                }
                            }
                            // The flag is flipped after mSelectedIndex is updated, because the
                            // branch above reads the old flag value.
                            mIdPhotoFolderBeans[position].isSelect = !mIdPhotoFolderBeans[position].isSelect
                            mIsSelect = true
                            initTitle()
                            mAdapter?.setIndex(mIdPhotoFolderBeans[position], position, mIsSelect)
                        } else {
                            reportToAll(
                                EventReportAllUtils.Moudle.main,
                                EventReportAllUtils.Name.select,
                                hashMapOf(
                                    "id" to idPhotoFolderBean.ocrDocument.id
                                )
                            )
                            mIdPhotoFolderBeans[position].isSelect = true
                            if (!mSelectedIndex.contains(position)) {
                                mSelectedIndex.add(position)
                            }
                            mIsSelect = true
                            initTitle()
                            mAdapter?.setList(mIdPhotoFolderBeans, mIsSelect)
                        }
                    }

                    // Acts only outside select mode: the long press enters select mode with this
                    // entry already selected.
                    override fun onLongOcrDocumentClick(
                        position: Int,
                        idPhotoFolderBean: IdPhotoFolderEntry
                    ) {
                        if (mIsSelect) return

                        reportToAll(
                            EventReportAllUtils.Moudle.main,
                            EventReportAllUtils.Name.select,
                            hashMapOf(
                                "id" to idPhotoFolderBean.ocrDocument.id
                            )
                        )
                        mIdPhotoFolderBeans[position].isSelect = true
                        if (!mSelectedIndex.contains(position)) {
                            mSelectedIndex.add(position)
                        }
                        mIsSelect = true
                        initTitle()
                        mAdapter?.setList(mIdPhotoFolderBeans, mIsSelect)
                    }

                    // In select mode a tap toggles the entry exactly as the checkbox does.
                    // Otherwise it opens EditIdPhotoActivity for this document with the DOC_DETAIL
                    // entry.
                    override fun onOcrDocumentClick(
                        position: Int,
                        idPhotoFolderBean: OcrDocument
                    ) {
                        if (mIsSelect) {
                            reportToAll(
                                EventReportAllUtils.Moudle.main,
                                EventReportAllUtils.Name.select,
                                hashMapOf(
                                    "id" to idPhotoFolderBean.id
                                )
                            )
                            if (mIdPhotoFolderBeans[position].isSelect) {
                                if (mSelectedIndex.contains(position)) {
                                    mSelectedIndex.remove(position)
                                }
                            } else {
                                if (!mSelectedIndex.contains(position)) {
                                    mSelectedIndex.add(position)
                                }
                            }
                            mIdPhotoFolderBeans[position].isSelect = !mIdPhotoFolderBeans[position].isSelect
                            mIsSelect = true
                            initTitle()
                            mAdapter?.setIndex(mIdPhotoFolderBeans[position], position, mIsSelect)
                        } else {
                            reportToAll(
                                EventReportAllUtils.Moudle.main,
                                EventReportAllUtils.Name.check,
                                hashMapOf(
                                    "id" to idPhotoFolderBean.id
                                )
                            )
                            val context: Context = this@IdPhotoFolderActivity
                            val param = EditIdPhotoActivityResultContract.Companion.Param(
                                EditIdPhotoActivityResultContract.Companion.Entry.DOC_DETAIL
                            ).apply {
                                docId = idPhotoFolderBean.id
                                dirId = -5000L
                            }
                            // Started with plain startActivity, so no result comes back here; the
                            // list is reloaded by onStart when this screen returns.
                            context.startActivity(
                                EditIdPhotoActivityResultContract(EditIdPhotoActivity::class.java)
                                    .createIntent(context, param)
                            )
                        }
                    }
                }
            )

        vb.ry.adapter = mAdapter

        vb.ry.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Passes the new scroll state to the adapter as it changes.
                mAdapter?.SCROLL_STATE = newState

                // 停止滑动后刷新可见范围内（前后各多一项）图片无效的条目
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The range is widened by one on each side within the list bounds. For
                    // example, visible 3..6 in a 10-item list becomes 2..7, while visible 0..2 in
                    // a 3-item list stays 0..2. Rows whose path ImageEngine2 does not accept as a
                    // valid image are rebound with payload 0.
                    var start = mLinearLayoutManager?.findFirstVisibleItemPosition()
                        ?: 0
                    var end = mLinearLayoutManager?.findLastVisibleItemPosition() ?: -1

                    if (start > 0) {
                        start--
                    }
                    if (end < mIdPhotoFolderBeans.size - 1) {
                        end++
                    }
                    if (end > start) {
                        for (position in start..end) {
                            if (!ImageEngine2.isValidImageFile(mIdPhotoFolderBeans[position].path)) {
                                mAdapter?.notifyItemChanged(position, 0)
                            }
                        }
                    } else {
                        // 开始结束位置相同，就刷新这个位置
                        mAdapter?.notifyItemChanged(start, 0)
                    }
                }

            }
        })

        vb.vtComplete.apply {
            // The add button shows the function info for en_id_photo.
            bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.en_id_photo))
            setOnClickListener {
                reportToAll(
                    EventReportAllUtils.Moudle.main,
                    EventReportAllUtils.Name.add
                )
                handleVipClick {
                    // The camera is opened only after handleVipClick lets it through.
                    toCamera(OcrCameraDataImpl.defaultMode(19000))
                }
            }
        }
        // The rename event is reported on every tap, including taps where rename returns at once
        // because the count is not one.
        vb.btnRename.setOnClickListener {
            rename()
            reportToAll(
                EventReportAllUtils.Moudle.tool_bar,
                EventReportAllUtils.Name.rename
            )
        }
        // delete only opens the dialog, so this event is reported before the user confirms or
        // cancels, and also when nothing is selected.
        vb.btnDel.setOnClickListener {
            delete()
            reportToAll(
                EventReportAllUtils.Moudle.tool_bar,
                EventReportAllUtils.Name.delete
            )
        }
    }

    /**
     * Reloads the list on the first start and on every return to this screen. pageShow and
     * initTitle run whether or not the data changed, so the empty view and title are set up on the
     * first load.
     */
    override fun onStart() {
        super.onStart()
        getData {
            pageShow()
            initTitle()
        }
    }

    /**
     * Only calls super; no extra cleanup is done here.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

}
