/*
 * Lets the user browse folders of documents, pick one, and then either start the add-watermark
 * flow or open the edit screen for watermark removal, depending on the source string in the launch
 * intent. Folder contents come from vm.documentList, which drives the empty-state views, the
 * dataList mirror and the adapter. Tapping a folder pushes it onto vm.ids and reloads. Tapping a
 * document sends a PrepareAction to mIntegratedViewModel, and only its PrepareActionOk event,
 * handled in onUiEvent, leads to doAction. Download progress events from that view model drive a
 * cancellable loading dialog while mWaiting is set.
 */
package com.lornera.app.views.document

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.document.temp.OcrDocumentBundle
import app.ext.toastText
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.R
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.utils.SyncNetworkAlert
import com.lornera.app.cloud.viewmodel.DocIntegratedViewModel
import com.lornera.app.databinding.ActivityDocumentChooseBinding
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.document.adapter.ChooseItem
import com.lornera.app.views.document.adapter.DocumentChooseAdapter
import com.lornera.app.views.document.contract.DocumentChooseActivityResultContract
import com.lornera.app.views.document.viewmodel.DocumentChooseViewModel
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.views.watermaking.contract.WaterMakingActivityResultContract
import com.lornera.app.views.watermaking.enumeration.WaterMakingFeature
import com.lornera.app.views.watermaking.enumeration.WaterMakingSource
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.loading.OverallLoading
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.ext.uiEventFlowHandle
import com.lornera.lib_database.type.OcrProcessType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentChooseActivity : BaseBindingActivity<ActivityDocumentChooseBinding>() {

    /**
     * Supplies the folder listing, the folder stack ids and the root and current folder ids.
     */
    private val vm: DocumentChooseViewModel by viewModels()
    /**
     * Prepares the document before a chosen action runs, and reports progress, network mismatches
     * and errors as UI events.
     */
    private val mIntegratedViewModel: DocIntegratedViewModel by viewModels()
    private var mDocId: Long = 0
    private var mSource: String = ""
    private var mUseId: Long = 0
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Read with a non-null assertion, so onCreate throws if the launch intent carries no selected
     * indices.
     */
    private lateinit var selectedIndices: ArrayList<Int>
    /**
     * Set by WaitForDownloadFinished and cleared when the user cancels; DownloadProgress events
     * are ignored while it is false.
     */
    private var mWaiting = false
    private var documentChooseAdapter: DocumentChooseAdapter? = null
    /**
     * Holds the same items as the adapter; the click callback looks items up here by position, so
     * both must be replaced together.
     */
    private val dataList = ArrayList<ChooseItem>()

    /**
     * The ordinal is sent out with PrepareAction and comes back in PrepareActionOk, where doAction
     * matches on it.
     */
    enum class ActionId { CHOOSE_DOC }
    enum class Entry {
        ADD_WATER_MARK,
        RM_WATER_MARK;
    }


    private val mWaterMarkLauncher = registerForActivityResult(WaterMakingActivityResultContract()) { result ->
    }

    private val editCardActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        activityResult.resultCode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))

        val param = DocumentChooseActivityResultContract.Companion.Param.fromIntent(intent)
        mDocId = param.docId
        selectedIndices = param.selectedIndices!!
        mSource = param.source

        // Falls back to 0 when there is no user info.
        mUseId = UserRepo.userInfo?.localId ?: 0L
        vm.getDocumentListAndDirectories(mUseId)
        vb.titleBar.setBackClick { backData() }
        linearLayoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        vb.ry.layoutManager = linearLayoutManager
        vm.documentList.observe(this) { list ->
            if (list.isEmpty()) {
                // An empty list in a subfolder shows the no-folder view; at the root it shows the
                // no-document view.
                if (vm.currentDirId != vm.rootDirId) {
                    // 无文件夹
                    vb.rlNoFolder.visibility = View.VISIBLE
                } else {
                    // 无文档
                    vb.rlEmpty.visibility = View.VISIBLE
                }
            } else {
                vb.rlEmpty.visibility = View.GONE
                vb.rlNoFolder.visibility = View.GONE
            }
            // Refilled before the adapter is updated, so a click index always points at the item
            // now on screen.
            dataList.clear()
            dataList.addAll(list!!)
            initAdapter(list)
        }
        uiEventFlowHandle(mIntegratedViewModel.uiEventFlow) { event ->
            if (event is DocIntegratedViewModel.IntegratedUiEvent) {
                // Events are handled inside lifecycleScope, so they run only while the activity's
                // lifecycle is alive.
                lifecycleScope.launch {
                    onUiEvent(event)
                }
            }
        }
    }


    /**
     * The first call builds the adapter with its click handler and attaches it to the
     * RecyclerView. Later calls only swap the data, which keeps the same handler and dataList
     * lookup.
     */
    private fun initAdapter(data: List<ChooseItem>) {
        val adapter = documentChooseAdapter
        if (adapter == null) {
            documentChooseAdapter = DocumentChooseAdapter(
                this,
                data,
            ) { index ->
                when (val item = dataList[index]) {
                    is ChooseItem.Dir -> {
                        // The opened folder becomes the top of the stack that backData pops from.
                        vm.ids.push(item.dir.id)
                        vb.titleBar.setCenterTitle(item.dir.name)
                        vm.getDirectories(item.dir.id)
                    }
                    is ChooseItem.Doc -> {
                        // Nothing runs yet; the choice continues only when the integrated view
                        // model answers with PrepareActionOk, which carries this item back as
                        // extra.
                        mIntegratedViewModel.dispatch(
                            DocIntegratedViewModel.IntegratedUiIntent.PrepareAction(
                                ActionId.CHOOSE_DOC.ordinal,
                                listOf(item.doc.ocrDocument.id),
                                item,
                            )
                        )
                    }
                }
            }
            vb.ry.adapter = documentChooseAdapter
            return
        }
        adapter.updateList(data)
    }

    /**
     * Pops the current folder. If the stack is then empty, the activity closes; otherwise the new
     * top is reloaded. For example, with stack [B, A] and B on top, one back loads A and a second
     * back finishes.
     */
    private fun backData() {
        vm.ids.pollFirst()
        if (vm.ids.isEmpty()) {
            finish()
        } else {
            vb.titleBar.setCenterTitleVisibility(View.GONE)
            vm.getDirectories(vm.ids.first)
        }
    }

    private fun doAction(actionInt: Int, docIds: List<Long>, extra: Any?) {
        when (actionInt) {
            ActionId.CHOOSE_DOC.ordinal -> {
                // Only a single-document selection goes on; any other count is dropped without
                // feedback.
                if (docIds.size != 1) return
                actChooseDoc(extra)
            }
        }
    }

    private fun actChooseDoc(extra: Any?) {
        // The extra must be the ChooseItem.Doc that was passed to PrepareAction; anything else is
        // ignored.
        val doc = extra as? ChooseItem.Doc ?: return
        // A source matching neither constant does nothing.
        if (mSource == ENTRY_ADD_WATER_MARK) {
            addWaterMark(doc)
        } else if (mSource == ENTRY_RM_WATER_MARK) {
            rmWaterMark(doc)
        }
    }

    /**
     * Builds the document bundle on the IO dispatcher behind a loading dialog. On failure it shows
     * a toast; otherwise it opens the watermark screen, in single-page mode when the document has
     * exactly one page.
     */
    private fun addWaterMark(item: ChooseItem.Doc) {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading(false)
            val bundle = withContext(Dispatchers.IO) { loadOcrDocumentBundle(item) }
            hideLoading()
            if (bundle == null) {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
                return@launch
            }
            val document = bundle.ocrDocument!!
            mWaterMarkLauncher.launch(
                WaterMakingActivityResultContract.Companion.Param(
                    docId = document.id,
                    singlePageFlow = document.pageCount == 1,
                    source = WaterMakingSource.REC,
                    feature = WaterMakingFeature.Feature,
                )
            )
        }
    }

    /**
     * Loads the image box detections on the IO dispatcher, writes them as JSON to a timestamped
     * temp file, and passes the value returned by saveToFile to the edit screen as the "data"
     * extra.
     */
    private fun rmWaterMark(item: ChooseItem.Doc) {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading(false)
            val list = withContext(Dispatchers.IO) { loadImgBoxDetections(item) }
            hideLoading()
            // 跳转编辑页
            val intent = Intent(this@DocumentChooseActivity, EditCardActivity::class.java)
            intent.putExtra("entry", "IMPORT_DOC")
            intent.putExtra("docProcessType", OcrProcessType.RemoveWaterMarker.value)
            intent.putExtra(
                "data",
                FileUtils.saveToFile(
                    "import" + TimeUtils.getNowString(),
                    FileUtils.getTransferTempFilePath("image_process"),
                    GsonUtils.toJson(list),
                )
            )
            intent.putExtra("purpose", 18000)
            // The edit screen gets the root folder id, not the folder currently open.
            intent.putExtra("dirId", vm.rootDirId)
            startActivity(intent)
        }
    }

    private suspend fun loadOcrDocumentBundle(item: ChooseItem.Doc): OcrDocumentBundle? =
        OcrUtils.addWaterCreateDoc(item.doc.ocrDocument)

    private suspend fun loadImgBoxDetections(item: ChooseItem.Doc): List<Any> =
        vm.getImgBoxDetections(item.doc.ocrDocument)

    /**
     * Maps each view model event to UI. Only a ready action, a network mismatch, download
     * progress, wait state and errors are handled; all other events are ignored.
     */
    private fun onUiEvent(event: DocIntegratedViewModel.IntegratedUiEvent) {
        when (event) {
            is DocIntegratedViewModel.IntegratedUiEvent.PrepareActionOk ->
                doAction(event.actionId, event.docIds, event.extra)

            is DocIntegratedViewModel.IntegratedUiEvent.SyncOptionNetworkNotMatched ->
                SyncNetworkAlert.showDialog(
                    this,
                    event.matcher,
                    {},
                )

            is DocIntegratedViewModel.IntegratedUiEvent.DownloadProgress -> {
                if (!mWaiting) return
                // If a loading dialog is already showing, only its progress is updated. Otherwise
                // a cancellable dialog is opened at the current progress.
                if (isLoading) {
                    setCurrent(-1, event.cur, event.max)
                } else {
                    showScaleLoading(
                        false,
                        getString(R.string.sync_loading_syncing),
                        getString(R.string.sync_loading_cancel),
                        -1,
                        event.cur,
                        event.max,
                        object : OverallLoading.OnCancelListener {
                            // Clearing mWaiting first makes any progress events that arrive after
                            // cancelling get ignored.
                            override fun onCancel() {
                                mWaiting = false
                                mIntegratedViewModel.dispatch(DocIntegratedViewModel.IntegratedUiIntent.Cancel)
                            }
                        }
                    )
                }
            }

            is DocIntegratedViewModel.IntegratedUiEvent.WaitForDownloadFinished -> {
                // Closing the dialog when waiting ends covers both a finished download and a
                // stopped one.
                mWaiting = event.waiting
                if (!mWaiting) hideLoading()
            }

            is DocIntegratedViewModel.IntegratedUiEvent.Error -> {
                // Uses the server message when present; otherwise it looks up a string for the
                // error code.
                val message = event.msg ?: getString(SyncErrors.getMessageResId(event.code))
                toastText(this, message)
            }

            else -> Unit
        }
    }

    /**
     * These strings are compared against the source from the launch intent to choose between
     * adding and removing a watermark.
     */
    companion object {
        /**
         * 文档选择入口：添加水印。
         */
        private const val ENTRY_ADD_WATER_MARK = "ADD_WATER_MARK"

        /**
         * 文档选择入口：移除水印。
         */
        private const val ENTRY_RM_WATER_MARK = "RM_WATER_MARK"
    }
}
