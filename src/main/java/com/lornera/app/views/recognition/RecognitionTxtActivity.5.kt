package com.lornera.app.views.recognition

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.bottombar.PageUiBottomEntry
import ext.setOnSingleClickListener
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityRecognitionTxtBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.mob.ScanTextButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.dialog.manager.NoPromptDialogManager
import com.lornera.app.views.enumeration.PageUiBottomPage
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.constants.RecognitionTxtActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.fragment.RecognitionTxtDelegate
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.GiftCount
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.d1_2
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.AutoSizeUtils
import view.DebouncedClickListener

class RecognitionTxtActivity : BaseBindingActivity<ActivityRecognitionTxtBinding>(),
    RecognitionTxtDelegate.OnCallBackListener {

    var mDoc: OcrDocument? = null

    private var mGridLayoutManager: LinearLayoutManager? = null

    var mVpIndex: Int = 0

    var mEntry: String? = ""

    var mRecognitionTxtType: Int = RecType.SPLIT_TEXT

    //调用接口成功的集合
    var mRecognizeResults: MutableList<RecognizeResult> = arrayListOf()

    private fun initData() {
        // mDoc must be set before initData runs, or the !! throws.
        if (mDoc!!.subType == OcrSubType.handWrite.name) {
            mRecognitionTxtType = RecType.HAND_WRITE
        }
        initView()
        getAllData {
            // An empty result list means every page failed. The activity returns RESULT_OK with
            // this result and finishes, and the early return keeps the indexing below from
            // throwing.
            if (mRecognizeResults.isEmpty()) {
                hideLoading()
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.txt_recognition_fail))
                setResult(
                    Activity.RESULT_OK,
                    RecognitionTxtActivityResultContract.Companion.Result("true", false).toIntent()
                );
                finish()
                return@getAllData
            }
            hideLoading()
            setWriteHand()

            // mVpIndex must already be a valid index into mRecognizeResults at this point.
            setLanguageText(mRecognizeResults[mVpIndex].recognitionLanguage)
            //设置viewpage滑动
            if (mRecognizeResults.size == 1) {
                //只要一页 隐藏上下页
                vb.pageLayout.visibility = View.GONE
                vb.emptyPageLayout.visibility = View.VISIBLE
            } else {
                //需要展示上下页 显示页码和上下页
                vb.pageLayout.visibility = View.VISIBLE
                vb.emptyPageLayout.visibility = View.GONE
                setPageChooseButtonView()
            }
            refreshLimit()
            setView()
            // The bottom bar is hidden while the keyboard is showing so it does not sit above the
            // editor.
            getKeyboardHelper().registerListener(vb.bg) { isVisible ->
                vb.bottom.visibility = if (isVisible) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Evaluated once when the activity instance is constructed, not on each page change.
     */
    private var info: FunctionInfo = VipManager.getFunctionInfo("ocr-api/service/ocr/multilingual/ft")

    // 是否是滑动viewPage
    private var mIsScrollPage: Boolean = true

    var mPageUiBottomArray: ArrayList<PageUiBottomEntry> = ArrayList()

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        vb.titleBar.setBackClick {
            handleOnBack()
        }
        vb.bottom.visibility = View.VISIBLE
        vb.bottomYy.visibility = View.VISIBLE
        vb.titleBar.setLeftTitle("")
        // equals on the nullable mEntry does not throw. A null entry falls into the final else
        // branch.
        if (mEntry.equals("textRec")) {
            vb.ry.visibility = View.VISIBLE
            vb.lyComplete.visibility = View.VISIBLE
            vb.btnSure.visibility = View.GONE
            mPageUiBottomArray = PageUiBottomEntry.createItems(false, PageUiBottomPage.TEXT)

        } else if (mEntry.equals("PinyinTextOpen")) {
            vb.ry.visibility = View.GONE
            vb.lyComplete.visibility = View.GONE
            vb.btnSure.visibility = View.VISIBLE
        } else {
            vb.ry.visibility = View.VISIBLE
            vb.lyComplete.visibility = View.GONE
            vb.btnSure.visibility = View.GONE
            mPageUiBottomArray = PageUiBottomEntry.createItems(true, PageUiBottomPage.TEXT)
        }
        // The error report button appears only for the "textRec" entry.
        if (mEntry == "textRec") {
            //文字识别 才展示 提交错误报告
            vb.btnReport.visibility = View.VISIBLE
        } else {
            vb.btnReport.visibility = View.GONE
        }
        //recyclerView 布局管理器
        mGridLayoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        vb.ry.layoutManager = mGridLayoutManager
        // The scroll waits until the list is about to draw, so it applies once the RecyclerView
        // has been laid out.
        vb.ry.doOnPreDraw {
            vb.ry.scrollToPosition(mVpIndex)
        }

        vb.titleBar.setRightTxClick {
            // Copies whatever is in the editor now, including unsaved edits.
            ClipboardUtils.copyText(vb.body.editText.text.toString())
        }

        //文字识别完成
        vb.btnComplete.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        pageName = "text_recognition",
                        actionName = "done",
                        resourceParentModuleName = "tool_bar"
                    )
                )
                ScanTextButtonEvent(ScanTextButtonEvent.Companion.Function.COMPLETE).report()
                if (mEntry.equals("textRec")) {
                    // Edited pages go through change. Untouched pages go straight to execute.
                    if (isAlter()) {
                        change(RecFuncType.TO_DOC_EXPORT)
                    } else {
                        execute(RecFuncType.TO_DOC_EXPORT)
                    }
                }
            }
        })
        vb.btnSure.setOnSingleClickListener { handleOnBack() }
        // Drops the edited flag for the current page only, then redraws the view and the limit
        // state.
        vb.body.check.setOnClickListener {
            mRecognizeResults[mVpIndex].isAlter = false
            setView()
            refreshLimit()
        }
        // 常见问题
        vb.questionMark.setOnClickListener {
            //常见问题弹框
            QuestionDialog.show(this)
        }
        //上一页
        vb.iconLeft.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                // Non-VIP users with gift counts are gated before moving back, unless the previous
                // page was already requested and came back empty. The mVpIndex != 0 check keeps
                // mVpIndex - 1 in range.
                if (!VipManager.isVip() && mVpIndex != 0 && (mRecognizeResults[mVpIndex - 1].isRequest != 1 || mRecognizeResults[mVpIndex - 1].isEmpty != 1) && info is GiftCount) {
                    // A previous page that already has a globalId was recognized before, so moving
                    // to it needs no count or confirmation.
                    if (!mRecognizeResults[mVpIndex - 1].globalId.isNullOrEmpty()) {
                        // Cleared before currentItem changes, so the page change counts as
                        // button-driven and not as a swipe.
                        mIsScrollPage = false
                        EventReportAllUtils.instance.report(
                            EventReportAll(
                                pageName = "text_recognition",
                                actionName = "pre_page",
                                resourceParentModuleName = "page_control"
                            )
                        )
                        mVpIndex--
                        vb.vp.currentItem = mVpIndex
                        setPageChooseButtonView()
                    } else {
                        // With no counts left the user is sent to payment. Otherwise a
                        // confirmation dialog runs, and the page only moves when it is accepted.
                        if ((info as GiftCount).count == 0) {
                            lifecycleScope.launch(d1_2.e()) {
                                VipProduct.Pay(this@RecognitionTxtActivity)
                            }
                        } else {
                            NoPromptDialogManager.getNewInstance()
                                .builder(
                                    this@RecognitionTxtActivity,
                                    getString(R.string.txt_recognition_count_dialog_previous_title),
                                    getString(R.string.txt_recognition_count_dialog_cancel),
                                    getString(R.string.txt_recognition_count_dialog_sure),
                                    "noPromptRecText",
                                    {
                                        // 前一页
                                        EventReportAllUtils.instance.report(
                                            EventReportAll(
                                                pageName = "text_recognition",
                                                actionName = "pre_page",
                                                resourceParentModuleName = "page_control"
                                            )
                                        )
                                        // Runs only after the dialog is confirmed. The flag is
                                        // cleared before the index moves, as on the direct path.
                                        mIsScrollPage = false
                                        mVpIndex--
                                        vb.vp.currentItem = mVpIndex
                                        setPageChooseButtonView()
                                    })
                        }
                    }
                } else {
                    // VIP users, the first page, and pages already requested and empty skip the
                    // count check entirely.
                    mIsScrollPage = false
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            pageName = "text_recognition",
                            actionName = "pre_page",
                            resourceParentModuleName = "page_control"
                        )
                    )
                    mVpIndex--
                    vb.vp.currentItem = mVpIndex
                    setPageChooseButtonView()
                }
            }
        })
        //下一页
        vb.iconRight.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                // Same gate as the left button. The mVpIndex < size - 1 check keeps mVpIndex + 1
                // in range.
                if (!VipManager.isVip() && mVpIndex < mRecognizeResults.size - 1 && (mRecognizeResults[mVpIndex + 1].isRequest != 1 || mRecognizeResults[mVpIndex + 1].isEmpty != 1) && info is GiftCount) {
                    if (!mRecognizeResults[mVpIndex + 1].globalId.isNullOrEmpty()) {
                        mIsScrollPage = false
                        // 后一页
                        EventReportAllUtils.instance.report(
                            EventReportAll(
                                pageName = "text_recognition",
                                actionName = "next_page",
                                resourceParentModuleName = "page_control"
                            )
                        )
                        mVpIndex++
                        vb.vp.currentItem = mVpIndex
                        setPageChooseButtonView()
                    } else {
                        // Zero counts leads to payment. Any other count asks for confirmation
                        // first, under the same "noPromptRecText" key the left button uses.
                        if ((info as GiftCount).count == 0) {
                            lifecycleScope.launch(d1_2.e()) {
                                VipProduct.Pay(this@RecognitionTxtActivity)
                            }
                        } else {
                            NoPromptDialogManager.getNewInstance()
                                .builder(
                                    this@RecognitionTxtActivity,
                                    getString(R.string.txt_recognition_count_dialog_next_title),
                                    getString(R.string.txt_recognition_count_dialog_cancel),
                                    getString(R.string.txt_recognition_count_dialog_sure),
                                    "noPromptRecText",
                                    {
                                        // 后一页
                                        EventReportAllUtils.instance.report(
                                            EventReportAll(
                                                pageName = "text_recognition",
                                                actionName = "next_page",
                                                resourceParentModuleName = "page_control"
                                            )
                                        )
                                        mIsScrollPage = false
                                        mVpIndex++
                                        vb.vp.currentItem = mVpIndex
                                        setPageChooseButtonView()
                                    })
                        }
                    }
                } else {
                    mIsScrollPage = false
                    // 后一页
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            pageName = "text_recognition",
                            actionName = "next_page",
                            resourceParentModuleName = "page_control"
                        )
                    )
                    mVpIndex++
                    vb.vp.currentItem = mVpIndex
                    setPageChooseButtonView()
                }
            }
        })
        vb.body.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The page is only marked as edited when stored text exists, the editor does not
                // hold the no-result placeholder, and the text really differs. Setting the stored
                // text back into the editor therefore does not flag an edit.
                if (mRecognizeResults[mVpIndex].text != null && getString(R.string.txt_recognition_txt_no_result) != vb.body.editText.text.toString() && vb.body.editText.text.toString() != mRecognizeResults[mVpIndex].text) {
                    mRecognizeResults[mVpIndex].text = vb.body.editText.text.toString()
                    // 改变标志位 标记此页面为编辑状态
                    mRecognizeResults[mVpIndex].isAlter = true
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Keeps the parent from taking over drags inside the editor. Returning false still lets
        // the EditText handle the touch itself.
        vb.body.editText.setOnTouchListener { view, _ ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        //编辑框的透明度
        vb.body.recognitiontxtContentTop.alpha = 0.5f

        vb.body.language.setOnClickListener {
            val dialog = SupportedLanguageDialog.createSingle { options ->
                RecognizeParamsKV.setRecognitionTextLanguage(options)
            }
            dialog.setMSelectLanguageList(RecognizeParamsKV.getRecognitionTextLanguage())
            dialog.show(supportFragmentManager, SupportedLanguageDialog.TAG)
        }
        vb.btnReport.setOnClickAction {
            lifecycleScope.launch(d1_2.e()) {
                getOcrTextByCheckUploadTrueImage()
            }
        }
        vb.imgErrorClose.setOnClickListener {
            // 关闭出错提示
            vb.prompt.visibility = View.GONE
        }
        // The error prompt starts out visible only for non-VIP users. Closing it hides it until
        // the view is set up again.
        vb.prompt.visibility = if (VipManager.isVip()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // This cast requires languageTitleLy to sit inside a RelativeLayout. The height is fixed
        // at 36dp and the width wraps the content.
        var layoutParams = vb.body.languageTitleLy.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = AutoSizeUtils.dp2px(this, 36f)
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        if (BuildInfo.l()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            layoutParams.leftMargin = AutoSizeUtils.dp2px(this, 15f)
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        // The params are assigned back so the changed rules and margins take effect.
        vb.body.languageTitleLy.layoutParams = layoutParams
    }
}
