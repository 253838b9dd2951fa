/*
 * Lets the user erase parts of a page image with a brush or a rectangle, then saves those erase
 * strokes onto the page. onCreate checks the page number from the intent and loads the page and
 * any earlier strokes on the IO dispatcher, then initData runs on the main thread. initData
 * restores the last mode and stroke width from MMKV, builds an EraseView sized to vb.body once
 * layout is done, and wires the buttons. The EraseView reports changes through onSwipBackChange so
 * the undo, redo and compare controls stay in step. Confirm writes a SwipResult to the page and
 * database and returns RESULT_OK, while back compares the view's strokes with the saved ones to
 * decide whether to warn.
 */
package com.lornera.app.views.doodle

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.RectF
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityExaminationPaperWipeBinding
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.doodle.contract.ExaminationPaperWipeActivityResultContract
import com.lornera.app.views.doodle.enumeration.SwipChange
import com.lornera.app.views.doodle.view.EraseView
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.bean.Swip
import com.lornera.lib_database.doc.bean.SwipResult
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.enumeration.SwipViewType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 擦除试卷
 */
class ExaminationPaperWipeActivity :
    BaseBindingActivity<ActivityExaminationPaperWipeBinding>(),
    EraseView.OnSwipViewListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))

        mInitPage = ExaminationPaperWipeActivityResultContract.Companion.Param.fromIntent(intent).initPage
        if (mInitPage == -1) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.paper_wipe_toast_restart_the_application))
            finish();
            return
        }
        if (TemporarilyService.getTemporaryDocument() != null) {
            // The lookup runs on IO and then returns to Main, because initData touches views.
            lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    mIndex = TemporarilyService.getPageIndex(mInitPage)
                    mPage = TemporarilyService.getPage(mIndex)!!
                    var page = TemporarilyService.getPage(mIndex)
                    // Copies strokes saved by an earlier session so the view reopens with them.
                    // When the page has no swipResult, mPList stays empty.
                    if (page!!.swipResult != null) {
                        mPList.addAll(mPage.swipResult!!.swips)
                    }
                }
                initData()
            }
        } else {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.paper_wipe_toast_restart_the_application))
            finish()
        }
    }


    /**
     * Confirming finishes without setResult, so the caller gets the default canceled result and no
     * edits are written.
     */
    private fun showDialog() {
        CommonPromptDialog.show(context = this@ExaminationPaperWipeActivity,
            detail = getString(R.string.paper_wipe_back_will_delete_edit),
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }
            })
    }

    /**
     * Position of mInitPage inside the temporary document, as returned by getPageIndex.
     */
    private var mIndex: Int = 0
    private var mInitPage = 0
    private lateinit var mPage: OcrPage
    /**
     * Holds a SwipChange enum name as a string and is compared by name, matching what is stored in
     * MMKV.
     */
    private var mSwipChange: String = SwipChange.SWIP.name
    /**
     * Raw seek bar progress. Stroke width is derived from it in onProgressChanged.
     */
    private var mProgress: Int = 50
    private var mPList: ArrayList<Swip> = ArrayList()
    /**
     * Bounds of vb.bg with its origin fixed at 0,0. dispatchTouchEvent tests raw screen
     * coordinates against it.
     */
    private var mSwipRectF: RectF? = null
    /**
     * Stays null until the posted block in initData runs. Handlers that use !! assume that block
     * has already run.
     */
    private var mSwipView: EraseView? = null

    @SuppressLint("ClickableViewAccessibility")
    fun initData() {
        mSwipChange = MmkvSingle.decode(
            MmkvSingle.SwipChange, SwipChange.SWIP.name
        ) as String
        mProgress = MmkvSingle.decode(
            MmkvSingle.SwipStrokeWidth, 50
        ) as Int
        vb.titleBar.setNavbarBackVisibility(View.GONE)
        // Compare button: while it is pressed, setShowSwip(false) hides the erasing, and release
        // or cancel shows it again. Returning true consumes the DOWN event, so the matching UP or
        // CANCEL still arrives.
        mListener = View.OnTouchListener { view, event ->
            event?.let {
                when (it.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mSwipView!!.setShowSwip(false)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        mSwipView!!.setShowSwip(true)
                    }
                }
            }
            true
        }

        // post waits until vb.body is measured so its width and height are real. launchWhenResumed
        // also holds the work until the activity is resumed.
        vb.body.post {
            lifecycleScope.launchWhenResumed {
                val bitmapCache = ImageUtils.getBitmap(mPage.thumbPath)
                // Scales the page thumbnail to fit the body. The EraseView is given the same body
                // size.
                val bitmap = BitmapEngine.zoomImgAutomatic(
                    bitmapCache,
                    vb.body.width,
                    vb.body.height
                )

                mSwipRectF = RectF(
                    0f, 0f, vb.bg.width.toFloat(),
                    vb.bg.height.toFloat()
                )

                mSwipView = EraseView(
                    applicationContext,
                    bitmap, vb.body.width.toFloat(), vb.body.height.toFloat()
                )
                val rlp = RelativeLayout.LayoutParams(
                    vb.body.width,
                    vb.body.height
                )
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT)
                mSwipView!!.setOnSwipViewListener(this@ExaminationPaperWipeActivity)
                // A stored name matching neither mode leaves the view type as EraseView sets it.
                if (mSwipChange == SwipChange.SWIP.name) {
                    mSwipView!!.setSwipViewType(SwipViewType.BRUSH)
                } else if (mSwipChange == SwipChange.SWIP_RECTANGLE.name) {
                    mSwipView!!.setSwipViewType(SwipViewType.RECTANGLE)
                }
                // By the time this runs the seek bar listener below is attached, so a changed
                // progress pushes the restored width into the new view.
                vb.seekbar.progress = mProgress
                if (mPList.isNotEmpty()){
                    mSwipView!!.setPList(mPList)
                }
                vb.swip.addView(mSwipView, rlp)
                // Refreshes undo, redo and compare now that restored strokes may be present.
                swipBackChange()
            }
        }
        vb.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mProgress = progress
                // Maps progress to width on a 0–30 scale. For example, 50 gives 15f and 100 gives
                // 30f.
                val width: Float = mProgress * 30.0f / 100.0f
                mSwipView!!.setBrushStrokeWidth(width)
                vb.brushAnimation.setBrushStrokeWidth(width)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                vb.brushAnimation.visibility = View.VISIBLE
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                vb.brushAnimation.visibility = View.GONE
            }

        })
        // Styles the mode buttons for the restored mode. It only touches vb, so it is fine to call
        // before mSwipView exists.
        swipChange()
        vb.btnSwipSwip.setOnClickListener {
            // Called with true when switching to brush, whereas the confirm handler calls it with
            // false.
            mSwipView!!.tempRectangleSave(true)
            mSwipChange = SwipChange.SWIP.name

            mSwipView!!.setSwipViewType(SwipViewType.BRUSH)
            swipChange()
        }
        vb.btnSwipRectangle.setOnClickListener {
            mSwipChange = SwipChange.SWIP_RECTANGLE.name

            mSwipView!!.setSwipViewType(SwipViewType.RECTANGLE)
            swipChange()
        }
        vb.btnSwipBackLeft.setOnClickListener {
            // Undo, followed by a refresh of the button states.
            mSwipView!!.goBack()
            swipBackChange()
        }
        vb.btnSwipBackRight.setOnClickListener {
            // Redo, followed by a refresh of the button states.
            mSwipView!!.toRest()
            swipBackChange()
        }
        vb.iconCancel.setOnClickListener {
            handleOnBack()
        }
        vb.iconQueren.setOnClickListener {
            // Saves the pending rectangle state and snapshots the view's strokes into a new
            // ArrayList, so later view changes cannot alter the stored result. Margins are
            // truncated to Int, and path is left empty.
            lifecycleScope.launch {
                    mSwipView?.tempRectangleSave(false)

                    val p_list: List<Swip> = mSwipView!!.getPList()
                    val width = mSwipView!!.getWidth()
                    val height = mSwipView!!.getHeight()
                    val marginLeft: Int = mSwipView!!.marginLeft.toInt()
                    val marginTop: Int = mSwipView!!.marginTop.toInt()
                    val marginRight: Int = mSwipView!!.marginRight.toInt()
                    val marginBottom: Int = mSwipView!!.marginBottom.toInt()

                    val swipResult =
                        SwipResult(
                            path = "",
                            swips = ArrayList(p_list),
                            width = width,
                            height = height,
                            marginLeft = marginLeft,
                            marginTop = marginTop,
                            marginRight = marginRight,
                            marginBottom = marginBottom
                        )
                    // Assigned before the database write so updatePage stores the new result.
                    mPage.swipResult = swipResult
                // The database update runs off the main thread against a copy of the temporary
                // document.
                withContext(Dispatchers.IO) {
                    DBRepoOperationService.updatePage(
                        mPage,
                        TemporarilyService.getTemporaryDocument()!!.getOcrDocumentCopy()
                    )

                }
                // Mode and width are persisted only on confirm, so cancelling keeps the previous
                // preferences.
                MmkvSingle.encode(MmkvSingle.SwipChange, mSwipChange)
                MmkvSingle.encode(MmkvSingle.SwipStrokeWidth, mProgress)
                // Finishes with RESULT_OK and a result carrying "true".
                val r = ExaminationPaperWipeActivityResultContract.Companion.Result("true")
                setResult(Activity.RESULT_OK, r.toIntent())
                finish()
            }
        }
    }

    /**
     * Leaves directly if loading never finished. Otherwise it warns when the view holds any stroke
     * not equal (==) to a saved one, holds a pending rectangle, or has a different stroke count.
     * For example, with 3 saved strokes and one undone, no new stroke is found, but 3 versus 2
     * triggers the dialog. When nothing changed, it simply finishes.
     */
    override fun handleOnBack() {
        if (!::mPage.isInitialized || mSwipView == null) {
            finish()
            return
        }

        val lists = ArrayList<Swip>()
        if (mPage.swipResult != null) {
            lists.addAll(mPage.swipResult!!.swips)
        }
        val targetList = ArrayList<Swip>()
        for (pList in mSwipView!!.getPList()) {
            var add = true
            for (p in lists) {
                if (pList == p) {
                    add = false
                }
            }
            if (add) {
                targetList.add(pList)
            }
        }

        if (targetList.isNotEmpty()) {
            showDialog()
            return
        }
        if (!mSwipView!!.tempRectangleRectFIsNull()) {
            showDialog()
            return
        }

        if (lists.size != mSwipView!!.getPList().size) {
            showDialog()
            return
        }

        finish()
    }


    /**
     * Set in initData. swipBackChange dereferences it with !!, so initData must run first.
     */
    private var mListener: View.OnTouchListener? = null
    /**
     * Compare and undo are enabled when the view has strokes or a pending rectangle, and disabled
     * otherwise. Redo is enabled based on getPReListSize.
     */
    private fun swipBackChange() {

        if (mSwipView!!.getPListSize() != 0) {
            vb.titleBar.setRightImgId(R.drawable.icon_black_comparison)
            vb.titleBar.setRightImgTouch(mListener!!)

            vb.imgSwipBackLeft.setImageResource(R.drawable.icon_swip_back_left)
            vb.tvSwipBackLeft.setTextColor(ColorUtils.getColor(R.color.color_333))
        } else if (!mSwipView!!.tempRectangleRectFIsNull()) {
            vb.titleBar.setRightImgId(R.drawable.icon_black_comparison)
            vb.titleBar.setRightImgTouch(mListener!!)

            vb.imgSwipBackLeft.setImageResource(R.drawable.icon_swip_back_left)
            vb.tvSwipBackLeft.setTextColor(ColorUtils.getColor(R.color.color_333))
        } else {
            vb.titleBar.setRightImgId(R.drawable.icon_black_comparison_unable)
            // Passing null detaches the compare handler, so pressing the disabled icon does
            // nothing.
            vb.titleBar.setRightImgTouch(null)

            vb.imgSwipBackLeft.setImageResource(R.drawable.icon_swip_back_left_unselect)
            vb.tvSwipBackLeft.setTextColor(ColorUtils.getColor(R.color.color_999))
        }


        if (mSwipView!!.getPReListSize() == 0) {
            vb.imgSwipBackRight.setImageResource(R.drawable.icon_swip_back_right_unselect)
            vb.tvSwipBackRight.setTextColor(ColorUtils.getColor(R.color.color_999))
        } else {
            vb.imgSwipBackRight.setImageResource(R.drawable.icon_swip_back_right)
            vb.tvSwipBackRight.setTextColor(ColorUtils.getColor(R.color.color_333))
        }
    }

    /**
     * Brush mode enables the seek bar and highlights the brush button. Rectangle mode disables the
     * seek bar, swaps in the _un drawables and highlights the rectangle button.
     */
    private fun swipChange() {
        if (mSwipChange == SwipChange.SWIP.name) {
            vb.seekbar.progressDrawable = ResourcesCompat.getDrawable(
                this@ExaminationPaperWipeActivity.resources,
                R.drawable.seebar_shar, null
            )
            vb.seekbar.thumb = ResourcesCompat.getDrawable(
                this@ExaminationPaperWipeActivity.resources,
                R.drawable.seebar_slect, null
            )
            vb.seekbar.isEnabled = true
            vb.imgSwipSwip.setImageResource(R.drawable.icon_swip_swip_press)
            vb.tvSwipSwip.setTextColor(ColorUtils.getColor(R.color.color_3F66F2))

            vb.imgSwipRectangle.setImageResource(R.drawable.icon_swip_rectangle)
            vb.tvSwipRectangle.setTextColor(ColorUtils.getColor(R.color.color_333))
        } else if (mSwipChange == SwipChange.SWIP_RECTANGLE.name) {
            vb.seekbar.progressDrawable = ResourcesCompat.getDrawable(
                this@ExaminationPaperWipeActivity.resources,
                R.drawable.seebar_shar_un, null
            )
            vb.seekbar.thumb = ResourcesCompat.getDrawable(
                this@ExaminationPaperWipeActivity.resources,
                R.drawable.seebar_slect_un, null
            )
            vb.seekbar.isEnabled = false
            vb.imgSwipSwip.setImageResource(R.drawable.icon_swip_swip)
            vb.tvSwipSwip.setTextColor(ColorUtils.getColor(R.color.color_333))

            vb.imgSwipRectangle.setImageResource(R.drawable.icon_swip_rectangle_press)
            vb.tvSwipRectangle.setTextColor(ColorUtils.getColor(R.color.color_3F66F2))
        }
    }

    /**
     * A touch-down outside mSwipRectF while a rectangle is pending calls touchActivityOut. The
     * event is then always passed to super, so normal dispatch continues.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {

            if (mSwipRectF != null) {
                if (!mSwipRectF!!.contains(ev.rawX, ev.rawY) && !mSwipView!!.tempRectangleRectFIsNull()) {
                    mSwipView!!.touchActivityOut()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Called by EraseView when its stroke lists change, keeping the undo, redo and compare
     * controls current.
     */
    override fun onSwipBackChange() {
        swipBackChange()
    }

}
