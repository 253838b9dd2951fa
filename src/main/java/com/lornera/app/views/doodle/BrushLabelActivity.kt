/*
 * Lets the user paint brush strokes or mosaic over a page thumbnail and saves the result as labels
 * on that page. onCreate reads a page number from the intent, loads the page from
 * TemporarilyService on the IO dispatcher, copies its existing labels, and only then calls init to
 * wire the UI. The drawing view is built on the body's first pre-draw pass, once its size is
 * known. BRUSH and MOSAIC each keep their own eraser flag, palette selection, size and colour.
 * After every state change the refresh helpers (rubberChange, enumChange, brushChange,
 * progressChange, labelBackChange) push those fields to the view and toolbar. Done writes a
 * LabelResult and updates the page in the database; cancel and back compare label lists and ask
 * before discarding changes.
 */
package com.lornera.app.views.doodle

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityBrushLableBinding
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.doodle.adapter.decoration.LabelColorItemDecoration
import com.lornera.app.views.doodle.contract.BrushLabelActivityResultContract
import com.lornera.app.views.doodle.view.BrushLabelView
import com.lornera.app.views.edit.model.EditCardModel
import com.lornera.app.views.palette.adapter.PaletteRyAdapter
import com.lornera.app.views.palette.entry.PaletteCircleColor
import com.lornera.app.views.palette.view.PaletteCircle
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.bean.Label
import com.lornera.lib_database.doc.bean.LabelResult
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.enumeration.BrushEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BrushLabelActivity : BaseBindingActivity<ActivityBrushLableBinding>(),
    BrushLabelView.IBrushLabelView {

    /**
     * Assigned in init before the pre-draw coroutine runs. labelBackChange attaches it to the
     * title bar's right image only while labels exist, and detaches it with null otherwise.
     */
    private var mListener: View.OnTouchListener? = null

    /**
     * Page number from the intent; -1 sends the activity to the restart toast and finish.
     */
    private var mInitPage = 0

    /**
     * Null until the body's first pre-draw pass builds it, so calls made through ?. do nothing
     * before then.
     */
    var mBrushLabelView: BrushLabelView? = null

    var mIndex = 0
    /**
     * Assigned on the IO dispatcher in onCreate and read by init, which runs only after that block
     * returns.
     */
    lateinit var mPage: OcrPage

    private var mPaletteRyAdapter: PaletteRyAdapter? = null
    private var mLinearLayoutManager: LinearLayoutManager? = null

    /**
     * One list instance shared with the adapter; setLabelColor refills it in place with six
     * colours for BRUSH or one entry for MOSAIC.
     */
    var mPaletteCircleColorBeans: MutableList<PaletteCircleColor> = ArrayList()

    /**
     * Only BRUSH and MOSAIC have branches in the helpers; any other value makes them do nothing.
     */
    var mBrushChange = BrushEnum.BRUSH

    /**
     * Brush and mosaic state are kept in separate fields, so switching modes restores each mode's
     * eraser flag, selection, size and colour.
     */
    private var mBrushRubberCheck = false
    private var mBrushSelect = 0
    /**
     * 25 maps to a stroke width of 25 * 30 / 100 = 7.5 in setProgressChange.
     */
    private var mBrushProgress = 25
    /**
     * Transparent means no colour has been picked yet; the mode buttons replace it with palette
     * entry 0.
     */
    private var mBrushColor = ColorUtils.getColor(R.color.transparent)

    private var mMosaicRubberCheck = false
    private var mMosaicSelect = 0
    private var mMosaicProgress = 25
    private var mMosaicColor = ColorUtils.getColor(R.color.transparent)

    /**
     * Labels already saved on the page; handed to the drawing view only when non-empty.
     */
    var mEffectiveList = ArrayList<Label>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        com.blankj.utilcode.util.BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))
        mInitPage = BrushLabelActivityResultContract.Companion.Param.fromIntent(intent).initPage
        // Any other initPage, or no temporary document, shows the restart toast and finishes
        // without building the UI.
        if (mInitPage != -1) {
            if(TemporarilyService.getTemporaryDocument() != null) {
                showLoading(false)
                // The IO block must finish before hideLoading and init run on the main thread,
                // because init reads mPage.
                lifecycleScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.IO) {
                        // Maps the page number to a position in the temporary document before the
                        // page is fetched.
                        mIndex = TemporarilyService.getPageIndex(mInitPage)
                        mPage = TemporarilyService.getPage(mIndex)!!
                        if (mPage.brushLabelResult != null) {
                            // Copies the labels into this activity's own list.
                            mEffectiveList.addAll(mPage.brushLabelResult!!.labels)
                        }
                    }
                    hideLoading()
                    init()
                }
            } else {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.label_toast_restart_the_application))
                finish()
                return
            }
        } else {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.label_toast_restart_the_application))
            finish()
            return
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun init() {
        vb.run {
            titleBar.setNavbarBackVisibility(View.GONE)
            // Labels are hidden while the compare button is held down
            mListener = View.OnTouchListener { _, motionEvent ->
                if (motionEvent != null) {
                    // DOWN and MOVE hide the labels and UP shows them again. Only UP reports the
                    // compare event; CANCEL restores the labels without reporting.
                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                            mBrushLabelView!!.isShowLabel(false)
                        }
                        MotionEvent.ACTION_UP -> {
                            mBrushLabelView!!.isShowLabel(true)
                            reportToAll("main","compare")
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            mBrushLabelView!!.isShowLabel(true)
                        }
                    }
                }
                // Returning true consumes the whole gesture, so the MOVE and UP events keep
                // arriving at this listener.
                return@OnTouchListener true
            }

            // Waits for layout so the body's width and height are real before they size the bitmap
            // and the drawing view.
            body.doOnPreDraw {
                // The block runs only while the activity is resumed.
                lifecycleScope.launchWhenResumed {
                    val bitmap = ImageUtils.getBitmap(mPage.thumbPath)
                    val zoomBitmap = BitmapEngine.zoomImgAutomatic(bitmap, body.width, body.height)
                    // The mosaic bitmap is derived from the zoomed bitmap, not from the original
                    // thumbnail.
                    val bitmapEffect = MosaicUtil.getMosaic(zoomBitmap)
                    mBrushLabelView = BrushLabelView(
                        this@BrushLabelActivity,
                        zoomBitmap,
                        bitmapEffect,
                        body.width.toFloat(), body.height.toFloat()
                    )
                    val layoutParams = RelativeLayout.LayoutParams(body.width, body.height)
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                    mBrushLabelView?.setIBrushLabelView(this@BrushLabelActivity)
                    // In BRUSH mode the palette is filled and entry 2 (red, in setLabelColor's
                    // order) becomes the brush colour. MOSAIC has a single entry, so it uses index
                    // 0. selectChange also reports the colour event at this point.
                    if (mBrushChange == BrushEnum.BRUSH) {
                        mBrushLabelView!!.setBrushEnum(BrushEnum.BRUSH)
                        setLabelColor()
                        selectChange(2, mPaletteCircleColorBeans[2].circleColor)
                    } else if (mBrushChange == BrushEnum.MOSAIC) {
                        mBrushLabelView!!.setBrushEnum(BrushEnum.MOSAIC)
                        setLabelColor()
                        selectChange(0, mPaletteCircleColorBeans[0].circleColor)
                    }

                    if (mEffectiveList.isNotEmpty()) {
                        mBrushLabelView!!.effectiveList = mEffectiveList
                    }
                    // progressChange sets the seekbar, and the seekbar listener attached earlier
                    // in init forwards that value to setProgressChange. A SeekBar notifies only
                    // when the value actually changes.
                    rubberChange()
                    brushChange()
                    enumChange()
                    progressChange()
                    label.addView(mBrushLabelView, layoutParams)
                    // Runs after the view is added so the undo, redo and compare buttons match the
                    // loaded labels.
                    labelBackChange()
                }
            }
            seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                // Fires for user drags and for programmatic setProgress calls alike, so the
                // current mode's stored size always follows the bar.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    setProgressChange(progress,true)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    brushAnimation.visibility = View.VISIBLE
                }

                // Reports the size event for whichever mode was active when the drag ended.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    brushAnimation.visibility = View.GONE
                    if (mBrushChange == BrushEnum.BRUSH) {
                        reportToAll("tool_bar","brushSize")
                    } else if (mBrushChange == BrushEnum.MOSAIC) {
                        reportToAll("tool_bar","mosaicSize")
                    }
                }
            })
            mLinearLayoutManager = LinearLayoutManager(this@BrushLabelActivity)
            mLinearLayoutManager?.orientation = LinearLayoutManager.HORIZONTAL
            colourRy.layoutManager = mLinearLayoutManager
            colourRy.addItemDecoration(
                LabelColorItemDecoration(
                    this@BrushLabelActivity,
                    LabelColorItemDecoration.LabelType.TYPE_BRUSH
                )
            )
            // Built with the palette list while it is still empty; setLabelColor fills it later
            // through setList. When the mode matches neither branch, the brush eraser flag is
            // passed.
            mPaletteRyAdapter = PaletteRyAdapter(
                this@BrushLabelActivity,
                mPaletteCircleColorBeans,
                0,
                when {
                    mBrushChange == BrushEnum.BRUSH -> {
                        mBrushRubberCheck
                    }
                    mBrushChange == BrushEnum.MOSAIC -> {
                        mMosaicRubberCheck
                    }
                    else -> {
                        mBrushRubberCheck
                    }
                },
                object : PaletteRyAdapter.IPaletteRyAdapter {
                    // Choosing a colour clears the eraser flag in selectChange. rubberChange then
                    // refreshes the eraser icon before enumChange pushes the drawing mode and
                    // colour to the view.
                    override fun onCheck(position: Int, color: Int) {
                        selectChange(position, color)
                        rubberChange()
                        enumChange()
                    }
                }
            )
            colourRy.adapter = mPaletteRyAdapter
            btnBrush.setOnClickListener {
                reportToAll("tool_bar","brush")
                mBrushChange = BrushEnum.BRUSH
                setLabelColor()
                // The palette has just been refilled by setLabelColor, so entry 0 here is the
                // white brush colour.
                if (mBrushColor == ColorUtils.getColor(R.color.transparent)) mBrushColor =
                    mPaletteCircleColorBeans[0].circleColor
                brushChange()
                rubberChange()
                enumChange()
                progressChange()
                // Called directly because progressChange does not trigger the seekbar listener
                // when the bar already shows this value.
                setProgressChange(mBrushProgress,false)
            }
            btnMosaic.setOnClickListener {
                reportToAll("tool_bar","mosaic")
                mBrushChange = BrushEnum.MOSAIC
                setLabelColor()
                // After setLabelColor in MOSAIC, entry 0 is the single mosaic entry, which matches
                // the default mMosaicSelect of 0.
                if (mMosaicColor == ColorUtils.getColor(R.color.transparent)) mMosaicColor =
                    mPaletteCircleColorBeans[0].circleColor
                brushChange()
                rubberChange()
                enumChange()
                progressChange()
                setProgressChange(mMosaicProgress,false)
            }
            // rubberCheck flips the flag only when the mode has strokes; the refresh calls then
            // update the icon and the view's drawing mode.
            imgRubber.setOnClickListener {
                rubberCheck()
                rubberChange()
                enumChange()
            }
            btnSwipBackLeft.setOnClickListener {
                reportToAll("tool_bar","stepBack")
                // Undo can empty a mode's strokes, so the eraser state and the undo and redo
                // buttons are refreshed afterwards.
                mBrushLabelView!!.goBack()
                rubberChange()
                enumChange()
                labelBackChange()
            }
            btnSwipBackRight.setOnClickListener {
                reportToAll("tool_bar","stepForward")
                mBrushLabelView!!.toRedo()
                rubberChange()
                enumChange()
                labelBackChange()
            }
            iconCancel.setOnClickListener {
                reportToAll("tool_bar","close")
                onBack()
            }

            iconQueren.setOnClickListener {
                reportToAll("tool_bar","done")
                // The label result is assigned to mPage on the main thread, and only the database
                // update runs on IO. The activity finishes with RESULT_OK once the update returns.
                lifecycleScope.launch {
                    val labels = mBrushLabelView!!.effectiveList
                    val width = mBrushLabelView!!.width
                    val height = mBrushLabelView!!.height
                    val labelResult = LabelResult("",labels,width,height)
                    mPage.brushLabelResult = labelResult
                    withContext(Dispatchers.IO) {
                        // Saves the page against the temporary document's copy of the document.
                        DBRepoOperationService.updatePage(mPage,TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy)
                    }
                    val data = BrushLabelActivityResultContract.Companion.Result("true").toIntent()
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        }
    }

    /**
     * Maps the mode and its eraser flag to one of four BrushEnum values, then pushes that mode's
     * colour and palette selection.
     */
    fun enumChange() {
        if (mBrushChange == BrushEnum.BRUSH) {
            if (mBrushRubberCheck) {
                mBrushLabelView?.setBrushEnum(BrushEnum.BRUSH_RUBBER)
            } else {
                mBrushLabelView?.setBrushEnum(BrushEnum.BRUSH)
            }
            mBrushLabelView?.setBrushColor(mBrushColor)
            mPaletteRyAdapter?.setSelect(mBrushSelect, mBrushRubberCheck)
        } else if (mBrushChange == BrushEnum.MOSAIC) {
            if (mMosaicRubberCheck) {
                mBrushLabelView?.setBrushEnum(BrushEnum.MOSAIC_RUBBER)
            } else {
                mBrushLabelView?.setBrushEnum(BrushEnum.MOSAIC)
            }
            mBrushLabelView?.setMosaicColor(mMosaicColor)
            mPaletteRyAdapter?.setSelect(mMosaicSelect, mMosaicRubberCheck)
        }
    }

    /**
     * Highlights the active mode's icon and label and greys out the other mode.
     */
    fun brushChange() {
        if (mBrushChange == BrushEnum.BRUSH) {
            vb.run {
                imgBrush.setImageResource(R.drawable.icon_brush_able)
                tvBrush.setTextColor(ColorUtils.getColor(R.color.color_3F66F2))
                imgMosaic.setImageResource(R.drawable.icon_mosaic_unable)
                tvMosaic.setTextColor(ColorUtils.getColor(R.color.color_333))
            }
        } else if (mBrushChange == BrushEnum.MOSAIC) {
            vb.run {
                imgBrush.setImageResource(R.drawable.icon_brush_unable)
                tvBrush.setTextColor(ColorUtils.getColor(R.color.color_333))
                imgMosaic.setImageResource(R.drawable.icon_mosaic_able)
                tvMosaic.setTextColor(ColorUtils.getColor(R.color.color_3F66F2))
            }
        }
    }

    /**
     * Compare and undo are enabled only while the view has effective labels. Redo is enabled only
     * while its back-out list is non-empty.
     */
    fun labelBackChange() {
        if (mBrushLabelView!!.effectiveListSize != 0) {
            vb.titleBar.setRightImgId(R.drawable.icon_black_comparison)
            vb.titleBar.setRightImgTouch(mListener!!)
            vb.run {
                imgSwipBackLeft.setImageResource(R.drawable.icon_swip_back_left)
                tvSwipBackLeft.setTextColor(ColorUtils.getColor(R.color.color_333))
            }
        } else {
            vb.titleBar.setRightImgId(R.drawable.icon_black_comparison_unable)
            vb.titleBar.setRightImgTouch(null)
            vb.run {
                imgSwipBackLeft.setImageResource(R.drawable.icon_swip_back_left_unselect)
                tvSwipBackLeft.setTextColor(ColorUtils.getColor(R.color.color_999))
            }
        }
        if (mBrushLabelView!!.backOutListSize == 0) {
            vb.run {
                imgSwipBackRight.setImageResource(R.drawable.icon_swip_back_right_unselect)
                tvSwipBackRight.setTextColor(ColorUtils.getColor(R.color.color_999))
            }
        } else {
            vb.run {
                imgSwipBackRight.setImageResource(R.drawable.icon_swip_back_right)
                tvSwipBackRight.setTextColor(ColorUtils.getColor(R.color.color_333))
            }

        }
    }

    /**
     * Restores the seekbar to the stored size of the current mode.
     */
    fun progressChange() {
        if (mBrushChange == BrushEnum.BRUSH) {
            vb.seekbar.progress = mBrushProgress
        } else if (mBrushChange == BrushEnum.MOSAIC) {
            vb.seekbar.progress = mMosaicProgress
        }
    }

    /**
     * If the current mode has no strokes, the eraser is disabled and its flag reset to false, so
     * drawing resumes in paint mode. Callers run this before enumChange so that enumChange sees
     * the reset flag.
     */
    fun rubberChange() {
        if (mBrushChange == BrushEnum.BRUSH) {
            if (mBrushLabelView!!.brushIsNull) {
                vb.imgRubber.isEnabled = false
                mBrushRubberCheck = false
                vb.imgRubber.setImageResource(R.drawable.icon_eraser_unable)
            } else {
                vb.imgRubber.isEnabled = true
                if (mBrushRubberCheck) {
                    vb.imgRubber.setImageResource(R.drawable.icon_eraser_able)
                } else {
                    vb.imgRubber.setImageResource(R.drawable.icon_eraser)
                }
            }

        } else if (mBrushChange == BrushEnum.MOSAIC) {
            if (mBrushLabelView!!.mosaicIsNull) {
                vb.imgRubber.isEnabled = false
                mMosaicRubberCheck = false
                vb.imgRubber.setImageResource(R.drawable.icon_eraser_unable)
            } else {
                vb.imgRubber.isEnabled = true
                if (mMosaicRubberCheck) {
                    vb.imgRubber.setImageResource(R.drawable.icon_eraser_able)
                } else {
                    vb.imgRubber.setImageResource(R.drawable.icon_eraser)
                }

            }
        }
    }

    /**
     * The eraser event is reported even when the toggle is skipped because the mode has no
     * strokes.
     */
    private fun rubberCheck() {
        if (mBrushChange == BrushEnum.BRUSH) {
            reportToAll("tool_bar","brushEraser")
            if (!mBrushLabelView!!.brushIsNull) {
                mBrushRubberCheck = !mBrushRubberCheck
            }
        } else if (mBrushChange == BrushEnum.MOSAIC) {
            reportToAll("tool_bar","mosaicEraser")
            if (!mBrushLabelView!!.mosaicIsNull) {
                mMosaicRubberCheck = !mMosaicRubberCheck
            }
        }
    }

    /**
     * Picking a colour always leaves eraser mode for the active mode.
     */
    fun selectChange(position: Int, color: Int) {
        if (mBrushChange == BrushEnum.BRUSH) {
            mBrushRubberCheck = false
            mBrushSelect = position
            mBrushColor = color
        } else if (mBrushChange == BrushEnum.MOSAIC) {
            mMosaicRubberCheck = false
            mMosaicSelect = position
            mMosaicColor = color
        }

        // Branches are checked in order and the first match wins. The mosaic entry is white, so it
        // reports as whiteColor. Colours not listed report nothing.
        when(color) {
            ColorUtils.getColor(R.color.white) -> {
                reportToAll("tool_bar","whiteColor")
            }
            ColorUtils.getColor(R.color.black) -> {
                reportToAll("tool_bar","blackColor")
            }
            ColorUtils.getColor(R.color.color_f40000) -> {
                reportToAll("tool_bar","redColor")
            }
            ColorUtils.getColor(R.color.color_FFFFCD45) -> {
                reportToAll("tool_bar","yellowColor")
            }
            ColorUtils.getColor(R.color.color_FF59E698) -> {
                reportToAll("tool_bar","greenColor")
            }
            ColorUtils.getColor(R.color.color_FF44A3FF) -> {
                reportToAll("tool_bar","blueColor")
            }
        }
    }

    /**
     * Clears and refills the same list instance the adapter was built with, then calls setList.
     * Order matters: init selects index 2 for BRUSH, and the mode buttons fall back to index 0.
     */
    fun setLabelColor() {
        if (mBrushChange == BrushEnum.BRUSH) {
            mPaletteCircleColorBeans.run {
                clear()

                val whiteCircle = PaletteCircleColor(
                    ColorUtils.getColor(R.color.white), 0F,
                    ColorUtils.getColor(R.color.color_FFC9CBDF), 0F, PaletteCircle.PaletteCircleType.NONE
                )

                val blackCircle = PaletteCircleColor(
                    ColorUtils.getColor(R.color.black), 0F,
                    ColorUtils.getColor(R.color.color_FFC9CBDF), 0F, PaletteCircle.PaletteCircleType.NONE
                )

                val redCircle = PaletteCircleColor(
                    ColorUtils.getColor(R.color.color_f40000), 0F,
                    ColorUtils.getColor(R.color.color_FFC9CBDF), 0F, PaletteCircle.PaletteCircleType.NONE
                )

                val yellowCircle = PaletteCircleColor(
                    ColorUtils.getColor(R.color.color_FFFFCD45), 0F,
                    ColorUtils.getColor(R.color.color_FFC9CBDF), 0F, PaletteCircle.PaletteCircleType.NONE
                )

                val greenCircle = PaletteCircleColor(
                    ColorUtils.getColor(R.color.color_FF59E698), 0F,
                    ColorUtils.getColor(R.color.color_FFC9CBDF), 0F, PaletteCircle.PaletteCircleType.NONE
                )

                val blueCircle = PaletteCircleColor(
                    ColorUtils.getColor(R.color.color_FF44A3FF), 0F,
                    ColorUtils.getColor(R.color.color_FFC9CBDF), 0F, PaletteCircle.PaletteCircleType.NONE
                )

                mPaletteCircleColorBeans.add(whiteCircle)
                mPaletteCircleColorBeans.add(blackCircle)
                mPaletteCircleColorBeans.add(redCircle)
                mPaletteCircleColorBeans.add(yellowCircle)
                mPaletteCircleColorBeans.add(greenCircle)
                mPaletteCircleColorBeans.add(blueCircle)
            }
            mPaletteRyAdapter?.setList(mPaletteCircleColorBeans)
        } else if (mBrushChange == BrushEnum.MOSAIC) {
            mPaletteCircleColorBeans.run {
                clear()
                // MOSAIC offers a single white entry of type MOSAIC.
                val circleColor = PaletteCircleColor(
                    ColorUtils.getColor(R.color.white), 0F,
                    ColorUtils.getColor(R.color.color_FFC9CBDF), 0F, PaletteCircle.PaletteCircleType.MOSAIC
                )
                mPaletteCircleColorBeans.add(circleColor)
            }
            mPaletteRyAdapter?.setList(mPaletteCircleColorBeans)
        }
    }

    /**
     * Width is progress * 30 / 100, so for example 50 gives 15.0. Only the active mode's stored
     * progress and stroke width change.
     */
    private fun setProgressChange(progress: Int,isLable: Boolean) {
        if (mBrushChange == BrushEnum.BRUSH) {
            mBrushProgress = progress
            val mWidth = progress * 30.0f / (100.0f)
            vb.brushAnimation.setBrushStrokeWidth(mWidth)
            mBrushLabelView?.setBrushStrokeWidth(mWidth)
        } else if (mBrushChange == BrushEnum.MOSAIC) {
            mMosaicProgress = progress
            val mWidth = progress * 30.0f / (100.0f)
            vb.brushAnimation.setBrushStrokeWidth(mWidth)
            mBrushLabelView?.setMosaicStrokeWidth(mWidth)
        }
    }

    /**
     * Confirming finishes without setting a result; dismissing the dialog in any other way leaves
     * the editor open.
     */
    private fun showDialog() {
        val des = getString(R.string.label_back_will_delete_edit)
        CommonPromptDialog.show(this, detail = des, callback = object : CommonPromptDialog.OnClickListener{
            override fun onConfirm(dialog: Dialog) {
                dialog.dismiss()
                finish()
            }
        })
    }

    /**
     * A label counts as new when it equals (==) none of the saved labels. Any new label, or any
     * change in count, triggers the prompt. For example, saved [A, B] with view [A] has no new
     * labels but 2 ≠ 1, so the prompt appears. Saved [A, B] with view [B, A] finishes directly.
     */
    private fun onBack() {
        val oldLabels = ArrayList<Label>()
        if (mPage.brushLabelResult != null) {
            oldLabels.addAll(mPage.brushLabelResult!!.labels)
        }
        val newLabels = ArrayList<Label>()
        mBrushLabelView!!.effectiveList.forEach {
            var changestate = true
            oldLabels.forEach { oldLabel ->
                if (it == oldLabel) {
                    changestate = false
                }
            }
            if (changestate) {
                newLabels.add(it)
            }
        }
        if (newLabels.isNotEmpty()) {
            showDialog()
        } else if (oldLabels.size != mBrushLabelView!!.effectiveList.size) {
            showDialog()
        } else {
            finish()
        }
    }

    /**
     * A default extra map is created on each call. docId is added only when EditCardModel reports
     * that the document came from the database.
     */
    private fun reportToAll(module: String, name: String, extra: HashMap<String, Any?> = hashMapOf()) {
        if (EditCardModel.isFromDB()) {
            extra["docId"] = EditCardModel.mDocIdOriginal
        }
        EventReportAllUtils.instance.report(
            EventReportAll(
                eventName = name,
                eventKey = "brushLabel",
                eventLog = extra,
                module = module,
            )
        )
    }

    /**
     * The system back gesture goes through the same unsaved-changes check as the close button.
     */
    override fun handleOnBack() {
        reportToAll("","gesture_back")
        onBack()
    }

    /**
     * Called through the IBrushLabelView callback registered with setIBrushLabelView; it refreshes
     * the eraser, the drawing mode and the undo and redo buttons.
     */
    override fun onChange() {
        rubberChange()
        enumChange()
        labelBackChange()
    }
}
