/*
 * Lists the signed-in user's owned documents as CardFolderBean rows and lets the user open them,
 * scan from them, add cards, rename and permanently delete them. A tap does not open a document
 * directly: it goes to DocIntegratedViewModel as a PrepareAction carrying an ActionId ordinal. The
 * view model's PrepareActionOk event comes back through initSync and onSyncUiEvent to doAction,
 * which launches the detail or scan screen. Select mode is held in mIsSelect, the per-row isSelect
 * flags and mSelectedIndex, and initTitle draws the title bar and bottom toolbar from that state.
 * initDocData reloads the list after onCreate, after the card detail screen returns a result and
 * after an EventBus DocCreated event, so the activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.lornera.app.views.cardfolder

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.lornera.app.R
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.task.SyncTaskManager
import com.lornera.app.cloud.utils.SyncNetworkAlert
import com.lornera.app.cloud.viewmodel.DocIntegratedViewModel
import com.lornera.app.cloud.viewmodel.DocIntegratedViewModel.IntegratedUiIntent
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel
import com.lornera.app.databinding.ActivityCardFolderBinding
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.mob.CardBagButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.cardfolder.adapter.CardFolderAdapter
import com.lornera.app.views.cardfolder.bean.CardFolderBean
import com.lornera.app.views.cardfolder.contract.CardDetailActivityResultContract
import com.lornera.app.views.cardfolder.contract.CardDetailActivityResultContract.Companion.Param
import com.lornera.app.views.cardfolder.interfaces.ICardFolder
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.base.viewModel.globalViewModel
import com.lornera.common.loading.OverallLoading
import com.lornera.common.loading.PageLoadingDelegate
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrSubType
import app.cloud.sync.SyncItemId
import app.ext.toastRes
import app.ext.toastText
import document.event.DocAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CardFolderActivity : BaseBindingActivity<ActivityCardFolderBinding>() {
    /**
     * Only the ordinal travels through the view model, as an Int, and doAction compares it against
     * the same ordinals, so both ends must take their ids from this enum.
     */
    enum class ActionId {
        TO_SCAN_COPY_PAGE,
        VIEW_DOC,
    }

    // 是选择页面
    private var mIsSelect = false
    /**
     * Local id of the current user, or 0 when UserRepo has no user info. initDocData lists owned
     * documents by this id, so it is set in onCreate before the first load.
     */
    private var mUseId: Long = 0L

    /**
     * True while the view model reports that an action is waiting for a download. DownloadProgress
     * events are ignored unless it is set, and cancelling the loading dialog clears it.
     */
    private var mWaiting = false
    private var mLinearLayoutManager: LinearLayoutManager? = null
    var mCardFolderAdapter: CardFolderAdapter? = null
    /**
     * Backing rows for the adapter. initDocData can replace this reference with a new list and
     * then hands that list to the adapter with setList, so code must read the field each time
     * rather than keep the old list.
     */
    var mCardFolderBeans = mutableListOf<CardFolderBean>()

    //记录选中的下标
    var mSelectedIndex: ArrayList<Int> = arrayListOf()
    /**
     * Shared app-wide sync state. mSyncing reads its current value to block selection actions
     * while a sync runs.
     */
    private val mSyncVM: GlobalSyncViewModel by globalViewModel()
    private val mIntegratedViewModel: DocIntegratedViewModel by viewModels()
    /**
     * Loading and empty page, placed into the empty container in onCreate. emptyView switches it
     * between its content and empty states.
     */
    private val fragment: PageLoadingDelegate by lazy { PageLoadingDelegate() }

    override fun handleOnBack() {
        back()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        // This registration is paired with the unregister in onDestroy, so DocAction events reach
        // onCardPackDocsCreatedEvent only while this activity exists.
        EventBus.getDefault().register(this)
        switchFragment(fragment, R.id.empty, false)

        vb.apply {
            with(titleBar) {
                setBarBackground(ColorUtils.getColor(R.color.transparent))
                setCenterTitle(StringUtils.getString(R.string.card_folder_title))
                setCenterTitleColor(ColorUtils.getColor(R.color.white))
                setLeftBtnImageResource(R.drawable.ic_left_arrow_white)
                setNullRightTx(StringUtils.getString(R.string.card_folder_select))
                setBackClick { back() }
                setNullRightTxClick {
                    // While a global sync runs, the select button only shows a toast and leaves
                    // the mode and the flags unchanged.
                    if (mSyncing) {
                        toastSyncing()
                        return@setNullRightTxClick
                    }
                    if (mIsSelect) {
                        // The button toggles: when every card-type item is flagged it deselects
                        // all, otherwise it flags every card-type item.
                        if (allCardsSelected()) {
                            clearSelect()
                            initTitle()
                            mCardFolderAdapter?.setSelect(mIsSelect)
                            reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.deselect_all)
                        } else {
                            allSelect()
                            initTitle()
                            mCardFolderAdapter?.setSelect(mIsSelect)
                            reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.select_all)
                        }
                    } else {
                        // Select mode starts with no flags and no positions, so the title count
                        // starts at 0 and rename and delete start disabled.
                        mIsSelect = true
                        clearSelect()
                        initTitle()
                        mCardFolderAdapter?.setSelect(mIsSelect)
                        reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.choose)
                    }
                }
            }

            val userInfo = UserRepo.getUserInfo()
            mUseId = userInfo?.localId ?: 0L

            mLinearLayoutManager =
                LinearLayoutManager(this@CardFolderActivity).apply { orientation = LinearLayoutManager.VERTICAL }
            ry.layoutManager = mLinearLayoutManager
            mCardFolderAdapter = CardFolderAdapter(
                this@CardFolderActivity,
                this@CardFolderActivity,
                mCardFolderBeans,
                object : ICardFolder {
                    // A long press enters select mode from normal mode. If the pressed row is
                    // card-type, it is also flagged and its position is recorded; otherwise select
                    // mode starts with nothing flagged. A long press while already selecting does
                    // nothing.
                    override fun onLongOcrDocumentClick(p: Int, m: CardFolderBean) {
                        if (mSyncing) {
                            toastSyncing()
                            return
                        }
                        if (mIsSelect) {
                            return
                        }
                        //添加名片类型是可选的
                        if (m.subType.isCard()) {
                            mCardFolderBeans[p].isSelect = true
                            if (!mSelectedIndex.contains(p)) {
                                mSelectedIndex.add(p)
                            }
                        }
                        mIsSelect = true
                        initTitle()
                        // The whole list is passed rather than one row, because switching into
                        // select mode changes how every row is drawn.
                        mCardFolderAdapter?.setList(mCardFolderBeans, mIsSelect)
                    }

                    // In select mode a tap toggles the row whatever its type. Otherwise the
                    // document is sent as a VIEW_DOC PrepareAction with checkCardOption set, and
                    // the detail screen opens only when the view model answers with
                    // PrepareActionOk.
                    override fun onOcrDocumentClick(p: Int, m: OcrDocument?) {
                        // Only the tapped document's own sync task blocks the tap, unlike the
                        // title button, which checks the global sync state. A null document never
                        // counts as syncing.
                        if (isDocSyncing(m?.id)) {
                            toastSyncing()
                            return
                        }
                        // 选择模式下
                        if (mIsSelect) {
                            // The position list is updated from the flag's old value before the
                            // flag is flipped below. For example, a flagged row at p = 2 has the
                            // value 2 removed, and then its flag becomes false.
                            if (mCardFolderBeans[p].isSelect) {
                                if (mSelectedIndex.contains(p)) {
                                    mSelectedIndex.remove(p)
                                }
                            } else {
                                if (!mSelectedIndex.contains(p)) {
                                    mSelectedIndex.add(p)
                                }
                            }
                            mCardFolderBeans[p].isSelect = !mCardFolderBeans[p].isSelect
                            //属于选择状态
                            mIsSelect = true
                            //单击处理
                            initTitle()
                            // Only this row is redrawn; initTitle above has already refreshed the
                            // count and the toolbar from the flags.
                            mCardFolderAdapter?.setIndex(mCardFolderBeans[p], p, mIsSelect)
                        } else m?.run {
                            // 处理相应的功能
                            mIntegratedViewModel.dispatch(
                                IntegratedUiIntent.PrepareAction(
                                    ActionId.VIEW_DOC.ordinal,
                                    listOf(id),
                                    checkCardOption = true,
                                )
                            )
                        }
                    }

                    // Starts the scan-copy flow for one document in the same indirect way: the
                    // request goes through the view model as TO_SCAN_COPY_PAGE, and doAction opens
                    // ScanCopyActivity after PrepareActionOk. A null document is ignored after the
                    // sync check.
                    override fun onOcrDocumentCreateClick(p: Int, m: OcrDocument?) {
                        if (isDocSyncing(m?.id)) {
                            toastSyncing()
                            return
                        }
                        m ?: return
                        // 处理相应的功能
                        mIntegratedViewModel.dispatch(
                            IntegratedUiIntent.PrepareAction(
                                ActionId.TO_SCAN_COPY_PAGE.ordinal,
                                listOf(m.id),
                                checkCardOption = true,
                            )
                        )
                    }

                    // Dispatches the same VIEW_DOC request as a normal tap, but with no
                    // select-mode handling.
                    override fun onCheck(p: Int, m: OcrDocument?) {
                        if (isDocSyncing(m?.id)) {
                            toastSyncing()
                            return
                        }
                        m?.run {
                            // 处理相应的功能
                            mIntegratedViewModel.dispatch(
                                IntegratedUiIntent.PrepareAction(
                                    ActionId.VIEW_DOC.ordinal,
                                    listOf(id),
                                    checkCardOption = true,
                                )
                            )
                        }
                    }
                })
            ry.adapter = mCardFolderAdapter


            // The add button is bound to the add_card function's VIP info. The usage session and
            // the report run on every click, while the camera opens only from inside the
            // handleVipClick callback.
            vtComplete.bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.add_card))
            vtComplete.setOnClickListener {
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.cardPack,
                    HomePageUsageReport.cardScan
                )
                reportToAll(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.addCard)
                vtComplete.handleVipClick {
                    // 打开拍照页添加名片
                    toCamera(OcrCameraDataImpl.defaultMode(4000).copy(directoryId = -4000L))
                }
            }
            // 重命名
            btnRename.setOnClickListener {
                // rename and delete check their own selection preconditions, so these clicks still
                // send a report even when nothing is changed.
                rename()
                reportToAll(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.rename)
            }
            //删除
            btnDel.setOnClickListener {
                delete()
                reportToAll(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.delete)
            }
        }

        // First load. The select button is shown once rows exist, then emptyView and initTitle
        // draw the page. The callback runs whether or not the list changed, so the empty state is
        // drawn even when nothing is loaded.
        initDocData { rst ->
            vb.apply {
                if (mCardFolderBeans.isNotEmpty()) {
                    titleBar.setNullRightTxVisibility(View.VISIBLE)
                }
                emptyView()
                initTitle()
            }
        }

        // 订阅同步状态
        initSync()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Flags every card-type row and records its position without clearing first, so rows flagged
     * earlier stay flagged. A position already in mSelectedIndex is not added a second time.
     */
    private fun allSelect() {
        val cardFolderBeans = mCardFolderBeans
        cardFolderBeans.let {
            val size = it.size
            for (i in 0 until size) {
                if (cardFolderBeans[i].subType.isCard()) {
                    cardFolderBeans[i].isSelect = true
                    if (!mSelectedIndex.contains(i)) {
                        mSelectedIndex.add(i)
                    }
                }
            }
        }
    }

    /**
     * Shared by the back arrow and system back. In select mode it only leaves select mode and
     * clears every flag; otherwise it returns RESULT_OK with a result extra of true and finishes.
     */
    private fun back() {
        if (mIsSelect) {
            mIsSelect = false
            clearSelect()
            initTitle()
            mCardFolderAdapter?.setSelect(mIsSelect)
            reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.cross)
        } else {
            reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.back)
            Intent().apply {
                putExtra("result", true)
                setResult(Activity.RESULT_OK, this)
                finish()
            }
        }
    }

    /**
     * Reloads the list only when the detail screen returns a non-empty result. A null or empty
     * result leaves the rows as they are.
     */
    private val cardDetailActivity: ActivityResultLauncher<Param> =
        registerForActivityResult(CardDetailActivityResultContract()) { rst ->
            if (rst?.result.isNullOrEmpty()) return@registerForActivityResult
            initDocData {
                emptyView()
                initTitle()
            }
        }

    /**
     * Launcher for the camera, whose result is ignored. The list is refreshed elsewhere, by
     * DocCreated events and by the detail screen's result.
     */
    private val startActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /**
     * The camera options travel as a Gson JSON string in the data extra, so OcrCameraDataImpl must
     * stay serializable by Gson.
     */
    fun toCamera(data: OcrCameraDataImpl) {
        val intent = Intent(this, OcrCameraActivity::class.java)
        val ocrData = Gson().toJson(data)
        intent.putExtra("data", ocrData)
        startActivity.launch(intent)
    }

    // 判断是否存在名片类型的数据
    private fun canNotBeUsed(): Boolean {
        val cardFolderBeans = mCardFolderBeans
        var bl = false
        cardFolderBeans.let {
            val size = it.size
            for (i in 0 until size) {
                if (cardFolderBeans[i].subType.isCard()) {
                    bl = true
                }
            }
        }
        return bl
    }

    /**
     * Both getters return the same singleton object on every access.
     */
    val mDocRepo: DBDocRepo
        get() = DBDocRepo
    val mDocService: DBDocService
        get() = DBDocService

    /**
     * Loads the owned documents on the IO dispatcher and wraps each one with its OcrSubType,
     * parsed from the stored subType name; an unknown name makes valueOf throw. If both lists have
     * the same size and the current list contains every new row by CardFolderBean equality,
     * nothing is replaced and the callback gets false. Otherwise the field takes the new list, the
     * adapter gets it in the current select mode, and the callback gets true.
     */
    private fun initDocData(callBack: (result: Boolean) -> Unit) {
        lifecycleScope.launch(Dispatchers.Main) {
            val newCardFolderBeans = mutableListOf<CardFolderBean>()
            withContext(Dispatchers.IO) {
                newCardFolderBeans.addAll(mDocRepo.listOwnedDocs(mUseId).map { CardFolderBean(it, OcrSubType.valueOf(it.subType)) })
            }
            if (mCardFolderBeans.containsAll(newCardFolderBeans) && mCardFolderBeans.size == newCardFolderBeans.size) {
                callBack.invoke(false)
            } else {
                mCardFolderBeans = newCardFolderBeans
                mCardFolderAdapter?.setList(mCardFolderBeans, mIsSelect)
                callBack.invoke(true)
            }
        }
    }

    /**
     * Collects the view model's UI events in the lifecycle scope and forwards only
     * IntegratedUiEvent instances to onSyncUiEvent. This is the path by which PrepareAction
     * requests come back as actions.
     */
    private fun initSync() {
        lifecycleScope.launch {
            mIntegratedViewModel.uiEventFlow.collect { event -> if (event is DocIntegratedViewModel.IntegratedUiEvent) onSyncUiEvent(event) }
        }
    }

    /**
     * Redraws the title bar, toolbar, background and status bar from mIsSelect and the isSelect
     * flags, so it must run after any change to either. The counts come from the flags, not from
     * mSelectedIndex.
     */
    fun initTitle() {
        if (mIsSelect) {
            vb.titleBar.run {
                setCenterTitle("")
                setNullRightTxVisibility(View.VISIBLE)
                // The label offers "select none" only when every card-type item is flagged.
                setNullRightTx(if (allCardsSelected()) {
                    StringUtils.getString(R.string.card_folder_select_select_none)
                } else {
                    StringUtils.getString(R.string.card_folder_select_all)
                })
                setLeftBtnImageResource(R.drawable.icon_cross_white)
                setHintTitle(
                    String.format(
                        resources.getString(R.string.card_folder_selected_count),
                        getSelectedCount()
                    )
                )
                setHintTitleColor(ColorUtils.getColor(R.color.white))
                setHintVisibility(false)
            }
            vb.apply {
                vtComplete.visibility = View.GONE
                root.setBackgroundResource(R.drawable.bg_unify_page_tool_60dp_color_fff3f6ff)
                bottomview.visibility = View.VISIBLE
                bottomYy.visibility = View.VISIBLE
                BarUtils.setStatusBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))
                // With 0 flagged rows both tools are disabled, and with exactly 1 both are
                // enabled. With 2 or more, delete is enabled and rename is drawn grayed, while
                // rename's own single-selection check stops its click.
                when (getSelectedCount()) {
                    0 -> {
                        btnRename.isEnabled = false
                        imgRename.setImageResource(R.drawable.ic_rename_unable)
                        tvRename.setTextColor(ColorUtils.getColor(R.color.color_999))

                        btnDel.isEnabled = false
                        imgDel.setImageResource(R.drawable.folder_undel)
                        tvDel.setTextColor(ColorUtils.getColor(R.color.color_999))
                    }

                    1 -> {
                        btnRename.isEnabled = true
                        imgRename.setImageResource(R.drawable.ic_rename)
                        tvRename.setTextColor(ColorUtils.getColor(R.color.color_333))

                        btnDel.isEnabled = true
                        imgDel.setImageResource(R.drawable.folder_del)
                        tvDel.setTextColor(ColorUtils.getColor(R.color.color_333))
                    }

                    else -> {
                        imgRename.setImageResource(R.drawable.ic_rename_unable)
                        tvRename.setTextColor(ColorUtils.getColor(R.color.color_999))

                        btnDel.isEnabled = true
                        imgDel.setImageResource(R.drawable.folder_del)
                        tvDel.setTextColor(ColorUtils.getColor(R.color.color_333))
                    }
                }
            }
        } else {
            vb.apply {
                with(titleBar) {
                    setCenterTitle(StringUtils.getString(R.string.card_folder_title))
                    setNullRightTx(StringUtils.getString(R.string.card_folder_select))
                    // Outside select mode, the select button is hidden for an empty list.
                    // Otherwise it is enabled only when canNotBeUsed finds a card-type row, since
                    // select all and long press flag only card-type rows.
                    if (mCardFolderBeans.isEmpty()) {
                        setNullRightTxVisibility(View.GONE)
                    } else {
                        setNullRightTxVisibility(View.VISIBLE)
                        if (canNotBeUsed()) {
                            titleBar.setNullRightImageResource(R.drawable.bg_ccffffff_13_button)
                            titleBar.setNullRightTxColor(ColorUtils.getColor(R.color.color_333))
                            titleBar.setNullRightTxEnable(true)
                        } else {
                            titleBar.setNullRightImageResource(R.drawable.bg_99ffffff_13_button)
                            titleBar.setNullRightTxColor(ColorUtils.getColor(R.color.color_999))
                            titleBar.setNullRightTxEnable(false)
                        }
                    }
                    setLeftBtnImageResource(R.drawable.ic_left_arrow_white)
                }
                vtComplete.visibility = View.VISIBLE
                root.setBackgroundResource(R.drawable.bg_unify_page)
                bottomview.visibility = View.GONE
                bottomYy.visibility = View.GONE
                BarUtils.setStatusBarColor(window, ColorUtils.getColor(R.color.color_E2E7F9))
            }
        }
    }

    /**
     * Works only when exactly one row is flagged, and takes the document from the first recorded
     * position. On confirm, the new name is written to the document and saved on the IO dispatcher
     * with runBlocking, which holds the calling thread until the save returns. The list is then
     * redrawn without leaving select mode.
     */
    private fun rename() {
        if (getSelectedCount() != 1) return
        val ocrDocument = mCardFolderBeans[mSelectedIndex[0]].ocrDocument
        CommonEditDialogManager.builder(
            this,
            StringUtils.getString(R.string.card_folder_rename),
            ocrDocument.name,
            hint = resources.getString(R.string.card_folder_rename_fail_by_null),
            maxLength = resources.getInteger(R.integer.limitCardPackDocName),
            callback = { newName ->
                ocrDocument.name = newName
                runBlocking(Dispatchers.IO) { mDocService.updateDocument(ocrDocument) }
                mCardFolderAdapter?.setList(mCardFolderBeans, mIsSelect)
            }
        )
    }

    /**
     * Asks for confirmation, then permanently deletes every document at a recorded position. It
     * posts their ids in one DocPermanentDeleted event, drops their rows and leaves select mode.
     */
    private fun delete() {
        if (mSelectedIndex.isEmpty()) {
            return
        }
        CommonPromptDialog.show(
            context = this,
            title = StringUtils.getString(R.string.card_folder_sure_delete_file),
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    // The success toast is shown before the deletions run.
                    toastRes(this@CardFolderActivity, R.string.card_folder_delete_success)
                    // Positions are visited highest first. The loop only reads rows, and the rows
                    // are removed afterwards with removeAll, so no index shifts while it runs.
                    mSelectedIndex.sortDescending()
                    val deleteData = mutableListOf<CardFolderBean>()
                    // runBlocking keeps the confirm handler waiting until every deletePermanent
                    // call on the IO dispatcher has returned, before the event is posted and the
                    // rows are removed.
                    runBlocking(Dispatchers.IO) {
                        // 获取选中的数据
                        mSelectedIndex.forEach { index ->
                            val bean = mCardFolderBeans[index]
                            deleteData.add(bean)
                            mDocService.deletePermanent(bean.ocrDocument)
                        }
                    }
                    EventBus.getDefault().post(
                        DocAction.DocPermanentDeleted(
                            deleteData.map { source -> source.ocrDocument.id }
                        )
                    )
                    // 删除项目
                    mCardFolderBeans.removeAll(deleteData)
                    mIsSelect = false
                    // clearSelect empties mSelectedIndex, so positions recorded before the removal
                    // are not reused against the shorter list.
                    clearSelect()
                    initTitle()
                    emptyView()
                    mCardFolderAdapter?.setList(mCardFolderBeans, (mIsSelect))
                    dialog.dismiss()
                }
            }
        )
    }

    /**
     * When there are rows, shows the list and the delegate's content state. When there are none,
     * hides the list and shows the empty container with the delegate's empty state.
     */
    fun emptyView() {
        vb.apply {
            if (mCardFolderBeans.isNotEmpty()) {
                ry.visibility = View.VISIBLE
                empty.visibility = View.GONE
                fragment.showContent()
            } else {
                ry.visibility = View.GONE
                empty.visibility = View.VISIBLE
                fragment.showEmpty()
            }
        }
    }

    /**
     * Resets the per-row flags and the recorded positions together, so both halves of the
     * selection state start empty.
     */
    private fun clearSelect() {
        mCardFolderBeans.forEach { m -> m.isSelect = false }
        mSelectedIndex.clear()
    }

    /**
     * Counts flagged rows of any type; for example, 2 flagged card rows and 1 flagged non-card row
     * give 3.
     */
    private fun getSelectedCount(): Int {
        return mCardFolderBeans.count { m -> m.isSelect }
    }

    /** True when the number of flagged items equals the number of card-type items. */
    private fun allCardsSelected(): Boolean {
        // Only counts are compared. With 3 card-type rows, any 3 flagged rows give true, and with
        // no card-type rows and nothing flagged it is also true, since 0 == 0.
        return getSelectedCount() == mCardFolderBeans.count { m -> m.subType.isCard() }
    }

    /**
     * EventBus delivers any DocAction here on the main thread. Every event other than DocCreated
     * is ignored, and when exactly one document was created its detail screen opens after 300 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardPackDocsCreatedEvent(event: DocAction) {
        if (event !is DocAction.DocCreated) return
        // 创建成功
        if (event.ids.size == 1) {
            //带延迟的在ui线程中运行
            ThreadUtils.runOnUiThreadDelayed({
                // Opens the created document through the same launcher as a tap, so its result can
                // also reload the list.
                cardDetailActivity.launch(
                    Param(
                        event.ids[0]
                    )
                )
            }, 300)
        }
        // The list is reloaded for every DocCreated event, whatever the number of ids.
        initDocData {
            if (mCardFolderBeans.isNotEmpty()) {
                vb.titleBar.setNullRightTxVisibility(View.VISIBLE)
            }
            emptyView()
            initTitle()
        }
    }

    /**
     * Handles the view model's events: network-mismatch prompts, download progress, errors, the
     * waiting state and prepared actions.
     */
    private fun onSyncUiEvent(event: DocIntegratedViewModel.IntegratedUiEvent) {
        when (event) {
            is DocIntegratedViewModel.IntegratedUiEvent.SyncOptionNetworkNotMatched -> {
                // On confirm, the same action id and documents are sent again as
                // PrepareActionWithOption. The resend carries the option and card flag from the
                // matcher's resolved hint, plus the original extra.
                SyncNetworkAlert.showDialog(
                    this,
                    event.matcher,
                    { event.matcher.resolveHint().let { mIntegratedViewModel.dispatch(IntegratedUiIntent.PrepareActionWithOption(event.actionId, event.docIds, it.confirmOption, it.confirmAllowCard, event.extra)) } },
                )
            }

            is DocIntegratedViewModel.IntegratedUiEvent.DownloadProgress -> {
                // Progress is shown only while mWaiting is set. If isLoading is true, the existing
                // loading view is updated with setCurrent; otherwise a scale loading with a cancel
                // button is opened.
                if (!mWaiting) return
                if (isLoading) {
                    setCurrent(
                        -1,
                        event.cur,
                        event.max
                    )
                } else {
                    showScaleLoading(
                        false,
                        getString(R.string.sync_loading_syncing),
                        getString(R.string.sync_loading_cancel),
                        -1,
                        event.cur,
                        event.max,
                        object : OverallLoading.OnCancelListener {
                            // Cancelling clears mWaiting first, so later progress events are
                            // ignored, then tells the view model to cancel.
                            override fun onCancel() {
                                mWaiting = false
                                mIntegratedViewModel.dispatch(
                                    DocIntegratedViewModel.IntegratedUiIntent.Cancel
                                )
                            }
                        }
                    )
                }
            }

            is DocIntegratedViewModel.IntegratedUiEvent.Error -> {
                // The event's own message wins; without one, the code is mapped to a string
                // resource.
                toastText(this, event.msg ?: getString(SyncErrors.getMessageResId(event.code)))
            }

            is DocIntegratedViewModel.IntegratedUiEvent.WaitForDownloadFinished -> {
                // A false value also closes any loading dialog opened for DownloadProgress.
                mWaiting = event.waiting
                if (!mWaiting) {
                    hideLoading()
                }
            }

            is DocIntegratedViewModel.IntegratedUiEvent.PrepareActionOk -> {
                // 添加预处理成功的操作
                if (event.docIds.size == 1) {
                    // Only a single-document result is acted on; results for any other number of
                    // documents are ignored here.
                    doAction(event.actionId, event.docIds[0])
                }
            }
        }
    }

    // 执行动作
    private fun doAction(actionId: Int, docId: Long) {
        // Matches the Int against ActionId ordinals, and an unmatched id does nothing. VIEW_DOC
        // opens the detail screen through cardDetailActivity, whose result may reload the list.
        when (actionId) {
            ActionId.VIEW_DOC.ordinal -> {
                cardDetailActivity.launch(Param(docId))
            }

            ActionId.TO_SCAN_COPY_PAGE.ordinal -> {
                CardBagButtonEvent(CardBagButtonEvent.Companion.Function.GEN_SCAN_HOME).report()
                // This calls the framework startActivity, not the launcher field of the same name,
                // so no result comes back to this screen; the document id travels in the docId
                // extra.
                startActivity(
                    Intent(this, ScanCopyActivity::class.java)
                        .putExtra("docId", docId)
                )
            }
        }
    }

    private fun toastSyncing() {
        toastText(this, getString(R.string.sync_syncing_try_later))
    }

    /**
     * A null id counts as not syncing. Otherwise the document is syncing while SyncTaskManager
     * holds a task for this id.
     */
    private fun isDocSyncing(docId: Long?): Boolean {
        if (docId == null) return false
        return SyncTaskManager.hasTaskItem(SyncItemId(docId))
    }

    /**
     * Read fresh on each access from the global view model's current state, so it reflects the
     * sync at the moment of the click.
     */
    private val mSyncing: Boolean
        get() {
            val state = mSyncVM.uiStateFlow.value
            return state.isSyncing
        }

    /**
     * Every report is tagged with the page cardPack_list. A null module becomes an empty string,
     * and the attributes default to an empty map.
     */
    private fun reportToAll(
        module: EventReportAllUtils.Moudle?,
        name: EventReportAllUtils.Name,
        map: HashMap<String, Any> = hashMapOf()
    ) {
        EventReportAllUtils.instance.report(
            EventReportAll(
                name = name.name,
                page = "cardPack_list",
                module = module?.name ?: "",
                attributes = map
            )
        )
    }
}
