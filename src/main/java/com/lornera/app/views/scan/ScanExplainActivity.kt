/*
 * Shows a two-tab screen that explains how to send a scanned file either to a PC or through the
 * web. onCreate reads the file's path, format, size and name from intent extras, then builds the
 * title bar, the tab cursors and a two-page ViewPager2 fed with a SendFileInfo made from those
 * fields. Swiping is turned off, so pages change only through the tab clicks, which also recolor
 * the labels and move the cursor. When PC sending is not allowed, both tabs are hidden and the
 * pager shows the web page only.
 */
package com.lornera.app.views.scan

import android.os.Bundle

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityScanExplainBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.strategy.StrategyRepo
import com.lornera.app.model.EventReportAll
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.utils.setVisibleOrInvisible
import com.lornera.app.views.scan.adapter.SendToAdapter
import com.lornera.app.views.scan.bean.SendFileInfo
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity

// 扫描发送至PC、移动端方式说明
class ScanExplainActivity : BaseBindingActivity<ActivityScanExplainBinding>() {

    private var mFilePath = ""
    private var mFormat = ""
    private var mFileSize = 0L
    private var mFileName = ""

    // Sending to PC is only offered when the build allows it and the strategy config enables it
    private val mShowSendPc by lazy {
        if (BuildInfo.isLimitedBuild()) {
            false
        } else {
            // Any null along the chain (no cached strategy, no t_f, no pc) gives false. Being
            // lazy, the value is worked out once, on first use in initCursor, and kept for the
            // activity's lifetime.
            StrategyRepo.loadFromCache()?.t_f?.pc == true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to an empty string, or 0L for the size, so the fields are never
        // null.
        mFilePath = intent.getStringExtra("data").orEmpty()
        mFormat = intent.getStringExtra("format").orEmpty()
        mFileSize = intent.getLongExtra("PARAM_FILE_SIZE", 0)
        mFileName = intent.getStringExtra("name").orEmpty()
        // initView must run after the extras are read, because initViewPager copies these fields
        // into SendFileInfo.
        initView()
        initClick()
    }

    private fun initClick() {
        vb.rlPc.setOnClickListener {
            // Index 0 is the PC page in SendToAdapter, and index 1 is the web page; false jumps
            // without animation.
            vb.viewpager.setCurrentItem(0, false)
            updateCursorState(0)
        }
        vb.rlWeb.setOnClickListener {
            vb.viewpager.setCurrentItem(1, false)
            updateCursorState(1)
        }
    }

    private fun initView() {
        initTitle()
        initCursor()
        initViewPager()
    }

    private fun initCursor() {
        vb.rlPc.setVisibleOrGone(mShowSendPc)
        // Both tabs are hidden together, since with only the web page left there is nothing to
        // switch between.
        vb.rlWeb.setVisibleOrGone(mShowSendPc)
        updateCursorState(0)
    }

    /**
     * position: 0：选中第一个；1：选中第二个
     */
    private fun updateCursorState(position: Int) {
        // Any position other than 0 selects the second tab.
        if (position == 0) {
            vb.tvSendPc.setTextColor(ColorUtils.getColor(R.color.color_FF3F66F2))
            vb.cursor1.setVisibleOrInvisible(true)
            vb.tvSendWeb.setTextColor(ColorUtils.getColor(R.color.black))
            vb.cursor2.setVisibleOrInvisible(false)
        } else {
            vb.tvSendPc.setTextColor(ColorUtils.getColor(R.color.black))
            vb.cursor1.setVisibleOrInvisible(false)
            vb.tvSendWeb.setTextColor(ColorUtils.getColor(R.color.color_FF3F66F2))
            vb.cursor2.setVisibleOrInvisible(true)
        }
    }

    private fun initTitle() {
        vb.titleBar.setCenterTitle(StringUtils.getString(R.string.scan_explain_How_to_send_to_computer))
        vb.titleBar.setBackClick {
            // The back event is reported before handleOnBack runs.
            EventReportAllUtils.instance.report(
                EventReportAll(
                    pageName = "scanExplain",
                    triggerAction = "back",
                    pageArea = "top_bar",
                )
            )
            handleOnBack()
        }
    }

    private fun initViewPager() {
        vb.viewpager.apply {
            adapter = SendToAdapter(SendFileInfo(mFilePath, mFileName, mFileSize, mFormat), this@ScanExplainActivity)
            // Turning off swipes keeps the page in step with the tab state, which changes only in
            // initClick.
            isUserInputEnabled = false
        }
        if (mShowSendPc.not()) {
            // Without PC sending, this jumps straight to the web page.
            vb.viewpager.setCurrentItem(1, false)
        }
    }
}
