/*
 * Loads the document whose id arrives in the intent and resets its PDF export settings in the
 * database on an IO coroutine. It then shows CompilePdfDelegate in the delegate container.
 * Settings returned from the settings screen, opened by the title bar's right icon, are saved to
 * the stored document and pushed to the delegate's adapter. Going back resets the same fields
 * again. setView runs only after mDoc is loaded, because its click handlers dereference mDoc with
 * !!.
 */
package com.lornera.app.views.pdf

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.databinding.ActivityCompilePdfBinding
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.pdf.bean.PageSize
import com.lornera.app.views.pdf.child.CompilePdfDelegate
import com.lornera.app.views.pdf.contract.CompilePdfActivityResultContract
import com.lornera.app.views.pdf.contract.PdfSettingActivityResultContract
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 目录合成PDF界面
 */
class CompilePdfActivity : BaseBindingActivity<ActivityCompilePdfBinding>() {
    /**
     * 文档ID值
     */
    var mDocId: Long = 0
    /**
     * Parsed from the intent in onCreate; the lazy delegate reads it with !!, so the delegate must
     * not be created before onCreate sets it.
     */
    private var mParam: CompilePdfActivityResultContract.Companion.Param? = null
    var mDoc: OcrDocument? = null
    val mDocRepo get() = DBDocRepo

    /**
     * mEntry == PDF_TOOL 需要增加首页计数
     */
    private var mEntry: String? = ""

    /**
     * 选中的页面ID
     */
    private var mPageIdArray = arrayListOf<HandlePageId>()
    /**
     * First accessed by the switchFragment call in setView, so it is created only after mParam has
     * been read and the document reset.
     */
    val mCompilePdfDelegate: CompilePdfDelegate by lazy {
        CompilePdfDelegate.create(mParam!!,false)
    }

    /**
     * The callback re-queries the document instead of reusing the cached mDoc, so changes are
     * applied to the stored row, and mDoc is then replaced by that fresh copy.
     */
    private val pdfSettingActivity =
        registerForActivityResult(PdfSettingActivityResultContract()) {
            // Nothing happens when the settings screen returns null or a result of false.
            if (it != null && it.result) {
                if (it.result) {
                    // The database query and update run on IO; the adapter call is posted to the
                    // UI thread because views are touched there.
                    lifecycleScope.launch(Dispatchers.IO) {
                        mDoc = mDocRepo.queryDocument(mDocId)
                        mDoc!!.pdfPassword = it.pdfPassword
                        mDoc!!.pdfPageSizeType = it.pdfPageSizeType
                        mDoc!!.pdfDirectionType = it.pdfDirectionType
                        DBRepoOperationService.updateDocument(mDoc!!)
                        ThreadUtils.runOnUiThread {
                            mCompilePdfDelegate.mAdapter?.setPdfSetting(mDoc!!)
                        }
                    }
                } else {
                    lifecycleScope.launch(Dispatchers.IO) {
                        mDoc = mDocRepo.queryDocument(mDocId)
                        mDoc!!.pdfPassword = it.pdfPassword
                        DBRepoOperationService.updateDocument(mDoc!!)
                        ThreadUtils.runOnUiThread {
                            mCompilePdfDelegate.mAdapter?.setPdfSetting(mDoc!!)
                        }
                    }
                }
            }
        }

    /**
     * Repeats the reset done in onCreate so the stored document drops the export choices made on
     * this screen.
     */
    private fun back() {
        lifecycleScope.launch(Dispatchers.IO) {
            mDoc!!.pdfPassword = ""
            mDoc!!.pdfPageSizeType = StringUtils.getString(R.string.compile_pdf_adaptive_sizing)
            mDoc!!.pdfDirectionType = "Auto"
            mDoc!!.pdfWaterMark = null
            mDoc!!.pdfThinning = 0
            // Seal image files are deleted before the pack is set to null, because once it is
            // cleared nothing references those files.
            mDoc!!.crossPageSealPack?.seals?.forEach {
                FileUtils.delete(it.image)
            }
            mDoc!!.crossPageSealPack = null
            DBRepoOperationService.updateDocument(mDoc!!)
        }
    }

    private fun setView() {

        with(vb) {

            titleBar.setBackClick {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "pdfEdit",
                        click = "back",
                        area = "top_bar",
                    )
                )
                handleOnBack()
            }
            titleBar.setRightImgId(R.drawable.my_setting)
            titleBar.setRightImgClick {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "pdfEdit",
                        click = "setting",
                        area = "top_bar",
                    )
                )
                pdfSettingActivity.launch(
                    PdfSettingActivityResultContract.Companion.Param(
                        mDoc!!.pdfPassword,
                        mDoc!!.pdfPageSizeType ?: PageSize.Auto,
                        mDoc!!.pdfDirectionType ?: PageSize.pageSizeAuto
                    )
                )
            }
            switchFragment(mCompilePdfDelegate, R.id.delegate, false)

        }
    }

    /**
     * back() only launches a coroutine, so the reset may still be in progress while super handles
     * the back action.
     */
    override fun handleOnBack() {
        back()
        super.handleOnBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))
        // If the intent carries no param, mDocId stays 0 and the query below is made with that id.
        mParam = CompilePdfActivityResultContract.Companion.Param.fromIntent(intent)
        if (mParam != null) {
            // Throws if the param has no docId.
            mDocId = mParam!!.docId!!
            mPageIdArray = mParam!!.pageIdArray
            mEntry = mParam!!.entry
        }
        // Only the PDF_TOOL entry is counted toward home page usage, reported with the current
        // time and document id.
        if (mEntry == "PDF_TOOL") HomePageUsageReport.reportUsage(System.currentTimeMillis(), mDocId)
        // Both outcomes of the query below hide this loading state.
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            mDoc = mDocRepo.queryDocument(mDocId)
            // A missing document shows a failure toast and closes the screen; the return keeps the
            // reset below from running on null.
            if (mDoc == null) {
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.compile_pdf_fail))
                    finish()
                }
                return@launch
            }
            // Every session starts from defaults: empty password, the adaptive sizing label,
            // "Auto" direction, no watermark and thinning 0.
            mDoc!!.pdfPassword = ""
            mDoc!!.pdfPageSizeType = StringUtils.getString(R.string.compile_pdf_adaptive_sizing)
            mDoc!!.pdfDirectionType = "Auto"
            mDoc!!.pdfWaterMark = null
            mDoc!!.pdfThinning = 0
            mDoc!!.crossPageSealPack?.seals?.forEach {
                FileUtils.delete(it.image)
            }
            mDoc!!.crossPageSealPack = null
            DBRepoOperationService.updateDocument(mDoc!!)
            // The view is built only after the reset is saved, so the settings screen opens
            // showing the defaults.
            ThreadUtils.runOnUiThread {
                hideLoading()
                setView()
            }
        }
    }

    /**
     * Adds nothing beyond the base class's teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

}
