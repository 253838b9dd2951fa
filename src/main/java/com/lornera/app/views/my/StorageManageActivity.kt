/*
 * Each UiState from StorageManageViewModel is redrawn in full by show, so the page shows only what
 * the latest state holds. onCreate wires the back and two clean buttons, subscribes to the state
 * flow, and only then dispatches Init so the measurement starts with the handler in place. The
 * clean buttons dispatch intents that carry this activity. Sizes are formatted in size().
 */
package com.lornera.app.views.my

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.blankj.utilcode.util.ConvertUtils
import com.lornera.app.databinding.ActivityStorageManageBinding
import com.lornera.app.views.my.viewmodel.StorageManageViewModel
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common_module.ext.uiStateFlowHandle

/**
 * The storage page: what the app, the system and the free space take, the app's part split into
 * the document cache, the temporary cache and the document files; the two caches can be cleaned.
 * The sizes come from StorageManageViewModel, measured once the page opens.
 */
class StorageManageActivity : BaseBindingActivity<ActivityStorageManageBinding>() {

    private val vm: StorageManageViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb.titleBar.setBackClick { finish() }
        vb.btnCleanDocCache.setOnClickListener { vm.dispatch(StorageManageViewModel.UiIntent.CleanDocCache(this)) }
        vb.btnCleanTempCache.setOnClickListener { vm.dispatch(StorageManageViewModel.UiIntent.CleanTempCache(this)) }
        uiStateFlowHandle(vm.uiStateFlow) { state ->
            if (state is StorageManageViewModel.UiState) show(state)
        }
        vm.dispatch(StorageManageViewModel.UiIntent.Init(this))
    }

    private fun show(state: StorageManageViewModel.UiState) {
        // Both UN_INIT and INITIALIZING count as still measuring; the size texts are still written
        // then, with spinners shown over them.
        val measuring = state.state == StorageManageViewModel.State.UN_INIT ||
                state.state == StorageManageViewModel.State.INITIALIZING
        val info = state.storageInfo
        listOf(vb.loadingDocCache, vb.loadingDocFile, vb.loadingNecessary, vb.loadingTempCache)
            .forEach { it.visibility = if (measuring) View.VISIBLE else View.GONE }
        vb.loadingCleanDocCache.visibility =
            if (state.state == StorageManageViewModel.State.CLEANING_DOC_CACHE) View.VISIBLE else View.GONE
        vb.loadingCleanTempCache.visibility =
            if (state.state == StorageManageViewModel.State.CLEANING_TEMP_CACHE) View.VISIBLE else View.GONE
        // Both clean buttons are enabled only in IDLE, so no clean can start while measuring or
        // while either cache is being cleaned.
        vb.btnCleanDocCache.isEnabled = state.state == StorageManageViewModel.State.IDLE
        vb.btnCleanTempCache.isEnabled = state.state == StorageManageViewModel.State.IDLE
        vb.tvAppUsedSpace.text = size(info.appUsedSize)
        vb.tvSystemUsed.text = size(info.systemUsedSize)
        vb.tvAvailable.text = size(info.availableSize)
        vb.tvDocCacheSpace.text = size(info.docCacheSize)
        vb.tvTempCacheSpace.text = size(info.tempCacheSize)
        vb.tvDocFileSpace.text = size(info.docFileSize)
        vb.tvNecessarySpace.text = size(info.appDataSize)
        // The bar shows the system's share of the device in thousandths. For example, 30 GB used
        // and 70 GB free gives 300 of 1000. A zero total shows 0 and avoids dividing by zero.
        val total = info.systemUsedSize + info.availableSize
        vb.pbSpace.max = 1000
        vb.pbSpace.progress = if (total > 0) (info.systemUsedSize * 1000 / total).toInt() else 0
    }

    /**
     * Formats the size with one decimal place, picking the unit to fit the size.
     */
    private fun size(bytes: Long): String = ConvertUtils.byte2FitMemorySize(bytes, 1)
}
