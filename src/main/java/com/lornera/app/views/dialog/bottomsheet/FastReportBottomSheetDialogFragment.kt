/*
 * Shows a bottom sheet for reporting a problem with a result. It offers a two-column grid of
 * options chosen by the integer type argument, plus a text box that appears once an option is
 * tapped, and has a fast path and a full path for submitting. reportFilter checks the network and
 * the user's input, then calls report, which uploads on the IO dispatcher. On success, report
 * records what was sent in companion fields that every instance shares, so a later sheet skips a
 * submission that matches the last successful one. The overridden dismiss resets the adapter and
 * the text box before closing.
 */
package com.lornera.app.views.dialog.bottomsheet

import android.annotation.SuppressLint
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.DialogBottomReportBinding
import com.lornera.app.usercenter.service.UserService
import com.lornera.app.views.dialog.MaxTextLengthFilter
import com.lornera.app.views.dialog.adapter.BottomFastReportAdapter
import com.lornera.app.views.dialog.adapter.BottomFastReportAdapter.ReportItem
import com.lornera.common.base.BaseBottomSheetDialogFragment
import com.lornera.common.utils.NetworkUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.views.itemDecoration.GridSpacingItemDecoration

import app.ext.setOnSingleClick

import app.imageprocess.ImageEngine2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 快速反馈界面
 */
class FastReportBottomSheetDialogFragment() : BaseBottomSheetDialogFragment() {
    // The three values live in the arguments, so a sheet the framework re-creates keeps them.
    constructor(type: Int, data: String, originImg: String) : this() {
        arguments = bundleOf("type" to type, "data" to data, "originImg" to originImg)
    }
    /**
     * Each getter reads the arguments bundle on every access, so requireArguments throws if the
     * no-argument constructor ran without arguments being set, and the !! throws if a string key
     * is absent.
     */
    private val type get() = requireArguments().getInt("type")
    private val data get() = requireArguments().getString("data")!!
    private val originImg get() = requireArguments().getString("originImg")!!

    /**
     * The option list is built on first use, once the arguments are set, and its strings come from
     * StringUtils.
     */
    private val mAdapter by lazy { BottomFastReportAdapter(getData(type).toMutableList()) }

    /**
     * Inflated on first access, which initRootView normally triggers, so later uses share one
     * binding.
     */
    private val vb: DialogBottomReportBinding by lazy {
        DialogBottomReportBinding.inflate(layoutInflater)
    }

    data class FastReport(val effectList: String, val coords: String)


    override fun initRootView(): View = vb.root

    override fun init() {
        initView()
    }

    /**
     * Picks the grid options from the type, and every list ends with option_4. For example, type
     * 3000 gives option_5, option_7, option_9 and option_4, while any type not listed gets the
     * six-item else list.
     */
    private fun getData(type: Int): List<ReportItem> {
        return when (type) {
            2000, 3000, 5000, 9000 -> listOf(
                ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_5), false),
                ReportItem(
                    StringUtils.getString(
                        when (type) {
                            // This inner when is reached only for 2000, 3000, 5000 and 9000, so
                            // its else branch means 5000.
                            2000, 9000 -> R.string.bottom_report_dialog_option_6
                            3000 -> R.string.bottom_report_dialog_option_7
                            else -> R.string.bottom_report_dialog_option_8
                        }
                    ),
                    false
                ),
                ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_9), false),
                ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_4), false)
            )

            18000 -> {
                listOf(
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_10), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_3), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_11), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_4), false)
                )
            }

            17000 -> {
                listOf(
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_5), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_6), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_9), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_4), false)
                )
            }

            4000 -> {
                listOf(
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_16), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_17), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_18), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_4), false)
                )
            }

            8000 -> {
                listOf(
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_1), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_2), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_3), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_4), false)
                )
            }

            24000 -> {
                listOf(
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_19), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_12), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_3), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_4), false)
                )
            }

            else -> {
                listOf(
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_12), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_13), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_3), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_14), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_15), false),
                    ReportItem(StringUtils.getString(R.string.bottom_report_dialog_option_4), false)
                )
            }
        }
    }

    private fun initView() {
        val mMaxLength= requireContext().resources.getInteger(R.integer.limitFeedbackContent)
        vb.rv.run {
            // Sets the grid width to the screen width minus 30 dp. On a 1080 px screen where 30 dp
            // converts to 90 px, the grid is 990 px wide.
            layoutParams.width = ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(context, 30f)
            layoutManager = GridLayoutManager(context, 2)
            adapter = mAdapter
            // The span count of 2 matches the GridLayoutManager above, and both spacings are 15
            // dp.
            addItemDecoration(GridSpacingItemDecoration(2, AutoSizeUtils.dp2px(context, 15f), AutoSizeUtils.dp2px(context, 15f), false))
        }
        vb.etContent.run {
            // The length filter caps typed input, and afterTextChanged below truncates again for
            // text that still ends up over the limit.
            filters= arrayOf(MaxTextLengthFilter(mMaxLength))
            setHorizontallyScrolling(false)
            maxLines=Integer.MAX_VALUE
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                @SuppressLint("SetTextI18n")
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Shows the current length over the limit, so with 12 characters and a limit
                    // of 200 it reads 12/200.
                    vb.tvCount.text = "${this@run.text.toString().length}/$mMaxLength"
                }

                override fun afterTextChanged(s: Editable) {
                    // Cuts the text to the limit and puts the cursor at the end. The setText call
                    // fires this watcher again, but the shorter text no longer exceeds the limit,
                    // so it does not repeat.
                    if(s.length > resources.getInteger(R.integer.limitFeedbackContent)){
                        vb.etContent.setText(s.subSequence(0, mMaxLength))
                        Selection.setSelection(vb.etContent.text,resources.getInteger(R.integer.limitFeedbackContent))
                    }
                }
            })
        }
        vb.btnReport.setOnSingleClick {
            reportFilter(false, mAdapter.getSelectedQuestionType())
        }
        vb.flFastReport.setOnSingleClick {
            // The fast path also passes the selected type, but reportFilter's fast branch calls
            // report with its defaults, so it sends empty content and an empty question type.
            reportFilter(true, mAdapter.getSelectedQuestionType())
        }
        vb.btnCancel.setOnClickListener {
            dismiss()
        }

        // Any item click reveals the text box, and dismiss hides it again.
        mAdapter.setOnItemClickListener {
            vb.flEtContent.visibility = View.VISIBLE
        }
    }



    /**
     * Launches in a new Main-dispatcher scope that is not tied to the fragment, so the upload
     * continues after reportFilter dismisses the sheet right after calling this.
     */
    private fun report(content: String = "", questionType: String = "") {
        CoroutineScope(Dispatchers.Main).launch {
            // originImg is split on commas, and only the pieces that ImageEngine2.isValidImageFile
            // accepts are uploaded, alongside data.
            val feedback = withContext(Dispatchers.IO) {
                UserService.feedback(
                    content, questionType,
                    "",
                    1, originImg.split(",").filter { ImageEngine2.isValidImageFile(it) }, data
                )
            }
            // The last-sent values are stored only when the call succeeds, so a failed upload with
            // the same input is sent again on the next attempt.
            if (feedback.isSuccess) {
                mLastReportContent = content
                mLastQuestionType = questionType
                mLastData = data
                mLastImage = originImg
            }
        }
    }

    private fun reportFilter(isFast: Boolean, questionType: String) {
        //首先判断连网状态
        if (!NetworkUtils.isConnectedAvailableNetwork(context)) {
            // Without a network it shows a toast and returns early, leaving the sheet open.
            ToastInstanceUtils.showToast(
                StringUtils.getString(R.string.bottom_report_dialog_no_network)
            )
            return
        }

        // A fast report compares only data with the last successful one. If they match, nothing is
        // sent, but the sheet still closes and thanks the user.
        if (isFast) {
            //快速反馈，同一数据不重复提交
            if (data != mLastData) {
                report()
            }
        } else {
            //检查反馈类型
            if (mAdapter.getSelectedSize() == 0) {
                // With no option selected it returns before dismiss, so the sheet stays open for
                // the user to choose.
                ToastInstanceUtils.showToast(
                    StringUtils.getString(R.string.bottom_report_dialog_no_report_content)
                )

                return
            }
            //检查内容有没有修改
            val content = vb.etContent.text.toString()
            // Sends again if any of the four values differs from the last successful report. For
            // example, the same data and image with edited text still counts as new.
            if (data != mLastData || content != mLastReportContent || questionType != mLastQuestionType || originImg != mLastImage) {
                //提交
                if (data != "" && originImg != "")
                    // Sends only when both data and originImg are non-empty. Otherwise nothing is
                    // sent, but the sheet still closes below.
                    report(content, questionType)
            }
        }
        // Closing and the thanks toast happen whether or not report was called, and they come
        // before the upload finishes.
        dismiss()
        ToastInstanceUtils.showToast(
            StringUtils.getString(R.string.bottom_report_dialog_thanks)
        )
    }

    /**
     * These fields belong to the class rather than an instance, so they last as long as the
     * process and compare submissions across every sheet opened. Only report's success branch
     * writes them.
     */
    companion object {
        var mLastQuestionType = ""
        var mLastReportContent = ""
        var mLastData = ""
        var mLastImage = ""
    }

    /**
     * Calls resetData on the adapter, clears the text and hides the text box, so a reopened sheet
     * starts empty. This runs for both submit paths and for cancel.
     */
    override fun dismiss() {
        mAdapter.resetData()
        vb.etContent.setText("")
        vb.flEtContent.visibility = View.GONE
        super.dismiss()
    }
}
