package com.lornera.app.views.recognition.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.common_module.ext.uiEventFlowHandle
import com.lornera.common_module.mvi.BaseMviViewModel

import kotlinx.coroutines.launch

/**
 * @File RecognitionDisplayDelegate.kt
 */
class RecognitionDisplayDelegate : Fragment() {

    /**
     * Must be assigned before bindUiEvents runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: BaseMviViewModel

    fun initView() {
    }

    fun hideLoading() {
    }

    private fun bindUiEvents() {
        hideLoading()
        initView()
        with(mViewModel) {
            uiEventFlowHandle(this.uiEventFlow) {
                // Only document detail events are handled here
                if (it is DocumentDetailsViewModel.UiEvent) {
                    // Each event runs in its own coroutine on lifecycleScope, which is cancelled
                    // when the fragment is destroyed.
                    lifecycleScope.launch {
                        onSyncUiEvent(it)
                    }
                }
            }
        }
    }

    fun onSyncUiEvent(uiEvent: DocumentDetailsViewModel.UiEvent) {
    }

    private fun doExport(exportBean: ExportServiceBean) {
        // An export still running when the fragment is destroyed is cancelled with lifecycleScope.
        lifecycleScope.launch {
            DocExportService.export(exportBean)
        }
    }
}
