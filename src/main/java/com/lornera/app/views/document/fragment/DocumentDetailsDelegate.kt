/*
 * Runs the document details screen: a two-column grid of pages, a bottom action bar whose buttons
 * switch between page-selection mode and normal mode, and an identify button for text recognition.
 * Page clicks, drags and the identify button send PrepareAction intents to the activity-scoped
 * view model. The view model answers with UiEvents, which initSync collects and onUiEvent routes
 * to doAction or to list updates. The page array, the selection flag and the current OCR record
 * all live in the view model and are read on every refresh. onViewCreated builds the adapter
 * before the observers can deliver, and calls initSync last.
 */
package com.lornera.app.views.document.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.cloud.service.DocIntegralityService
import com.lornera.app.databinding.DelegateDocumentDetailsBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.LoginRouter
import com.lornera.app.mob.Entrance2LogPageButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.dialog.bean.BottomImageType
import com.lornera.app.views.document.adapter.DocumentDetailsAdapter
import com.lornera.app.views.document.bean.DocDetailPageEntry
import com.lornera.app.views.document.bean.Identify
import com.lornera.app.views.document.helper.DocDetailDefaultViewItemTouchCallback
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.recognition.enumeration.RecEntrance
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.ClickParams
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.FunctionName
import com.lornera.app.vip.bean.GiftCount
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingDelegate
import com.lornera.common.utils.MmkvSingle
import com.lornera.common_module.ext.uiEventFlowHandle
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import app.ext.setOnSafeClick
import com.lornera.app.views.dialog.manager.BottomImageBeanManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentDetailsDelegate : BaseBindingDelegate<DelegateDocumentDetailsBinding>() {

    /**
     * Groups one bottom-bar button's container, icon and label with its enabled and disabled
     * drawables, so setButtonState can restyle it in one step.
     */
    data class IconBtnDef(
        val buttonView: View,
        val iconImageView: ImageView,
        val iconTextView: TextView,
        @DrawableRes val iconEnabledSrc: Int,
        @DrawableRes val iconDisabledSrc: Int,
    )

    /**
     * Keys that getBtnDef maps to the bound views; each constant has exactly one branch there.
     */
    enum class ButtonId {
        ImageHandle,
        EditPdf,
        Split,
        Share,
        Delete,
        More,
    }

    /**
     * Scoped to the activity, so this delegate shares the page list, selection flag and events
     * with everything else in that activity that uses the same view model.
     */
    internal val mViewModel: DocumentDetailsViewModel by viewModels({ requireActivity() })

    private lateinit var mAdapter: DocumentDetailsAdapter
    /**
     * Stays null until the document reaches the Completed state, so dragging pages to reorder them
     * only becomes possible once the document is complete.
     */
    private var mTouchHelper: ItemTouchHelper? = null

    /**
     * Created in onViewCreated for each new view, since a layout manager can belong to only one
     * RecyclerView; two columns, vertical.
     */
    private lateinit var mGridLayoutManager: GridLayoutManager

    private val mAdapterListener = object : DocumentDetailsAdapter.AdapterListener {
        override fun onItemClick(position: Int) {
            // Opening the large page goes through the view model first; the view model answers
            // with PrepareActionOk, and doAction ignores TO_LARGE_PAGE.
            mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.PrepareAction(DocumentDetailsViewModel.ActionId.TO_LARGE_PAGE, position))
        }

        override fun onIdentifyClick(position: Int) {
            // The function info is read from the view model's functionName, and the intent is
            // dispatched only from the callback handed to onFunctionClick.
            val fi = VipManager.getFunctionInfo(mViewModel.functionName)
            VipManager.onFunctionClick(requireContext(), fi) {
                mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.PrepareAction(DocumentDetailsViewModel.ActionId.TEXT_REC, position))
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

        override fun onItemMove(fromPosition: Int, toPosition: Int) {
            // Only flags that a move happened; the reordered list is written back in
            // onItemMoveEnd.
            mViewModel.mIsMove.set(true)
        }

        override fun onItemMoveEnd(position: Int, data: List<DocDetailPageEntry>) {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    entrance = "document_detail",
                    subEntrance = "move",
                    subEntrance2 = "choose",
                )
            )
            // Replaces the view model's pages with a copy of the adapter's reordered list, so
            // later refreshes use the new order.
            mViewModel.mDocDetailPageEntryArray.apply {
                clear()
                addAll(data.toList())
            }
            // A finished drag switches the screen into selection mode; the two counters then tell
            // the title and the bottom bar to redraw.
            mViewModel.mCanPageSelected.value = true
            mViewModel.refreshTitle.value = 1
            mViewModel.refreshBottom.value = 1
        }
    }

    /**
     * Only TEXT_REC is handled here. Its extra is a page position (Int) when the request comes
     * from a page's identify icon, and a FunctionInfo when it comes from the clIdentify button.
     */
    private fun doAction(actionId: DocumentDetailsViewModel.ActionId, extra: Any?) {
        when (actionId) {
            DocumentDetailsViewModel.ActionId.TEXT_REC -> {
                val singleMode = extra is Int
                val pos = if (singleMode) extra as Int else null
                // In single mode this is the tapped page's own index, not its grid position;
                // otherwise it falls back to 0. For example, extra 2 makes both indexId and the
                // one-element indexList equal mDocDetailPageEntryArray[2].ocrPage.index.
                val indexId = pos?.let { mViewModel.mDocDetailPageEntryArray[it].ocrPage.index } ?: 0
                val indexList = when (extra) {
                    is Int -> arrayListOf(mViewModel.mDocDetailPageEntryArray[extra].ocrPage.index)
                    else -> arrayListOf()
                }
                // A page-icon request carries no FunctionInfo, so it uses the no_care function
                // info when building the click params.
                val fi = extra as? FunctionInfo ?: VipManager.getFunctionInfo(FunctionName.no_care)
                binding.clIdentify.handleVipClick(getClickParams(fi)) {
                    mViewModel.identify.value = Identify(
                        position = indexId, singleIndex = indexList, entrance = when (mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.handWrite.name) {
                            true -> RecEntrance.RecDetailIdentifyHandText
                            else -> RecEntrance.RecDetailIdentifyText
                        }
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * Uses exhaustive when branches over the six ButtonId values, so adding a constant needs a new
     * branch here.
     */
    private fun getBtnDef(id: ButtonId): IconBtnDef {
        val binding = this.binding
        when (id) {
            ButtonId.ImageHandle -> return IconBtnDef(binding.btnImageHandle, binding.imgHandle, binding.tvImageHandle, R.drawable.icon_image_handle, R.drawable.icon_image_handle_unable)
            ButtonId.EditPdf -> return IconBtnDef(binding.btnEditPdf, binding.imgEditPdf, binding.tvEditPdf, R.drawable.icon_pdf_black, R.drawable.icon_pdf_black_unable)
            ButtonId.Split -> return IconBtnDef(binding.btnSplit, binding.imgSplit, binding.tvSplit, R.drawable.icon_split_black, R.drawable.icon_split_black_unable)
            ButtonId.Share -> return IconBtnDef(binding.btnShare, binding.imgShare, binding.tvShare, R.drawable.ic_export, R.drawable.ic_unexport)
            ButtonId.Delete -> return IconBtnDef(binding.btnDel, binding.imgDel, binding.tvDel, R.drawable.folder_del, R.drawable.folder_undel)
            ButtonId.More -> return IconBtnDef(binding.btnMore, binding.imgMore, binding.tvMore, R.drawable.icon_more_black, R.drawable.icon_more_black_unable)
        }
    }

    /**
     * Turns off the VIP dialog only for a GiftCount whose function is detail_rec_word_icon or
     * detail_rec_excel_icon; every other input keeps the default ClickParams.
     */
    private fun getClickParams(functionInfo: FunctionInfo): ClickParams {
        val clickParams = ClickParams()
        if (functionInfo is GiftCount) {
            if (functionInfo.functionName == FunctionName.detail_rec_word_icon || functionInfo.functionName == FunctionName.detail_rec_excel_icon) {
                clickParams.isShowVipDialog = false
            }
        }
        return clickParams
    }

    private fun initBottomTab() {
        val binding = this.binding

        // Shows the shared set first, so views hidden by the previous mode come back before this
        // mode hides its own.
        setVisibility(
            View.VISIBLE,
            //底部
            binding.btnAdd,
            binding.vAdd,
            binding.btnSplit,
            binding.vSplit,
            binding.btnShare,
            binding.vShare,
            binding.btnDel,
            binding.vDel,
            binding.btnMore,
        )

        // In selection mode the add, signature and edit-PDF entries are hidden, and all six
        // actions are enabled only while at least one page is selected.
        if (mViewModel.mCanPageSelected.value!!) {
            setVisibility(View.GONE, binding.btnAdd, binding.vAdd, binding.btnSignature, binding.vSignature, binding.btnEditPdf, binding.vEditPdf)
            setButtonState(
                mViewModel.selectedCount > 0,
                ButtonId.ImageHandle,
                ButtonId.EditPdf,
                ButtonId.Split,
                ButtonId.Share,
                ButtonId.Delete,
                ButtonId.More
            )
        } else {
            // In normal mode split and delete are hidden. Split is left out of the state update,
            // so it keeps whatever state selection mode last gave it.
            setVisibility(View.GONE, binding.btnSplit, binding.vSplit, binding.btnDel, binding.vDel)
            setVisibility(View.VISIBLE, binding.btnSignature, binding.vSignature, binding.btnEditPdf, binding.vEditPdf)
            setButtonState(
                true,
                ButtonId.ImageHandle,
                ButtonId.EditPdf,
                ButtonId.Share,
                ButtonId.Delete,
                ButtonId.More
            )
        }
    }

    /**
     * Connects the view model's event flow to onUiEvent; events that are not
     * DocumentDetailsViewModel.UiEvent are dropped.
     */
    private fun initSync() {
        uiEventFlowHandle(mViewModel.uiEventFlow) { uiEvent ->
            (uiEvent as? DocumentDetailsViewModel.UiEvent)?.let { onUiEvent(it) }
        }
    }

    /**
     * Picks one of four bottom-sheet types from two inputs, card or not and selection mode or not,
     * then shows the red point if that type is marked new.
     */
    private fun moreNew() {
        lifecycleScope.launch {
            val isIdCard = OcrDocType.card.name == mViewModel.mCurrentOcr.get()!!.docType
            val pageSel = mViewModel.mCanPageSelected.value!!
            val bottomImageType = when {
                isIdCard -> when (pageSel) {
                    true -> BottomImageType.IMAGE_CARD_HANDLE_SELECT
                    false -> BottomImageType.IMAGE_CARD_HANDLE
                }

                else -> when (pageSel) {
                    true -> BottomImageType.IMAGE_HANDLE_SELECT
                    false -> BottomImageType.IMAGE_HANDLE
                }
            }

            // The "is new" lookup runs on the IO dispatcher, and the red point is updated back on
            // the main thread.
            val isNew = withContext(Dispatchers.IO) { BottomImageBeanManager.isBottomNew(bottomImageType) }
            binding.moreUpdateRedPoint.setVisibleOrGone(isNew)
        }
    }

    private fun onUiEvent(uiEvent: DocumentDetailsViewModel.UiEvent) {
        when (uiEvent) {
            is DocumentDetailsViewModel.UiEvent.PrepareActionOk -> doAction(uiEvent.actionId, uiEvent.extra)
            is DocumentDetailsViewModel.UiEvent.DocStateUpdated -> {
                val state = mViewModel.uiStateFlow.value as DocumentDetailsViewModel.UiState
                // The null check makes sure the touch helper is attached only once, even if
                // Completed is reported several times.
                if (state.docState == DocIntegralityService.DocState.Completed && mTouchHelper == null) {
                    mTouchHelper = DocDetailDefaultViewItemTouchCallback(mAdapter).let {
                        ItemTouchHelper(it).apply { attachToRecyclerView(binding.rv) }
                    }
                }
            }

            is DocumentDetailsViewModel.UiEvent.ImageAppended -> {
                // Read before the refresh, so this is the old item count, which is the index of
                // the first appended page. For example, 5 existing pages plus 3 appended gives a
                // scroll target of 5.
                val offset = mAdapter.itemCount
                mAdapter.refresh(mViewModel.mDocDetailPageEntryArray)
                binding.rv.apply {
                    // Scrolling waits for the next pre-draw, so the layout already contains the
                    // new items.
                    OneShotPreDrawListener.add(this, onUiEventPreDraw(this, this@DocumentDetailsDelegate, offset))
                }
            }

            else -> {}
        }
    }

    /** After images were appended, the list scrolls to the first new page ([offset]). */
    private fun onUiEventPreDraw(rv: RecyclerView, delegate: DocumentDetailsDelegate, offset: Int) =
        Runnable { if (delegate.isAdded) rv.smoothScrollToPosition(offset) }

    /** After a refresh of the list, it scrolls back to the position kept in the view model. */
    private fun refreshRyScrollPreDraw(rv: RecyclerView, delegate: DocumentDetailsDelegate) =
        Runnable { if (delegate.isAdded) rv.scrollToPosition(delegate.mViewModel.ryScrollToPosition.get()) }

    /** Selection mode switched: the pages show or hide their check boxes and the red point follows. */
    private fun onPageSelectionChanged(canSelect: Boolean) {
        mAdapter.refreshCanPageSelected(mViewModel.mDocDetailPageEntryArray, canSelect)
        moreNew()
    }

    /**
     * Enabled buttons get their enabled icon and color_333 text; disabled ones get their disabled
     * icon and color_999.
     */
    private fun setButtonState(enable: Boolean, vararg buttonIds: ButtonId) {
        val iconBtnDefList = buttonIds.map { getBtnDef(it) }
        iconBtnDefList.forEach {
            it.buttonView.isEnabled = enable
            val iconRes = if (enable) it.iconEnabledSrc else it.iconDisabledSrc
            val textColor = resources.getColor(if (enable) R.color.color_333 else R.color.color_999, null)
            it.iconImageView.setImageResource(iconRes)
            it.iconTextView.setTextColor(textColor)
        }
    }

    private fun setVisibility(visible: Int, vararg views: View) {
        views.forEach {
            it.visibility = visible
        }
    }

    /**
     * Refreshes the VIP state of both VIP-bound controls on each resume.
     */
    private fun updateVipUi() {
        val binding = this.binding
        binding.clIdentify.refreshVipState()
        binding.btnEditPdf.refreshVipState()
    }

    override fun onResume() {
        super.onResume()
        updateVipUi()
        moreNew()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding

        mViewModel.apply {
            // These observers are registered before mAdapter is assigned below. LiveData delivers
            // only once the view lifecycle is at least started, which comes after this method has
            // assigned the adapter.
            refreshDocumentDetail.observe(viewLifecycleOwner) {
                mAdapter.refreshCanPageSelected(mViewModel.mDocDetailPageEntryArray, mViewModel.mCanPageSelected.value!!)
            }
            refreshBottom.observe(viewLifecycleOwner) {
                initBottomTab()
            }
            refreshRyScroll.observe(viewLifecycleOwner) {
                mAdapter.refresh(mViewModel.mDocDetailPageEntryArray)
                binding.rv.apply {
                    OneShotPreDrawListener.add(this, refreshRyScrollPreDraw(this, this@DocumentDetailsDelegate))
                }
            }
            // Each change of the selection flag refreshes the page check boxes and the red point.
            mCanPageSelected.observe(viewLifecycleOwner) {
                lifecycleScope.launch {
                    onPageSelectionChanged(it)
                }
            }
        }

        binding.apply {
            vm = mViewModel
            // No change animation, so the rebinding done when scrolling stops does not make the
            // pages flash.
            rv.itemAnimator?.apply {
                changeDuration = 0L
            }
            rv.setHasFixedSize(true)
            mGridLayoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
            rv.layoutManager = mGridLayoutManager
            // The adapter gets its own copy, so later changes to the view model's array reach it
            // only through refresh calls.
            val copyList = mViewModel.mDocDetailPageEntryArray.toMutableList()
            val canSelected = mViewModel.mCanPageSelected.value!!
            // Card documents are typed by docType; all others by subType.
            val type = when {
                mViewModel.mCurrentOcr.get()!!.docType == OcrDocType.card.name -> mViewModel.mCurrentOcr.get()!!.docType
                else -> mViewModel.mCurrentOcr.get()!!.subType
            }
            mAdapter = DocumentDetailsAdapter(requireActivity(), this@DocumentDetailsDelegate, requireActivity(), lifecycleScope, copyList, canSelected, type, mAdapterListener)
            rv.adapter = mAdapter
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The adapter is allowed to run its final image work only while the list is
                    // idle.
                    mAdapter.setAllowFinalImageTask(newState == RecyclerView.SCROLL_STATE_IDLE)
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                    // once scrolling stops, rebind the visible items plus one on each side
                    val first = mGridLayoutManager.findFirstVisibleItemPosition() - 1
                    val last = mGridLayoutManager.findLastVisibleItemPosition() + 1
                    if (last > first) {
                        mAdapter.notifyItemRangeChanged(first, last - first + 1)
                    } else {
                        mAdapter.notifyItemChanged(first)
                    }
                }
            })
            val ocr = mViewModel.mCurrentOcr.get()!!
            // The identify button is hidden for invoice, picToPdf and pinyin documents.
            if (ocr.docType == OcrDocType.invoice.name || ocr.subType == OcrSubType.picToPdf.name || ocr.subType == OcrSubType.pinyin.name) {
                identify.visibility = View.GONE
            } else {
                identify.visibility = View.VISIBLE
            }
            if (ocr.docType == OcrDocType.card.name) {
                // Card documents show the card identify icon only in non-debug builds; in debug
                // builds the button is hidden.
                if (!BuildInfo.isDebug()) {
                    identify.setImageResource(R.drawable.icon_identify_card_black)
                } else {
                    identify.visibility = View.GONE
                }
            } else {
                identify.setImageResource(
                    when (mViewModel.mCurrentOcr.get()!!.subType) {
                        "word" -> R.drawable.icon_identify_word_black
                        "excel" -> R.drawable.icon_identify_excel_black
                        else -> R.drawable.icon_identify_black
                    }
                )
            }

            clIdentify.apply {
                // The function info is read once here and sent as the intent's extra, so doAction
                // builds its click params from this same instance.
                val functionInfo = VipManager.getFunctionInfo(mViewModel.functionName).also {
                    bindFunctionInfo(it)
                }
                setOnClickListener {
                    mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.PrepareAction(DocumentDetailsViewModel.ActionId.TEXT_REC, functionInfo))
                }
            }
            includeLoginHint.homeLogin.setOnClickListener {
                activity?.let {
                    LoginRouter.launchLogin(it, isDialog = false)
                }
                Entrance2LogPageButtonEvent(Entrance2LogPageButtonEvent.Companion.Process.DOCUMENT_DETAIL_FLOAT_HINT).report()
            }
            includeLoginHint.homeLoginCross.setOnClickListener {
                // Hides the login hint and stores the current time under the "unLoginShow" key.
                binding.includeLoginHint.homeLoginHint.visibility = View.GONE
                MmkvSingle.encode("unLoginShow", System.currentTimeMillis())
            }

            btnEditPdf.run {
                bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.detail_edit_pdf))
                setOnClickListener {
                    // The view model's openPdf is called only from inside handleVipClick's
                    // callback; the signature button below follows the same pattern.
                    handleVipClick { mViewModel.openPdf() }
                }
            }

            btnSignature.run {
                bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.flow_image_signature))
                setOnClickListener {
                    handleVipClick { mViewModel.addSeal() }
                }
            }

            btnImageHandle.setOnSafeClick {
                mViewModel.editImage()
            }
        }
        // Event collection starts last, after the adapter and all views are set up.
        initSync()
    }
}
