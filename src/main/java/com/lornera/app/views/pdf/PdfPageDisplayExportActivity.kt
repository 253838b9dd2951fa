/*
 * Shows the pages of a stored PDF merge record through a fragment delegate, for merging,
 * extracting or sorting. onCreate reads the record id and entry from the intent. If there is no id
 * or no stored record, it shows a toast and closes the screen. Otherwise it works on a deep copy
 * of the record and mounts the delegate. When the settings screen returns, the copy is updated,
 * saved through PdfMergeRepo and pushed to the delegate's adapter. Screenshots are reported only
 * between onStart and onStop, and only when reporting is enabled.
 */
package com.lornera.app.views.pdf

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.FileUtils as LibFileUtils
import com.blankj.utilcode.util.CloneUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityCompilePdfBinding
import com.lornera.app.domain.repository.PdfMergeRepo
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.pdf.child.PdfPageDisplayExportDelegate
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract.Companion.Entry.EXTRACT
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract.Companion.Entry.MERGE
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract.Companion.Entry.SORT
import com.lornera.app.views.pdf.contract.PdfPageDisplayExportActivityResultContract
import com.lornera.app.views.pdf.contract.PdfSettingActivityResultContract
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.ToastInstanceUtils
import app.pdf.PdfMerge
import app.screenshot.ScreenshotObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PdfPageDisplayExportActivity: BaseBindingActivity<ActivityCompilePdfBinding>() {
    // -999 marks that no id was passed in
    private var mId = -999L
    /**
     * Stays MERGE when the intent carries no entry.
     */
    private var mType = MERGE
    /**
     * Holds a deep copy loaded in onCreate, and is non-null once onCreate finishes. The settings
     * callback depends on this with !!.
     */
    private var mPdfMerge: PdfMerge? = null

    /**
     * The delegate is lazy so that it is built only after onCreate has set mId and mType. Building
     * it earlier would capture the defaults.
     */
    private val mPdfPageDisplayExportDelegate by lazy {
        PdfPageDisplayExportDelegate.create(mId, mType)
    }

    /**
     * Reports each detected screenshot, tagged with the page name for the current entry.
     */
    private val mScreenshotObserve = ScreenshotObserver(this) { path ->
        EventReportAllUtils.instance.report(data = EventReportAll(
            event = "screenshot",
            extra = mapOf("pageName" to getPageName()),
        ))
    }

    private val pdfSettingActivity = registerForActivityResult(PdfSettingActivityResultContract()) {
        if (null != it && it.result) {
            if (!it.result) {
                lifecycleScope.launch(Dispatchers.Main) {
                    mPdfMerge!!.pdfPassword = it.pdfPassword
                    PdfMergeRepo.addPdfMerge(mPdfMerge!!)
                    ThreadUtils.runOnUiThread {
                        mPdfPageDisplayExportDelegate.mAdapter?.setPdfSetting (mPdfMerge!!)
                    }
                }
            } else if (it.result) {
                // Copies the returned password, page size and direction into the copy, saves it,
                // and then hands the same object to the adapter on the UI thread.
                lifecycleScope.launch(Dispatchers.Main) {
                    mPdfMerge!!.pdfPassword = it.pdfPassword
                    mPdfMerge!!.pdfPageSizeType = it.pdfPageSizeType
                    mPdfMerge!!.pdfDirectionType = it.pdfDirectionType
                    PdfMergeRepo.addPdfMerge(mPdfMerge!!)
                    ThreadUtils.runOnUiThread {
                        mPdfPageDisplayExportDelegate.mAdapter?.setPdfSetting (mPdfMerge!!)
                    }
                }
            }
        }
    }

    /**
     * The when covers all three entries, so any new entry also needs a page name here.
     */
    private fun getPageName(): String{
        return when(mType) {
            MERGE -> "pdf_page_preview_merge"
            EXTRACT -> "pdf_page_preview_extract"
            SORT -> "pdf_page_preview_sort"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val param = PdfPageDisplayExportActivityResultContract.Companion.Param.fromIntent(intent)
        // The id arrives in a form that is converted to Long. The entry replaces MERGE only when
        // it is present.
        if (null != param.id) {
            mId = param.id!!.toLong()
        }
        if (null != param.entry) {
            mType = param.entry!!
        }
        // If -999 is still set, no id was passed. The return skips the rest of the setup after
        // finish().
        if (mId == -999L) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.pdf_page_display_export_fail))
            finish()
            return
        }

        // Edits on this screen change a copy, not the object the repository returned. They reach
        // storage only through addPdfMerge.
        mPdfMerge = CloneUtils.deepClone(PdfMergeRepo.findPdfMerge(mId), PdfMerge::class.java)
        if (null == mPdfMerge) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.pdf_page_display_export_fail))
            finish()
            return
        }
        // Back reports the tap first and then runs the normal back handling.
        vb.titleBar.setBackClick {
            EventReportAllUtils.instance.report(data = EventReportAll(
                pageName = "pdf_page_preview",
                componentName = "back",
                area = "top_bar",
            ))
            handleOnBack()
        }
        // This is the first access to the lazy delegate, so it is created here with the id and
        // entry set above.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.delegate, mPdfPageDisplayExportDelegate)
            .commit()
    }

    override fun onDestroy() {
        // Deletes the temporary page-image folder before calling super.
        LibFileUtils.delete(FileUtils.getUIDisplayTempImagePathParent())
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // The same check in onStop keeps starting and stopping the observer paired.
        if (BuildInfo.isReportEnabled()) {
            mScreenshotObserve.startObserving()
        }
    }

    override fun onStop() {
        super.onStop()
        if (BuildInfo.isReportEnabled()) {
            mScreenshotObserve.stopObserving()
        }
    }
}
