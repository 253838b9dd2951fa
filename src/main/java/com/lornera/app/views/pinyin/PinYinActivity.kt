/*
 * Hosts a pinyin display screen. onCreate copies the launch parameters from the intent into
 * fields, places a lazily built PinYinDelegate fragment into R.id.body, pushes the custom title
 * bar below the status bar and wires the title bar and the display-mode selector. The display mode
 * is read and written through PinYinDelegate.mPinYinUIType on the type itself, not on the fragment
 * instance, so this activity does not reset it. After a mode is picked, the selector label is
 * resized and fragment.filtrate() redraws. Each tap first reports an analytics event under page
 * "text_pinyin".
 */
package com.lornera.app.views.pinyin

import android.os.Bundle
import android.widget.RelativeLayout
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityPinyinBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.dialog.bottomsheet.SelectionBottomSheetDialogFragment
import com.lornera.app.views.pinyin.child.PinYinDelegate
import com.lornera.app.views.pinyin.contract.PinYinActivityResultContract
import com.lornera.app.views.pinyin.enumeration.PinYinSourceType
import com.lornera.app.views.pinyin.enumeration.PinYinUIType
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.MultiLanguageUtils
import com.lornera.common.utils.ToastInstanceUtils
import me.jessyan.autosize.utils.AutoSizeUtils

class PinYinActivity : BaseBindingActivity<ActivityPinyinBinding>() {
    private var mDocId: Long = 0
    private var handWrite: Boolean = false
    private var autoSplit: Boolean = true
    /**
     * Defaults to the TXT source until onCreate overwrites it; only the TXT source gets the export
     * button in setView.
     */
    private var mSource: String = PinYinSourceType.TXT.value
    private var mPageIdArray: ArrayList<HandlePageId> = ArrayList()

    /**
     * Holds -1 until onCreate copies the value from the intent.
     */
    private var cameraSource = -1

    /**
     * Built on first access, which must come after onCreate has filled the fields above; touching
     * it earlier would bake the default values into the fragment.
     */
    private val fragment by lazy {
        PinYinDelegate.create(
            mDocId, "", mPageIdArray, autoSplit, handWrite, "", cameraSource, mSource
        )
    }

    /**
     * Keeps the last opened sheet so that a repeat tap on the selector dismisses it before a new
     * one is created.
     */
    var mSelectionBottomSheet: SelectionBottomSheetDialogFragment? = null

    /**
     * Reads vb and mSource, so it runs at the end of onCreate after the intent values are stored.
     */
    private fun setView() {
        vb.titleBar.setBackClick {
            EventReportAllUtils.instance
                .report(EventReportAll(page = "text_pinyin", name = "back", module = "top_bar"))
            handleOnBack()
        }
        // Other sources show no export icon and have no right-button click handler.
        if (mSource == PinYinSourceType.TXT.value) {
            vb.titleBar.setRightImgId(R.drawable.ic_export)
            vb.titleBar.setRightImgClick {
                EventReportAllUtils.instance
                    .report(
                        EventReportAll(
                            page = "text_pinyin",
                            name = "export",
                            module = "top_bar"
                        )
                    )
                // Sharing only runs when the fragment reports isSingleOcr(); otherwise the user
                // gets a no-data toast.
                if (fragment.isSingleOcr()) {
                    fragment.openShare()
                } else {
                    ToastInstanceUtils.showToast(getString(R.string.pinyin_no_data_share))
                }
            }
        }

        vb.selectLy.setOnClickListener {
            EventReportAllUtils.instance
                .report(EventReportAll(page = "text_pinyin", name = "show_type", module = "top_bar"))
            if (mSelectionBottomSheet != null) {
                mSelectionBottomSheet!!.dismiss()
            }
            // Row order here fixes the positions used below: 0 all, 1 pinyin, 2 Chinese text.
            val listData: MutableList<String> = ArrayList()
            listData.add(getString(R.string.pinyin_show_all_des))
            listData.add(getString(R.string.pinyin_show_pinyin_des))
            listData.add(getString(R.string.pinyin_show_ch_des))
            // Maps the current mode to its row so the sheet opens with it preselected, for example
            // PINYIN gives 1.
            val selectPosition = when (PinYinDelegate.mPinYinUIType) {
                PinYinUIType.ALL -> 0
                PinYinUIType.PINYIN -> 1
                PinYinUIType.TEXT -> 2
            }
            mSelectionBottomSheet = SelectionBottomSheetDialogFragment(
                "", listData, ArrayList(), selectPosition, true,
                object : SelectionBottomSheetDialogFragment.Listener {
                    override fun doSelection(position: Int) {
                        if (null != mSelectionBottomSheet) {
                            mSelectionBottomSheet!!.dismiss()
                        }
                        // Any position other than 0, 1 or 2 leaves the mode unchanged, and the
                        // block below then reapplies the current mode.
                        when (position) {
                            0 -> PinYinDelegate.mPinYinUIType = PinYinUIType.ALL
                            1 -> PinYinDelegate.mPinYinUIType = PinYinUIType.PINYIN
                            2 -> PinYinDelegate.mPinYinUIType = PinYinUIType.TEXT
                        }
                        when (PinYinDelegate.mPinYinUIType) {
                            PinYinUIType.ALL -> {
                                EventReportAllUtils.instance
                                    .report(EventReportAll(page = "text_pinyin", name = "all", module = "show_type"))
                                // ALL uses a fixed 86 by 54 dp label box.
                                val layoutParams =
                                    vb.selectLy.layoutParams as RelativeLayout.LayoutParams
                                layoutParams.width = AutoSizeUtils.dp2px(this@PinYinActivity, 86f)
                                layoutParams.height = AutoSizeUtils.dp2px(this@PinYinActivity, 54f)
                                vb.selectLy.layoutParams = layoutParams
                                vb.selectTv.text = getString(R.string.pinyin_show_all)
                            }

                            PinYinUIType.PINYIN -> {
                                EventReportAllUtils.instance
                                    .report(EventReportAll(page = "text_pinyin", name = "pinyin", module = "show_type"))
                                val layoutParams =
                                    vb.selectLy.layoutParams as RelativeLayout.LayoutParams
                                // The pinyin label is 99 dp wide, or 120 dp when the app locale's
                                // language is "en"; a null locale keeps 99 dp. The height is
                                // always 54 dp.
                                val locale = MultiLanguageUtils.getAppLocale(this@PinYinActivity)
                                layoutParams.width = AutoSizeUtils.dp2px(this@PinYinActivity, 99f)
                                if (locale != null) {
                                    if (locale.language == "en") {
                                        layoutParams.width =
                                            AutoSizeUtils.dp2px(this@PinYinActivity, 120f)
                                    } else {
                                        layoutParams.width =
                                            AutoSizeUtils.dp2px(this@PinYinActivity, 99f)
                                    }
                                }
                                layoutParams.height = AutoSizeUtils.dp2px(this@PinYinActivity, 54f)
                                vb.selectLy.layoutParams = layoutParams
                                vb.selectTv.text = getString(R.string.pinyin_show_pinyin)
                            }

                            PinYinUIType.TEXT -> {
                                EventReportAllUtils.instance
                                    .report(EventReportAll(page = "text_pinyin", name = "hanzi", module = "show_type"))
                                val layoutParams =
                                    vb.selectLy.layoutParams as RelativeLayout.LayoutParams
                                // Same sizing as the pinyin case: 120 dp for "en", otherwise 99
                                // dp.
                                val locale = MultiLanguageUtils.getAppLocale(this@PinYinActivity)
                                layoutParams.width = AutoSizeUtils.dp2px(this@PinYinActivity, 99f)
                                if (locale != null) {
                                    if (locale.language == "en") {
                                        layoutParams.width =
                                            AutoSizeUtils.dp2px(this@PinYinActivity, 120f)
                                    } else {
                                        layoutParams.width =
                                            AutoSizeUtils.dp2px(this@PinYinActivity, 99f)
                                    }
                                }
                                layoutParams.height = AutoSizeUtils.dp2px(this@PinYinActivity, 54f)
                                vb.selectLy.layoutParams = layoutParams
                                vb.selectTv.text = getString(R.string.pinyin_show_ch)
                            }
                        }
                        // Runs after the mode is stored, so the fragment redraws with the new
                        // choice.
                        fragment?.filtrate()
                    }
                }
            )
            mSelectionBottomSheet!!.show(supportFragmentManager, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // autoSplit and handWrite are unwrapped with !!, so a missing value throws here.
        val extra = PinYinActivityResultContract.Companion.Param.fromIntent(intent)
        mDocId = extra.docId
        mPageIdArray = extra.pageIdArray
        autoSplit = extra.autoSplit!!
        handWrite = extra.handWrite!!
        cameraSource = extra.cameraSource
        mSource = extra.source
        // First access to fragment, so this is where the delegate is created with the values just
        // read.
        switchFragment(fragment, R.id.body, false)
        val layoutParams = vb.customTitleBar.layoutParams as RelativeLayout.LayoutParams
        // Adds the status bar height as a top margin so the title bar sits below the status bar.
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        vb.customTitleBar.layoutParams = layoutParams
        setView()
    }
}
