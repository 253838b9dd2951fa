package com.lornera.app.views.export

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.h0_2
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocExportBinding
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.mob.collection.DataCollectionOssWorker
import com.lornera.app.mob.collection.EraseDataCollectionWorker
import com.lornera.app.service.complete.DocComplete
import com.lornera.app.service.export.bean.ExportToBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.utils.OcrCardUtils
import com.lornera.app.views.edit.model.EditCardModel
import com.lornera.app.views.export.adapter.ExportVerAdapter
import com.lornera.app.views.export.contract.ExaminationPaperWipeFinishWork
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.PathUtils
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrSubType
import document.event.DocAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tm.c_2

class DocExportActivity : BaseBindingActivity<ActivityDocExportBinding>() {

    internal var mDocIds: ArrayList<Long> = ArrayList()

    internal var mDocNames: ArrayList<String> = ArrayList()

    internal var mOriginalSize: Long = 0

    /**
     * 是否为ocr多拍
     */
    private var mAutoSplit: Boolean = false


    /**
     * 是否为无痕分享
     */
    internal var mTraceless: Boolean = false

    private var mExportVerAdapter: ExportVerAdapter? = null

    internal var mIsCard: Boolean = false

    private var mIsCardFolder: Boolean = true

    internal var mType: ShareType = ShareType.LAYOUT_RECOGNITION

    internal var mShareType: ExportFormatType = ExportFormatType.EXPORT_FORMAT_TXT

    private var mLayoutStyle: LayoutStyle = LayoutStyle.NONE

    private var mPicPaths: ArrayList<String> = ArrayList()

    /**
     * 当前选中的
     */
    private var mCurrentSelectedVerInfo :FunctionInfo = VipManager.getFunctionInfo(FunctionName.no_care)

    internal  var mHorShareAlertBeans : ArrayList<ExportToBean> = ArrayList()

    //region 业务

    private fun completeFinish(isComplete: Boolean) {
        // Runs on the IO dispatcher. Exactly one branch runs, and traceless is checked first, so a
        // traceless card export skips all card processing.
        lifecycleScope.launch(Dispatchers.IO) {
            when {
                mTraceless -> {
                    showLoading(false)
                    // The document is deleted before the recycler keeps nothing and the finish
                    // runs.
                    deleteDoc()
                    PathUtils.Recycler.keepNone()
                    notInitFromDBFinishEnd(isComplete)
                    h0_2.p(FileUtils.getTransferTempFilePath())
                }

                mIsCard -> {
                    // 身份证相关
                    if (mIsCardFolder) {
                        showScaleLoading(
                            false,
                            getString(R.string.completion_splitting_card),
                            "",
                            -1,
                            1,
                            1
                        )
                        // The callback re-shows the splitting dialog with each reported progress
                        // value. The first call above passes -1, before any progress arrives.
                        val cards = EditCardModel.getCardPackDocs {
                            showScaleLoading(
                                false,
                                getString(R.string.completion_splitting_card),
                                "",
                                it,
                                1,
                                1
                            )
                        }
                        val ids = ArrayList<Long>()
                        cards.forEach {
                            ids.add(it.id)
                        }
                        // Posts a created action carrying the ids of the split card documents. The
                        // list is empty when no cards come back.
                        c_2.f().q(DocAction.ActionCreated(ids))
                    }
                    // Data collection runs only when a temporary document exists. It covers every
                    // page detail plus the fixed list of card types.
                    TemporarilyService.getTemporaryDocument()?.let {
                        TemporarilyService.getPageDetails()
                            .forEach { data -> DataCollectionOssWorker.collectDetail(data) }
                        DataCollectionOssWorker.collectTypes(
                            listOf(
                                DataCollectionOssWorker.CollectionType.IdCard,
                                DataCollectionOssWorker.CollectionType.HouseHold,
                                DataCollectionOssWorker.CollectionType.SingleHouseHold,
                                DataCollectionOssWorker.CollectionType.DriveLicense,
                                DataCollectionOssWorker.CollectionType.DrivePermit,
                                DataCollectionOssWorker.CollectionType.BankCard,
                                DataCollectionOssWorker.CollectionType.SingleCard,
                                DataCollectionOssWorker.CollectionType.Passport,
                                DataCollectionOssWorker.CollectionType.Cet
                            )
                        )
                    }
                    // 处理名片
                    showScaleLoading(false, getString(R.string.completion_processing), "", -1, 1, 1)
                    // Custom layouts skip card processing. Instead, each page's card-enhance
                    // filter is swapped for the plain enhance filter and the page is saved back.
                    if (mLayoutStyle != LayoutStyle.CUSTOM) {
                        OcrCardUtils.processCards(
                            -1,
                            false,
                            {
                                showScaleLoading(
                                    false,
                                    getString(R.string.completion_processing),
                                    "",
                                    it,
                                    1,
                                    1
                                )
                            }
                        )
                    } else {
                        TemporarilyService.getAllPages().forEach {
                            // 将名片的滤镜变为普通的滤镜
                            it.effectList = it.effectList.replace(
                                OcrFilterType.enhanceCard.name,
                                OcrFilterType.enhance.name
                            )
                            mPageRepo.savePage(it)
                        }
                    }
                    // Runs after either card path, before the finish and the transfer temp path
                    // call, which every branch makes last.
                    DocComplete.keepFinal()
                    notInitFromDBFinishEnd(isComplete)
                    h0_2.p(FileUtils.getTransferTempFilePath())
                }

                else -> {
                    // Reached only when neither traceless nor card mode is set. The temporary
                    // document must exist here, and a null throws.
                    val document = TemporarilyService.getTemporaryDocument()!!;
                    if (document.getOcrDocumentCopy().subType == OcrSubType.testPaper.name){
                        showLoading(false)
                        val list = TemporarilyService.getAllPages()
                        val copyOnWriteArrayList = TemporarilyService.getRemainingPages()
                        // The lists are passed as new ArrayLists, so adding or removing items in
                        // the work does not change the service's own lists.
                        val erase = ExaminationPaperWipeFinishWork
                            .doWork(ArrayList(list),ArrayList(copyOnWriteArrayList))
                        // Erase data collection runs only when the work returned at least one
                        // entry.
                        if (erase.isNotEmpty()){
                            EraseDataCollectionWorker.erase()
                        }
                        PathUtils.Recycler.keepNone()
                        notInitFromDBFinishEnd(isComplete)
                        h0_2.p(FileUtils.getTransferTempFilePath())
                    }
                    else{
                        showLoading(false)
                        PathUtils.Recycler.keepNone()
                        notInitFromDBFinishEnd(isComplete)
                        h0_2.p(FileUtils.getTransferTempFilePath())
                    }
                }
            }
        }
    }

    /**
     * 在输出时计算pdf大小
     *
     */
    private fun computePdfSize() {
        // The size is computed on IO, and the adapter is updated back on Main only after
        // calculatePdfSize returns, so it reads the new mOriginalSize.
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                this@DocExportActivity.calculatePdfSize()
            }
            mExportVerAdapter?.setOriginalSize(mOriginalSize)
        }
    }


    private fun convert(removeWaterMarker:Boolean):ExportToData{
        // Passes an empty list and true in fixed positions, plus the picture count, which is 0
        // when there are no picture paths.
        return ExportToData(mType, mDocIds, mDocNames, ArrayList(), mAutoSplit, true, WordFilter(),mPicPaths.size,mShareType,removeWaterMarker,mCurrentSelectedVerInfo,mHorShareAlertBeans)
    }

    private fun convertExportToPdfVipWater():ExportToPdfVipWater{
        // Same fields as convert, except there is no remove-watermark flag and only the selected
        // function's name is passed, not the whole info.
        return ExportToPdfVipWater(mType, mDocIds, mDocNames, ArrayList(), mAutoSplit, true, WordFilter(),mPicPaths.size,mShareType,mCurrentSelectedVerInfo.functionName,mHorShareAlertBeans)
    }




}
