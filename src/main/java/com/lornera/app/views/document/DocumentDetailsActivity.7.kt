package com.lornera.app.views.document

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocumentDetailsBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.document.contract.DocumentPageRotateActivityResultContract
import com.lornera.app.views.document.contract.DocumentSplitActivityResultContract
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.largerimage.contract.LargerImageActivityResultContract
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionCardKVActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionTxtActivityResultContract
import com.lornera.app.views.watermaking.contract.WaterMakingActivityResultContract
import com.lornera.common.base.BaseBindingActivity
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DocumentDetailsActivity :
    BaseBindingActivity<ActivityDocumentDetailsBinding>() {

    /**
     * Every observer and click handler below reads this. It must be assigned before initView runs,
     * or the first access throws.
     */
    lateinit var mViewModel: DocumentDetailsViewModel

    private val mAddImgLauncher: ActivityResultLauncher<AddImgActivityResultContract.Companion.Param> =
        registerForActivityResult(AddImgActivityResultContract()) {
            if (null != it.data && it.data!!.hasExtra("result")) {
                val result = it.data!!.getStringExtra("result")
            }
        }

    private val mImgDealLauncher: ActivityResultLauncher<ImgDealingActivityResultContract.Companion.Param> =
        registerForActivityResult(ImgDealingActivityResultContract()) {
            if (it.resultCode == Activity.RESULT_OK) {
                showLoading(false)
                // Loading is shown on the main thread first. The reload then runs on IO so the
                // query does not block the UI.
                lifecycleScope.launch(Dispatchers.IO) {
                    reloadAfterImgDeal(this@DocumentDetailsActivity)
                }
            }
        }

    private val mDocumentPageRotateLauncher: ActivityResultLauncher<DocumentPageRotateActivityResultContract.Companion.Param> =
        registerForActivityResult(DocumentPageRotateActivityResultContract()) {
            if (null != it && it.result) {
                showLoading(false)
                lifecycleScope.launch(Dispatchers.IO) {
                    reloadAfterPageRotate(this@DocumentDetailsActivity)
                }
            }
        }

    private val mSplitLauncher: ActivityResultLauncher<DocumentSplitActivityResultContract.Companion.Param> =
        registerForActivityResult(DocumentSplitActivityResultContract()) {
            if (null != it && !it.result.isNullOrEmpty()) {
                // Select mode is cleared before leaving, so the old document's selection is not
                // carried over.
                mViewModel.mCanPageSelected.value = false
                handleOnBack()
                // handleOnBack has already started leaving this page. The detail page is then
                // reopened for the document whose id came back from the split. The result must
                // parse as a Long, or toLong throws.
                DocumentDetailActivityResultContract.startIntent(
                    this@DocumentDetailsActivity,
                    DocumentDetailActivityResultContract.Companion.Param(
                        it.result!!.toLong(),
                        isJump2Detail = true,
                        mainActivityEventSourceCode = mViewModel.mSourceEventCode.value
                    )
                )
            }
        }

    private val mWaterMarkingLauncher: ActivityResultLauncher<WaterMakingActivityResultContract.Companion.Param> =
        registerForActivityResult(WaterMakingActivityResultContract()) {
            // Any non-null result triggers a reload; the value of result is not checked.
            if (null != it) {
                val resultCode = it.result
                showLoading(false)
                lifecycleScope.launch(Dispatchers.IO) {
                    reloadAfterWaterMarking(this@DocumentDetailsActivity)
                }
            }
        }

    private val mCompilePdfLauncher: ActivityResultLauncher<CompilePdfActivityResultContract.Companion.Param> =
        registerForActivityResult(CompilePdfActivityResultContract())
        {
            if (it != null)
                // This has no dispatcher argument, so compilePdfResumed runs on the lifecycle
                // scope's main dispatcher.
                lifecycleScope.launch {
                    compilePdfResumed()
                }
        }

    private val mSplitA3ToA4Launcher: ActivityResultLauncher<SplitA3ToA4ActivityResultContract.Companion.Param> =
        registerForActivityResult(SplitA3ToA4ActivityResultContract())
        {

        }

    private val mValdaTorLauncher: ActivityResultLauncher<ValdaTorActivityResultContract.Companion.Param> =
        registerForActivityResult(ValdaTorActivityResultContract())
        {

        }

    private val mPdfVipWaterDisplayLauncher: ActivityResultLauncher<PdfVipWaterDisplayActivityResultContract.Companion.Param> =
        registerForActivityResult(PdfVipWaterDisplayActivityResultContract()) {
            // Only a rename reported back triggers a reload; any other return leaves the page as
            // it is.
            if (null != it && it.isReName) {
                showLoading(false)
                lifecycleScope.launch(Dispatchers.IO) {
                    reloadAfterPdfWater(this@DocumentDetailsActivity)
                }
            }
        }

    private val mLongGraphVipWaterDisplayLauncher: ActivityResultLauncher<LongGraphVipWaterDisplayActivityResultContract.Companion.Param> =
        registerForActivityResult(LongGraphVipWaterDisplayActivityResultContract()) {
            if (null != it && it.isReName) {
                showLoading(false)
                lifecycleScope.launch(Dispatchers.IO) {
                    reloadAfterLongGraphWater(this@DocumentDetailsActivity)
                }
            }
        }

    private val mRecognitionDisplayActivity: ActivityResultLauncher<RecognitionDisplayActivityResultContract.Companion.Param> =
        registerForActivityResult(RecognitionDisplayActivityResultContract())
        {
            // This reloads on every return from the recognition display, whatever result comes
            // back.
            showLoading(false)
            lifecycleScope.launch(Dispatchers.IO) {
                reloadAfterRecognitionDisplay(this@DocumentDetailsActivity)
            }
        }

    // 识别结果 - 卡证识别 - 名片识别 - KV识别
    private val mRecognitionCardKVActivity: ActivityResultLauncher<RecognitionCardKVActivityResultContract.Companion.Param> =
        registerForActivityResult(RecognitionCardKVActivityResultContract())
        {
            // A null or empty result means nothing changed, so no loading is shown and no reload
            // happens.
            if (null != it && !it.result.isNullOrEmpty()) {
                showLoading(false)
                lifecycleScope.launch(Dispatchers.IO) {
                    reloadAfterRecognitionCardKv(this@DocumentDetailsActivity)
                }
            }
        }

    private val mRecognitionTxtActivity: ActivityResultLauncher<RecognitionTxtActivityResultContract.Companion.Param> =
        registerForActivityResult(RecognitionTxtActivityResultContract())
        {
            // A null or empty result skips the reload, the same as for card and KV recognition.
            if (null != it && !it.result.isNullOrEmpty()) {
                showLoading(false)
                lifecycleScope.launch(Dispatchers.IO) {
                    reloadAfterRecognitionTxt(this@DocumentDetailsActivity)
                }
            }
        }

    private val mLargerImageActivity: ActivityResultLauncher<LargerImageActivityResultContract.Companion.Param> =
        registerForActivityResult(LargerImageActivityResultContract()) {
            if (null != it && null != it.result && it.result!!) {
                showLoading(false)
                // Unlike the other reloads, this one waits until the activity is resumed and runs
                // on the main dispatcher, not IO.
                lifecycleScope.launchWhenResumed {
                    reloadAfterLargerImage(this@DocumentDetailsActivity)
                }
            }
        }

    private var mShowEmpty = false

    override fun initView() {
        ARouter.getInstance().inject(this)
        refreshViewModelEvent()
        initViewModelEvent()
        initViewModelCallback()
        vb.apply {
            setViewModel(mViewModel)
            ll2.setOnClickViewProxyListener(OnClickViewProxyListener {
                // 点击之外的区域不要响应事件
                mViewModel.mCanPageSelected.value!!.apply {
                    if (this) {
                        prepareAction(DocumentDetailsViewModel.ActionId.DISABLE_SELECT)
                    }
                }
            })
            titleBar.apply {
                setLeftImgBackVisibility(View.VISIBLE)
                setLeftImgBackIconRes(R.drawable.title_back_gray)
                setTitleTitle("")
                setLeftImgBackOnclickListener {
                    // 判断是否处于可编辑状态，默认页面
                    // 如果是无文档= mPageTotal为0的情况，直接退出
                    if (mShowEmpty) {
                        handleOnBack()
                    } else {
                        // While pages are selectable, back leaves select mode and clears the
                        // selection instead of leaving the page. The close work runs on the IO
                        // dispatcher.
                        if (mViewModel.mCanPageSelected.value!!) {
                            EventReportAllUtils.getInstance().report(
                                EventReportAll(
                                    category = "document_detail",
                                    action = "cross",
                                    label = "top_bar"
                                )
                            )
                            // 退出可编辑状态，选择项清空并返回默认页面
                            mViewModel.hideLoading.value = 0
                            lifecycleScope.launch(Dispatchers.IO) {
                                onCloseConfirmed(this@DocumentDetailsActivity)
                            }
                        } else {
                            handleOnBack()
                        }
                    }
                }
                setRightIconLeftVisibility(View.VISIBLE)
                setRightIconLeftOnclickListener {
                    // can select all
                    prepareAction(DocumentDetailsViewModel.ActionId.SWITCH_SELECT)
                }
                setRightImgHorOnclickListener {
                    EventReportAllUtils.getInstance().report(
                        EventReportAll(
                            category = "document_detail",
                            action = "choose",
                            label = "top_bar"
                        )
                    )
                    // start select
                    prepareAction(DocumentDetailsViewModel.ActionId.ENABLE_SELECT)
                }
                setRightIconRightVisibility(View.VISIBLE)
                setRightIconRightOnclickListener {
                    // switch mode
                    prepareAction(DocumentDetailsViewModel.ActionId.SWITCH_VIEW_MODE)
                }

            }
            tvTag1.setOnClickListener {
                EventReportAllUtils.getInstance().report(
                    EventReportAll(
                        category = "document_detail",
                        action = "image",
                        label = "tab_bar"
                    )
                )
                // img
                mViewModel.mPageIndex.set(1)
                setTextBg(mViewModel.mPageIndex.get())
                vp.setCurrentItem(mViewModel.mPageIndex.get())
                mViewModel.refreshRyScrollToPosition.value = 1
                // show filter
                if (mViewModel.mPageIndex.get() == 2 && mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.picToPdf.name) {
                    titleBar.setRightImgVerIconId(R.drawable.my_setting)
                } else {
                    titleBar.setRightImgVerIconId(R.drawable.icon_doc_detail_table)

                }
            }
            tvTag.setOnClickListener {
                // The tab label text decides the reported action. Any label not listed, including
                // an empty one, reports "invoice".
                val action = when(tvTag.text) {
                    "Word" -> "word"
                    "Excel" -> "excel"
                    "PDF" -> "pdf"
                    "拼音" -> "pinyin"
                    else -> "invoice"
                }
                EventReportAllUtils.getInstance().report(
                    EventReportAll(
                        category = "document_detail",
                        action = action,
                        label = "tab_bar"
                    )
                )
                // word
                mViewModel.mPageIndex.set(2)
                setTextBg(mViewModel.mPageIndex.get())
                vp.setCurrentItem(mViewModel.mPageIndex.get())
                if (mViewModel.mPageIndex.get() == 2 && mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.picToPdf.name){
                    titleBar.setRightImgVerIconId(R.drawable.my_setting)
                } else if (mViewModel.mPageIndex.get() == 2 && mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.pinyin.name){
                    // For pinyin the right icon is hidden instead of swapped, unlike the picToPdf
                    // and default cases.
                    titleBar.setRightImgVerVisibility(View.GONE)
                }else{
                    titleBar.setRightImgVerIconId(R.drawable.icon_doc_detail_table)
                }
            }
        }

        // Loading is shown before the background reload, which hides it when it finishes.
        showLoading(true)

        lifecycleScope.launch(Dispatchers.IO) {
            reloadDocInfo(this@DocumentDetailsActivity)
        }
    }

    fun handleOnBack() {
        if (mViewModel.mSourceEventCode.value!!.isEmpty()) {
            // 退出当前页面返回到桌面
            ARouter.getInstance().navBackToHome(true)
        } else {
            // 退出当前页面返回到主页面对应的页index
            val index = mViewModel.mSourceEventCode.value!!.toInt()
            HvLog.e("EventCode index: $index")
            ARouter.getInstance().navBackToMain(index, true)
        }
    }

    /**
     * 0 highlights neither tab, 1 highlights the image tab, and 2 highlights the result tab. Any
     * other value leaves the tab styling unchanged.
     */
    private fun setTextBg(selector: Int) {
        selector.apply {
            when (this) {
                0 -> {
                    vb.tvTag1.setTextColor(COLOR_BER_LEFT_COLOR)
                    vb.tvTag.setTextColor(COLOR_BER_LEFT_COLOR)
                    vb.fragmentDocDetailsArTagLl.background = null
                    vb.fragmentDocDetailsArTagSeparatorLine.background = null
                    vb.viewLineTagLeft.visibility = View.VISIBLE
                    vb.viewLineTagRight.visibility = View.VISIBLE
                }
                1 -> {
                    vb.frameImg.setBackgroundResource(R.drawable.tag_left_bg)
                    vb.tvTag1.setTextColor(Color.WHITE)
                    vb.tvTag.setTextColor(COLOR_BER_LEFT_COLOR)
                    vb.fragmentDocDetailsArTagSeparatorLine.setBackgroundResource(R.drawable.tag_left_separator_line)
                    vb.viewLineTagLeft.visibility = View.GONE
                    vb.viewLineTagRight.visibility = View.VISIBLE
                }
                2 -> {
                    vb.fragmentDocDetailsArTagLl.setBackgroundResource(R.drawable.tag_right_bg)
                    vb.tvTag1.setTextColor(COLOR_BER_LEFT_COLOR)
                    vb.tvTag.setTextColor(Color.WHITE)
                    vb.fragmentDocDetailsArTagSeparatorLine.setBackgroundResource(R.drawable.tag_left_separator_line)
                    vb.viewLineTagLeft.visibility = View.VISIBLE
                    vb.viewLineTagRight.visibility = View.GONE
                }
            }
        }
    }

    private suspend fun reloadDocInfo(activity: DocumentDetailsActivity) {
        val loadPageDisplayMode = MyViewModel.getDocCurLoadPageDisplayMode()
        // The display width and height are computed only for the favor display mode. Other modes
        // keep whatever value mPageDisplayWidthHeight already holds.
        if (mViewModel.mLoadDocModePageDisplayType.get(loadPageDisplayMode)
                .equals(LOAD_DOC_MODE_PAGE_DISPLAY_FAVOR)
        ) {
            mViewModel.mPageDisplayWidthHeight =
                mViewModel.getDisplayWidthHeight(this@DocumentDetailsActivity)
        }

        // A non-positive id forces the page total to 0 before the query. If the query leaves it at
        // 0, the empty state below is shown.
        if (mViewModel.mDocId.get() <= 0) {
            mViewModel.mPageTotal.set(0)
        }
        val type = mViewModel.queryDocInfo(activity)

        if (0 == mViewModel.mPageTotal.get()) {
            // 显示无文档状态
            mShowEmpty = true
            mViewModel.refreshRyScrollToPosition.value = type
        }
        // This is the single place the initial loading indicator, shown in initView, is hidden. It
        // runs after the query whether or not pages were found.
        hideLoading(this@DocumentDetailsActivity)
    }

    private fun initViewModelEvent() {
        mViewModel.apply {
            // ViewModel -> View 面板切换状态改变
            refreshMode.observe(this@DocumentDetailsActivity) {
                vb.vp.setCurrentItem(it)
                setTextBg(it)
            }
            // ViewModel -> View 标题 标签变化
            refreshATitle.observe(this@DocumentDetailsActivity) {
                vb.tvTag.text = it
            }
            // ViewModel -> View 标题 标签状态变化
            refreshATitleState.observe(this@DocumentDetailsActivity) {
                vb.tvTag.setTextColor(it)
            }
            // ViewModel -> View 双面板标签 页编辑效应触发
            refreshTagEditable.observe(this@DocumentDetailsActivity) {
                vb.apply {
                    tvTag.isEnabled = it
                    tvTag1.isEnabled = it
                }
            }
            // ViewModel -> View 顶部状态可见性(预览/功能具体效应富集面板刷新)
            refreshATopBottomStateVisibility.observe(this@DocumentDetailsActivity) {
                vb.apply {
                    llState.visibility = it
                    rlSecondmenu.visibility = it
                    returnLl.visibility = it // 页编辑模式底部栏显示
                }
            }
            // ViewModel -> View View Mode顶部状态具体面板UI文本变化
            refreshBtnLabel.observe(this@DocumentDetailsActivity) {
                vb.titleBar.setRightImgHorIconId(it)
            }
            // ViewModel -> View View Mode顶部状态具体面板UI文本变化|底部状态可见(点击页编辑按钮时触发)
            refreshListLabel.observe(this@DocumentDetailsActivity) {
                // title bar show view mode
                vb.titleBar.setRightImgVerIconId(it)
            }
            // ViewModel -> View Title栏UI可见性变化
            refreshTitleBar.observe(this@DocumentDetailsActivity) {
                vb.titleBar.visibility = it
            }
        }
    }

    private fun initViewModelCallback() {
        mViewModel.apply {
            refreshWaterMarking.observe(this@DocumentDetailsActivity) {
                mWaterMarkingLauncher.launch(
                    WaterMakingActivityResultContract.Companion.Param(
                        it,
                        mArWaterMakingType = "viewpager",
                        mSourceEventCode.value!!
                    )
                )
                // Select mode ends as soon as the watermark screen is launched, so the return
                // lands in default mode.
                prepareAction(DocumentDetailsViewModel.ActionId.DISABLE_SELECT)
            }
            refreshImgDeal.observe(this@DocumentDetailsActivity) {
                // The launch and the exit from select mode happen only if jumpImgDeal invokes this
                // callback. Otherwise the page stays in select mode.
                mViewModel.jumpImgDeal(this@DocumentDetailsActivity, it) {
                    mImgDealLauncher.launch(ImgDealingActivityResultContract.Companion.Param(it))
                    prepareAction(DocumentDetailsViewModel.ActionId.DISABLE_SELECT)
                }
            }
            refreshDocPageRotate.observe(this@DocumentDetailsActivity) {
                mDocumentPageRotateLauncher.launch(
                    DocumentPageRotateActivityResultContract.Companion.Param(it)
                )
                // Select mode ends once rotation is launched, the same as for the other page
                // actions.
                prepareAction(DocumentDetailsViewModel.ActionId.DISABLE_SELECT)
            }
            refreshSplit.observe(this@DocumentDetailsActivity) {
                mSplitLauncher.launch(
                    DocumentSplitActivityResultContract.Companion.Param(it)
                )
                prepareAction(DocumentDetailsViewModel.ActionId.DISABLE_SELECT)
            }
        }
    }

    private fun refreshViewModelEvent() {
        mViewModel.apply {

            refreshPageTotal.observe(this@DocumentDetailsActivity) {
                if (it > 0) {
                    vb.titleBar.setTitleTitle(mViewModel.getRealPageIndex())
                } else {
                    vb.titleBar.setTitleTitle(mViewModel.getRealPageIndex())
                }
            }

            // can page selected
            refreshEnableSelectMode.observe(this@DocumentDetailsActivity) {
                vb.let { ViewModel ->
                    ViewModel.clParent.visibility = View.INVISIBLE
                }
                vb.let {
                    // Swiping is toggled rather than set, so this and the disable handler below
                    // must fire in strict alternation. Two enable events in a row would turn
                    // swiping back on while select mode is still active.
                    it.vp.isUserInputEnabled = it.vp.isUserInputEnabled.not()
                    // select mode
                    vb.titleBar.setTitleTitle(mViewModel.getRealPageIndex())
                }
            }

            // can page unselected
            // 默认模式 - 页编辑
            refreshDisableSelectMode.observe(this@DocumentDetailsActivity) {
                vb.let { ViewModel ->
                    ViewModel.clParent.visibility = View.VISIBLE
                    // The rename listener is set again each time default mode returns, replacing
                    // the previous one.
                    ViewModel.txtDocName.setOnClickListener {
                        //Rename file name
                        mViewModel.renameDocName(this@DocumentDetailsActivity)
                    }
                }
                vb.let {
                    // This is the same toggle as in the enable handler. It re-enables swiping only
                    // because it follows an enable event that turned swiping off.
                    it.vp.isUserInputEnabled = it.vp.isUserInputEnabled.not()
                    // select mode
                    vb.titleBar.setTitleTitle(mViewModel.getRealPageIndex())
                }
            }

            // switch select status
            refreshStateSelected.observe(this@DocumentDetailsActivity) {
                vb.titleBar.setTitleTitle(mViewModel.getRealPageIndex())
            }

            // switch view mode to other
            refreshViewMode.observe(this@DocumentDetailsActivity) {
                @Suppress("KotlinConstantConditions")
                if (it == DocumentDetailsViewModel.ViewMode.Grid) {
                    vb.titleBar.setRightImgVerIconId(R.drawable.page_list_table)
                    vb.titleBar.setRightImgIconIdTitleText("页编辑")
                }
            }

        }
    }

    /**
     * Any action id without a branch here throws, naming the id, rather than being ignored.
     */
    private fun prepareAction(actionId: DocumentDetailsViewModel.ActionId) {
        when (actionId) {
            DocumentDetailsViewModel.ActionId.DISABLE_SELECT -> {
                mViewModel.mCanPageSelected.value = false
                execActionDisableSelectedPage()
            }

            DocumentDetailsViewModel.ActionId.ENABLE_SELECT -> {
                mViewModel.mCanPageSelected.value = true
                execActionEnableSelectedPage()
            }

            DocumentDetailsViewModel.ActionId.SWITCH_SELECT -> {
                // This flips the selected state between 0 and 1, for example 0 becomes 1 and 1
                // becomes 0. It holds only while the value stays 0 or 1; a 2 would become -1.
                mViewModel.mStateSelected.set(1 - mViewModel.mStateSelected.get())
                execActionSwitchSelectedState()
            }

            DocumentDetailsViewModel.ActionId.SWITCH_VIEW_MODE -> {
                execActionSwitchViewMode()
            }

            DocumentDetailsViewModel.ActionId.DELETE_SELECT -> {
                execActionDeleteSelected()
            }
            DocumentDetailsViewModel.ActionId.EXPORT_SELECT -> {
                execActionExportSelected()
            }

            DocumentDetailsViewModel.ActionId.ROTATE_SELECT -> {
                execActionRotateSelected()
            }

            else -> throw RuntimeException(actionId.name)
        }
    }

    private fun pageFlipperExchangePageDownLeftRight() {
        mViewModel.apply {
            // The index can rise to mPageTotal itself but never past it.
            if (mCurPageIndex.get() < mPageTotal.get()) {
                mCurPageIndex.set(mCurPageIndex.get() + 1)
            }
        }
    }

    private fun pageFlipperExchangePageUpLeftRight() {
        mViewModel.apply {
            // The index never drops below 0.
            if (mCurPageIndex.get() > 0) {
                mCurPageIndex.set(mCurPageIndex.get() - 1)
            }
        }
    }

    private fun jumpLargeImg(position: Int) {
        val allId = ArrayList<HandlePageId>()
        // Page ids are collected in the same order as the entries, so position indexes into this
        // list.
        for (entry in mViewModel.mDocDetailPageEntryArray) {
            allId.add(HandlePageId(entry.ocrPage.id))
        }
        mLargerImageActivity.launch(
            LargerImageActivityResultContract.Companion.Param(
                mViewModel.mDocId.get(), "largeImg",
                position,
                ArrayList<Int>(), allId
            )
        )
    }

    companion object
}
