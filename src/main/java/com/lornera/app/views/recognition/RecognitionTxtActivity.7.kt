package com.lornera.app.views.recognition

import android.app.Dialog
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.k0_2
import com.lornera.app.R
import com.lornera.app.databinding.ActivityRecognitionTxtBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecEntrance
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.fragment.RecognitionTxtDelegate
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.GiftCount
import com.lornera.common.app.AppConfigs
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.type.LayoutStyle
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.d1_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Text recognition result screen. It refreshes the free-use quota prompt, starts re-recognition
 * and opens the share sheet, which can lead to the long-graph or PDF preview screens.
 */
class RecognitionTxtActivity: BaseBindingActivity<ActivityRecognitionTxtBinding>(),
    RecognitionTxtDelegate.OnCallBackListener {

    var mDoc: OcrDocument?=null
    var mDocId: Long =0L
    private var mExportBean: ExportServiceBean?=null
    private var mIsAlert = false
    var mShareBottomSheet: ShareAlertBottomSheetDialogFragment?=null
    var mRecognitionTxtType = RecType.SPLIT_TEXT
    private var isTxtType = RecFuncType.TO_DOC_EXPORT
    /**
     * Starts on the full-text quota and is replaced by refreshLimit once a document is present.
     */
    private var info: FunctionInfo = VipManager.getFunctionInfoByUrl("ocr-api/service/ocr/multilingual/ft")
    private var entrance: RecEntrance = RecEntrance.RecDetailIdentifyText
    private val mPdfVipWaterDisplayLauncher:ActivityResultLauncher<PdfVipWaterDisplayActivityResultContract.Companion.Param>
    private val mLongGraphVipWaterDisplayLauncher:ActivityResultLauncher<LongGraphVipWaterDisplayActivityResultContract.Companion.Param>
    /**
     * Opens the share sheet for the current document. mDoc must be set first, because its name is
     * read with !! and a null throws here.
     */
    private fun openShare(isOcr: Boolean, selections: ArrayList<HandlePageId>) {
        // Dismiss any earlier sheet first so that only one share sheet is open at a time.
        mShareBottomSheet?.dismiss()
        // Handwriting gets its own share type; split and full text share one.
        val type = when(mRecognitionTxtType){
            RecType.HAND_WRITE -> ShareType.WRITE_TXT_RECOGNITION
            else -> ShareType.TXT_RECOGNITION
        }
        val docIdList = arrayListOf(mDocId)
        val docNameList = arrayListOf(mDoc!!.name)//不变    怎么传进来的就怎么传出去
        // Only SPLIT_TEXT exports as split; FULL_TEXT and HAND_WRITE do not.
        val isSplit = when(mRecognitionTxtType){
            RecType.SPLIT_TEXT -> true
            else -> false
        }

        val shareDialog = object : IShareAlertDialog {
            override fun doExport(exportBean: ExportServiceBean) {
                mExportBean=exportBean
                // Attach the callback before branching so that both the permission path and the
                // coroutine path carry it.
                mExportBean!!.callback=callback
                when (exportBean.exportTo) {
                    // Saving to the phone or the album closes the sheet and asks for permission;
                    // no export starts from this branch.
                    ExportToType.EXPORT_TO_LOCAL, ExportToType.EXPORT_TO_ALBUM -> {
                        //保存到相册
                        //保存到手机
                        mShareBottomSheet?.dismiss()

                        hideLoading()
                        requestPermission()
                    }
                    else -> {
                        val pages = exportBean.getHandles()
                        // With null or empty handles nothing happens, and no loading view is
                        // shown.
                        if (!pages.isNullOrEmpty()){
                            // The page total is -1 for a single page, which is passed in place of
                            // a count; 3 pages pass 3. Both remaining progress values start at 1.
                            showScaleLoading(false,getString(R.string.txt_recognition_generation_file),"",if (pages.size==1) -1 else pages.size,1,1)
                            // The export runs in lifecycleScope, so it is cancelled if the
                            // activity is destroyed.
                            lifecycleScope.launch(d1_2.c()) {
                                doExportCoroutine(exportBean)
                            }
                        }
                    }
                }
            }

            override fun toLongGraphPage(exportToData: ExportToData) {
                // Built the same way as in toPdfWaterPage, except that mergeSetting is always a
                // fresh WordFilter and never taken from exportToData.
                val longGraphVipWaterDisplayParam = ExportToPdfVipWater(
                    type = exportToData.type,
                    docIdList = exportToData.docIdList,
                    docNameList = exportToData.docNameList,
                    pages = exportToData.pages,
                    isSplit = exportToData.isSplit,
                    isOcr = exportToData.isOcr,
                    mergeSetting = WordFilter(),
                    isImage = exportToData.isImage,
                    exportFormatType = exportToData.exportFormatType,
                    functionName = exportToData.userInfo.functionName,
                    purposes = exportToData.purposes
                )
                // Every action flag is false and the layout is NONE. The !! throws if k0_2.u
                // returns null.
                mLongGraphVipWaterDisplayLauncher.launch(
                    LongGraphVipWaterDisplayActivityResultContract.Companion.Param(
                        longGraphVipWaterDisplayParam = k0_2.u(longGraphVipWaterDisplayParam)!!,
                        isNeedToUploadOriginOss = false,
                        isNeedShareDirectly = false,
                        isNeedExport = false,
                        isNeedEdit = false,
                        isNeedShare = false,
                        layoutStyle = LayoutStyle.NONE,
                        defaultAction = 999,
                        // first exported document id, or -999 when there is none
                        pdfFormStatisticsEvent =
                            if (longGraphVipWaterDisplayParam.docIdList.isNullOrEmpty()) {
                                -999L
                            } else {
                                longGraphVipWaterDisplayParam.docIdList[0]
                            }
                    )
                )
            }

            override fun toPdfWaterPage(exportToData: ExportToData) {
                val pdfVipWaterDisplayParam = ExportToPdfVipWater(
                    type = exportToData.type,
                    docIdList = exportToData.docIdList,
                    docNameList = exportToData.docNameList,
                    pages = exportToData.pages,
                    isSplit = exportToData.isSplit,
                    isOcr = exportToData.isOcr,
                    mergeSetting = WordFilter(),
                    isImage = exportToData.isImage,
                    exportFormatType = exportToData.exportFormatType,
                    functionName = exportToData.userInfo.functionName,
                    purposes = exportToData.purposes
                )
                mPdfVipWaterDisplayLauncher.launch(
                    PdfVipWaterDisplayActivityResultContract.Companion.Param(
                        pdfVipWaterDisplayParam = k0_2.u(pdfVipWaterDisplayParam)!!,
                        isNeedToUploadOriginOss = false,
                        isNeedShareDirectly = false,
                        isNeedExport = false,
                        isNeedEdit = false,
                        isNeedShare = false,
                        layoutStyle = LayoutStyle.NONE,
                        defaultAction = 999,
                        // first exported document id, or -999 when there is none
                        pdfFormStatisticsEvent =
                            if (pdfVipWaterDisplayParam.docIdList.isNullOrEmpty()) {
                                -999L
                            } else {
                                pdfVipWaterDisplayParam.docIdList[0]
                            }
                    )
                )
            }
        }
        mShareBottomSheet = ShareAlertBottomSheetDialogFragment(
            activity=this@RecognitionTxtActivity,
            shareViewListener=this@RecognitionTxtActivity,
            lifecycleScope=lifecycleScope,
            mShareType = type,
            docIdList=docIdList,
            docNameList=docNameList,
            pages=selections,
            isSplit=isSplit,
            isOcr = isOcr,
            shareBottomSheetListener = shareDialog)
        mShareBottomSheet!!.show(supportFragmentManager,null)
    }



    internal fun pinyin(){
        // Whether isAlter() holds decides between change and execute; both get PINYIN.
        if (isAlter()) change(RecFuncType.PINYIN)
        else execute(RecFuncType.PINYIN)
    }


    internal fun reRecognition(){
        // Asks for confirmation before recognizing again. Cancel only reports an event, and the
        // text and state stay as they are.
        CommonPromptDialog.show(this@RecognitionTxtActivity,getString(R.string.txt_recognition_re_recognition_dialog_title),sureText = getString(R.string.txt_recognition_re_recognition_dialog_sure),cancelText = getString(R.string.txt_recognition_re_recognition_dialog_cancel),listener = object : CommonPromptDialog.OnClickListener{
            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
                EventReportAllUtils.getInstance().report(
                    EventReportAll(page = "text_recognition",action = "cancel",position = "re_recgonize_alert")
                )
            }

            override fun onConfirm(dialog: Dialog) {
                dialog.dismiss()
                // Set only on confirm, never on cancel.
                mIsAlert = true
                EventReportAllUtils.getInstance().report(
                    EventReportAll(page = "text_recognition",action = "ok",position = "re_recgonize_alert")
                )
                // Clear the old text and show loading before the request, so the previous result
                // is not left on screen while it runs.
                getVb().body.editText.setText("")
                showLoading(false,getString(R.string.txt_recognition_loading))
                // Set before onReRecognize, so the new type is already in place when that call
                // runs.
                isTxtType = RecFuncType.TO_RE_RECOGNITION
                onReRecognize()
            }

        })
    }


    /**
     * Does nothing while mDoc is null.
     */
    private fun refreshLimit(){
        if (mDoc!=null){
            // handwritten documents opened from a handwriting entrance use the "hand" quota
            var type = ""
            // Split text uses the segment quota. Full text and handwriting both use the ft quota,
            // with "hand" added only for a handwritten document opened from a handwriting
            // entrance. Any other type keeps the previous info.
            if (mRecognitionTxtType==RecType.SPLIT_TEXT){
                type = when(mDoc!!.subType){
                    OcrSubType.handWrite.name -> when(entrance){
                        RecEntrance.RecDetailIdentifyHandText,RecEntrance.RecHandText->"hand"
                        else -> ""
                    }
                    else -> ""
                }
                info = VipManager.getFunctionInfoByUrl("ocr-api/service/ocr/multilingual/segment/ly",subType = type)
            }else if (mRecognitionTxtType==RecType.FULL_TEXT){
                type = when(mDoc!!.subType){
                    OcrSubType.handWrite.name -> when(entrance){
                        RecEntrance.RecDetailIdentifyHandText,RecEntrance.RecHandText->"hand"
                        else -> ""
                    }
                    else -> ""
                }
                info = VipManager.getFunctionInfoByUrl("ocr-api/service/ocr/multilingual/ft",subType = type)
            }else if (mRecognitionTxtType==RecType.HAND_WRITE){
                type = when(mDoc!!.subType){
                    OcrSubType.handWrite.name -> when(entrance){
                        RecEntrance.RecDetailIdentifyHandText,RecEntrance.RecHandText->"hand"
                        else -> ""
                    }
                    else -> ""
                }
                info = VipManager.getFunctionInfoByUrl("ocr-api/service/ocr/multilingual/ft",subType = type)
            }

            // The remaining-count prompt shows only for non-VIP users whose quota is a GiftCount;
            // in every other case it is hidden.
            if (!VipManager.isVip() && info is GiftCount){
                getVb().prompt.visibility = View.VISIBLE
                when(mRecognitionTxtType){
                    RecType.SPLIT_TEXT -> {
                        getVb().promptTv.text = String.format(AppConfigs.applicationContext.resources.getString(R.string.txt_recognition_surplus_count_tips),(info as GiftCount).count)
                    }
                    RecType.FULL_TEXT -> {
                        getVb().promptTv.text = String.format(AppConfigs.applicationContext.resources.getString(R.string.txt_recognition_surplus_count_tips),(info as GiftCount).count)
                    }
                    RecType.HAND_WRITE -> {
                        // Handwriting uses its own tips string, while split and full text share
                        // one.
                        getVb().promptTv.text = String.format(AppConfigs.applicationContext.resources.getString(R.string.txt_recognition_hand_surplus_count_tips),(info as GiftCount).count)
                    }
                }



            }else{
                getVb().prompt.visibility = View.GONE
            }
        }
    }


    /**
     * Shows loading, waits for replaceLoadingTask on the d1_2.c() context, then hides loading and
     * only afterwards calls execute back on the lifecycleScope context.
     */
    private fun replace(recognitionTxtType: RecFuncType){
        lifecycleScope.launch {
            showLoading(false)
            withContext(d1_2.c()) { replaceLoadingTask(this@RecognitionTxtActivity) }
            hideLoading()
            execute(recognitionTxtType)
        }

    }


}
