/*
 * Routes export requests from the bottom sheet. Local and album exports close the sheet and wait
 * on the activity's permission request. Other targets show a scaled loading indicator and run
 * exportPreviewBean on the IO dispatcher. The two page callbacks do nothing.
 */
package com.lornera.app.views.longGraph

import androidx.lifecycle.lifecycleScope
import com.lornera.app.R
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.dialog.bottomsheet.ExportToBottomSheetDialogFragment
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 长图水印页share分享与export导出的回调
 */
internal class ExportShareAlertListener(
    private val mActivity: LongGraphVipWaterDisplayActivity,
    private val mFragment: ExportToBottomSheetDialogFragment
) : IShareAlertDialog {
    override fun doExport(exportBean: ExportServiceBean) {
        mActivity.mExportBean = exportBean
        // The bean is stored on the activity before branching, so both paths work with the same
        // bean and the activity's callback attached.
        mActivity.mExportBean!!.callback = mActivity.callback
        if (exportBean.exportTo == ExportToType.EXPORT_TO_LOCAL ||
            exportBean.exportTo == ExportToType.EXPORT_TO_ALBUM
        ) {
            mActivity.mExportToBottomSheet?.dismiss()
            mActivity.hideLoading()
            mActivity.requestPermission()
        } else {
            // With no handles, nothing is exported and no loading is shown.
            if (exportBean.handles.isNullOrEmpty()) return
            val msg = mActivity.getString(R.string.pdf_vip_water_generation_file)
            // The fourth argument is -1 for a single handle and otherwise the handle count; for
            // example, three handles pass 3.
            mActivity.showScaleLoading(
                false,
                msg,
                "",
                if (exportBean.handles!!.size == 1) -1 else exportBean.handles!!.size,
                1,
                1
            )
            // Tied to the fragment's lifecycle scope, so the export is cancelled if the fragment
            // is destroyed.
            mFragment.lifecycleScope.launch(Dispatchers.IO) {
                exportPreviewBean(exportBean)
            }
        }
    }

    override fun toPdfWaterPage(exportToData: ExportToData) {
    }

    override fun toLongGraphPage(exportToData: ExportToData) {

    }
}
