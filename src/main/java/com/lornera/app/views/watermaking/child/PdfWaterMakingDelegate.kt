/*
 * Provides the screen where a user adds, edits, tunes or clears a text watermark drawn over the
 * pages of a stored PDF document, and returns the result to the hosting WaterMakingActivity.
 * newInstance packs the document id and page ids into arguments, and onViewCreated reads them
 * back. It loads the document and its pages on the IO dispatcher and computes a display size for
 * each page into mDocumentBeans; then, on the main thread, it restores saved slider values and the
 * document's existing watermark and wires every control. Each control updates a field such as
 * mWaterTextSize, writes the same value into the shared mPdfWaterMaking object when one exists,
 * and pushes that object to mCompilePdfAdapter so the pages redraw. pageFinish stores the slider
 * and colour values through MmkvSingle and hands mPdfWaterMaking back as JSON.
 */
package com.lornera.app.views.watermaking.child

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.show
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ConvertUtils
import com.lornera.app.R
import com.lornera.app.databinding.DelegateWatermakingBinding
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.dialog.CommonEditDialog
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.app.views.doodle.adapter.decoration.LabelColorItemDecoration
import com.lornera.app.views.palette.Palette
import com.lornera.app.views.palette.adapter.PaletteRyAdapter
import com.lornera.app.views.palette.entry.PaletteCircleColor
import com.lornera.app.views.pdf.adapter.CompilePdfAdapter
import com.lornera.app.views.pdf.bean.PageSize
import com.lornera.app.views.watermaking.WaterMakingActivity
import com.lornera.app.views.watermaking.bean.PdfWaterBean
import com.lornera.app.views.watermaking.contract.WaterMakingActivityResultContract
import com.lornera.app.views.watermaking.enumeration.WaterMakingFeature
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.base.BaseBindingDelegate
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.SDKUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.views.itemDecoration.RecyclerViewSpacesItemDecoration
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.utils.AutoSizeUtils
import view.DebouncedClickListener

/**
 * Reads its arguments and touches binding only from onViewCreated on, so newInstance must be used
 * to build it and every listener below is installed from that method.
 */
class PdfWaterMakingDelegate : BaseBindingDelegate<DelegateWatermakingBinding>() {
    /**
     * Replaced in onViewCreated by the "docId" argument, which falls back to -999 when the key is
     * absent.
     */
    private var mDocId: Long = 0
    /**
     * Horizontal layout manager for the colour palette list; it is created only after the document
     * has loaded.
     */
    private var mLinearLayoutManager: androidx.recyclerview.widget.LinearLayoutManager? = null
    /**
     * Getter returns the DBDocRepo object on each access rather than keeping its own instance;
     * mPageRepo below works the same way.
     */
    private val mDocRepo: DBDocRepo
        get() = DBDocRepo
    private val mPageRepo: DBPageRepo
        get() = DBPageRepo

    /**
     * Null until the IO load finishes; a null query result leads to a toast and the host activity
     * finishing instead of the editing UI being built.
     */
    private var mDoc: OcrDocument? = null
    /**
     * Current watermark, shared by every control and pushed to the adapter after each change; null
     * means no watermark, which disables the cancel button and shows the "add" label.
     */
    var mPdfWaterMaking: WaterMark? = null
    /**
     * Null until the document has loaded, so the null-checked updates made before then are
     * skipped.
     */
    private var mCompilePdfAdapter: CompilePdfAdapter? = null // 水印改变后去更新界面的adapter

    // pdf页面的实体数据，用于文档界面的显示
    private var mDocumentBeans = ArrayList<PdfWaterBean>()
    /**
     * Only 0, 50 or 100 are stored once the rotate slider snaps; every conversion to degrees maps
     * any value other than 0 or 50 to 45, e.g. 100 -> 45.
     */
    private var mWaterRotate = 0 //0 对应 -45 度， 50 不旋转，100 对应 45 度
    /**
     * Raw slider progress, converted to Float when written into WaterMark.alpha.
     */
    private var mWaterAlpha = 50 // 透明度
    /**
     * Slider progress is used directly as WaterMark.fontSize with no scaling.
     */
    private var mWaterTextSize = 50 // 字体大小
    /**
     * Updated live while dragging, but copied into the watermark only when the drag ends.
     */
    private var mWaterDensity = 50 // PDF水印密度，只有多行水印时才能有效，普通水印不行
    /**
     * changeStyleUI and the click handlers act only on the two values 0 and 1.
     */
    private var mWaterStyle = 0 //PDF水印样式， 0 表示单行水印， 1 表示多行水印

    // 需要添加水印的页面id
    private var mPageIdArray = java.util.ArrayList<HandlePageId>()
    private var mPaletteRyAdapter: PaletteRyAdapter? = null // 调色板的颜色适配器
    /**
     * Starts as black, then onViewCreated replaces it with the first palette colour and then with
     * the persisted watermark colour.
     */
    private var mCurrentColor = ColorUtils.getColor(R.color.black)

    // 水印是否只应用到图片区域
    private var mImageOnlyArea = false
    /**
     * Holds the enum constant's name string, which is also what the restore code compares against.
     */
    private var mLayoutStyle: String = LayoutStyle.NONE.name
    /**
     * Filled from Palette.getSealColorArray in onViewCreated; index 0 gives the starting colour.
     */
    private var mPaletteCircleColorBeans: List<PaletteCircleColor> =
        ArrayList()

    companion object {
        // The argument keys written here must match the ones onViewCreated reads, or
        // requireArguments lookups fall back to defaults or throw on the page id list.
        fun newInstance(
            docId: Long,
            pageIdArray: ArrayList<HandlePageId>,
            feature: WaterMakingFeature
        ): PdfWaterMakingDelegate {
            return PdfWaterMakingDelegate().apply {
                arguments = Bundle().apply {
                    putLong("docId", docId)
                    // Read back with the class-typed getParcelableArrayList on Tiramisu and later
                    // and with the untyped form below that.
                    putParcelableArrayList("PARAM_PAGEID_ARRAY", pageIdArray)
                    putSerializable("PARAM_FEATURE_WATERMAKING_TYPE", feature)
                }
            }
        }
    }

    /**
     * Highlights the chosen segment of the single-line/multi-line toggle. Style 0 greys out and
     * disables the density slider, style 1 enables it, and any other value leaves the views
     * unchanged.
     */
    private fun changeStyleUI(style: Int) {
        when (style) {
            0 -> {
                binding.btnStyleSingleLine.setBackgroundResource(R.drawable.bg_left_corner_3f66f2_4)
                binding.tvSingleLineStyle.setTextColor(Color.parseColor("#FFFFFF"))
                binding.btnStyleMultiLine.setBackgroundResource(R.drawable.bg_right_corner_e2e7f9_4)
                binding.tvMultiLineStyle.setTextColor(Color.parseColor("#000000"))
                // Density applies only to multi-line watermarks, so the slider is locked and drawn
                // in its inactive look for single-line style.
                binding.seekbarDensity.let {
                    it.isEnabled = false
                    it.progressDrawable =
                        ResourcesCompat.getDrawable(it.resources, R.drawable.seebar_shar_un, null)
                    it.thumb =
                        ResourcesCompat.getDrawable(it.resources, R.drawable.seebar_slect_un, null)
                }
                binding.tvDensity.setTextColor(Color.parseColor("#FF999999"))
            }
            1 -> {
                binding.btnStyleSingleLine.setBackgroundResource(R.drawable.bg_left_corner_e2e7f9_4)
                binding.tvSingleLineStyle.setTextColor(Color.parseColor("#000000"))
                binding.btnStyleMultiLine.setBackgroundResource(R.drawable.bg_right_corner_3f66f2_4)
                binding.tvMultiLineStyle.setTextColor(Color.parseColor("#FFFFFF"))
                binding.seekbarDensity.let {
                    it.isEnabled = true
                    it.progressDrawable =
                        ResourcesCompat.getDrawable(it.resources, R.drawable.seebar_shar, null)
                    it.thumb =
                        ResourcesCompat.getDrawable(it.resources, R.drawable.seebar_slect, null)
                }
                binding.tvDensity.setTextColor(Color.parseColor("#FF333333"))
            }
        }
    }

    /**
     * Writes the style into the existing watermark, if any, and re-pushes it; with no watermark
     * the adapter receives null and mWaterStyle alone carries the choice into the next WaterMark
     * built by addWaterMaking.
     */
    private fun doChangeStyle(style: Int) {
        mPdfWaterMaking?.apply {
            this.style = style
        }
        mCompilePdfAdapter?.setWaterMaking(mPdfWaterMaking)
    }

    /**
     * Sets the field first so changeStyleUI and doChangeStyle both see the new style, then records
     * the event.
     */
    private fun onMultiLineStyleClick() {
        mWaterStyle = 1
        changeStyleUI(mWaterStyle)
        doChangeStyle(mWaterStyle)

        reportToAll(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.multi_line)
    }

    private fun onSingleLineStyleClick() {
        mWaterStyle = 0
        changeStyleUI(mWaterStyle)
        doChangeStyle(mWaterStyle)

        reportToAll(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.single_line)
    }


    /**
     * Requires the host activity to be WaterMakingActivity; the unconditional cast throws a
     * ClassCastException under any other host.
     */
    private fun reportToAll(moudle: EventReportAllUtils.Moudle, name: EventReportAllUtils.Name) {
        (activity as WaterMakingActivity).reportToAll(moudle, name)

    }

    /**
     * 设置水印操作的viewEnable状态
     */
    private fun setTabViewEnable(enable: Boolean) {
        // true is passed when a watermark exists: cancel is enabled and the title reads "edit".
        // The title text is later compared by the add/edit button to choose the reported event and
        // is reused as the dialog title.
        binding.btnWatermakingCancel.isEnabled = enable
        if (enable) {
            binding.tvWatermaking.text = getString(R.string.watermark_edit_watermark)
            binding.imgWatermakingCancel.setImageResource(R.drawable.icon_watermaking_cancel)
            binding.tvWatermakingCancel.setTextColor(ColorUtils.getColor(R.color.color_333))
        } else {
            binding.tvWatermaking.text = getString(R.string.watermark_add_watermark)
            binding.imgWatermakingCancel.setImageResource(R.drawable.icon_un_watermaking_cancel)
            binding.tvWatermakingCancel.setTextColor(ColorUtils.getColor(R.color.color_888))
        }
    }

    /**
     * Set to pic
     */
    private fun setToPic() {
        // Flips the checkbox icon and both flags even when there is no watermark, so the choice is
        // kept for the next WaterMark that addWaterMaking creates.
        if (mImageOnlyArea) {
            binding.applyToPicImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
            mLayoutStyle = LayoutStyle.NONE.name
            mImageOnlyArea = false
        } else {
            binding.applyToPicImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
            mLayoutStyle = LayoutStyle.PDF.name
            mImageOnlyArea = true
        }
        // With no watermark yet there is nothing to redraw; the updated fields are read by
        // doConfirm when one is created.
        if (mPdfWaterMaking == null) {
            return
        }
        mPdfWaterMaking!!.apply {
            imageOnlyArea = mImageOnlyArea
            layoutStyle = mLayoutStyle
        }
        mCompilePdfAdapter?.setWaterMaking(mPdfWaterMaking)
    }

    /**
     * 添加水印
     */
    fun addWaterMaking(waterMaking: String) {
        // On confirm, builds a brand-new WaterMark from the entered text and every current field,
        // replacing the previous object, so size, alpha, colour, rotation, density, style and
        // image-only choices made earlier all carry over.
        val callback = object : CommonEditDialog.ClickListener {
            override fun doConfirm(text: String) {
                // Converts the slider position to degrees, e.g. mWaterRotate 0 -> -45, 50 -> 0,
                // 100 -> 45.
                val rotate = when (mWaterRotate) {
                    0 -> -45
                    50 -> 0
                    else -> 45
                }
                mPdfWaterMaking = WaterMark(
                    text,
                    mWaterTextSize,
                    mWaterAlpha.toFloat(),
                    mCurrentColor,
                    rotate,
                    mLayoutStyle,
                    mImageOnlyArea,
                    mWaterDensity,
                    mWaterStyle
                )
                // Confirm happens on user input after the dialog is shown; by then the
                // onViewCreated main-thread block has already created the adapter, since nothing
                // in that block suspends between showing the dialog and building the adapter.
                mCompilePdfAdapter!!.setWaterMaking(mPdfWaterMaking)
                if (mPdfWaterMaking != null) {
                    setTabViewEnable(true)
                } else {
                    setTabViewEnable(false)
                }
                // Closes the dialog through the same manager object that opened it.
                CommonEditDialogManager.dismiss()
            }
        }
        val manager = com.lornera.app.views.dialog.manager.CommonEditDialogManager
        // Reusing the current tab label makes the dialog title read "add" or "edit" to match the
        // watermark state.
        val title = binding.tvWatermaking.text.toString()
        // Maximum watermark text length, read from an integer resource and handed to the dialog.
        val limitWatermarkContent = resources.getInteger(R.integer.limitWatermarkContent)
        // Opens the shared edit dialog with waterMaking as its starting text, the default tip, the
        // length limit and the confirm callback above.
        manager.builder(
            requireContext(),
            title,
            waterMaking,
            "",
            StringUtils.getString(R.string.common_edit_dialog_tips_default),
            limitWatermarkContent,
            callback
        )
    }

    /**
     * Reads the arguments and the palette synchronously, then launches a coroutine: the IO part
     * loads the document and pages and sizes them, and the main part restores state, wires the
     * controls and creates the page adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // -999 is the fallback when no "docId" argument was given.
        mDocId = (requireArguments().getLong("docId", -999))
        // The non-null assertion means a missing page id list throws here instead of meaning "all
        // pages".
        mPageIdArray =
            if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) requireArguments().getParcelableArrayList(
                "PARAM_PAGEID_ARRAY",
                HandlePageId::class.java
            )!!
            else requireArguments().getParcelableArrayList("PARAM_PAGEID_ARRAY")!!
        mPaletteCircleColorBeans = Palette.getSealColorArray()
        // Default colour is the first palette entry; an empty palette would throw
        // IndexOutOfBoundsException, which is the exception type the surrounding try catches.
        mCurrentColor = mPaletteCircleColorBeans[0].circleColor

        try {
            // Launched in lifecycleScope, so the work is cancelled when the lifecycle owner is
            // destroyed; database and bitmap-size reads run inside withContext(IO) and view work
            // runs after it returns on Main.
            lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    val pageList = mutableListOf<OcrPage>()
                    mDoc = mDocRepo.queryDocument(mDocId)
                    // 水印时默认应用到所有页
                    if (mPageIdArray.isEmpty()) {
                        val pages = mPageRepo.getPagesByDocId(mDocId)
                        pages.forEach {
                            pageList.add(it)
                        }
                    } else {
                        mPageIdArray.forEach {
                            val page = mPageRepo.getPageById(it.pageId)
                            page?.apply {
                                pageList.add(this)
                            }
                        }
                    }

                    // On the IO thread, so the toast and finish are posted to the UI thread.
                    if (mDoc == null) {
                        ThreadUtils.runOnUiThread {
                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
                            (activity as? WaterMakingActivity)?.popAndFinish()
                        }
                    } else {
                        // For each page: the thumbnail's pixel size becomes width/height, the
                        // display width is the full screen width, and the display height depends
                        // on the document's page-size and direction settings.
                        pageList.forEach { ocrPage ->
                            val pdfWaterBean = PdfWaterBean(ocrPage, null, 0, 0, 0, 0, null)
                            val wh = BitmapEngine.getWidthHeight(ocrPage.thumbPath)
                            pdfWaterBean.width = wh[0]
                            pdfWaterBean.height = wh[1]
                            val showW = ScreenUtils.getScreenWidth()
                            val showH = mDoc!!.run {
                                // Auto size keeps the thumbnail's aspect ratio at screen width,
                                // e.g. a 1000x1500 thumbnail on a 1080 px screen gives 1500 * 1080
                                // / 1000 = 1620; this is integer division, so a zero thumbnail
                                // width throws ArithmeticException.
                                if (pdfPageSizeType == StringUtils.getString(R.string.watermark_auto_size)) {
                                    wh[1] * showW / wh[0]
                                } else if (pdfDirectionType == PageSize.pageSizeAuto) {
                                    if (wh[0] > wh[1]) {
                                        PageSize.getShowH(
                                            pdfPageSizeType,
                                            PageSize.pageSizeLandscape,
                                            showW
                                        )
                                    } else {
                                        PageSize.getShowH(
                                            pdfPageSizeType,
                                            PageSize.pageSizeLengthways,
                                            showW
                                        )
                                    }
                                } else {
                                    // A fixed direction uses the document's stored size type and
                                    // direction as they are.
                                    PageSize.getShowH(pdfPageSizeType, pdfDirectionType, showW)
                                }
                            }
                            pdfWaterBean.pageWidth = showW
                            pdfWaterBean.pageHeight = showH
                            // The list is filled before withContext returns, so the adapter
                            // created on the main thread below receives every page.
                            mDocumentBeans.add(pdfWaterBean)
                        } // 长页计算结束
                    }
                }

                // Main-thread side of the same null result; only the non-null branch builds the
                // editing UI.
                if (mDoc == null) {
                    ThreadUtils.runOnUiThread {
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.watermark_toast_restart_the_application))
                        (activity as? WaterMakingActivity)?.popAndFinish()
                    }
                } else {
                    // The document's saved watermark; null leaves the screen in "add" mode.
                    mPdfWaterMaking = mDoc!!.pdfWaterMark

                    // Values saved by pageFinish in an earlier session, 50 when none were saved;
                    // the casts require that Int values were stored under these keys.
                    mWaterTextSize = MmkvSingle.decode(MmkvSingle.waterTextSize, 50) as Int
                    mWaterAlpha = MmkvSingle.decode(MmkvSingle.waterAlpha, 50) as Int
                    mCurrentColor = MmkvSingle.decode(
                        MmkvSingle.waterColor, Color.parseColor("#FF3F66F2")
                    ) as Int
                    mWaterDensity = MmkvSingle.decode(MmkvSingle.waterDensity, 50) as Int
                    mWaterRotate = MmkvSingle.decode(MmkvSingle.waterRotate, 0) as Int
                    // A saved watermark with non-empty text overrides rotation, density and style;
                    // size, alpha and colour keep the persisted values. Degrees map back to slider
                    // stops, e.g. -45 -> 0, 0 -> 50, 45 -> 100. Empty text leaves style at 0.
                    if (mPdfWaterMaking != null && (!TextUtils.isEmpty(mPdfWaterMaking!!.text))) {
                        mPdfWaterMaking!!.run {
                            mWaterRotate = when (rotate) {
                                -45 -> 0
                                0 -> 50
                                else -> 100
                            }
                            mWaterDensity = density
                            mWaterStyle = style
                        }
                    }

                    // 根据文档对象中的水印样式来切换UI
                    changeStyleUI(mWaterStyle)

                    // Pages are shown in zoomRv, so these two containers are hidden.
                    binding.viewpager.visibility = View.GONE
                    binding.pageLayout.visibility = View.GONE
                    // Progress is set before any change listener is attached, so these initial
                    // values trigger no callbacks.
                    binding.seekbarSize.progress = mWaterTextSize
                    binding.seekbarAlpha.progress = mWaterAlpha
                    binding.seekbarRotate.progress = mWaterRotate
                    binding.seekbarDensity.progress = mWaterDensity

                    // Tracks the value while dragging but updates the watermark, redraws and
                    // reports only on release, so the adapter is refreshed once per drag.
                    binding.seekbarSize.setOnSeekBarChangeListener(object :
                        SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: SeekBar,
                            progress: Int,
                            fromUser: Boolean
                        ) {
                            mWaterTextSize = progress
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar) {}
                        override fun onStopTrackingTouch(seekBar: SeekBar) {
                            mWaterTextSize = seekBar.progress
                            mPdfWaterMaking?.apply {
                                fontSize = mWaterTextSize
                            }
                            mCompilePdfAdapter?.setWaterMaking(mPdfWaterMaking)
                            reportToAll(
                                EventReportAllUtils.Moudle.tool_bar,
                                EventReportAllUtils.Name.changeSize
                            )
                        }
                    })
                    binding.seekbarAlpha.setOnSeekBarChangeListener(object :
                        SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: SeekBar,
                            progress: Int,
                            fromUser: Boolean
                        ) {
                            mWaterAlpha = progress
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar) {}
                        override fun onStopTrackingTouch(seekBar: SeekBar) {
                            mWaterAlpha = seekBar.progress
                            mPdfWaterMaking?.apply {
                                alpha = mWaterAlpha.toFloat()
                            }
                            mCompilePdfAdapter?.setWaterMaking(mPdfWaterMaking)
                            reportToAll(
                                EventReportAllUtils.Moudle.tool_bar,
                                EventReportAllUtils.Name.changeAplha
                            )
                        }
                    })
                    // Ignores intermediate progress; the rotation is applied only on release after
                    // snapping.
                    binding.seekbarRotate.setOnSeekBarChangeListener(object :
                        SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: SeekBar,
                            progress: Int,
                            fromUser: Boolean
                        ) {
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar) {}
                        override fun onStopTrackingTouch(seekBar: SeekBar) {
                            // 限制并校正滑动的数字
                            if (binding.seekbarRotate.progress in 0..25) {
                                binding.seekbarRotate.progress = 0
                            } else if (binding.seekbarRotate.progress in 26..74) {
                                binding.seekbarRotate.progress = 50
                            } else {
                                binding.seekbarRotate.progress = 100
                            }

                            mWaterRotate = binding.seekbarRotate.progress
                            val rotate = when (mWaterRotate) {
                                0 -> -45
                                50 -> 0
                                else -> 45
                            }
                            reportToAll(
                                EventReportAllUtils.Moudle.tool_bar,
                                EventReportAllUtils.Name.change_rotate
                            )
                            mPdfWaterMaking?.apply {
                                this.rotate = rotate
                            }
                            mCompilePdfAdapter?.setWaterMaking(mPdfWaterMaking)
                        }
                    })
                    // The release handler uses mWaterDensity from onProgressChanged rather than
                    // reading seekBar.progress again.
                    binding.seekbarDensity.setOnSeekBarChangeListener(object :
                        SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: SeekBar,
                            progress: Int,
                            fromUser: Boolean
                        ) {
                            mWaterDensity = progress
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar) {}
                        override fun onStopTrackingTouch(seekBar: SeekBar) {
                            mPdfWaterMaking?.apply {
                                density = mWaterDensity
                            }
                            mCompilePdfAdapter?.setWaterMaking(mPdfWaterMaking)
                            reportToAll(
                                EventReportAllUtils.Moudle.tool_bar,
                                EventReportAllUtils.Name.change_density
                            )
                        }
                    })
                    // Sets the add/edit label and cancel state from the loaded watermark.
                    if (mPdfWaterMaking != null) {
                        setTabViewEnable(true)
                    } else {
                        setTabViewEnable(false)
                    }

                    // 水印
                    binding.btnWatermakingAdjust.setOnClickListener {
                        // Toggles the adjustment panel and switches the button's icon and text
                        // colour between active and inactive.
                        if (binding.lyAdjust.isVisible) {
                            binding.imgWatermakingAdjust.setImageResource(R.drawable.icon_watermarker_adjust)
                            binding.tvWatermakingAdjust.setTextColor(ColorUtils.getColor(R.color.color_333))
                            binding.lyAdjust.isVisible = false
                        } else {
                            binding.imgWatermakingAdjust.setImageResource(R.drawable.icon_watermarker_adjust_select)
                            binding.tvWatermakingAdjust.setTextColor(ColorUtils.getColor(R.color.color_3F66F2))
                            binding.lyAdjust.isVisible = true
                        }
                    }
                    // 滑动屏蔽点击消耗， 防止点击事件穿透到底层recyclerView上
                    binding.lyAdjust.setOnTouchListener { v, event -> true }
                    // With no saved watermark the dialog opens at once with the default text;
                    // confirming it creates the first watermark.
                    if (mPdfWaterMaking == null) {
                        val waterMaking = StringUtils.getString(R.string.watermark_no_stealing)
                        addWaterMaking(waterMaking)
                    }
                    val windowRect = Rect()
                    requireActivity().window.decorView.getWindowVisibleDisplayFrame(windowRect)
                    val linearLayoutManager =
                        LinearLayoutManager(requireActivity())
                    // The page list scrolls vertically and has scaling turned on.
                    binding.zoomRv.setLayoutManager(linearLayoutManager)
                    binding.zoomRv.setEnableScale(true)
                    val decorationMap = HashMap<String, Int>()
                    // Adds 12 dp of top spacing through the map key read by
                    // RecyclerViewSpacesItemDecoration.
                    decorationMap["top_decoration"] = ConvertUtils.dp2px(12f)
                    binding.zoomRv.addItemDecoration(
                        RecyclerViewSpacesItemDecoration(
                            decorationMap
                        )
                    )
                    // Created only here, after mDocumentBeans is filled; earlier handlers reach it
                    // through null checks or after user input.
                    mCompilePdfAdapter = CompilePdfAdapter(
                        requireActivity(),
                        requireActivity(),
                        mDoc!!, linearLayoutManager,
                        lifecycleScope,
                        mDocumentBeans
                    )
                    // A cache size equal to the page count lets RecyclerView keep that many
                    // off-screen page views instead of rebinding them.
                    binding.zoomRv.setItemViewCacheSize(mDocumentBeans.size)
                    binding.zoomRv.setAdapter(mCompilePdfAdapter)
                    binding.zoomRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(
                            recyclerView: RecyclerView,
                            newState: Int
                        ) {
                            super.onScrollStateChanged(recyclerView, newState)
                            // Every scroll state is forwarded so the adapter can tell whether the
                            // list is still moving.
                            mCompilePdfAdapter?.SCROLL_STATE = newState
                            // When scrolling stops, items from one before the first visible to one
                            // after the last visible are rebound with payload 0. Example: pages
                            // 3..5 visible out of 10 refreshes 2..6; pages 0..2 refreshes 0..3.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                val firstVisibleItem =
                                    linearLayoutManager.findFirstVisibleItemPosition()
                                val lastVisibleItem =
                                    (linearLayoutManager.findLastVisibleItemPosition())
                                val first: Int = if (firstVisibleItem > 0)
                                    firstVisibleItem - 1
                                else
                                    firstVisibleItem
                                val last: Int = if (lastVisibleItem < mDocumentBeans.size - 1)
                                    lastVisibleItem + 1
                                else
                                    lastVisibleItem
                                if (last > first) {
                                    for (i in first..last) {
                                        mCompilePdfAdapter?.notifyItemChanged(i, 0)
                                    }
                                } else {
                                    mCompilePdfAdapter?.notifyItemChanged(first, 0)
                                }
                            }
                        }

                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                        }
                    })
                    // Draws the loaded watermark on the new adapter.
                    if (mPdfWaterMaking != null) {
                        mCompilePdfAdapter!!.setWaterMaking(mPdfWaterMaking)
                    }

                    // 设置水印只应用到图片区域选项
                    binding.applyToPic.apply {
                        // Hidden for PageSize.Auto documents; the same condition also hides the
                        // condition rows further down.
                        visibility =
                            if (mDoc!!.pdfPageSizeType == PageSize.Auto) View.GONE else View.VISIBLE
                        bindFunctionInfo(
                            VipManager.getFunctionInfo(FunctionName.water_mark_image))
                        setOnClickListener {
                            reportToAll(
                                EventReportAllUtils.Moudle.tool_bar,
                                EventReportAllUtils.Name.onlyPicture
                            )
                            // setToPic runs only through the handleVipClick callback.
                            handleVipClick {
                                setToPic()
                            }
                        }
                    }

                    // 水印颜色
                    mLinearLayoutManager =
                        LinearLayoutManager(
                            requireContext()
                        )
                    // Palette colours scroll horizontally.
                    mLinearLayoutManager?.setOrientation(LinearLayoutManager.HORIZONTAL)
                    binding.colourRy.setLayoutManager(mLinearLayoutManager)
                    binding.colourRy.addItemDecoration(
                        LabelColorItemDecoration(
                            requireContext(), LabelColorItemDecoration.LabelType.TYPE_BRUSH
                        )
                    )
                    // Receives a new mutable copy of the palette list with index 0 selected at
                    // start.
                    mPaletteRyAdapter = PaletteRyAdapter(
                        requireContext(),
                        mPaletteCircleColorBeans.toMutableList(),
                        0,
                        false,
                        object : PaletteRyAdapter.IPaletteRyAdapter {
                            // Marks the tapped colour and stores it; the watermark is recoloured
                            // and redrawn only if one exists, otherwise the colour waits for the
                            // next WaterMark built in addWaterMaking.
                            override fun onCheck(i: Int, circleColor: Int) {
                                mPaletteRyAdapter?.setSelect(i, false)
                                mCurrentColor = circleColor
                                if (mPdfWaterMaking != null) {
                                    mPdfWaterMaking!!.fontColor = mCurrentColor
                                    mCompilePdfAdapter!!.setWaterMaking(mPdfWaterMaking)
                                }
                            }
                        })
                    binding.colourRy.setAdapter(mPaletteRyAdapter)
                    // 选中已保存的水印颜色
                    if (mPdfWaterMaking != null) {
                        // Every entry is checked, so when several share the saved colour the last
                        // match stays selected; with no match, selection stays at index 0 while
                        // mCurrentColor keeps the persisted value.
                        for (i in mPaletteCircleColorBeans.indices) {
                            val info: PaletteCircleColor? =
                                mPaletteCircleColorBeans.get(i)
                            if (info!!.circleColor == mPdfWaterMaking!!.fontColor) {
                                mPaletteRyAdapter?.setSelect(i, false)
                                mCurrentColor = mPdfWaterMaking!!.fontColor
                            }
                        }
                    }

                    // Auto page size has no condition rows, so the page list's bottom margin
                    // shrinks to 60 dp, against 100 dp when the rows are shown.
                    if (mDoc!!.pdfPageSizeType == PageSize.Auto) {
                        binding.conditionLy.visibility = View.GONE
                        binding.conditionView.visibility = View.GONE
                        val params = binding.zoomRv.getLayoutParams() as RelativeLayout.LayoutParams
                        params.bottomMargin =
                            AutoSizeUtils.dp2px(
                                requireContext(),
                                60f
                            )
                        binding.zoomRv.setLayoutParams(params)
                    } else {
                        binding.conditionLy.visibility = View.VISIBLE
                        binding.conditionView.visibility = View.VISIBLE
                        val params = binding.zoomRv.getLayoutParams() as RelativeLayout.LayoutParams
                        params.bottomMargin =
                            AutoSizeUtils.dp2px(
                                requireContext(),
                                100f
                            )
                        binding.zoomRv.setLayoutParams(params)
                    }
                    // The image-only checkbox shows as checked only when the saved watermark has
                    // imageOnlyArea true and a layoutStyle equal to the PDF name; mLayoutStyle is
                    // taken from the watermark only in that case.
                    if (mPdfWaterMaking != null) {
                        if (mPdfWaterMaking!!.imageOnlyArea) {
                            if (mPdfWaterMaking!!.layoutStyle
                                    .equals(LayoutStyle.PDF.name)
                            ) {
                                mLayoutStyle = mPdfWaterMaking!!.layoutStyle
                                mImageOnlyArea = true
                                binding.applyToPicImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
                            } else {
                                mImageOnlyArea = false
                                binding.applyToPicImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
                            }
                        } else {
                            mImageOnlyArea = false
                            binding.applyToPicImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
                        }
                    } else {
                        mImageOnlyArea = false
                        binding.applyToPicImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
                    }
                    // 完成
                    binding.btnComplete.setOnClickListener(object : DebouncedClickListener() {
                        override fun onSingleClick(view: View) {
                            reportToAll(
                                EventReportAllUtils.Moudle.tool_bar,
                                EventReportAllUtils.Name.done
                            )
                            VipManager.onFunctionClick(
                                requireContext(),
                                VipManager.getFunctionInfo(FunctionName.pdf_add_water_mark_save)
                            ) {
                                pageFinish()
                            }
                        }
                    })

                    binding.btnWatermaking.setOnClickListener(object : DebouncedClickListener() {
                        // Chooses the reported event by comparing the tab label with the "add"
                        // string, then opens the dialog with the default text or the current
                        // watermark text; a watermark with null text opens nothing.
                        override fun onSingleClick(view: View) {
                            if (binding.tvWatermaking.text == (StringUtils.getString(R.string.watermark_add_watermark))) {
                                reportToAll(
                                    EventReportAllUtils.Moudle.tool_bar,
                                    EventReportAllUtils.Name.add
                                )
                            } else {
                                reportToAll(
                                    EventReportAllUtils.Moudle.tool_bar,
                                    EventReportAllUtils.Name.edit
                                )
                            }
                            if (mPdfWaterMaking == null) {
                                val waterMaking =
                                    StringUtils.getString(R.string.watermark_no_stealing)
                                addWaterMaking(waterMaking)
                            } else {
                                mPdfWaterMaking?.text?.let {
                                    addWaterMaking(it)
                                }
                            }
                        }
                    })

                    binding.btnWatermakingCancel.setOnClickListener(object :
                        DebouncedClickListener() {
                        override fun onSingleClick(view: View) {
                            reportToAll(
                                EventReportAllUtils.Moudle.tool_bar,
                                EventReportAllUtils.Name.clear
                            )
                            // Drops the watermark and clears it from every page; the slider and
                            // colour fields keep their values for the next watermark.
                            mPdfWaterMaking = null
                            mCompilePdfAdapter!!.setWaterMaking(null)
                            if (mPdfWaterMaking != null) {
                                setTabViewEnable(true)
                            } else {
                                setTabViewEnable(false)
                            }
                        }
                    })
                    // UI 控制的相关代码
                    binding.layoutStyle.show()
                    binding.layoutColorAndSize.show()

                    // Style buttons are wired last, after the adapter exists, so their style
                    // changes reach it.
                    binding.btnStyleSingleLine.setOnClickListener { onSingleLineStyleClick() }
                    binding.btnStyleMultiLine.setOnClickListener { onMultiLineStyleClick() }
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    /**
     * 水印操作回传UI展示
     */
    fun pageFinish() {

        // Stores size, alpha, colour, rotation and density for the next session's onViewCreated;
        // style and the image-only flag are not stored here and travel only inside the watermark.
        MmkvSingle.encode(MmkvSingle.waterTextSize, mWaterTextSize)
        MmkvSingle.encode(MmkvSingle.waterAlpha, mWaterAlpha)
        MmkvSingle.encode(MmkvSingle.waterColor, mCurrentColor)
        MmkvSingle.encode(MmkvSingle.waterRotate, mWaterRotate)
        MmkvSingle.encode(MmkvSingle.waterDensity, mWaterDensity)

        (activity as? WaterMakingActivity)?.apply {
            // The current watermark, possibly null after a clear, is sent back as JSON inside the
            // OK result.
            val jsonStr = GsonUtils.toJson(mPdfWaterMaking)
            setResult(
                Activity.RESULT_OK,
                WaterMakingActivityResultContract.Companion.Result(
                    true, jsonStr
                ).toIntent()
            )
            // Called after setResult so the result is set before the activity finishes.
            applyAndFinish()
        }
    }
}
