/*
 * Shows a page image with text labels the user can add, copy, recolor, undo and redo, then saves
 * or discards them. initData loads the page from the temporary document on an IO thread, and only
 * then does initView build the toolbar, palette and label view, because onBack and onConfirm read
 * mPage. Edits stay in TextLabelView until one of two exits. Confirm writes the view's labels into
 * the page and stores it. Back compares the view's labels with the saved ones and asks before
 * discarding. The view's onChange callback keeps the toolbar's enabled states current.
 */
package com.lornera.app.views.doodle

import android.app.Dialog
import android.content.Intent
import android.graphics.Matrix
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityTextLabelBinding
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.doodle.adapter.decoration.LabelColorItemDecoration
import com.lornera.app.views.doodle.contract.TextLabelActivityResultContract
import com.lornera.app.views.doodle.view.textLabel.TextBean
import com.lornera.app.views.doodle.view.textLabel.TextLabelView
import com.lornera.app.views.edit.model.EditCardModel
import com.lornera.app.views.palette.adapter.PaletteRyAdapter
import com.lornera.app.views.palette.entry.PaletteCircleColor
import com.lornera.app.views.palette.view.PaletteCircle
import com.lornera.app.views.views.StickerZoomImageView
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.bean.Label
import com.lornera.lib_database.doc.bean.LabelResult
import com.lornera.lib_database.doc.entity.OcrPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextLabelActivity : BaseBindingActivity<ActivityTextLabelBinding>(),
    TextLabelView.OnChangeListener {

    /**
     * Label cap checked before both add and copy; once the view holds 20 labels, both buttons show
     * a toast instead.
     */
    private val MAX_COUNT = 20
    /**
     * Built in initEvent; updateStatus force-unwraps it whenever labels exist, so initEvent must
     * run before updateStatus.
     */
    private var mListener: View.OnTouchListener? = null
    /**
     * Index into mPaletteCircleColorBeans used as the color of newly added labels; 0 is the first
     * palette entry, black.
     */
    var mColorSelect = 0
    lateinit var mPage: OcrPage
    /**
     * Position resolved from mInitPage by TemporarilyService.getPageIndex and used to fetch mPage.
     */
    var mIndex = 0
    var mInitPage = 0   // 初始显示页
    var mPaletteRyAdapter: PaletteRyAdapter? = null
    private val mPaletteCircleColorBeans: MutableList<PaletteCircleColor> =
        ArrayList()
    /**
     * Labels loaded from the page's stored result and handed to the view once; later edits live in
     * the view, not here.
     */
    val mLabelList: ArrayList<Label> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))
        initData()
    }

    private fun initColorRv() {
        setLabelColor()
        // The adapter and decoration are created in a posted runnable, so mPaletteRyAdapter stays
        // null until that runnable executes.
        vb.colourRy.post {
            vb.colourRy.layoutManager = LinearLayoutManager(this)
            (vb.colourRy.layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.HORIZONTAL
            mPaletteRyAdapter = PaletteRyAdapter(
                this, mPaletteCircleColorBeans, 0,
                false, object : PaletteRyAdapter.IPaletteRyAdapter {
                    // Records the position so showEditDialog uses this color for the next new
                    // label, and also recolors via the label view's updateColor.
                    override fun onCheck(position: Int, color: Int) {
                        colorItemReport(color)
                        mColorSelect = position
                        mPaletteRyAdapter?.setSelect(position, false)
                        vb.textLabel.updateColor(color)
                    }
                }
            )
            vb.colourRy.adapter = mPaletteRyAdapter
            // The decoration is given the palette size, which is correct only because
            // setLabelColor filled the list synchronously before this runnable.
            vb.colourRy.addItemDecoration(
                LabelColorItemDecoration(
                    this,
                    LabelColorItemDecoration.LabelType.TYPE_TEXT,
                    mPaletteCircleColorBeans.size
                )
            )
        }
    }

    /**
     * Reads the launch param; an initPage of -1 or a missing temporary document shows a toast and
     * finishes. Otherwise it loads the page off the main thread behind a loading indicator.
     */
    private fun initData() {
        val param: TextLabelActivityResultContract.Companion.Param =
            TextLabelActivityResultContract.Companion.Param.fromIntent(intent)
        mInitPage = param.initPage
        if (mInitPage == -1) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.label_toast_restart_the_application))
            finish()
            return
        }
        if (TemporarilyService.getTemporaryDocument() != null) {
            showLoading(false)
            lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    mIndex = TemporarilyService.getPageIndex(mInitPage)
                    // Throws if no page exists at the resolved index.
                    mPage = TemporarilyService.getPage(mIndex)!!
                    mPage.textLabelResult?.let { mLabelList.addAll(it.labels) }
                }
                hideLoading()
                // Runs on Main only after the IO block has set mPage and filled mLabelList.
                initView()
            }
        } else {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.label_toast_restart_the_application))
            finish()
        }
    }

    private fun initEvent() {
        // Press-and-hold comparison: down or move hides the labels, up or cancel shows them again,
        // and only up reports an event. Returning true consumes every event.
        mListener = View.OnTouchListener { v, event ->
            if (event != null) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                        vb.textLabel.isShowLabel(false)
                    }
                    MotionEvent.ACTION_UP -> {
                        vb.textLabel.isShowLabel(true)
                        reportToAll("main", "compare")
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        vb.textLabel.isShowLabel(true)
                    }
                }
            }
            true
        }
        // Forwards each pan or zoom matrix of the image so the labels move with it.
        vb.img.setOnMatrixChangeListener(object : StickerZoomImageView.OnMatrixChangeListener {
            override fun onChange(matrix: Matrix) {
                vb.textLabel.setMatrix(matrix)
            }

        })
        vb.btnCancel.setOnClickListener {
            reportToAll("tool_bar", "close")
            onBack()
        }
        vb.btnConfirm.setOnClickListener {
            reportToAll("tool_bar", "done")
            onConfirm()
        }
        vb.llCopy.setOnClickListener {
            reportToAll("tool_bar", "copyTextLabel")
            // With 20 or more labels the copy is refused; below that the view copies a label.
            if (vb.textLabel.labelsCount >= MAX_COUNT) {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.label_toast_at_most_20_text_label))
            } else {
                vb.textLabel.copyTextLabel()
            }
        }
        vb.llAdd.setOnClickListener {
            reportToAll("tool_bar", "addTextLabel")
            // Same cap as copy; under it, the text entry dialog opens.
            if (vb.textLabel.labelsCount >= MAX_COUNT) {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.label_toast_at_most_20_text_label))
            } else {
                showEditDialog()
            }
        }
        vb.llRevoke.setOnClickListener {
            reportToAll("tool_bar", "stepBack")
            vb.textLabel.revoke()
        }
        vb.llRedo.setOnClickListener {
            reportToAll("tool_bar", "stepForward")
            vb.textLabel.redo()
        }
    }

    override fun handleOnBack() {
        reportToAll("", "gesture_back")
        onBack()
    }

    private fun initTextLabelView() {
        // 显示图片
        val bitmap = ImageUtils.getBitmap(mPage.thumbPath)
        vb.img.setImageBitmap(bitmap)
        vb.textLabel.setImgPadding(vb.img.contentXPadding, vb.img.contentYPadding)
        vb.textLabel.addTextLabels(mLabelList)
        vb.textLabel.setOnActionUpdateListener(this)
        // A page with no saved labels opens the text entry dialog right away.
        if (mLabelList.isEmpty()) {
            showEditDialog()
        }
    }

    private fun initView() {
        // Order matters: initEvent creates mListener before updateStatus unwraps it, and
        // initColorRv fills the palette before initTextLabelView may call showEditDialog, which
        // indexes the palette.
        initEvent()
        vb.titleBar.setNavbarBackVisibility(View.GONE)
        vb.titleBar.setRightImgId(R.drawable.icon_black_comparison_unable)

        initColorRv()
        initTextLabelView()
        updateStatus()
    }

    /**
     * Uses Label equality to collect current labels that match no saved label. Any such label, or
     * a count mismatch, opens the discard dialog; otherwise it finishes. Example: saved [A, B],
     * current [A] leaves diffList empty, but 2 != 1, so the dialog opens.
     */
    private fun onBack() {
        val savedLabels = ArrayList<Label>()
        // Compares against the page as last stored, not against the view's current state.
        mPage.textLabelResult?.let { savedLabels.addAll(it.labels) }
        val labelList: ArrayList<Label> = vb.textLabel.getLabelList(vb.img)
        val diffList: ArrayList<Label> = ArrayList<Label>()
        for (label in labelList) {
            var same = true
            for (savedLabel in savedLabels) {
                if (label == savedLabel) {
                    same = false
                }
            }
            if (same) {
                diffList.add(label)
            }
        }
        if (diffList.isNotEmpty()) {
            showDialog()
        } else if (savedLabels.size != labelList.size) {
            showDialog()
        } else {
            finish()
        }
    }

    /**
     * Builds a LabelResult from the view's labels plus the view's width and height, assigns it to
     * mPage, and writes the page on IO.
     */
    private fun onConfirm() {
        lifecycleScope.launch(Dispatchers.Main) {
            val labelList: ArrayList<Label> = vb.textLabel.getLabelList(vb.img)
            val textLabelResult = LabelResult("", labelList, vb.textLabel.width, vb.textLabel.height)
            mPage.textLabelResult = textLabelResult
            withContext(Dispatchers.IO) {
                // Throws if the temporary document has been cleared since the screen loaded.
                val document = TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy
                DBRepoOperationService.updatePage(mPage, document)
            }
            // The result is set and the screen finishes once the page write above has completed.
            val resultIntent: Intent = TextLabelActivityResultContract.Companion.Result(
                "true"
            ).toIntent()
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * Maps one of the six palette colors to an event name. Any other color yields an empty name
     * and nothing is reported.
     */
    fun colorItemReport(type: Int) {
        val name =
            if (type == ColorUtils.getColor(R.color.white)) "whiteColor"
            else if (type == ColorUtils.getColor(R.color.black)) "blackColor"
            else if (type == ColorUtils.getColor(R.color.color_f40000)) "redColor"
            else if (type == ColorUtils.getColor(R.color.color_FFFFCD45)) "yellowColor"
            else if (type == ColorUtils.getColor(R.color.color_FF59E698)) "greenColor"
            else if (type == ColorUtils.getColor(R.color.color_FF44A3FF)) "blueColor"
            else ""
        if (name.isNotEmpty()) {
            reportToAll("tool_bar", name)
        }
    }

    /**
     * A new empty map is the default on each call. When EditCardModel.isFromDB() is true, docId is
     * added before the event is sent under the textLabel key.
     */
    private fun reportToAll(
        element: String, name: String, map: HashMap<String, Any> = HashMap()
    ) {
        if (EditCardModel.isFromDB()) map["docId"] = EditCardModel.mDocIdOriginal
        EventReportAllUtils.instance.report(
            EventReportAll(
                key = "textLabel",
                action = name,
                element = element,
                attributes = map
            )
        )
    }

    /**
     * 标签颜色
     */
    private fun setLabelColor() {
        // Appends six entries in this order: black, white, red, yellow, green, blue, all on the
        // same background color. Their positions are the indices used by mColorSelect and onCheck.
        val color_black = ColorUtils.getColor(R.color.black)
        val color_bg = ColorUtils.getColor(R.color.color_FFC9CBDF)
        var paletteCircleColorBean = PaletteCircleColor(
            color_black,
            0f,
            color_bg,
            0f,
            PaletteCircle.PaletteCircleType.NONE
        )
        mPaletteCircleColorBeans.add(paletteCircleColorBean)

        val color_write = ColorUtils.getColor(R.color.white)
        val color_bg2 = ColorUtils.getColor(R.color.color_FFC9CBDF)
        paletteCircleColorBean = PaletteCircleColor(
            color_write,
            0f,
            color_bg2,
            0f,
            PaletteCircle.PaletteCircleType.NONE
        )
        mPaletteCircleColorBeans.add(paletteCircleColorBean)

        val color_redColor = ColorUtils.getColor(R.color.color_f40000)
        val color_bg3 = ColorUtils.getColor(R.color.color_FFC9CBDF)
        paletteCircleColorBean = PaletteCircleColor(
            color_redColor,
            0f,
            color_bg3,
            0f,
            PaletteCircle.PaletteCircleType.NONE
        )
        mPaletteCircleColorBeans.add(paletteCircleColorBean)

        val color_yellowColor = ColorUtils.getColor(R.color.color_FFFFCD45)
        val color_bg4 = ColorUtils.getColor(R.color.color_FFC9CBDF)
        paletteCircleColorBean = PaletteCircleColor(
            color_yellowColor,
            0f,
            color_bg4,
            0f,
            PaletteCircle.PaletteCircleType.NONE
        )
        mPaletteCircleColorBeans.add(paletteCircleColorBean)

        val color_greenColor = ColorUtils.getColor(R.color.color_FF59E698)
        val color_bg5 = ColorUtils.getColor(R.color.color_FFC9CBDF)
        paletteCircleColorBean = PaletteCircleColor(
            color_greenColor,
            0f,
            color_bg5,
            0f,
            PaletteCircle.PaletteCircleType.NONE
        )
        mPaletteCircleColorBeans.add(paletteCircleColorBean)

        val color_blueColor = ColorUtils.getColor(R.color.color_FF44A3FF)
        val color_bg6 = ColorUtils.getColor(R.color.color_FFC9CBDF)
        paletteCircleColorBean = PaletteCircleColor(
            color_blueColor,
            0f,
            color_bg6,
            0f,
            PaletteCircle.PaletteCircleType.NONE
        )
        mPaletteCircleColorBeans.add(paletteCircleColorBean)
    }


    /**
     * Only the confirm callback is supplied; confirming dismisses the prompt and finishes without
     * saving, so the edits are lost.
     */
    private fun showDialog() {
        val msg = getString(R.string.label_back_will_delete_edit)
        CommonPromptDialog.show(
            this,
            detail = msg,
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }
            }
        )
    }

    private fun showEditDialog() {
        // The dialog callback receives the entered text, and the label is created with the
        // currently selected palette color.
        vb.textLabel.showDialog {
            vb.textLabel.addTextLabel(TextBean(it, mPaletteCircleColorBeans[mColorSelect].circleColor))
        }
    }

    /**
     * Called by TextLabelView after its labels change, so the toolbar states follow every edit,
     * undo and redo.
     */
    override fun onChange() {
        updateStatus()
    }

    /**
     * Recomputes the toolbar from the view's counters. labelsCount above 0 enables copy and the
     * comparison button; nextCount enables revoke and preCount enables redo. Example: with 0
     * labels, copy becomes unclickable and the comparison touch listener is removed.
     */
    private fun updateStatus() {
        if (vb.textLabel.labelsCount > 0) {
            //有标签
            vb.ivCopy.setImageResource(R.drawable.icon_text_copy)
            vb.tvCopy.setTextColor(ColorUtils.getColor(R.color.color_333))
            vb.llCopy.isClickable = true

            vb.titleBar.setRightImgId(R.drawable.icon_black_comparison)
            // mListener is non-null here only because initView calls initEvent first.
            vb.titleBar.setRightImgTouch(mListener!!)
        } else {
            //无标签
            vb.ivCopy.setImageResource(R.drawable.icon_text_copy_disable)
            vb.tvCopy.setTextColor(ColorUtils.getColor(R.color.color_999))
            vb.llCopy.isClickable = false

            vb.titleBar.setRightImgId(R.drawable.icon_black_comparison_unable)
            vb.titleBar.setRightImgTouch(null)
        }
        if (vb.textLabel.nextCount > 0) {
            vb.ivRevoke.setImageResource(R.drawable.icon_swip_back_left)
            vb.tvRevoke.setTextColor(ColorUtils.getColor(R.color.color_333))
            vb.llRevoke.isClickable = true
        } else {
            vb.ivRevoke.setImageResource(R.drawable.icon_swip_back_left_unselect)
            vb.tvRevoke.setTextColor(ColorUtils.getColor(R.color.color_999))
            vb.llRevoke.isClickable = false
        }
        if (vb.textLabel.preCount > 0) {
            vb.ivRedo.setImageResource(R.drawable.icon_swip_back_right)
            vb.tvRedo.setTextColor(ColorUtils.getColor(R.color.color_333))
            vb.llRedo.isClickable = true
        } else {
            vb.ivRedo.setImageResource(R.drawable.icon_swip_back_right_unselect)
            vb.tvRedo.setTextColor(ColorUtils.getColor(R.color.color_999))
            vb.llRedo.isClickable = false
        }
    }
}
