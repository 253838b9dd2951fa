/*
 * Hosts the watermark editing screen for one document. onCreate copies the launch parameters from
 * the intent into fields, loads the document on the IO dispatcher, and only once it is found
 * builds the view on the UI thread. The view puts either the PDF delegate or the image delegate
 * into the delegate container, depending on the source. Both lazy delegates read the fields when
 * first accessed, so the fields must be filled before initView runs. Back presses and event
 * reports read the loaded document, and popAndFinish returns RESULT_OK with a result of false and
 * an empty string.
 */
package com.lornera.app.views.watermaking

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityWaterMakingBinding
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.app.views.watermaking.child.PdfWaterMakingDelegate
import com.lornera.app.views.watermaking.child.WaterMakingDelegate
import com.lornera.app.views.watermaking.contract.WaterMakingActivityResultContract
import com.lornera.app.views.watermaking.enumeration.WaterMakingFeature
import com.lornera.app.views.watermaking.enumeration.WaterMakingSource
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap

class WaterMakingActivity(
) : BaseBindingActivity<ActivityWaterMakingBinding>() {

    private var mDocId: Long = 0
    /**
     * A value of -1 from the intent makes initView show a restart toast and close the screen
     * instead of building a delegate.
     */
    private var mVpIndex: Int = 0
    private var mIndex: Int = 0
    private var mSinglePageFlow = false
    private var mPageIdArray: ArrayList<HandlePageId> = arrayListOf()
    private var mDoc: OcrDocument? = null
    /**
     * These defaults remain in effect whenever the matching intent parameter is null.
     */
    private var mSource = WaterMakingSource.REC
    private var mImageOnlyAreaShow = false
    private var mLayoutStyle: LayoutStyle = LayoutStyle.NONE
    private var mDefaultWaterMaking = StringUtils.getString(R.string.watermark_no_stealing)
    private var mFeature = WaterMakingFeature.NONE

    private val mDocRepo: DBDocRepo
        get() = DBDocRepo

    private val mPageRepo: DBPageRepo
        get() = DBPageRepo

    private val mDocService: DBDocService
        get() = DBDocService


    /**
     * The arguments are captured once, on first access, so later changes to the fields never reach
     * the created fragment.
     */
    private val pdfWaterMakingDelegate by lazy {
        PdfWaterMakingDelegate.newInstance(
            mDocId,
            mPageIdArray,
            mFeature
        )
    }
    private val waterMakingDelegate by lazy {
        WaterMakingDelegate.newInstance(
            mDocId,
            mPageIdArray,
            mVpIndex,
            mSinglePageFlow,
            mImageOnlyAreaShow,
            mLayoutStyle,
            mDefaultWaterMaking,
            mFeature,
        )
    }
    private var mWaterAlpha: Int = 50
    private var mWaterTextSize: Int = 50

    private fun deleteWaterMaking(){
        // For a PDF source, an unchanged watermark (the delegate's value equals the stored
        // pdfWaterMark) closes the screen at once. Any other case asks the user to confirm
        // discarding the edits first.
        if (mSource==WaterMakingSource.PDF&&pdfWaterMakingDelegate.mPdfWaterMaking==mDoc!!.pdfWaterMark) {
            popAndFinish()
            return
        }
        val mWaterDelete = getString(R.string.watermark_back_will_delete_edit)
        CommonPromptDialog.show(
            this,
            mWaterDelete,
            listener = object : CommonPromptDialog.OnClickListener{
                // Only confirming closes the screen; dismissing the prompt any other way keeps the
                // user editing.
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    popAndFinish()
                }
            },
        )
    }

    /**
     * 初始化View
     */
    private fun initView() {
        vb.titleBar.setBackClick { handleOnBack() }
        // This check runs before any fragment is created, so an invalid index never reaches a
        // delegate.
        if (mVpIndex==-1){
            hideLoading()
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.watermark_toast_restart_the_application))
            popAndFinish()
            return
        }
        if (mSource == WaterMakingSource.PDF){
            // replace keeps a single delegate in the container. commitAllowingStateLoss lets the
            // commit go through even when it arrives from the asynchronous load after the state
            // has been saved.
            supportFragmentManager.beginTransaction().replace(R.id.delegate, pdfWaterMakingDelegate).commitAllowingStateLoss()
        }else {
            supportFragmentManager.beginTransaction().replace(R.id.delegate, waterMakingDelegate).commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))
        // docId is always taken from the intent, while each nullable parameter overrides its
        // default only when present.
        val param = WaterMakingActivityResultContract.Companion.Param.fromIntent(intent)
        mDocId = param.docId
        param.vpIndex?.let { mVpIndex = it }
        param.singlePageFlow?.let { mSinglePageFlow = it }
        param.pageIdArray?.let { mPageIdArray = it }
        param.source?.let { mSource = it }
        param.imageOnlyAreaShow?.let { mImageOnlyAreaShow = it }
        param.layoutStyle?.let { mLayoutStyle = it }
        param.defaultWaterMaking?.let { mDefaultWaterMaking = it }
        param.feature?.let { mFeature = it }

        // The loading indicator stays up until the document query posts back to the UI thread.
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO){
            mDoc = mDocRepo.queryDocument(mDocId)
            if (mDoc != null) {
                ThreadUtils.runOnUiThread {
                    // Skipping a destroyed activity avoids running fragment transactions after the
                    // screen has gone.
                    if (isDestroyed) return@runOnUiThread
                    hideLoading()
                    initView()
                }
            } else {
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
                    popAndFinish()
                }
            }
        }
    }

    override fun onDestroy() {
        // Any edit dialog held by CommonEditDialogManager is closed before the base teardown runs.
        CommonEditDialogManager.dismiss()
        super.onDestroy()
    }

    override fun handleOnBack() {
        reportToAll(
            module = EventReportAllUtils.Moudle.top_bar,
            name = EventReportAllUtils.Name.back
        )
        // Only the PDF source goes through the unchanged-or-confirm check; the image source closes
        // directly.
        if (mSource == WaterMakingSource.PDF){
            deleteWaterMaking()
            return
        }
        popAndFinish()
    }

    /**
     * Unlike popAndFinish, this sets no result here before finishing.
     */
    fun applyAndFinish() {
        finish()
    }

    fun popAndFinish() {
        // Every exit through this method reports success with a false flag and an empty string.
        setResult(
            Activity.RESULT_OK,
            WaterMakingActivityResultContract.Companion.Result(
                false,
                "",
            ).toIntent()
        )
        finish()
    }

    /**
     *
     * @param module Moudle
     * @param name Name
     * @param attributes HashMap<String, Any>
     */
    fun reportToAll(
        module: EventReportAllUtils.Moudle,
        name: EventReportAllUtils.Name,
        attributes: HashMap<String, Any> = HashMap()
    ) {
        // The docId is written into the caller's map, which is a fresh map on each call unless one
        // is passed in.
        if (mDoc!!.isTemp == 0) {//非临时文档
            attributes["docId"] = mDocId
        }
        EventReportAllUtils.instance.report(
            EventReportAll(
                event_marking = EventReportAllUtils.traceId,
                event_action = if (mSource==WaterMakingSource.REC)"addWaterMark"else "pdf_addWaterMark",
                moudle = module.name,
                status = name.name,
                attributes = attributes,
            )
        )
    }
}
