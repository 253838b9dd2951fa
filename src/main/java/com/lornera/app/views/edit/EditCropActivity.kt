/*
 * Lets the user adjust the crop corners, rotation and cut mode of a batch of images, one page at a
 * time, in a ViewPager2 backed by EditCropAdapter, then hands the edited crop beans back to the
 * caller as an activity result. Parameters decoded from the launch intent seed the adapter and the
 * starting page. Page changes, corner drags and tool buttons refresh the page counter, arrow icons
 * and button highlights. Confirm crops every dirty page off the main thread and then finishes,
 * while cancel and back return the beans without cropping. Each user action is also reported as a
 * "pic_adjust" event.
 */
package com.lornera.app.views.edit

import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityEditCropBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.EventReportAllUtils.Moudle
import com.lornera.app.global.EventReportAllUtils.Name
import com.lornera.app.model.EventReportAll
import com.lornera.app.service.ImageAlgorithmService
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.edit.adapter.EditCropAdapter
import com.lornera.app.views.edit.adapter.EditCropAdapter.Entry
import com.lornera.app.views.edit.adapter.EditCropAdapter.PointMovedListener
import com.lornera.app.views.edit.contract.EditCropActivityResultContract
import com.lornera.app.views.edit.model.EditCardModel
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.DetectBorderMode
import com.lornera.common.type.CutState
import com.lornera.lib_database.type.CropButtonState
import app.image.service.ImageServiceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditCropActivity : BaseBindingActivity<ActivityEditCropBinding>() {

    companion object {
        const val TAG = "EditCropActivity"
    }

    private val mAdapter by lazy { EditCropAdapter() }

    /**
     * Decoded from the intent on first access, which happens in initView through showCutState.
     */
    private val mParam by lazy { EditCropActivityResultContract.Companion.Param.fromIntent(intent) }

    /**
     * Reads the view pager, so it must not be used before initView assigns mViewPager.
     */
    private val mCurrentIndex: Int get() = mViewPager.currentItem

    lateinit var mViewPager: ViewPager2
    /**
     * Page at which the current drag began. The arrow buttons set clickPreOrNext, so
     * onPageSelected skips the swipe events for page moves they cause.
     */
    private var mLastPosition = 0
    private var clickPreOrNext = false

    private val mPageChangedCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Remember the page a user drag starts from, to report the swipe direction
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    mLastPosition = mViewPager.currentItem
                    clickPreOrNext = false
                }
            }

            // Reports a swipe direction by comparing the new page with the page where the drag
            // began. For example, a drag from page 2 to page 3 reports scroll_next_page, but an
            // arrow tap to page 3 reports nothing here. Every selection then refreshes the counter
            // and both highlights for the new page.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (mCurrentIndex > mLastPosition && !clickPreOrNext) {
                    reportToAll(
                        Moudle.main, EventReportAllUtils.Name.scroll_next_page
                    )
                }
                if (mCurrentIndex < mLastPosition && !clickPreOrNext) {
                    reportToAll(
                        Moudle.main,
                        EventReportAllUtils.Name.scroll_pre_page
                    )
                }
                updatePageInfo(position, mAdapter.itemCount)
                updateCropButtonState(position)
                updateCutStateButton(mAdapter.getCutState(position))
            }
        }

    /**
     * Enabled from construction, so back always goes through onCancel, which ignores it while
     * loading is shown.
     */
    private val mBackPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            reportToAll(null, EventReportAllUtils.Name.gesture_back)
            onCancel()
        }
    }

    /**
     * Ending a corner drag can change which crop mode the page matches, so the highlight is
     * recomputed for that page.
     */
    private val mPointMovedListener = object : PointMovedListener {
        override fun onPointMoveEnd(index: Int) {
            updateCropButtonState(index)
        }
    }

    /**
     * Pushes the title bar below the status bar. initView must run before initData, because
     * initData uses mViewPager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lp = vb.titleBar.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin =  BarUtils.getStatusBarHeight()
        vb.titleBar.layoutParams = lp
        initView()
        initData()
        // Sets the cut-state highlight for the starting page directly, rather than relying on a
        // page-selected callback for it.
        updateCutStateButton(mAdapter.getCutState(mParam.initPage ?: 0))

        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, mBackPressCallback)
    }

    /**
     * Delegates to ImageAlgorithmService and yields the cropped image path, or null.
     */
    private suspend fun getCropImage(imagePath: String,points:List<Point>?, direct: Int, cutState: CutState,focalLength:Float): String? =
        ImageAlgorithmService.cropImage(imagePath,points, direct,focalLength,cutState)

    private fun initData() {
        val paramList = mParam.cropBeanList.orEmpty()
        // Without explicit modes, each page defaults to DOC, one entry per bean, so the two lists
        // line up by index.
        val detectModes = mParam.detectBorderModes ?: List(paramList.size) { DetectBorderMode.DOC }
        mAdapter.setData(paramList, detectModes, Entry.EDIT_CROP)
        mAdapter.setPointMovedListener(mPointMovedListener)

        // Set equal to the starting page before the jump, so any page-selected callback from this
        // jump finds no direction and reports no swipe.
        mLastPosition = mParam.initPage ?: 0
        mViewPager.setCurrentItem(mParam.initPage ?: 0, false)
    }

    /**
     * The icon and text variants of the auto and full-crop controls share one handler and report
     * the same event.
     */
    private fun initView() {
        mViewPager = vb.viewPager
        setBottomTabStyle()
        vb.btnPrePage.setOnClickListener { onPrePage() }
        vb.btnNextPage.setOnClickListener { onNextPage() }
        vb.btnRotate.setOnClickListener {
            reportToAll(
                Moudle.tool_bar, EventReportAllUtils.Name.rotate
            )
            onRotate()
        }
        vb.btnCropAuto.setOnClickListener {
            reportToAll(
                Moudle.tool_bar, EventReportAllUtils.Name.auto
            )
            onCropAuto()
        }
        vb.tvCropAuto.setOnClickListener {
            reportToAll(
                Moudle.tool_bar, EventReportAllUtils.Name.auto
            )
            onCropAuto()
        }
        vb.btnCropAll.setOnClickListener {
            reportToAll(
                Moudle.tool_bar,
                EventReportAllUtils.Name.total
            )
            onCropAll()
        }
        vb.tvCropAll.setOnClickListener {
            reportToAll(
                Moudle.tool_bar,
                EventReportAllUtils.Name.total
            )
            onCropAll()
        }
        vb.btnCancel.setOnClickListener {
            reportToAll(
                Moudle.tool_bar, EventReportAllUtils.Name.close
            )
            onCancel()
        }
        vb.btnConfirm.setOnClickListener {
            reportToAll(
                Moudle.tool_bar, EventReportAllUtils.Name.done
            )
            onConfirm()
        }
        vb.tvCustom.setOnClickListener {
            reportToAll(
                Moudle.top_bar,
                EventReportAllUtils.Name.clip_custom
            )
            onSwitchCutState(CutState.custom)
        }
        vb.tvA4.setOnClickListener {
            reportToAll(
                Moudle.top_bar,
                EventReportAllUtils.Name.clip_a4
            )
             onSwitchCutState(CutState.a4)
        }
         // Cut-state controls appear only when the caller asks for them.
         vb.btnCutState.setVisibleOrGone(mParam.showCutState)

        initViewPager()
    }

    private fun initViewPager() {
        mAdapter.setPointMovedListener(mPointMovedListener)
        vb.viewPager.apply {
            adapter = mAdapter
            registerOnPageChangeCallback(mPageChangedCallback)
        }
    }

    /**
     * Ignored while loading is shown. Returns the current beans and page with RESULT_OK, but
     * without dirty flags and without running any cropping.
     */
    private fun onCancel() {
        if (isLoading) return
        val result = EditCropActivityResultContract.Companion.Result().apply {
            cropBeanList = mAdapter.getCropBeans()
            pageIndex = mViewPager.currentItem
        }
        setResult(RESULT_OK, result.toIntent())
        finish()
    }

    /**
     * With no dirtyMsg, confirms straight away. Otherwise the first page that is both dirty and
     * listed in dirtyMsgIndices raises one prompt, and only its confirm button proceeds. For
     * example, with indices [1] and pages 0 and 1 dirty, page 0 is passed over and page 1 raises
     * the prompt. If no page matches, it proceeds without asking.
     */
    private fun onConfirm() {
        if (mParam.dirtyMsg == null) {
            processAndGo()
        } else {
            for (i in 0 until mAdapter.itemCount) {
                if (mAdapter.getDirtyFlags()[i] && mParam.dirtyMsgIndices.contains(i)) {
                    CommonPromptDialog.show(
                        this,
                        detail = mParam.dirtyMsg!!,
                        sureBtnText = StringUtils.getString(R.string.edit_crop_continue),
                        callback = object : CommonPromptDialog.OnClickListener {
                            override fun onConfirm(dialog: Dialog) {
                                dialog.dismiss()
                                processAndGo()
                            }
                        }
                    )
                    return
                }
            }
            processAndGo()
        }
    }

    /**
     * Sets the page to a full-image crop and clears its moved-point record, then refreshes the
     * highlight at once.
     */
    private fun onCropAll() {
        val position = mViewPager.currentItem
        mAdapter.setCropFull(position)
        mAdapter.clearMovePointRecord(position)
        updateCropButtonState(position)
    }

    /**
     * Shows loading only when this page still needs border detection. The completion callback
     * refreshes the highlight and hides loading. The moved-point record is cleared right after
     * setCropAuto returns, not inside the callback.
     */
    private fun onCropAuto() {
        val position = mViewPager.currentItem
        if (!mAdapter.hasDetectedBorder(position)) {
            showLoading(false)
        }
        mAdapter.setCropAuto(position) {
            updateCropButtonState(position)
            hideLoading()
        }
        mAdapter.clearMovePointRecord(position)
    }

    /**
     * The event is reported even on the last page, before the bounds guard returns. The flag is
     * set only when a move actually happens.
     */
    private fun onNextPage() {
        reportToAll(
            Moudle.page_control, EventReportAllUtils.Name.next_page
        )
        val position = mViewPager.currentItem
        if (position == mAdapter.itemCount - 1) return
        clickPreOrNext = true
        mViewPager.setCurrentItem(position + 1)
    }

    private fun onPrePage() {
        reportToAll(
            Moudle.page_control, EventReportAllUtils.Name.pre_page
        )
        val position = mViewPager.currentItem
        if (position == 0) return
        clickPreOrNext = true
        mViewPager.setCurrentItem(position - 1)
    }

    private fun onRotate() {
        mAdapter.rotateLeft(mViewPager.currentItem)
    }

    /**
     * Does nothing when the page is already in the requested cut state.
     */
    private fun onSwitchCutState(cutState: CutState) {
        if (mAdapter.getCutState(mCurrentIndex) != cutState) {
            mAdapter.updateCutState(mCurrentIndex, cutState)
            updateCutStateButton(cutState)
        }
    }

    /**
     * Dirty pages lose their detectScore before cropping. The dirty flags are a snapshot indexed
     * in step with cropBeans, and clean pages keep their existing cropImage.
     */
    private fun processAndGo() {
        val cropBeans = mAdapter.getCropBeans()
        val dirtyFlags = mAdapter.getDirtyFlags()
        cropBeans.indices.forEach { i ->
            if (dirtyFlags[i]) {
                cropBeans[i].detectScore = null
            }
        }
        showLoading(false)
        // On the IO dispatcher, each dirty page is re-cropped from its original image using its
        // points, direction, cut state and focal length.
        lifecycleScope.launch(Dispatchers.IO) {
            for (i in 0 until mAdapter.itemCount) {
                if (dirtyFlags[i]) {
                    cropBeans[i].cropImage = getCropImage(cropBeans[i].oriImage,cropBeans[i].points, cropBeans[i].direct, cropBeans[i].cutState,cropBeans[i].focalLength)
                    // Card pages are converted to A4 in place, using the same path as input and
                    // output. If conversion returns null, return@let keeps the plain crop. This
                    // step reads ocrSubTypes by page index, so it expects one entry per page.
                    mParam.ocrSubTypes?.let {
                        if (it[i].isCard() && mParam.needResizeCard) {
                            cropBeans[i].cropImage = ImageServiceUtils.convertCardToA4(cropBeans[i].cropImage!!,cropBeans[i].cropImage!!,it[i].toFeature()) ?: return@let
                        }
                    }
                }
            }
            val result = EditCropActivityResultContract.Companion.Result().apply {
                this.cropBeanList = cropBeans
                this.dirtyFlags = dirtyFlags
                this.pageIndex = mViewPager.currentItem
            }
            setResult(RESULT_OK, result.toIntent())
        }.invokeOnCompletion {
            runOnUiThread {
                hideLoading()
                finish()
            }
        }
    }

    /**
     * The default map is created fresh on each call, so a docId added for a database-backed
     * document never carries over between reports. A null module is sent as an empty string.
     */
    private fun reportToAll(moudle: Moudle?, name: Name, attributes: HashMap<String, Any?> = hashMapOf()) {
        if (EditCardModel.isFromDB()) {
            attributes["docId"] = EditCardModel.mDocIdOriginal
        }
        EventReportAllUtils.instance.report(
            EventReportAll(
                event = "pic_adjust",
                name = name.name,
                module = moudle?.name ?: "",
                sessionId = EventReportAllUtils.sessionId,
                addCustomAttributes = attributes
            ))
    }

    /**
     * Highlights at most one of the two crop buttons, the one matching the page's state. Any other
     * state clears both.
     */
    private fun updateCropButtonState(position: Int) {
        val cropButtonState = mAdapter.getCropButtonState(position)
        vb.btnCropAuto.background =
            if (cropButtonState == CropButtonState.auto) ContextCompat.getDrawable(this, R.drawable.ic_inter_shadow)
            else null
        vb.btnCropAll.background =
            if (cropButtonState == CropButtonState.all) ContextCompat.getDrawable(this, R.drawable.ic_inter_shadow)
            else null
    }

    /**
     * Any state other than custom highlights the A4 option.
     */
    private fun updateCutStateButton(cutState: CutState) {
        if (cutState == CutState.custom) {
            vb.tvCustom.setBackgroundResource(R.drawable.bg_cut_state_select)
            vb.tvA4.background = null
        } else {
            vb.tvA4.setBackgroundResource(R.drawable.bg_cut_state_select)
            vb.tvCustom.background = null
        }
    }

    /**
     * For example, position 0 of 3 shows "1/3" with the left arrow disabled and the right one
     * enabled. A single page disables both arrows.
     */
    private fun updatePageInfo(position: Int, total: Int) {
        vb.pageCount.text = "${position + 1}/$total"
        vb.btnPrePage.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                if (position <= 0) R.drawable.page_left_icon_disable
                else R.drawable.page_left_icon
            )
        )
        vb.btnNextPage.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                if (position >= total - 1) R.drawable.page_right_icon_disable
                else R.drawable.page_right_icon
            )
        )
    }
}
