/*
 * Shows the PDF entries passed in the launching intent as a list the user can reorder by
 * long-press dragging, then returns the new order as the activity result. onCreate reads the
 * entries and hands them to the adapter, which keeps its own copy. complete therefore reads the
 * order from the adapter, not from mPdfEntryArray.
 */
package com.lornera.app.views.filemanager

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.databinding.ActivityPdfSortingBinding
import com.lornera.app.views.filemanager.adapter.PDFSortingAdapter
import com.lornera.app.views.filemanager.contract.PDFSortingActivityResultContract
import com.lornera.common.base.BaseBindingActivity

class PDFSortingActivity : BaseBindingActivity<ActivityPdfSortingBinding>() {

    private var mPdfEntryArray = arrayListOf<PdfEntry>()

    private val mAdapter by lazy { PDFSortingAdapter() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val param = PDFSortingActivityResultContract.Companion.Param.fromIntent(intent)
        // param.array must be non-null; the !! throws when the launching intent carried no array.
        mPdfEntryArray = param.array!!

        vb.titleBar .setBackClick {
            finish()
        }

        mAdapter.setData(mPdfEntryArray)
        vb.ry.layoutManager = LinearLayoutManager(this)
        vb.ry.adapter = mAdapter
        vb.ry.setItemViewCacheSize(mPdfEntryArray.size)
        vb.ry.setLongDragEnable(true)
        vb.btnComplete.setOnClickListener {
            complete()
        }
    }

    /**
     * 完成
     */
    private fun complete() {
        // mAdapter.data is the adapter's live list, so the result reflects every swap made while
        // dragging; the cast expects that list to be an ArrayList.
        val result = PDFSortingActivityResultContract.Companion.Result(mAdapter.data as ArrayList<PdfEntry>)
        setResult(RESULT_OK, result.toIntent())
        finish ()
    }
}
