/*
 * Loads a document's pages, wraps each in a WaterBean, and shows them in a ViewPager2 where one
 * watermark text can be added, edited, restyled or cleared across every page. onViewCreated reads
 * the arguments and checks the document on the IO dispatcher. getAllData then fills mWaterBeans
 * and calls back on the UI thread into initView, which binds the sliders, palette, style buttons
 * and pager. Every control keeps its value in a field here, copies it into each page's WaterMark,
 * and pushes the list back to the adapter through setList. saveData stores the slider settings in
 * MMKV and writes the pages through DBRepoOperationService, and pageFinish either launches the
 * export screen or returns a result to WaterMakingActivity. initView indexes mWaterBeans with
 * mVpIndex, so it must only run after the list has been filled.
 */
package com.lornera.app.views.watermaking.child

import android.annotation.SuppressLint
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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.R
import com.lornera.app.databinding.DelegateWatermakingBinding
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.global.EventReportAllUtils.Moudle
import com.lornera.app.global.EventReportAllUtils.Moudle.page_control
import com.lornera.app.global.EventReportAllUtils.Moudle.tool_bar
import com.lornera.app.global.EventReportAllUtils.Name
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.complete.DocComplete
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.dialog.CommonEditDialog
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.app.views.doodle.adapter.decoration.LabelColorItemDecoration
import com.lornera.app.views.export.contract.DocExportActivityResultContract
import com.lornera.app.views.palette.Palette
import com.lornera.app.views.palette.adapter.PaletteRyAdapter
import com.lornera.app.views.palette.entry.PaletteCircleColor
import com.lornera.app.views.watermaking.WaterMakingActivity
import com.lornera.app.views.watermaking.adapter.WaterMakingAdapter
import com.lornera.app.views.watermaking.bean.WaterBean
import com.lornera.app.views.watermaking.contract.WaterMakingActivityResultContract
import com.lornera.app.views.watermaking.enumeration.WaterMakingFeature
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.base.BaseBindingDelegate
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.SDKUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import app.event.VipStateChangeEvent
import app.ext.hide
import app.ext.makeInvisible
import app.ext.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import view.DebouncedClickListener

/**
 * Holds the state of one watermark session. The slider, color and style fields are the single
 * source that addWaterMaking and the slider listeners copy into the pages' WaterMark objects.
 */
class WaterMakingDelegate : BaseBindingDelegate<DelegateWatermakingBinding>() {
    /**
     * Both repositories are referenced as objects, so these getters hand back the same shared
     * instance on every access.
     */
    private val mDocRepo: DBDocRepo get() = DBDocRepo
    private val mPageRepo: DBPageRepo get() = DBPageRepo

    /**
     * Filled from the arguments in onViewCreated, then used by both document queries and by
     * getAllData.
     */
    private var mDocId: Long = 0L

    /**
     * Selected page ids. When the list is empty, getAllData loads every page of the document
     * instead.
     */
    private var mPageIdArray: ArrayList<HandlePageId> = arrayListOf()
    /**
     * One bean per loaded page, in load order. The list is given to the adapter at creation and
     * sent again through setList after each change.
     */
    var mWaterBeans: ArrayList<WaterBean> = arrayListOf()
    /**
     * Index of the shown page, kept in step by onPageSelected and the arrow buttons. Most methods
     * read mWaterBeans[mVpIndex], so it must stay within 0 until mWaterBeans.size.
     */
    var mVpIndex = 0
    /**
     * Text size, alpha and density hold raw slider progress. Alpha is turned into a Float only
     * when it is written into a WaterMark.
     */
    private var mWaterTextSize: Int = 50
    private var mWaterAlpha: Int = 50
    /**
     * Slider position (0, 50 or 100), not degrees. Degrees (-45, 0, 45) are derived from it when a
     * WaterMark is written.
     */
    private var mWaterRotate: Int = 0
    /**
     * 0 is single line and 1 is multi line, as changeStyleUI draws them.
     */
    private var mWaterStyle: Int = 0
    private var mWaterDensity: Int = 50
    private var mLayoutStyle: LayoutStyle = LayoutStyle.NONE
    /**
     * Comes from the arguments. It decides whether the layout-style and color rows and the
     * apply-to-picture row can show, and it sets the page area's bottom margin.
     */
    internal var mImageOnlyAreaShow: Boolean = false
    /**
     * The previously selected pager position. onPageSelected compares against it to tell a
     * backward swipe from a forward one.
     */
    internal var mLastPosition = 0
    /**
     * Toggled by setToPic and copied into every new WaterMark in addWaterMaking.
     */
    var mImageOnlyArea = false
    private var mSinglePageFlow = false
    /**
     * Prefilled dialog text when a page has no watermark. It can be replaced by the
     * PARAM_DEFAULT_WATER_MAKING argument.
     */
    private var mDefaultWaterMaking: String = StringUtils.getString(R.string.watermark_no_stealing)
    /**
     * In Feature mode, pageFinish opens the export screen and saveData calls
     * DocComplete.keepFinal.
     */
    private var mFeature: WaterMakingFeature = WaterMakingFeature.NONE

    private var mLinearLayoutManager: LinearLayoutManager? = null
    var mPaletteCircleColorBeans: MutableList<PaletteCircleColor> = mutableListOf()
    /**
     * Set to the first palette color in onViewCreated, then replaced in initView by the stored
     * color or by the current page's font color.
     */
    private var mCurrentColor = ColorUtils.getColor(R.color.black)
    var mPaletteRyAdapter: PaletteRyAdapter? = null
    var mAdapter: WaterMakingAdapter? = null

    /**
     * Set by the arrow buttons so that the page change they cause is not reported a second time by
     * onPageSelected, which clears it on every selection.
     */
    var clickPreOrNext = false
    /**
     * Loaded on the IO dispatcher. saveData dereferences it with !!, so it must be set before
     * saving.
     */
    private var mDoc: OcrDocument? = null

    /**
     * Runs on the UI thread once getAllData has filled mWaterBeans. It requires a non-empty list
     * and a valid mVpIndex, because it reads mWaterBeans[mVpIndex] and mWaterBeans[0] directly.
     */
    internal fun initView() {
        binding.zoomRv.visibility = View.GONE

        // Restores the last settings that saveData stored. Each key falls back to the default
        // given here when nothing has been saved yet.
        mWaterTextSize = MmkvSingle.decode(MmkvSingle.waterTextSize, 50) as Int
        mWaterAlpha = MmkvSingle.decode(MmkvSingle.waterAlpha, 50) as Int
        mCurrentColor = MmkvSingle.decode(MmkvSingle.waterColor, Color.parseColor("#FF3F66F2")) as Int
        mWaterDensity = MmkvSingle.decode(MmkvSingle.waterDensity, 50) as Int
        mWaterRotate = MmkvSingle.decode(MmkvSingle.waterRotate, 0) as Int
        // With no watermark on the current page, the style starts as multi line only when the
        // image-only-area controls are shown.
        mWaterStyle = if (mImageOnlyAreaShow) 1 else 0
        // When the current page already has non-empty watermark text, its stored rotate, density
        // and style replace the restored values. The restored text size is still written into
        // every page, so fontSize always follows the slider value.
        if (mWaterBeans[mVpIndex].ocrPage.waterMark != null && mWaterBeans[mVpIndex].ocrPage.waterMark?.text != null && !TextUtils.isEmpty(
                mWaterBeans[mVpIndex].ocrPage.waterMark?.text
            )
        ) {
            mWaterBeans.forEach {
                if (it.ocrPage.waterMark != null) {
                    it.ocrPage.waterMark!!.fontSize = mWaterTextSize
                }
            }
            // Stored angle (-45 / 0 / 45) mapped back to the seek bar position (0 / 50 / 100)
            mWaterRotate = when (mWaterBeans[mVpIndex].ocrPage.waterMark!!.rotate) {
                -45 -> 0
                0 -> 50
                else -> 100
            }
            // Density and style are read only from the current page, even though other pages may
            // hold different values.
            mWaterDensity = mWaterBeans[mVpIndex].ocrPage.waterMark!!.density
            mWaterStyle = mWaterBeans[mVpIndex].ocrPage.waterMark!!.style
        }
        // Draws the style buttons and enables or greys the density slider for the style chosen
        // above.
        changeStyleUI(mWaterStyle)

        // The progress is set before the listeners below are attached, so these assignments do not
        // report changes or rewrite any pages.
        binding.seekbarSize.progress = mWaterTextSize
        binding.seekbarAlpha.progress = mWaterAlpha
        binding.seekbarRotate.progress = mWaterRotate
        binding.seekbarDensity.progress = mWaterDensity

        // onProgressChanged only records the value. onStopTrackingTouch applies it to every page
        // that has a WaterMark and refreshes the adapter once, so a drag redraws the pages once
        // rather than on every step.
        binding.seekbarSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mWaterTextSize = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Pages are changed only when the current page has watermark text. Otherwise only
                // the field moves, and the value is used at the next addWaterMaking.
                if (mWaterBeans[mVpIndex].ocrPage.waterMark != null && mWaterBeans[mVpIndex].ocrPage.waterMark?.text != null && !TextUtils.isEmpty(
                        mWaterBeans[mVpIndex].ocrPage.waterMark?.text
                    )
                ) {
                    mWaterBeans.forEach {
                        if (it.ocrPage.waterMark != null) {
                            it.ocrPage.waterMark!!.fontSize = mWaterTextSize
                        }
                    }
                    // Sends the whole list back to the adapter together with the current index.
                    mAdapter?.setList(mWaterBeans, mVpIndex)
                }
                reportToAll(tool_bar, Name.changeSize)
            }
        })

        binding.seekbarAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mWaterAlpha = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (mWaterBeans[mVpIndex].ocrPage.waterMark != null && mWaterBeans[mVpIndex].ocrPage.waterMark?.text != null && !TextUtils.isEmpty(
                        mWaterBeans[mVpIndex].ocrPage.waterMark?.text
                    )
                ) {
                    mWaterBeans.forEach {
                        if (it.ocrPage.waterMark != null) {
                            // WaterMark stores alpha as a Float, so the Int progress is converted
                            // here.
                            it.ocrPage.waterMark!!.alpha = mWaterAlpha.toFloat()
                        }
                    }
                    mAdapter?.setList(mWaterBeans, mVpIndex)
                }
                reportToAll(tool_bar, Name.changeAplha)
            }

        })

        // Progress during a drag is ignored. The value is read and snapped only when the finger
        // lifts.
        binding.seekbarRotate.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Snap the seek bar to one of the three positions
                when (binding.seekbarRotate.progress) {
                    in 0..25 -> binding.seekbarRotate.progress = 0
                    in 26..74 -> binding.seekbarRotate.progress = 50
                    else -> binding.seekbarRotate.progress = 100
                }
                // For example, a release at 30 snaps to 50 and gives 0 degrees, and a release at
                // 80 snaps to 100 and gives 45 degrees. The field keeps the snapped position, so
                // saveData and initView both work with 0, 50 or 100.
                mWaterRotate = binding.seekbarRotate.progress
                val rotate = when (mWaterRotate) {
                    0 -> -45
                    50 -> 0
                    else -> 45
                }
                // Unlike the other sliders, the event is reported before the pages are updated.
                reportToAll(tool_bar, Name.change_rotate)
                if (mWaterBeans[mVpIndex].ocrPage.waterMark != null && mWaterBeans[mVpIndex].ocrPage.waterMark?.text != null && !TextUtils.isEmpty(
                        mWaterBeans[mVpIndex].ocrPage.waterMark?.text
                    )
                ) {
                    mWaterBeans.forEach {
                        if (it.ocrPage.waterMark != null) {
                            it.ocrPage.waterMark!!.rotate = rotate
                        }
                    }
                    mAdapter?.setList(mWaterBeans, mVpIndex)
                }
            }

        })

        // changeStyleUI enables this slider only for multi-line style (1), so density can change
        // only while that style is shown.
        binding.seekbarDensity.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mWaterDensity = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (mWaterBeans[mVpIndex].ocrPage.waterMark != null && mWaterBeans[mVpIndex].ocrPage.waterMark?.text != null && !TextUtils.isEmpty(
                        mWaterBeans[mVpIndex].ocrPage.waterMark?.text
                    )
                ) {
                    mWaterBeans.forEach {
                        if (it.ocrPage.waterMark != null) {
                            it.ocrPage.waterMark!!.density = mWaterDensity
                        }
                    }
                    mAdapter?.setList(mWaterBeans, mVpIndex)
                }
                reportToAll(tool_bar, Name.change_density)
            }

        })

        // The row shows only when the image-only-area controls are enabled and the layout is
        // A4_MERGE or A4_SINGLE.
        binding.applyToPic.apply {
            visibility = if (mImageOnlyAreaShow) {
                if (mLayoutStyle == LayoutStyle.A4_MERGE || mLayoutStyle == LayoutStyle.A4_SINGLE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                View.GONE
            }
            bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.water_mark_image))
            setOnClickListener {
                reportToAll(tool_bar, Name.onlyPicture)
                // The toggle goes through handleVipClick with a SetToPicAction that wraps this
                // delegate, rather than calling setToPic directly.
                handleVipClick(action = applyToPicCallback())
            }
        }

        // The initial checkbox state is taken from the first page only. It counts as checked only
        // when that page asked for the image-only area, the controls are shown, and the layout is
        // one of the two A4 styles; every other case starts unchecked.
        if (mWaterBeans[0].ocrPage.waterMark != null && mWaterBeans[0].ocrPage.waterMark!!.imageOnlyArea && mImageOnlyAreaShow) {
            if (mLayoutStyle == LayoutStyle.A4_MERGE || mLayoutStyle == LayoutStyle.A4_SINGLE) {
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

        // The page area's bottom margin is 100dp when the extra control rows are shown and 180dp
        // when they are hidden.
        if (mImageOnlyAreaShow) {
            binding.layoutStyle.show()
            binding.layoutColorAndSize.show()
            binding.adjustSplitLine.show()
            binding.conditionLy.visibility = View.VISIBLE
            binding.conditionView.visibility = View.VISIBLE
            (binding.pageLayout.layoutParams as RelativeLayout.LayoutParams).apply {
                bottomMargin = AutoSizeUtils.dp2px(requireContext(), 100f)
                binding.pageLayout.layoutParams = this
            }
        } else {
            binding.layoutStyle.hide()
            binding.layoutColorAndSize.hide()
            binding.adjustSplitLine.hide()
            binding.conditionLy.visibility = View.GONE
            binding.conditionView.visibility = View.GONE
            (binding.pageLayout.layoutParams as RelativeLayout.LayoutParams).apply {
                bottomMargin = AutoSizeUtils.dp2px(requireContext(), 180f)
                binding.pageLayout.layoutParams = this
            }
        }

        // Opening the adjust panel hides the color and size row and leaves the split line's space
        // in place. Closing the panel brings both back only when the image-only-area controls are
        // enabled.
        binding.btnWatermakingAdjust.setOnClickListener {
            if (binding.lyAdjust.visibility == View.VISIBLE) {
                binding.layoutColorAndSize.setVisibleOrGone(mImageOnlyAreaShow)
                binding.adjustSplitLine.setVisibleOrGone(mImageOnlyAreaShow)
                binding.imgWatermakingAdjust.setImageResource(R.drawable.icon_watermarker_adjust)
                binding.tvWatermakingAdjust.setTextColor(ColorUtils.getColor(R.color.color_333))
                binding.lyAdjust.visibility = View.GONE
            } else {
                binding.layoutColorAndSize.hide()
                binding.adjustSplitLine.makeInvisible()
                binding.imgWatermakingAdjust.setImageResource(R.drawable.icon_watermarker_adjust_select)
                binding.tvWatermakingAdjust.setTextColor(ColorUtils.getColor(R.color.color_3F66F2))
                binding.lyAdjust.visibility = View.VISIBLE
            }
        }
        // Consumes every touch on the adjust panel so it does not reach the views underneath.
        binding.lyAdjust.setOnTouchListener { _, _ -> true }

        // Posted so that the layout has been measured and binding.viewpager.height is a real
        // height when it is passed to the adapter.
        binding.bottom.post {
            val r = Rect()
            requireActivity().window.decorView.getWindowVisibleDisplayFrame(r)
            binding.vp.offscreenPageLimit = 3
            mAdapter = WaterMakingAdapter(
                requireActivity(),
                requireActivity(),
                lifecycleScope,
                mWaterBeans,
                mLayoutStyle,
                ScreenUtils.getScreenWidth(),
                binding.viewpager.height,
                EmptyAdapterListener()
            )
            binding.vp.adapter = mAdapter
            // Reports swipes as previous or next page, then syncs mVpIndex, the arrow buttons and
            // the style buttons to the page that was reached.
            binding.vp.registerOnPageChangeCallback(object :
                androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // For example, a swipe from position 2 to 1 reports pre_page. An arrow click
                    // to the same page sets clickPreOrNext first, so nothing is reported here and
                    // the arrow's own report stands.
                    if (!clickPreOrNext) {
                        if (position < mLastPosition) {
                            reportToAll(
                                page_control,
                                Name.pre_page
                            )
                        } else if (position > mLastPosition) {
                            reportToAll(
                                page_control,
                                Name.next_page
                            )
                        }
                    }
                    clickPreOrNext = false

                    mLastPosition = position
                    mVpIndex = position
                    setPageChooseButtonView()
                    // A page without a watermark shows single-line style (0).
                    changeStyleUI(mWaterBeans[position].ocrPage.waterMark?.style ?: 0)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
            // mLastPosition is set before the jump, so the selection it triggers at mVpIndex
            // counts as neither a backward nor a forward move and reports nothing.
            mLastPosition = mVpIndex
            binding.vp.setCurrentItem(mVpIndex, false)
        }

        mLinearLayoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        binding.colourRy.layoutManager = mLinearLayoutManager
        binding.colourRy.addItemDecoration(LabelColorItemDecoration(requireContext(), LabelColorItemDecoration.LabelType.TYPE_BRUSH))
        // Choosing a palette color recolors every page that has a WaterMark and refreshes the
        // adapter. Unlike the sliders, this does not require the current page to have text.
        mPaletteRyAdapter = PaletteRyAdapter(
            requireContext(),
            mPaletteCircleColorBeans,
            0,
            false,
            object : PaletteRyAdapter.IPaletteRyAdapter {
                override fun onCheck(postion: Int, color: Int) {
                    mPaletteRyAdapter?.setSelect(postion, false)
                    mCurrentColor = color
                    mWaterBeans.forEach {
                        it.ocrPage.waterMark?.fontColor = mCurrentColor
                    }
                    mAdapter?.setList(mWaterBeans, mVpIndex)
                }
            }
        )
        binding.colourRy.adapter = mPaletteRyAdapter

        // Preselects the palette entry that matches the current page's font color, or the stored
        // color when the page has no watermark. When no entry matches, nothing is selected and
        // mCurrentColor keeps its value.
        if (mWaterBeans[mVpIndex].ocrPage.waterMark != null) {
            mPaletteCircleColorBeans.forEachIndexed { index, paletteCircleColor ->
                if (paletteCircleColor.circleColor ==
                    mWaterBeans[mVpIndex].ocrPage.waterMark?.fontColor
                ) {
                    mPaletteRyAdapter?.setSelect(index, false)
                    mCurrentColor = mWaterBeans[mVpIndex].ocrPage.waterMark?.fontColor ?: mCurrentColor
                }
            }
        } else {
            mPaletteCircleColorBeans.forEachIndexed { index, paletteCircleColor ->
                if (paletteCircleColor.circleColor == mCurrentColor) {
                    mPaletteRyAdapter?.setSelect(index, false)
                }
            }
        }

        // When the current page has no watermark text, the remove button is disabled and the edit
        // dialog opens at once with the default text.
        if (mWaterBeans[mVpIndex].ocrPage.waterMark != null && mWaterBeans[mVpIndex].ocrPage.waterMark?.text != null && !TextUtils.isEmpty(
                mWaterBeans[mVpIndex].ocrPage.waterMark?.text
            )
        ) {
            setTabViewEnable(true)
        } else {
            setTabViewEnable(false)
            addWaterMaking(mDefaultWaterMaking)
        }

        // The arrows need no bounds check here, because setPageChooseButtonView disables the left
        // arrow on the first page and the right arrow on the last.
        binding.iconLeft.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                clickPreOrNext = true
                reportToAll(
                    page_control,
                    Name.pre_page
                )
                mVpIndex -= 1
                binding.vp.setCurrentItem(mVpIndex, false)
                setPageChooseButtonView()
            }
        })

        binding.iconRight.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                clickPreOrNext = true
                reportToAll(
                    page_control,
                    Name.next_page
                )
                mVpIndex += 1
                binding.vp.setCurrentItem(mVpIndex, false)
                setPageChooseButtonView()
            }
        })

        binding.btnComplete.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                reportToAll(
                    tool_bar,
                    Name.done
                )
                // The save happens only through SingleClickSaveAction, which
                // VipManager.onFunctionClick receives as the click action.
                val functionInfo = VipManager.getFunctionInfo(FunctionName.add_water_mark_save)
                VipManager.onFunctionClick(
                    requireContext(),
                    functionInfo,
                    clickAction = completeCallback()
                )
            }
        })

        binding.btnWatermaking.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                // The label is set by setTabViewEnable, so comparing it tells an add from an edit
                // for reporting.
                if (binding.tvWatermaking.text == StringUtils.getString(R.string.watermark_add_watermark)) {
                    reportToAll(
                        tool_bar,
                        Name.add
                    )
                } else {
                    reportToAll(
                        tool_bar,
                        Name.edit
                    )
                }
                // The dialog is prefilled with the current page's text when it has some, otherwise
                // with the default text.
                var content = mDefaultWaterMaking
                if (mWaterBeans[mVpIndex].ocrPage.waterMark != null && mWaterBeans[mVpIndex].ocrPage.waterMark?.text != null && !TextUtils.isEmpty(
                        mWaterBeans[mVpIndex].ocrPage.waterMark?.text
                    )
                ) {
                    content = mWaterBeans[mVpIndex].ocrPage.waterMark!!.text ?: ""
                }
                addWaterMaking(content)
            }
        })

        binding.btnWatermakingCancel.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                reportToAll(
                    tool_bar,
                    Name.clear
                )
                // Removes the watermark from every page. The check that follows therefore always
                // sees null and disables the remove button.
                mWaterBeans.forEach {
                    it.ocrPage.waterMark = null
                }
                mAdapter?.setList(mWaterBeans, mVpIndex)
                if (mWaterBeans[mVpIndex].ocrPage.waterMark != null && mWaterBeans[mVpIndex].ocrPage.waterMark?.text != null && !TextUtils.isEmpty(
                        mWaterBeans[mVpIndex].ocrPage.waterMark?.text
                    )
                ) {
                    setTabViewEnable(true)
                } else {
                    setTabViewEnable(false)
                }
            }
        })

        // The page-number row is shown and the arrows are updated whatever the page count. With
        // one page, both arrows are disabled.
        if (mWaterBeans.size == 1) {
            binding.pageNumLayout.visibility = View.VISIBLE
            setPageChooseButtonView()
        } else {
            binding.pageNumLayout.visibility = View.VISIBLE
            setPageChooseButtonView()
        }

        binding.btnStyleSingleLine.setOnClickListener {
            onSingleLineStyleClick()
        }

        binding.btnStyleMultiLine.setOnClickListener {
            onMultiLineStyleClick()
        }
        // The lock icon on multi-line style shows for non-VIP users. onVipStateChangedEvent keeps
        // it current while the delegate is started.
        binding.ivStyleMultiLineLimit.setVisibleOrGone(!VipManager.isVip())
    }

    /**
     * Registered as a property initializer, so the launcher exists before the fragment starts. A
     * non-empty export result finishes the host activity.
     */
    private val mDocExportActivity =
        registerForActivityResult(DocExportActivityResultContract()) { result ->
            if (!result?.result.isNullOrEmpty()) {
                activity?.finish()
            }
        }

    /**
     * Changes only the UI and never the pages. Style 0 greys and disables the density slider,
     * style 1 enables it, and any other value leaves the views unchanged.
     */
    private fun changeStyleUI(style: Int) {
        when (style) {
            0 -> {
                binding.btnStyleSingleLine.setBackgroundResource(R.drawable.bg_left_corner_3f66f2_4)
                binding.tvSingleLineStyle.setTextColor(Color.parseColor("#FFFFFF"))
                binding.btnStyleMultiLine.setBackgroundResource(R.drawable.bg_right_corner_e2e7f9_4)
                binding.tvMultiLineStyle.setTextColor(Color.parseColor("#000000"))
                binding.seekbarDensity.apply {
                    isEnabled = false
                    progressDrawable = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.seebar_shar_un,
                        null
                    )

                    thumb = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.seebar_slect_un,
                        null
                    )
                }
                binding.tvDensity.setTextColor(Color.parseColor("#FF999999"))
            }

            1 -> {
                binding.btnStyleSingleLine.setBackgroundResource(R.drawable.bg_left_corner_e2e7f9_4)
                binding.tvSingleLineStyle.setTextColor(Color.parseColor("#000000"))
                binding.btnStyleMultiLine.setBackgroundResource(R.drawable.bg_right_corner_3f66f2_4)
                binding.tvMultiLineStyle.setTextColor(Color.parseColor("#FFFFFF"))
                binding.seekbarDensity.apply {
                    isEnabled = true
                    progressDrawable = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.seebar_shar,
                        null
                    )

                    thumb = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.seebar_slect,
                        null
                    )
                }
                binding.tvDensity.setTextColor(Color.parseColor("#FF333333"))
            }
        }
    }

    /**
     * Changes the style field and the buttons immediately. doChangeStyle then updates the pages
     * only when the current page has text.
     */
    private fun onSingleLineStyleClick() {
        mWaterStyle = 0
        changeStyleUI(mWaterStyle)
        doChangeStyle(mWaterStyle)

        reportToAll(
            tool_bar,
            Name.single_line
        )
    }

    private fun onMultiLineStyleClick() {
        mWaterStyle = 1
        changeStyleUI(mWaterStyle)
        doChangeStyle(mWaterStyle)

        reportToAll(
            tool_bar,
            Name.multi_line
        )
    }

    /**
     * Writes the style into every page that has a WaterMark and refreshes the adapter, but only
     * when the current page has watermark text.
     */
    private fun doChangeStyle(style: Int) {
        if (mWaterBeans[mVpIndex].ocrPage.waterMark != null && mWaterBeans[mVpIndex].ocrPage.waterMark?.text != null && !TextUtils.isEmpty(
                mWaterBeans[mVpIndex].ocrPage.waterMark?.text
            )
        ) {
            mWaterBeans.forEach {
                it.ocrPage.waterMark?.style = style
            }
            mAdapter?.setList(mWaterBeans, mVpIndex)
        }
    }

    /**
     * Runs on the IO dispatcher and invokes callBack on the UI thread. Page ids that no longer
     * resolve are skipped. Loaded beans are appended to mWaterBeans without clearing it, so each
     * call adds the pages again.
     */
    private fun getAllData(callBack: () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            val ocrPages = mutableListOf<OcrPage>()
            mDoc = mDocRepo.queryDocument(mDocId)
            if (mPageIdArray.isEmpty()) {
                for (page in mPageRepo.getPagesByDocId(mDocId)) {
                    ocrPages.add(page)
                }
            } else {
                mPageIdArray.forEach { handlePageId ->
                    mPageRepo.getPageById(handlePageId.pageId)?.let { ocrPages.add(it) }
                }
            }
            ocrPages.forEach { ocrPage ->
                val waterBean = WaterBean(ocrPage, ocrPage.waterMark)
                mWaterBeans.add(waterBean)
            }
            VipManager.userVipStateRefresh()
            ThreadUtils.runOnUiThread {
                callBack()
            }
        }
    }

    /**
     * Wraps this delegate for the save flow that runs after VipManager accepts the click.
     */
    private fun completeCallback() = SingleClickSaveAction(this)

    private fun applyToPicCallback() = SetToPicAction(this)

    /**
     * Runs on the IO dispatcher. It stores the slider settings and the color as defaults for the
     * next session, then writes every page's current WaterMark to the database.
     */
    suspend fun saveData() {
        withContext(Dispatchers.IO) {
            MmkvSingle.encode(MmkvSingle.waterTextSize, mWaterTextSize)
            MmkvSingle.encode(MmkvSingle.waterAlpha, mWaterAlpha)
            MmkvSingle.encode(MmkvSingle.waterColor, mCurrentColor)
            MmkvSingle.encode(MmkvSingle.waterRotate, mWaterRotate)
            MmkvSingle.encode(MmkvSingle.waterDensity, mWaterDensity)
            val ocrPages = ArrayList<OcrPage>()
            mWaterBeans.forEach {
                ocrPages.add(it.ocrPage)
            }
            DBRepoOperationService.updatePages(ocrPages, mDoc!!)
            // In Feature mode the pages are a copy whose pictures were made as temporary files:
            // they are kept as the copy's own, as the page editor keeps its pages when it saves.
            if (mFeature == WaterMakingFeature.Feature) DocComplete.keepFinal()
        }
    }

    /**
     * Acts only when the host is WaterMakingActivity. In Feature mode it opens the export screen,
     * whose result is handled by mDocExportActivity; otherwise it returns RESULT_OK with a success
     * flag and an empty message, then finishes.
     */
    internal fun pageFinish() {
        if (activity is WaterMakingActivity) {
            if (mFeature == WaterMakingFeature.Feature) {
                mDocExportActivity.launch(
                    DocExportActivityResultContract.Companion.Param(14000)
                )
            } else {
                val lastPageResult = WaterMakingActivityResultContract.Companion.Result(true, "")
                (activity as WaterMakingActivity).let {
                    it.setResult(Activity.RESULT_OK, lastPageResult.toIntent())
                    it.applyAndFinish()
                }
            }
        }
    }

    /**
     * Forwards the event to the host activity, which must be a WaterMakingActivity.
     */
    internal fun reportToAll(module: Moudle, name: Name) {
        (activity as WaterMakingActivity).reportToAll(module, name)
    }

    @SuppressLint("SetTextI18n")
    internal fun setPageChooseButtonView() {
        if (mVpIndex == 0) {
            binding.iconLeft.setImageResource(R.drawable.page_left_icon_disable)
            binding.iconLeft.isEnabled = false
        } else {
            binding.iconLeft.setImageResource(R.drawable.page_left_icon)
            binding.iconLeft.isEnabled = true
        }
        if (mVpIndex == mWaterBeans.size - 1) {
            binding.iconRight.setImageResource(R.drawable.page_right_icon_disable)
            binding.iconRight.isEnabled = false
        } else {
            binding.iconRight.setImageResource(R.drawable.page_right_icon)
            binding.iconRight.isEnabled = true
        }
        binding.tvPageNum.text = "${mVpIndex + 1}/${mWaterBeans.size}"
    }

    /**
     * true means a watermark exists: the main button reads edit and remove is enabled. false
     * switches the button back to add and greys remove.
     */
    internal fun setTabViewEnable(able: Boolean) {
        binding.btnWatermakingCancel.isEnabled = able
        if (able) {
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
     * The checkbox and flag toggle even when the current page has no watermark; in that case no
     * page changes. Otherwise only the current page gets the new value, and only its item is
     * refreshed through setIndex.
     */
    internal fun setToPic() {
        if (mImageOnlyArea) {
            binding.applyToPicImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
        } else {
            binding.applyToPicImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
        }
        mImageOnlyArea = !mImageOnlyArea
        if (mWaterBeans[mVpIndex].ocrPage.waterMark == null) return
        mWaterBeans[mVpIndex].ocrPage.waterMark?.imageOnlyArea =
            mImageOnlyArea
        mAdapter?.setIndex(
            mWaterBeans[mVpIndex],
            mVpIndex
        )
    }

    /**
     * The dialog title is the current add or edit label, and the input is capped by
     * limitWatermarkContent. On confirm, every page gets a new WaterMark built from the current
     * fields, which replaces any earlier per-page values.
     */
    fun addWaterMaking(waterMaking: String) {
        CommonEditDialogManager.builder(
            requireContext(),
            title = binding.tvWatermaking.text.toString(),
            content = waterMaking,
            maxLength = resources.getInteger(R.integer.limitWatermarkContent),
            callback = object : CommonEditDialog.ClickListener {
                override fun doConfirm(content: String) {
                    mWaterBeans.forEach {
                        it.ocrPage.waterMark = WaterMark(
                            content,
                            mWaterTextSize,
                            mWaterAlpha.toFloat(),
                            mCurrentColor,
                            when (mWaterRotate) {
                                0 -> -45
                                50 -> 0
                                else -> 45
                            },
                            mLayoutStyle.name,
                            mImageOnlyArea,
                            mWaterDensity,
                            mWaterStyle
                        )
                    }
                    mAdapter?.setList(mWaterBeans, mVpIndex)
                    // The dialog can confirm empty text, so the buttons are updated from the
                    // current page's result rather than simply enabled.
                    if (mWaterBeans[mVpIndex].ocrPage.waterMark != null && mWaterBeans[mVpIndex].ocrPage.waterMark?.text != null && !TextUtils.isEmpty(
                            mWaterBeans[mVpIndex].ocrPage.waterMark?.text
                        )
                    ) {
                        setTabViewEnable(true)
                    } else {
                        setTabViewEnable(false)
                    }
                    CommonEditDialogManager.dismiss()
                }
            }
        )
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so VIP changes are received while the
        // delegate is visible and the registration is removed when it stops.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Argument keys shared by newInstance and onViewCreated.
     */
    companion object {
        private const val PARAM_DOCID = "docId"
        private const val PARAM_PAGEID_ARRAY = "PARAM_PAGEID_ARRAY"
        private const val PARAM_PAGE_VAR = "vpIndex"
        private const val PARAM_SINGLE = "singlePageFlow"
        private const val PARAM_IMAGE_ONLY_AREA_SHOW = "Image only area"
        private const val PARAM_LAYOUT_STYLE = "layoutStyle"
        private const val PARAM_DEFAULT_WATER_MAKING = "defaultWaterMaking"
        private const val PARAM_FEATURE_WATERMAKING_TYPE = "PARAM_FEATURE_WATERMAKING_TYPE"

        /**
         * Packs every launch parameter into the arguments Bundle so they are available again in
         * onViewCreated.
         */
        fun newInstance(
            docId: Long,
            pageIdArray: ArrayList<HandlePageId>,
            index: Int,
            singlePageFlow: Boolean,
            imageOnlyAreaShow: Boolean,
            layoutStyle: LayoutStyle,
            defaultWaterMaking: String,
            feature: WaterMakingFeature
        ): WaterMakingDelegate {
            val arguments = Bundle()
            arguments.putLong(PARAM_DOCID, docId)
            arguments.putParcelableArrayList(PARAM_PAGEID_ARRAY, pageIdArray)
            arguments.putInt(PARAM_PAGE_VAR, index)
            arguments.putBoolean(PARAM_SINGLE, singlePageFlow)
            arguments.putBoolean(PARAM_IMAGE_ONLY_AREA_SHOW, imageOnlyAreaShow)
            arguments.putSerializable(PARAM_LAYOUT_STYLE, layoutStyle)
            arguments.putString(PARAM_DEFAULT_WATER_MAKING, defaultWaterMaking)
            arguments.putSerializable(PARAM_FEATURE_WATERMAKING_TYPE, feature)
            return WaterMakingDelegate().apply { this.arguments = arguments }
        }
    }

    /**
     * Reads the arguments, then checks the document on the IO dispatcher before loading pages. The
     * page id array must be present because of the !! dereferences, and the layout style must be
     * present because of the hard cast.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mDocId = requireArguments().getLong(PARAM_DOCID, -999L)
        // From API 33 onward the typed getter is used; older releases use the untyped one.
        mPageIdArray = if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
            requireArguments().getParcelableArrayList(PARAM_PAGEID_ARRAY, HandlePageId::class.java)!!
        } else {
            requireArguments().getParcelableArrayList(PARAM_PAGEID_ARRAY)!!
        }
        mVpIndex = requireArguments().getInt(PARAM_PAGE_VAR, 0)
        mSinglePageFlow = requireArguments().getBoolean(PARAM_SINGLE, false)
        mImageOnlyAreaShow = requireArguments().getBoolean(PARAM_IMAGE_ONLY_AREA_SHOW, false)
        mLayoutStyle = requireArguments().getSerializable(PARAM_LAYOUT_STYLE) as LayoutStyle
        // A missing or unreadable feature value falls back to NONE.
        mFeature = if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
            requireArguments().getSerializable(PARAM_FEATURE_WATERMAKING_TYPE, WaterMakingFeature::class.java)
        } else {
            requireArguments().getSerializable(PARAM_FEATURE_WATERMAKING_TYPE) as? WaterMakingFeature
        } ?: WaterMakingFeature.NONE
        mDefaultWaterMaking = requireArguments().getString(
            PARAM_DEFAULT_WATER_MAKING,
            mDefaultWaterMaking
        )
        // The seal palette gives both the color list and the initial color, which initView may
        // replace.
        mPaletteCircleColorBeans = Palette.getSealColorArray()
        mCurrentColor = mPaletteCircleColorBeans[0].circleColor
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            mDoc = mDocRepo.queryDocument(mDocId)
            // When the document is missing, no pages are loaded. A toast is shown on the UI thread
            // and a WaterMakingActivity host is popped and finished.
            if (mDoc != null) {
                getAllData {
                    hideLoading()
                    initView()
                }
            } else {
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    ToastInstanceUtils.showToast(
                        StringUtils.getString(
                            R.string.watermark_toast_restart_the_application
                        )
                    )
                    if (activity is WaterMakingActivity) {
                        (activity as WaterMakingActivity).popAndFinish()
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so the lock icon can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChangedEvent(event: VipStateChangeEvent) {
        binding.ivStyleMultiLineLimit.setVisibleOrGone(!VipManager.isVip())
    }
}
