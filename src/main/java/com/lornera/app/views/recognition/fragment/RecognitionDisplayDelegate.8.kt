package com.lornera.app.views.recognition.fragment

import android.view.View
import androidx.work.WorkManager
import app.bottombar.PageUiBottomEntry
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.DelegateRecognitiondisplayBinding
import com.lornera.app.generic_view.TabBarBottomOfPageAdapter
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.views.dialog.bottomsheet.FastReportBottomSheetDialogFragment
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.recognition.adapter.RecognitionDisplayAdapter
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.GiftCount
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.PermissionsBaseDelegate
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.entity.OcrDocument
import app.config2.AppConfig
import java.util.ArrayList
import java.util.LinkedList

class RecognitionDisplayDelegate : PermissionsBaseDelegate<DelegateRecognitiondisplayBinding>() {
    internal lateinit var mAdapter: RecognitionDisplayAdapter
    internal var mTabBarBottomOfPageAdapter: TabBarBottomOfPageAdapter? = null
    private var mFastReportBottomSheet: FastReportBottomSheetDialogFragment? = null
    internal var mRecognizeResults: List<RecognizeResult> = ArrayList()

    internal var isDetail = false
    internal var mDoc: OcrDocument? = null

    //是否为印章
    internal var isSeal = false

    //是否为手写
    internal var isWrite = false

    //是否为图片
    internal var isPic = false

    internal var mType = RecType.WORD
    private var runQueue: RecognitionParma? = null
    /**
     * Requests wait here in FIFO order while runQueue holds the one being processed.
     */
    private var awaitQueue = LinkedList<RecognitionParma>()
    internal var mPageUiBottomArray = ArrayList<PageUiBottomEntry>()
    private var info: FunctionInfo = VipManager.getFunctionInfoByPath("ocr-api/service/ocr/tb")

    // 是否在执行识别
    private var isRecRun = false


    internal fun onSyncUiEvent(event: DocumentDetailsViewModel.UiEvent) {
        when (event) {
            is DocumentDetailsViewModel.UiEvent.ImageAppended -> {
                // Scroll to the first appended page once the list is reloaded
                val beforeSize = mAdapter.itemCount
                // setStatus runs before setList, inside the initData callback, so the hint and the
                // copy entry follow the reloaded mRecognizeResults.
                initData {
                    setStatus()
                    mAdapter.setList(mRecognizeResults, WordFilter(!isWrite, !isSeal, !isPic))
                    // beforeSize is read before initData reloads the list, so it equals the index
                    // of the first appended page. For example, 3 old pages plus 2 new ones scroll
                    // to index 3.
                    getBinding().zoomRv.scrollToPosition(beforeSize)
                }
            }
            is DocumentDetailsViewModel.UiEvent.PrepareActionOk -> {
                when (event.actionId) {
                    DocumentDetailsViewModel.ActionId.REC_VIEW_CLICK -> {
                        actRecViewClick(event.extra)
                    }
                    DocumentDetailsViewModel.ActionId.REC_HORIZON_VIEW -> {
                        actHorizonView()
                    }
                    DocumentDetailsViewModel.ActionId.REC_SHARE -> {
                        actShare()
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    private fun refreshLimit() {
        // With no document loaded, the prompt is left exactly as it was.
        if (mDoc == null) {
            return
        }
        // For types other than WORD and EXCEL, info keeps its previous value, which starts as the
        // EXCEL path.
        if (mType == RecType.WORD) {
            info = VipManager.getFunctionInfoByPath("image-api/service/ocr/process/docFormat/ly/v3")//word
        } else if (mType == RecType.EXCEL) {
            info = VipManager.getFunctionInfoByPath("ocr-api/service/ocr/tb")//EXCEL
        }

        // The remaining-count prompt needs all three: the build flag, a non-VIP user, and an info
        // that is a GiftCount. In any other case it is hidden.
        if (BuildInfo.isGiftCountPromptEnabled() && !VipManager.isVip() && info is GiftCount) {
            binding.prompt.visibility = View.VISIBLE
            if (mType == RecType.WORD) {
                binding.promptTv.text = String.format(AppConfigs.getApplicationContext().getResources().getString(R.string.display_recognition_word_surplus_count_tips), (info as GiftCount).count)
            } else if (mType == RecType.EXCEL) {
                binding.promptTv.text = String.format(AppConfigs.getApplicationContext().getResources().getString(R.string.display_recognition_excel_surplus_count_tips), (info as GiftCount).count)
            }
        } else {
            binding.prompt.visibility = View.GONE
        }
    }

    private fun requestPermission() {
        PermissionRequestFactory.forFragment(this)
                .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .title(StringUtils.getString(R.string.dialog_permission_file_access_title))
                .detail(String.format(StringUtils.getString(R.string.dialog_permission_file_access_description), StringUtils.getString(R.string.gardanex_app_name)))
                .request { allGranted, deniedList ->
                    if (allGranted) {
                        requestPermissionsSucceed()
                    } else {
                        requestPermissionsFailure()
                    }
                }
    }


    internal fun setStatus() {
        //判断是否展示提示
        if (isDetail && mType == RecType.EXCEL && mRecognizeResults.size == 1) {
            if (mRecognizeResults[0].excelNotDetected == -1) {//excel未识别到表格
                binding?.hintLy?.visibility = View.VISIBLE
                when (isDetail) {
                    true -> {
                        EventReportAllUtils.getInstance().report(
                            EventReportAll(
                                screenName = "document_detail",
                                event = "visible",
                                value = "hint"
                            )
                        )
                    }
                    else -> {
                        EventReportAllUtils.getInstance().report(
                            EventReportAll(
                                screenName = "recognition_excel",
                                event = "visible",
                                value = "hint"
                            )
                        )
                    }
                }

            } else {
                binding?.hintLy?.visibility = View.GONE
                when (isDetail) {
                    true -> {
                        EventReportAllUtils.getInstance().report(
                            EventReportAll(
                                screenName = "document_detail",
                                event = "gone",
                                value = "hint"
                            )
                        )
                    }
                    else -> {
                        EventReportAllUtils.getInstance().report(
                            EventReportAll(
                                screenName = "recognition_excel",
                                event = "gone",
                                value = "hint"
                            )
                        )
                    }
                }
            }
        } else {
            binding?.hintLy?.visibility = View.GONE
        }

        if (isResult()) {
            for (pageUiBottomEntry in mPageUiBottomArray) {
                // The copy entry is found by comparing against its localized display name, and it
                // is enabled only when isResult() holds.
                if (pageUiBottomEntry.name == StringUtils.getString(R.string.txt_recognition_copy)) {
                    pageUiBottomEntry.setEnabled(isResult())
                }
            }
            // The adapter is refreshed with the updated entries, and nothing happens while it is
            // null.
            mTabBarBottomOfPageAdapter?.setList(mPageUiBottomArray)
        } else {
            for (pageUiBottomEntry in mPageUiBottomArray) {
                if (pageUiBottomEntry.name == StringUtils.getString(R.string.txt_recognition_copy)) {
                    pageUiBottomEntry.setEnabled(isResult())
                }
            }
            mTabBarBottomOfPageAdapter?.setList(mPageUiBottomArray)
        }
    }

    // 展示快捷反馈页面
    internal fun showFastReportDialog(type: Int, data: String, originImg: String) {
        // Any sheet already showing is dismissed first, so only one fast-report sheet is visible
        // at a time.
        mFastReportBottomSheet?.dismiss()
        mFastReportBottomSheet = FastReportBottomSheetDialogFragment(type, data, originImg)
        mFastReportBottomSheet!!.show(requireActivity().supportFragmentManager, null)
    }

    internal fun workCancel() {
        // The waiting items are dropped before any work is cancelled, so nothing queued is picked
        // up after the cancel.
        awaitQueue.clear()
        // runQueue must be set by a started recognition, or the !! throws here. Marking the
        // current item CANCEL lets code that still holds it tell it was cancelled.
        runQueue!!.recFuncType = RecFuncType.CANCEL
        AppConfig.setWorkState(null)
        // This cancels every job carrying the recognition tag, not only the one tied to runQueue.
        WorkManager.getInstance(requireContext()).cancelAllWorkByTag(RecWorkManager.getWorkTag())
        RecWorkManager.setRunningIndexes()
        // The flag is cleared and loading is hidden last, after the work state and running indexes
        // have been reset.
        isRecRun = false
        hideLoading()
    }
}
