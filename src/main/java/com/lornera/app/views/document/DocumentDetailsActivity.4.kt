package com.lornera.app.views.document

import androidx.lifecycle.lifecycleScope
import com.lornera.app.databinding.ActivityDocumentDetailsBinding
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common_module.ext.everyStart
import com.lornera.common_module.ext.uiEventFlowHandle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DocumentDetailsActivity : BaseBindingActivity<ActivityDocumentDetailsBinding>() {
    /**
     * Must be assigned before initSync runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: DocumentDetailsViewModel

    // Wires the view model's state and event flows to the screen and starts auto download.
    private fun initSync() {
        everyStart { mViewModel.uiStateFlow.collect(::renderUiState) }
        // Only a change in the mapped value triggers a render, so state updates that leave it
        // equal are skipped.
        everyStart { mViewModel.uiStateFlow.map(::mapUiState).distinctUntilChanged().collect(::renderMappedUiState) }
        everyStart { mViewModel.uiStateFlow.map(::mapUiStateAgain).distinctUntilChanged().collect(::renderMappedUiStateAgain) }
        uiEventFlowHandle(mViewModel.uiEventFlow) {
            // Events that are not a DocumentDetailsViewModel.UiEvent are dropped without handling.
            when (val event = it as? DocumentDetailsViewModel.UiEvent ?: return@uiEventFlowHandle) {
                else -> lifecycleScope.launch { handleUiEvent(event) }
            }
        }
        mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.PrepareAutoDownload)
    }

}
