package com.lornera.app.views.recognition

import androidx.activity.result.ActivityResultLauncher
import app.bottombar.PageUiBottomEntry
import com.lornera.app.R
import com.lornera.app.databinding.ActivityRecognitionTxtBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.mob.ScanTextButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.adapter.PageUiBottomViewAdapter
import com.lornera.app.views.dialog.bottomsheet.SelectionBottomSheetDialogFragment
import com.lornera.app.views.enumeration.PageUiBottomPage
import com.lornera.app.views.pinyin.contract.PinYinActivityResultContract
import com.lornera.app.views.pinyin.enumeration.PinYinSourceType
import com.lornera.app.views.recognition.adapter.RecognitionTxtAdapter
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.fragment.RecognitionTxtDelegate
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.loading.OverallLoading
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.OcrDocument

class RecognitionTxtActivity : BaseBindingActivity<ActivityRecognitionTxtBinding>(),
    RecognitionTxtDelegate.OnCallBackListener {

    var mAdapter: RecognitionTxtAdapter? = null

    var mDoc: OcrDocument? = null
    var mDocId: Long = 0L
    var mPageUiBottomViewAdapter: PageUiBottomViewAdapter? = null

    private var mSelectionBottomSheet: SelectionBottomSheetDialogFragment? = null
    /**
     * Index into mRecognizeResults for the page on screen. It must stay within that list's size.
     */
    var mVpIndex: Int = 0
    /**
     * Defaults to an empty string, not null. PINYIN force-unwraps it.
     */
    var mEntry: String? = ""
    var mPageIdArray: ArrayList<HandlePageId> = ArrayList()
    var mRecognitionTxtType: Int = RecType.SPLIT_TEXT
    /**
     * Set to the action that started a recognition run through onAllRec.
     */
    private var isTxtType: RecFuncType = RecFuncType.TO_DOC_EXPORT
    var mRecognizeResults: MutableList<RecognizeResult> = ArrayList()
    private var chooserShare: Boolean = true
    /**
     * Defaults to -1. Only 7 changes where TO_DOC_EXPORT goes.
     */
    private var mEditEntry : Int? = -1

    var mPageUiBottomArray = ArrayList<PageUiBottomEntry>()

    // Assigned in the class initializer.
    private val mPinYinActivity: ActivityResultLauncher<PinYinActivityResultContract.Companion.Param>

    /**
     * Dispatches one bottom-bar or title action. Actions not listed here do nothing.
     */
    private fun execute(recognitionTxtType: RecFuncType) {
        when (recognitionTxtType) {
            RecFuncType.TO_CHANGE_SPLIT_OR_FULL -> {
                vb.body.cb.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
                // Switching to full text from anything but SPLIT_TEXT lands on SPLIT_TEXT. For
                // example, HAND_WRITE becomes SPLIT_TEXT here, not FULL_TEXT.
                mRecognitionTxtType =
                    if (mRecognitionTxtType == RecType.SPLIT_TEXT) RecType.FULL_TEXT else RecType.SPLIT_TEXT
                showLoading(false, getString(R.string.txt_recognition_switchover))

                // equals on a nullable String returns false for null, so a null entry takes the
                // "else" page list.
                if (mEntry.equals("textRec")) {
                    mPageUiBottomArray = PageUiBottomEntry.createPageList(
                        false,
                        if(mRecognitionTxtType == RecType.HAND_WRITE){
                            PageUiBottomPage.HAND_TEXT
                        }else{
                            PageUiBottomPage.TEXT
                        }
                    )
                }else{
                    mPageUiBottomArray = PageUiBottomEntry.createPageList(
                        true,
                        if(mRecognitionTxtType == RecType.HAND_WRITE){
                            PageUiBottomPage.HAND_TEXT
                        }else{
                            PageUiBottomPage.TEXT
                        }
                    )
                }
                // The adapters get the new mode's list before the fragment index, handwriting
                // state and language label are refreshed from it. The loader is hidden only after
                // that.
                getAllData {
                    mPageUiBottomViewAdapter?.setList(mPageUiBottomArray)
                    mAdapter?.setList(mRecognizeResults, mRecognitionTxtType)
                    updateDataIndexFragment()
                    setWriteHand()
                    // Throws if mRecognizeResults is empty or mVpIndex is past its end after
                    // reloading, so the index must stay in range across a mode switch.
                    setLanguageText(mRecognizeResults[mVpIndex].recognitionLanguage)
                    hideLoading()
                    setIndexPage()
                }
            }

            RecFuncType.TO_CHANGE_SPLIT_OR_HAND -> {
                // HAND_WRITE goes back to SPLIT_TEXT. SPLIT_TEXT and FULL_TEXT both go to
                // HAND_WRITE. The event reported is the mode being left.
                mRecognitionTxtType = if (mRecognitionTxtType == RecType.HAND_WRITE) {
                    ScanTextButtonEvent(ScanTextButtonEvent.Companion.Function.HAND).report()
                    RecType.SPLIT_TEXT
                } else {
                    ScanTextButtonEvent(ScanTextButtonEvent.Companion.Function.ALL).report()
                    RecType.HAND_WRITE
                }
                showLoading(false, getString(R.string.txt_recognition_switchover))
                if (mEntry.equals("textRec")) {
                    mPageUiBottomArray = PageUiBottomEntry.createPageList(
                        false,
                        if(mRecognitionTxtType == RecType.HAND_WRITE){
                            PageUiBottomPage.HAND_TEXT
                        }else{
                            PageUiBottomPage.TEXT
                        }
                    )
                }else{
                    mPageUiBottomArray = PageUiBottomEntry.createPageList(
                        true,
                        if(mRecognitionTxtType == RecType.HAND_WRITE){
                            PageUiBottomPage.HAND_TEXT
                        }else{
                            PageUiBottomPage.TEXT
                        }
                    )
                }
                getAllData {
                    mPageUiBottomViewAdapter?.setList(mPageUiBottomArray)
                    mAdapter?.setList(mRecognizeResults, mRecognitionTxtType)
                    updateDataIndexFragment()
                    setWriteHand()
                    setLanguageText(mRecognizeResults[mVpIndex].recognitionLanguage)
                    hideLoading()
                    setIndexPage()
                    // Only the handwriting toggle re-enables the right title action once loading
                    // is done.
                    vb.titleBar.setRightTxAble(true)
                }
            }

            RecFuncType.FINISH -> finish()

            RecFuncType.BACK_PRESSED -> finish()

            RecFuncType.TO_DOC_EXPORT -> {
                // Only an edit entry of 7 opens the detail screen. Null or any other value
                // exports.
                if(mEditEntry == null || mEditEntry != 7){
                    toDocExportActivity(isResult())
                }else{
                    toDetailActivity(true, false)
                }
            }

            RecFuncType.SHARE -> {
                if (mRecognizeResults.size == 1) {
                    // Results for the current page are not ready yet. Start recognition behind a
                    // cancellable loader and set isTxtType to SHARE first. The return stops the
                    // share sheet from opening before the text exists.
                    if (!isSingleRequest()) {
                        chooserShare = true
                        showScaleLoading(
                            false,
                            getString(R.string.txt_recognition_loading),
                            getString(R.string.txt_recognition_loading_cancel),
                            -1, 1, mRecognizeResults.size,
                            object : OverallLoading.OnCancelListener {
                                override fun onCancel() {
                                    workCancel()
                                }
                            }
                        )
                        isTxtType = RecFuncType.SHARE
                        onAllRec()
                        return
                    }
                    // This local list shadows the mPageIdArray field, so the single-page share
                    // sends only the page at mVpIndex. The "all pages" branch below uses the field
                    // instead.
                    val mPageIdArray = ArrayList<HandlePageId>().apply {
                        add(HandlePageId(mRecognizeResults[mVpIndex].pageId))
                    }
                    openShare(isSingleResult(), mPageIdArray)
                    return
                }

                // Several pages: ask whether to share the current page or all pages
                mSelectionBottomSheet?.dismiss()
                mSelectionBottomSheet = SelectionBottomSheetDialogFragment("",
                    ArrayList<String>().apply {
                        add(getString(R.string.txt_recognition_share_tip1))
                        add(getString(R.string.txt_recognition_share_tip2))
                    },
                    ArrayList(),
                    iconResId = 0,
                    needTickButton = false,
                    listener = object : SelectionBottomSheetDialogFragment.Listener {
                        override fun doSelection(position: Int) {
                            mSelectionBottomSheet?.dismiss()
                            // Positions follow the order of the two tips: 0 shares the current
                            // page, 1 shares all pages.
                            when (position) {
                                0 -> {
                                    if (isCanShare(true)) {
                                        EventReportAllUtils.getInstance()
                                            .report(EventReportAll(module = "text_recognition", action = "current", position = "export_menu"))
                                        if (!isSingleRequest()) {
                                            // chooserShare is true for a current-page share and
                                            // false for an all-pages share.
                                            chooserShare = true

                                            showScaleLoading(
                                                false,
                                                getString(R.string.txt_recognition_loading),
                                                getString(R.string.txt_recognition_loading_cancel),
                                                -1, 1, mRecognizeResults.size,
                                                object : OverallLoading.OnCancelListener {
                                                    override fun onCancel() {
                                                        workCancel()
                                                    }
                                                }
                                            )
                                            isTxtType = RecFuncType.SHARE
                                            onAllRec()
                                            return
                                        }

                                        val mPageIdArray = ArrayList<HandlePageId>().apply {
                                            add(HandlePageId(mRecognizeResults[mVpIndex].pageId))
                                        }
                                        openShare(isSingleResult(), mPageIdArray)
                                    } else {
                                        // Reached when isCanShare refuses the chosen scope.
                                        undercount()
                                    }
                                }

                                1 -> {
                                    if (isCanShare(false)) {
                                        EventReportAllUtils.getInstance()
                                            .report(EventReportAll(module = "text_recognition", action = "all", position = "export_menu"))
                                        // All pages use isRequest, while the current page uses
                                        // isSingleRequest. Recognition runs only if the chosen
                                        // scope is not yet done.
                                        if (!isRequest()) {
                                            chooserShare = false
                                            showScaleLoading(false,
                                                getString(R.string.txt_recognition_loading),
                                                getString(R.string.txt_recognition_loading_cancel),
                                                -1, 1,
                                                mRecognizeResults.size,
                                                object : OverallLoading.OnCancelListener {
                                                    override fun onCancel() {
                                                        workCancel()
                                                    }
                                                })
                                            isTxtType = RecFuncType.SHARE
                                            onAllRec()
                                            return
                                        }
                                        // This uses the mPageIdArray field (all handled pages),
                                        // not a current-page list like option 0 builds.
                                        openShare(isResult(), mPageIdArray)
                                    } else {
                                        undercount()
                                    }
                                }
                            }
                        }
                    },
                )
                mSelectionBottomSheet?.show(supportFragmentManager, null)
            }

            RecFuncType.TO_TRANSLATION -> {
                // Translation is offered only when the result is a single one. Otherwise the user
                // only sees a toast.
                if (isSingleResult()) {
                    toTranslationActivity(true)
                } else {
                    ToastInstanceUtils.showToast(getString(R.string.txt_recognition_unable_to_translate))
                }
            }

            RecFuncType.PINYIN -> {
                // mEntry, mDoc and mEditEntry are force-unwrapped here. A null in any of them
                // throws instead of launching.
                mPinYinActivity.launch(
                    PinYinActivityResultContract.Companion.Param(
                        mDocId = mDocId,
                        mEntry = mEntry!!,
                        pageIds = arrayListOf(HandlePageId(mRecognizeResults[mVpIndex].pageId)),
                        isAddTxt = mRecognitionTxtType == RecType.SPLIT_TEXT,
                        isAddHandText = mRecognitionTxtType == RecType.HAND_WRITE,
                        docName = mDoc!!.name,
                        editEntry = mEditEntry!!,
                        pinYinSourceType = PinYinSourceType.TXT.value,
                    )
                )
            }

            RecFuncType.PINYIN_TEXT_FINISH -> {
                finish()
            }

            else -> {}
        }
    }
}
