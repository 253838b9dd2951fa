/*
 * Crops the shot pictures before recognition. onCreate reads the entry and the camera data, and
 * finishes at once when there is no detected box. Otherwise initData builds the temporary document
 * through EditCardModel on the IO dispatcher; on success it fills the EditCropAdapter with the
 * presenter's crop beans and border modes on the main thread. The page callback and the
 * previous/next buttons keep the page counter, the crop buttons and the cut-state buttons matched
 * to the shown page, and they report swipes and taps. onComplete applies the crops on IO, after
 * which toRecognition picks a launcher by purpose. Back asks first, then discards the temporary
 * document by id and aborts the model.
 */
package com.lornera.app.views.edit

import android.app.Dialog
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityCommonCropBinding
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.edit.adapter.EditCropAdapter
import com.lornera.app.views.edit.contract.Entry
import com.lornera.app.views.edit.model.EditCardModel
import com.lornera.app.views.edit.model.initFromOcrCameraData
import com.lornera.app.views.pinyin.contract.PinYinActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionArticleActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionTranslationActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionTxtActivityResultContract
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.type.CutState
import com.lornera.lib_database.type.CropButtonState
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The crop screen of the recognition purposes (text, Word, Excel, handwriting, invoice, essay,
 * translation, pinyin): the shot pictures one by one with their borders to adjust; confirming
 * cuts them and opens the purpose's recognition screen on the pages.
 *
 * Started by the camera with "entry" ([Entry] by name), "docProcessType" and the camera data
 * (OcrCameraDataImpl.attachToIntent).
 */
class CommonCropActivity : BaseBindingActivity<ActivityCommonCropBinding>() {

    companion object {
        const val TAG = "CommonCropActivity"
    }

    /**
     * Built on first use. It supplies the crop beans and border modes once the model is ready, and
     * on confirm it applies the crops and processes the crop data.
     */
    private val mPresenter by lazy { CommonCropPresenter() }
    private val mAdapter by lazy { EditCropAdapter() }
    /**
     * Assigned only when the intent carries camera data with at least one box. Every other path
     * finishes in onCreate before initView, so the later reads never meet it unset.
     */
    private lateinit var mParamData: OcrCameraDataImpl
    /**
     * Stays CAMERA_CREATE when the "entry" extra is missing or matches no Entry name. On this
     * screen, only CAMERA_APPEND changes anything: it is passed on as the append flag.
     */
    private var mEntry = Entry.CAMERA_CREATE
    /**
     * The page shown when a drag began. onPageSelected compares against it to report the direction
     * of a swipe.
     */
    private var mLastPosition = 0
    /**
     * Set by movePage just before a button-driven scroll, so onPageSelected does not report it a
     * second time as a swipe. Only the start of a user drag clears it.
     */
    private var clickPreOrNext = false

    /**
     * Read live from the pager each time, so actions always work on the page on screen.
     */
    private val mCurrentIndex: Int get() = vb.viewPager.currentItem

    /**
     * These launchers are registered as fields, during construction, because ActivityResult
     * registration has to happen before the activity starts. Their results are ignored.
     */
    private val mTxtLauncher = registerForActivityResult(RecognitionTxtActivityResultContract()) {}
    private val mTranslationLauncher = registerForActivityResult(RecognitionTranslationActivityResultContract()) {}
    private val mPinYinLauncher = registerForActivityResult(PinYinActivityResultContract()) {}
    private val mArticleLauncher = registerForActivityResult(RecognitionArticleActivityResultContract()) {}

    private val mPageChangedCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            // Only a finger drag passes through SCROLL_STATE_DRAGGING. For example, dragging from
            // page 2 to page 3 stores 2 here, and onPageSelected(3) then reports scroll_next_page.
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                mLastPosition = vb.viewPager.currentItem
                clickPreOrNext = false
            }
        }

        override fun onPageSelected(position: Int) {
            // No report is made when a button moved the page, or when a drag settled back on the
            // same page.
            if (!clickPreOrNext && position != mLastPosition) {
                reportToAll(
                    EventReportAllUtils.Moudle.main,
                    if (position > mLastPosition) EventReportAllUtils.Name.scroll_next_page else EventReportAllUtils.Name.scroll_pre_page
                )
            }
            // All three refreshes run for every selected page, whether a drag or a button selected
            // it.
            updatePageInfo(position)
            updateCropButtonState(position)
            updateCutStateButton(mAdapter.getCutState(position))
        }
    }

    private val mBackPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The back gesture reports gesture_back with an empty module, then takes the same path
            // as the back button.
            reportToAll(null, EventReportAllUtils.Name.gesture_back)
            onBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The entry arrives as an enum name. An unknown name falls back to CAMERA_CREATE instead
        // of throwing.
        mEntry = Entry.entries.firstOrNull { it.name == intent.getStringExtra("entry") } ?: Entry.CAMERA_CREATE
        val data = OcrCameraDataImpl.fromIntent(intent)
        // Returning here skips initView and the back callback. The activity closes without ever
        // setting mParamData.
        if (data == null || data.imgBoxDetections.isNullOrEmpty()) {
            finish()
            return
        }
        mParamData = data
        initView()
        // The processing type defaults to 0 and is only passed through to the model's
        // initialisation.
        initData(intent.getIntExtra("docProcessType", 0))
        // Registered with this activity as lifecycle owner, so the callback is dropped together
        // with the activity.
        onBackPressedDispatcher.addCallback(this, mBackPressCallback)
    }

    private fun initView() {
        vb.viewPager.adapter = mAdapter
        vb.viewPager.registerOnPageChangeCallback(mPageChangedCallback)
        // Moving a border point can change which crop mode applies, so the auto/all highlights are
        // recomputed for the page whose point moved.
        mAdapter.setPointMovedListener(object : EditCropAdapter.PointMovedListener {
            override fun onPointMoveEnd(index: Int) = updateCropButtonState(index)
        })
        vb.btnBack.setOnClickListener {
            reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.back)
            onBack()
        }
        // Both buttons go through movePage. It ignores a step that would leave the page range.
        vb.btnPrePage.setOnClickListener { movePage(-1) }
        vb.btnNextPage.setOnClickListener { movePage(1) }
        vb.btnRotate.setOnClickListener {
            reportToAll(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.rotate)
            // Only the current page is rotated. The crop button state is left as it was.
            mAdapter.rotateLeft(mCurrentIndex)
        }
        // The icon and its label do the same thing, and so do the other icon/label pairs below.
        vb.btnCropAuto.setOnClickListener { onCropAuto() }
        vb.tvCropAuto.setOnClickListener { onCropAuto() }
        vb.btnCropAll.setOnClickListener { onCropAll() }
        vb.tvCropAll.setOnClickListener { onCropAll() }
        // onSwitchCutState does nothing when the page already has the chosen state.
        vb.tvCustom.setOnClickListener { onSwitchCutState(CutState.custom) }
        vb.tvA4.setOnClickListener { onSwitchCutState(CutState.a4) }
        vb.clComplete.setOnClickListener { onComplete() }
        vb.btnComplete.setOnClickListener { onComplete() }
    }

    /** Makes the temporary document of the shot pictures, then shows their crops. */
    private fun initData(docProcessType: Int) {
        // The loading indicator stays up until onInitDone hides it on the main thread, whether or
        // not initialisation succeeded.
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            EditCardModel.abort()
            // The boxes are known to be non-empty from onCreate; orEmpty only satisfies the
            // nullable type.
            val boxes = mParamData.imgBoxDetections.orEmpty()
            // a handwriting shot makes a handwriting document, which the text screen reads as handwriting;
            // an Excel or Word shot an Excel or Word document, which the document screen opens on its table or layout
            val subType = if (mParamData.purpose in listOf(3000, 5000, 9000)) OcrSubType.fromFeature(mParamData.purpose) else OcrSubType.unknown
            // Each box becomes one page here, because the page count passed in is boxes.size.
            EditCardModel.initFromOcrCameraData(
                mParamData, boxes.size, subType, boxes, mEntry == Entry.CAMERA_APPEND, docProcessType,
                object : EditCardModel.Callback {
                    override fun onInitDone(initSuccess: Boolean) {
                        // The callback can arrive on any thread, so adapter and view work moves to
                        // the main dispatcher.
                        lifecycleScope.launch(Dispatchers.Main) {
                            hideLoading()
                            // When initialisation fails, nothing is shown and the screen closes.
                            if (!initSuccess) {
                                finish()
                                return@launch
                            }
                            mAdapter.setData(mPresenter.getCropBean(), mPresenter.getDetectBorderModeForCropBeans(), EditCropAdapter.Entry.COMMON_CROP)
                            // The pager starts at page 0, so the first page's counter and buttons
                            // are set directly here.
                            updatePageInfo(0)
                            updateCropButtonState(0)
                            updateCutStateButton(mAdapter.getCutState(0))
                        }
                    }
                }
            )
        }
    }

    private fun movePage(step: Int) {
        // For example, on the last of three pages (index 2), a next tap gives 3. That is outside 0
        // until 3, so nothing is reported or scrolled.
        val target = mCurrentIndex + step
        if (target !in 0 until mAdapter.itemCount) return
        reportToAll(
            EventReportAllUtils.Moudle.page_control,
            if (step > 0) EventReportAllUtils.Name.next_page else EventReportAllUtils.Name.pre_page
        )
        // The flag is set before setCurrentItem, because onPageSelected can run while that call is
        // still in progress.
        clickPreOrNext = true
        vb.viewPager.setCurrentItem(target, true)
    }

    private fun onCropAuto() {
        reportToAll(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.auto)
        val position = mCurrentIndex
        // The loading indicator appears only when the page's border still has to be detected. The
        // completion block hides it either way.
        if (!mAdapter.hasDetectedBorder(position)) showLoading(false)
        // The position is captured beforehand, so the completion updates the page that was cropped
        // even if the user has since swiped away.
        mAdapter.setCropAuto(position) {
            updateCropButtonState(position)
            hideLoading()
        }
        // This runs right after setCropAuto is called, possibly before its completion block.
        mAdapter.clearMovePointRecord(position)
    }

    private fun onCropAll() {
        reportToAll(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.total)
        val position = mCurrentIndex
        // The full crop is applied without a callback, so the buttons are updated immediately.
        mAdapter.setCropFull(position)
        mAdapter.clearMovePointRecord(position)
        updateCropButtonState(position)
    }

    private fun onSwitchCutState(cutState: CutState) {
        // Choosing the state the page already has changes neither the adapter nor the buttons.
        if (mAdapter.getCutState(mCurrentIndex) != cutState) {
            mAdapter.updateCutState(mCurrentIndex, cutState)
            updateCutStateButton(cutState)
        }
    }

    /** Cuts the pictures whose border changed and opens the purpose's recognition screen. */
    private fun onComplete() {
        reportToAll(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.done)
        // The loading indicator stays up from here until processCropData's completion hides it on
        // the main thread.
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            // Beans and dirty flags are passed as new lists copied from the adapter. The
            // completion of applyCrop is empty, and processCropData follows on the same IO
            // coroutine.
            mPresenter.applyCrop(mAdapter.getCropBeans().toMutableList(), mAdapter.getDirtyFlags().toMutableList()) {}
            mPresenter.processCropData {
                lifecycleScope.launch(Dispatchers.Main) {
                    hideLoading()
                    // The dirty flags are cleared once the crops are processed, so the same
                    // changes are not counted again on a later confirm.
                    mAdapter.resetDirtyFlags()
                    toRecognition()
                }
            }
        }
    }

    private fun toRecognition() {
        // Without a temporary document, nothing opens. The loading indicator has already been
        // hidden by then.
        val temp = TemporarilyService.getTemporaryDocument() ?: return
        val docId = temp.ocrDocumentCopy.id
        // The page ids are taken in view order and wrapped as HandlePageId for the recognition
        // contracts.
        val pageIds = ArrayList(temp.pageIdsView.map { HandlePageId(it) })
        val purpose = mParamData.purpose
        // The launcher is chosen by purpose. Any purpose not listed, including 9000, opens the
        // text screen with "textRec".
        when (purpose) {
            21000 -> mTranslationLauncher.launch(
                RecognitionTranslationActivityResultContract.Companion.Param(docId, "Translation", 0, pageIds, -1, purpose)
            )
            22000 -> mPinYinLauncher.launch(
                PinYinActivityResultContract.Companion.Param(docId, "camera", pageIds, source = "camera")
            )
            // toDetail suspends, so it runs in a coroutine on the activity's scope.
            3000, 5000, 13000 -> lifecycleScope.launch { toDetail(purpose) }
            // The article screen gets page positions, not ids. For example, three pages give [0,
            // 1, 2].
            17000 -> mArticleLauncher.launch(
                RecognitionArticleActivityResultContract.Companion.Param(docId, ArrayList(pageIds.indices.toList()))
            )
            else -> mTxtLauncher.launch(
                RecognitionTxtActivityResultContract.Companion.Param(docId, "textRec", 0, pageIds, -1, purpose)
            )
        }
    }

    /**
     * Excel, Word and invoice shots are kept as a document and open on the document screen in their
     * recognition (tableRec, layoutRec, invoiceRec), through the page editor's finishToDetail.
     */
    private suspend fun toDetail(purpose: Int) {
        val docId = mPresenter.docId
        withContext(Dispatchers.IO) {
            // syncDocument receives the original document id, the temporary document's page ids in
            // view order, and the append flag. finishToDetail runs only after it returns from IO.
            TemporarilyService.syncDocument(EditCardModel.mDocIdOriginal, TemporarilyService.getTemporaryDocument()!!.getPageIdsView(), mEntry == Entry.CAMERA_APPEND)
        }
        // finishToDetail gets the doc id that was read before the sync, along with the presenter's
        // append index.
        finishToDetail(mEntry, docId, mPresenter.appendIndex, purpose)
    }

    /** Leaving gives up the shot pictures' document. */
    private fun onBack() {
        val temp = TemporarilyService.getTemporaryDocument()
        // With no temporary document, there is nothing to give up, so the screen closes without
        // asking.
        if (temp == null) {
            finish()
            return
        }
        CommonPromptDialog.show(
            this, detail = StringUtils.getString(R.string.image_process_back_description),
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    // The dialog closes first. Then the discard and the model abort run in that
                    // order on IO, and finish() returns to the main thread.
                    dialog.dismiss()
                    lifecycleScope.launch(Dispatchers.IO) {
                        CommonCropOnBackTask(temp).execute()
                        EditCardModel.abort()
                        withContext(Dispatchers.Main) { finish() }
                    }
                }
            }
        )
    }

    private fun reportToAll(moudle: EventReportAllUtils.Moudle?, name: EventReportAllUtils.Name) {
        // A null module is reported as an empty string. The event name is fixed for this screen.
        EventReportAllUtils.instance.report(
            EventReportAll(
                event = "pic_adjust_common",
                name = name.name,
                module = moudle?.name ?: "",
                sessionId = EventReportAllUtils.sessionId
            )
        )
    }

    private fun updatePageInfo(position: Int) {
        val total = mAdapter.itemCount
        // For example, with three pages at position 0 this shows "1/3" with previous disabled; at
        // position 2 it shows "3/3" with next disabled.
        vb.pageCount.text = "${position + 1}/$total"
        vb.btnPrePage.isEnabled = position > 0
        vb.btnNextPage.isEnabled = position < total - 1
    }

    private fun updateCropButtonState(position: Int) {
        // Out-of-range positions are ignored, such as a moved-point index when the adapter is
        // empty.
        if (position !in 0 until mAdapter.itemCount) return
        // At most one of the two buttons is highlighted. Any state other than auto or all clears
        // both.
        val state = mAdapter.getCropButtonState(position)
        vb.btnCropAuto.background =
            if (state == CropButtonState.auto) ContextCompat.getDrawable(this, R.drawable.ic_inter_shadow) else null
        vb.btnCropAll.background =
            if (state == CropButtonState.all) ContextCompat.getDrawable(this, R.drawable.ic_inter_shadow) else null
    }

    private fun updateCutStateButton(cutState: CutState) {
        // Any state other than custom is shown as A4.
        if (cutState == CutState.custom) {
            vb.tvCustom.setBackgroundResource(R.drawable.bg_cut_state_select)
            vb.tvA4.background = null
        } else {
            vb.tvA4.setBackgroundResource(R.drawable.bg_cut_state_select)
            vb.tvCustom.background = null
        }
    }
}
