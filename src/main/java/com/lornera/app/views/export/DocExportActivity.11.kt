package com.lornera.app.views.export

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocExportBinding
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.common.base.BaseBindingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DocExportActivity : BaseBindingActivity<ActivityDocExportBinding>() {
    private var mExportBean: ExportServiceBean? = null

    /**
     * The permission purpose notice is hidden whether permission is granted or refused.
     */
    fun requestPermissionsFailure() {
        vb.permissionPurpose.visibility = View.GONE
    }

    fun requestPermissionsSucceed() {
        vb.permissionPurpose.visibility = View.GONE
        showLoading(false, getString(R.string.completion_exporting))
        // Export starts only when a bean is set and has at least one handle; a null or empty
        // handle list exports nothing.
        mExportBean?.let { bean ->
            if (!bean.handles.isNullOrEmpty()) {
                // A single item shows no count (-1), otherwise the number of items
                showScaleLoading(false, getString(R.string.completion_generating_file), "", if (mExportBean!!.handles.size == 1) -1 else mExportBean!!.handles.size, 1, 1)
                // Runs in lifecycleScope, so the export is cancelled if this activity is
                // destroyed.
                lifecycleScope.launch (Dispatchers.Main) {
                    DocExportService.export(mExportBean!!)
                }
            }
        }
    }
}
