/*
 * Sits between the card-editing screen and the inherited `model`, forwarding most page, crop and
 * camera-data operations to it unchanged. Its own state is the first page's original and crop
 * image paths, captured by setFirstImage and refreshed by setFirstCropImage. updateOcrDocName
 * compares the current first page against them to decide whether to ask the OCR title API for a
 * name and save the temporary document. VIP checks combine VipManager function info with whether
 * the current or queued effects contain hand-writing removal, watermark removal or AI enhance. Two
 * hint flags are raised by setHintFlag and each is consumed once by its isShow…Hint method, which
 * marks the document's showedHint slot.
 */
package com.lornera.app.views.edit

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.document.service.DBDocService
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.global.AppSetting
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.osscredential.OssPlatform
import com.lornera.app.osscredential.getStorageName
import com.lornera.app.service.export.utils.CompositeImageUtils
import com.lornera.app.service.finalImage.entity.CompositeImageParam
import com.lornera.app.views.api.OcrApi
import com.lornera.app.views.edit.base.IModelBasePresenter
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.app.views.edit.contract.MenuMode
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.ClickParams
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.FunctionName
import com.lornera.app.vip.bean.Vip
import com.lornera.common.app.AppConfigs
import com.lornera.common.constants.DetectBorderMode
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.stringInspect
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrSubType

class EditCardPresenter(val owner: LifecycleOwner) : IModelBasePresenter() {

    /**
     * Starts at MenuMode.NONE; nothing in this class writes it, so changes come from whoever
     * observes or sets it outside.
     */
    val uiMenuSMode = MutableLiveData(MenuMode.NONE)

    // 是否显示去手写提示
    private var showRmHandWritHint = false

    // 是否显示去水印提示
    private var showRmWatermarkHint = false

    // 第一次进入逻辑需要判断保存什么类型名字
    private var firstOriImage = ""

    // 第一次进入逻辑需要判断保存什么类型名字
    private var firstCropImage = ""

    /**
     * Read from DBDocService.instance on every access rather than cached in a field.
     */
    private val mDocService: DBDocService
        get() = DBDocService.instance

    /**
     * Must run before updateOcrDocName: with the empty defaults, a non-empty original path on page
     * one makes updateOcrDocName return at once. first() throws if dataForCrop is empty. A null
     * crop path is stored as "" so later string comparisons work.
     */
    fun setFirstImage() {
        val permission = model.dataForCrop.first()
        firstOriImage = permission.oriImage
        firstCropImage = permission.cropImage ?: ""
    }

    /**
     * Because && binds tighter than ||, the second condition reduces to "crop path still equals
     * firstCropImage and the document already has a name". So naming proceeds only when the
     * original image is unchanged, the crop changed or the name is empty, and naming is enabled
     * both on the document and in AppSetting.
     */
    suspend fun updateOcrDocName() {
        val doc = TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy ?: return
        val permission = model.dataForCrop.first()

        // 只有第一次进入才需要判断
        if (permission.oriImage != firstOriImage
            || (permission.cropImage != firstCropImage || doc.ocrDocName.isNotEmpty()) && permission.cropImage == firstCropImage
            || !doc.ocrDocNameEnable
            || !AppSetting.isOcrDocNameAutoNameEnabled()
        ) {
            return
        }

        // Only the first quality param of page 0 is used; its URL is sent together with the
        // storage name of the Data OSS platform.
        val qualityParams = model.getQualityParams(0)
        if (qualityParams.isNotEmpty()) {
            val qualityParam = qualityParams.first()
            val url = qualityParam.qualityUrl
            if (!url.isNullOrEmpty()) {
                val ossName = OssPlatform.Data.getStorageName()
                val result = OcrApi.getInstance().imageTitle(url, false, ossName)
                if (result.isSuccess()) {
                    // The subject is passed through stringInspect with the limitOcrDocName integer
                    // resource, then made unique among documents under doc.parentId, excluding
                    // doc.id itself.
                    result.getOrNull()?.subject?.let { subject ->
                        doc.ocrDocName = mDocService.uniqueDocName(
                            doc.parentId,
                            stringInspect(
                                subject,
                                AppConfigs.applicationContext.resources.getInteger(com.lornera.common.R.integer.limitOcrDocName),
                            ),
                            doc.id
                        )
                    }
                }
            }
        }
        // Runs even when no title was obtained (no params, empty URL, failed call or null
        // subject); only the early return above skips saving.
        DBRepoOperationService.instance.saveDocument(doc)
    }

    // 是否显示VIP提示框，需要结合VIP状态和用户是否已使用过该功能
    // purpose：8000 去手写，18000 去水印，11000 ai增强
    fun isShowVipDialog(
        purpose: Int,
        checkTodoEffect: Boolean = false,
    ) = when (purpose) {
        // Any purpose code other than the three listed falls to else and returns false.
        8000 -> isRmHandWriteShouldShowVipDialog(checkTodoEffect)
        18000 -> isRmWaterMarkShouldShowVipDialog(checkTodoEffect)
        11000 -> isAiEnhanceShouldShowVipDialog(checkTodoEffect)
        else -> false
    }

    // 是否需要显示VIP提示框
    private fun isAiEnhanceShouldShowVipDialog(checkTodoEffect: Boolean = false): Boolean {
        // 非VIP功能
        if (VipManager.getFunctionInfo(FunctionName.flow_image_filter_ai_enhance) !is Vip) {
            return false
        }
        // A function whose info is not Vip never asks for the dialog, whatever the effects
        // contain.
        return if (checkTodoEffect) {
            // todoEffect队列检查：队列中包含ai增强时需要弹出VIP弹窗
            isTodoAiEnhanceNotEmpty()
        } else {
            // 当前效果检查：包含ai增强时需要弹出VIP弹窗
            isAiEnhanceNotEmpty()
        }
    }

    // 是否需要显示VIP提示框
    private fun isRmHandWriteShouldShowVipDialog(checkTodoEffect: Boolean = false): Boolean {
        // 非VIP功能
        if (VipManager.getFunctionInfo(FunctionName.flow_image_rm_hand_write) !is Vip) {
            return false
        }
        return if (checkTodoEffect) {
            // todoEffect队列检查：队列中包含去除手写时需要弹出VIP弹窗
            isTodoRemoveHandWriteNotEmpty()
        } else {
            isRemoveHandWriteNotEmpty()
        }
    }

    // 是否需要显示VIP提示框
    private fun isRmWaterMarkShouldShowVipDialog(checkTodoEffect: Boolean = false): Boolean {
        // 非VIP功能
        if (VipManager.getFunctionInfo(FunctionName.flow_image_rm_water_mark) !is Vip) {
            return false
        }
        return if (checkTodoEffect) {
            // todoEffect队列检查：队列中包含去除水印时需要弹出VIP弹窗
            isTodoRemoveWaterMarkNotEmpty()
        } else {
            isRemoveWaterMarkNotEmpty()
        }
    }

    suspend fun clearPageAttribute(pageIndex: Int?) {
        model.clearPageAttribute(pageIndex)
    }

    fun closeQualityParamDocDirect(pageIndex: Int? = null) {
        model.closeQualityParamDocDirect(pageIndex)
    }

    // 点击完成之前的检查，如果要显示VIP弹窗之类的，返回true
    fun isShowVipDialogWhenClickComplete(checkTodoEffect: Boolean = false): Boolean {
        // Checked in order hand-writing, watermark, AI enhance; evaluation stops at the first true
        // result.
        return isRmHandWriteShouldShowVipDialog(checkTodoEffect) ||
            isRmWaterMarkShouldShowVipDialog(checkTodoEffect) ||
            isAiEnhanceShouldShowVipDialog(checkTodoEffect)
    }

    // 将脏页中已废弃的明暗、锐度滤镜替换为原图滤镜
    fun replaceAbandonedFilter(dirtyFlags: List<Boolean>) {
        // dirtyFlags is indexed by crop position and converted with toPageIndex, so a page with
        // several crops can be checked more than once. Only brightness and sharpen filters are
        // replaced; other filters stay as they are.
        dirtyFlags.forEachIndexed { index, dirty ->
            if (dirty) {
                val pageIndex = toPageIndex(index)
                if (getFilterType(pageIndex) == OcrFilterType.brightness ||
                    getFilterType(pageIndex) == OcrFilterType.sharpen
                ) {
                    setEffect(pageIndex, OcrEffect.Filter.getFilter(OcrFilterType.origin))
                }
            }
        }
    }

    /**
     * A null index checks every page; a missing page counts as not rotated.
     */
    suspend fun isRotate(pageIndex: Int?): Boolean {
        return if (pageIndex == null) {
            TemporarilyService.getPages().any { page ->
                page.pageRotate != 0
            }
        } else {
            val page = TemporarilyService.getPage(pageIndex)
            page != null && page.pageRotate != 0
        }
    }

    fun getFilterClickParam(
        ocrFilterType: OcrFilterType,
        applyToAll: Boolean,
        currentIndex: Int,
        pageCount: Int,
    ): ClickParams {
        val clickParams = ClickParams()
        when (ocrFilterType) {
            // Only enhanceAI sets flags; other filters return a default ClickParams. The dialog
            // shows when isDefFirstPage is false, or when applying to all with more than one page.
            // For example, on the default first page with applyToAll and pageCount 3 it shows;
            // with pageCount 1 it does not. The login flag always mirrors the VIP flag.
            OcrFilterType.enhanceAI -> {
                clickParams.isShowVipDialog =
                    !isDefFirstPage(currentIndex) || applyToAll && pageCount != 1
                clickParams.isShowLoginDialog = clickParams.isShowVipDialog
            }
            else -> {}
        }
        return clickParams
    }

    fun getFilterFunctionInfo(filter: OcrFilterType?): FunctionInfo {
        // Any filter other than enhanceAI, including null, is looked up as no_care.
        val name = if (filter == OcrFilterType.enhanceAI) {
            FunctionName.flow_image_filter_ai_enhance
        } else {
            FunctionName.no_care
        }
        return VipManager.getFunctionInfo(name)
    }

    fun resetHintFlag() {
        showRmWatermarkHint = false
        showRmHandWritHint = false
    }

    /**
     * Hints are raised only when the model is not from the database and has more than one entry,
     * the setting does not hide the hint, the page does not already have the effect, and the
     * document's showedHint slot (0 hand-writing, 1 watermark) is false. Raised flags stay set
     * until consumed or resetHintFlag clears them.
     */
    fun setHintFlag(pageIndex: Int, effect: OcrEffect) {
        val doc = TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy ?: return
        if (!model.isFromDB() && model.size > 1) {
            if (effect is OcrEffect.RemoveWaterMark && !AppSetting.isRemoveWaterMarkHintHidden()) {
                if (!model.getCurrentEffect(pageIndex).contains(effect) && !doc.showedHint[1]) {
                    showRmWatermarkHint = true
                }
            } else if (effect is OcrEffect.RemoveHandWriting && !AppSetting.isRemoveHandWriteHintHidden()) {
                if (!model.getCurrentEffect(pageIndex).contains(effect) && !doc.showedHint[0]) {
                    showRmHandWritHint = true
                }
            }
        }
    }

    /**
     * Returns true once per raised flag and sets showedHint[1] on the temporary document, so
     * setHintFlag will not raise it again for that document. With no temporary document the flag
     * stays set and false is returned.
     */
    fun isShowRmWatermarkHint(): Boolean {
        if (showRmWatermarkHint) {
            val doc = TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy
            doc?.let {
                doc.showedHint[1] = true
                showRmWatermarkHint = false
                return true
            }
        }
        return false
    }

    /**
     * Same as the watermark hint, using showedHint slot 0.
     */
    fun isShowRmHandWritHint(): Boolean {
        if (showRmHandWritHint) {
            val doc = TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy
            doc?.let {
                doc.showedHint[0] = true
                showRmHandWritHint = false
                return true
            }
        }
        return false
    }

    /**
     * Only pages other than pageIndex whose first current effect differs from that page's current
     * filter type are checked. The LinkedHashSet drops repeats and keeps first-seen order.
     * Example: one page with watermark and label and another with a watermark gives prefix +
     * watermark + slash + label + suffix. Returns an empty string when nothing would be lost.
     * first() throws if a page has no current effects.
     */
    fun getClearCoverPromptMsgApplyAll(pageIndex: Int): String {
        val stringSB = StringBuilder()
        val tips = LinkedHashSet<String>()
        for (i in 0 until model.size) {
            if (pageIndex != i &&
                getCurrentFilterType(pageIndex) != model.getCurrentEffect(i).first()
            ) {
                if (isWaterMarkNotEmpty(i)) {
                    tips.add(StringUtils.getString(R.string.image_process_watermark_msg))
                }
                if (isSignatureNotEmpty(i)) {
                    tips.add(StringUtils.getString(R.string.image_process_signature))
                }
                if (isLabelNotEmpty(i)) {
                    tips.add(StringUtils.getString(R.string.image_process_label))
                }
            }
        }
        if (tips.size > 0) {
            stringSB.append(StringUtils.getString(R.string.image_process_change_filter_will_delete))
            for (i in 0 until tips.size) {
                if (i > 0) {
                    stringSB.append(StringUtils.getString(R.string.image_process_slash))
                }
                stringSB.append(tips.elementAt(i))
            }
            stringSB.append(StringUtils.getString(R.string.image_process_to_continue))
        }
        return stringSB.toString()
    }

    fun resetFailedDetailEffect(list: List<Boolean>) {
        // List positions are passed straight to resetDetailEffect, and only entries marked true
        // are reset.
        list.forEachIndexed { index, fail ->
            if (fail) {
                model.resetDetailEffect(index)
            }
        }
    }

    val modelSize get() = model.size

    suspend fun getHollowOutCoverBitmap(pageIndex: Int): Bitmap? {
        val page = TemporarilyService.getPage(pageIndex)
        // Null when TemporarilyService has no page at that index; otherwise the composite is built
        // with a fixed set of flags.
        return page?.let {
            CompositeImageUtils.createCompositeBitmap(
                CompositeImageParam(page, false, true, false, false, true)
            )
        }
    }

    fun getOcrSubTypeForCropBeans(): List<OcrSubType> {
        val subTypes = mutableListOf<OcrSubType>()
        // Repeats each page's subtype once per crop bean of that page, so the result lines up with
        // crop positions. Example: pageTypes [A, B] with 2 and 1 crops gives [A, A, B]. cropBeans
        // must have an entry for every page type.
        model.pageTypes.forEachIndexed { pageIndex, subType ->
            model.cropBeans[pageIndex].forEachIndexed { _, _ ->
                subTypes.add(subType)
            }
        }
        return subTypes
    }

    fun showMsg() {
        model.showMsg()
    }

    fun getCurrentWaterMark(pageIndex: Int): WaterMark? {
        return model.currentWaterMarks[pageIndex]
    }

    fun getLayoutStyle(pageIndex: Int): LayoutStyle {
        return model.layoutStyles[pageIndex]
    }

    fun setFirstCropImage(firstDirtyFlag: Boolean) {
        // Only when the first page is dirty and its original image is unchanged; the new crop then
        // becomes the baseline, so updateOcrDocName skips naming while the document has a name.
        if (firstDirtyFlag) {
        // 最后更新firstCropImage
        val permission = model.dataForCrop.first()
            if (permission.oriImage == firstOriImage) {
                firstCropImage = permission.cropImage ?: ""
            }
        }
    }

    /**
     * Exposes the model itself, so callers can change it without going through this presenter.
     */
    val cardModel get() = model
    val layoutStyles get() = model.layoutStyles
    val currentWaterMarks get() = model.currentWaterMarks
    val perPageDetails get() = model.perPageDetails
    fun getPageDetails(pageIndex: Int) = model.getPageDetails(pageIndex)
    fun getPageDirty(pageIndex: Int) = model.getPageDirty(pageIndex)
    fun toPageIndex(cropIndex: Int) = model.toPageIndex(cropIndex)
    fun toCropIndex(pageIndex: Int) = model.toDetailIndex(pageIndex)
    fun hasGlobalId(pageIndex: Int, groupId: String) =
        model.hasGlobalId(pageIndex, groupId)

    fun isAllDetailEffectSame(pageIndex: Int) = model.isAllDetailEffectSame(pageIndex)

    fun exChangeDetail(
        pageIndex: Int,
        origin: Int,
        target: Int,
        callback: (String) -> Unit,
    ) {
        model.exChangeDetail(pageIndex, origin, target, callback)
    }

    fun replaceFromCameraDataWithLayoutStyle(
        pageIndex: Int,
        cropIndex: Int,
        data: OcrCameraDataImpl,
        callback: (
            String, Boolean,
            LayoutStyle, List<String>,
            WaterMark?,
        ) -> Unit,
    ) {
        model.replaceFromCameraDataWithLayoutStyle(
            pageIndex, cropIndex,
            data, callback
        )
    }

    fun replaceFromCameraData(
        insertIndex: Int,
        data: OcrCameraDataImpl,
        callback: (
            String, Boolean,
            LayoutStyle, List<String>,
            WaterMark?,
        ) -> Unit,
    ) {
        model.replaceFromCameraData(insertIndex, data, callback)
    }

    fun insertFromCameraData(
        insertIndex: Int,
        layoutStyle: LayoutStyle,
        data: OcrCameraDataImpl,
        callback: (
            List<String>, List<Boolean>,
            List<List<CropBean>>,
            List<DetectBorderMode?>,
            List<LayoutStyle>,
            List<List<String>>,
            List<WaterMark>,
        ) -> Unit,
    ) {
        // Like the other camera-data methods here, this passes its arguments to the model
        // unchanged. When the callback runs, and with which values, is decided by the model.
        model.insertFromCameraData(insertIndex, layoutStyle, data, callback)
    }

    fun insertEndFromCameraDataWithLayoutStyle(
        data: OcrCameraDataImpl,
        layoutStyle: LayoutStyle,
        callback: (
            Int,
            List<String>, List<Boolean>,
            List<LayoutStyle>,
            List<List<String>>,
            List<WaterMark>,
        ) -> Unit,
    ) {
        model.insertEndFromCameraDataWithLayoutStyle(data, layoutStyle, callback)
    }

    fun getLayoutStyleInsertEndDirtyPageIndex(layoutStyle: LayoutStyle): Int {
        return model.getLayoutStyleInsertEndDirtyPageIndex(layoutStyle)
    }
}
