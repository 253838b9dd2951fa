/*
 * Shows the cloud sync settings screen and turns taps into intents for two view models.
 * CloudSettingViewModel fetches cloud space and settings, takes option and switch changes, and
 * pushes back a UiState that redraws the space bar, the option label and the switch. The shared
 * GlobalSyncViewModel starts syncing and feeds progress into the sync button. Its isSyncing state
 * also blocks the option picker and the switch while a sync runs. Most taps are reported through
 * reportToAll under one category, with a module and a name.
 */
package com.lornera.app.views.cloud

import android.app.Dialog
import android.os.Bundle
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import com.lornera.app.R
import com.lornera.app.cloud.net.bean.UserCloudInfo
import com.lornera.app.cloud.type.SyncOption
import com.lornera.app.cloud.utils.CloudStorageUsage
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel
import com.lornera.app.databinding.ActivityCloudBinding
import app.ext.setOnSingleClick
import app.ext.toastText
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.EventReportAllUtils.Moudle
import com.lornera.app.global.EventReportAllUtils.Name
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.cloud.viewmodel.CloudSettingViewModel
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.StringListBottomSheetDialogFragment
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.base.viewModel.globalViewModel
import com.lornera.common_module.ext.uiEventFlowHandle
import com.lornera.common_module.ext.uiStateFlowHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CloudActivity : BaseBindingActivity<ActivityCloudBinding>() {
    private var mBottomSheet: StringListBottomSheetDialogFragment? = null
    private var mCloudDialog: Dialog? = null
    /**
     * The labels come in the same order as SYNC_TYPE_LIST, so a position from the bottom sheet
     * maps straight back to its SyncOption. The list is lazy because getString needs the
     * activity's resources.
     */
    private val mSyncTypeStringList by lazy { SYNC_TYPE_LIST.map { getString(it.descriptionRes) } }
    /**
     * This holds WIFI_ONLY until the first UiState arrives through onSyncOptionChanged. The picker
     * compares against it to ignore a reselection.
     */
    private var mSyncType = SYNC_TYPE_LIST[0]

    private val vm: CloudSettingViewModel by viewModels()
    private val mSyncVM: GlobalSyncViewModel by globalViewModel()

    private val binding: ActivityCloudBinding
        get() = vb

    /**
     * This reports the new switch value and dispatches it. setAllowSyncCardChecked detaches it
     * while applying state from the view model.
     */
    private val mSyncCardCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            reportToAll(
                Moudle.main,
                Name.sync_card,
                attributes = hashMapOf<String, Any?>("on" to isChecked),
            )
            vm.dispatch(CloudSettingViewModel.UiIntent.ChangeAllowSyncCard(isChecked))
        }

    private val mOptionChooseListener = object : StringListBottomSheetDialogFragment.Listener {
        override fun onItemClick(position: Int) {
            val syncOption = SYNC_TYPE_LIST[position]
            // Picking the option already in effect only closes the sheet: nothing is reported or
            // dispatched.
            if (syncOption == mSyncType) {
                hideBottomSheet()
                return
            }
            // The else branch covers any SyncOption not offered in SYNC_TYPE_LIST, which is
            // reported with nothing.
            when (syncOption) {
                SyncOption.OFF -> reportToAll(Moudle.edit_setting, Name.close)
                SyncOption.WIFI_ONLY -> reportToAll(Moudle.edit_setting, Name.only_wifi)
                SyncOption.NET -> reportToAll(Moudle.edit_setting, Name.all)
                else -> {}
            }
            when (syncOption) {
                // Turning sync off needs confirmation. The sheet stays open until the prompt is
                // answered through mDisableSyncListener.
                SyncOption.OFF -> {
                    CommonPromptDialog.show(
                        this@CloudActivity,
                        getString(R.string.sync_dialog_disable_sync_title),
                        getString(R.string.sync_dialog_disable_sync_description),
                        getString(R.string.sync_dialog_disable_sync_confirm),
                        getString(R.string.sync_dialog_disable_sync_cancel),
                        callback = mDisableSyncListener
                    )
                }

                else -> {
                    hideBottomSheet()
                    // mSyncType is not set here. It changes only when the view model sends back a
                    // UiState with the new option.
                    vm.dispatch(CloudSettingViewModel.UiIntent.ChangeSyncOption(syncOption))
                }
            }
        }
    }

    private val mDisableSyncListener = object : CommonPromptDialog.OnClickListener {
        override fun onCancel(dialog: Dialog) {
            dialog.dismiss()
            hideBottomSheet()
        }

        // Cancel leaves the setting as it is, and confirm dispatches OFF. Both close the prompt
        // and the sheet.
        override fun onConfirm(dialog: Dialog) {
            vm.dispatch(CloudSettingViewModel.UiIntent.ChangeSyncOption(SyncOption.OFF))
            dialog.dismiss()
            hideBottomSheet()
        }
    }
    /**
     * The callback is enabled from the start, so a back gesture always reports gesture_back and
     * finishes. The title bar's back button reports top_bar/back instead.
     */
    private val mBackHandler = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    category = "cloud_dalvetec_setting",
                    name = "gesture_back"
                )
            )
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        initObserver()

        onBackPressedDispatcher.addCallback(mBackHandler)
    }

    override fun onDestroy() {
        // Any cloud dialog still showing is closed before the activity is destroyed.
        dismissCloudDialog()
        super.onDestroy()
    }

    private fun dismissCloudDialog() {
        mCloudDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            mCloudDialog = null
        }
    }

    private fun hideBottomSheet() {
        mBottomSheet?.dismiss()
    }

    private fun initData() {
        // Both results arrive later through vm.uiStateFlow and are handled in onUiStateChanged.
        vm.dispatch(CloudSettingViewModel.UiIntent.FetchCloudSpace)
        vm.dispatch(CloudSettingViewModel.UiIntent.FetchSetting)
    }

    private fun initObserver() {
        lifecycleScope.launch {
            // Collection stops when the activity pauses and restarts on resume. The state flow
            // then replays its latest value, so the button text catches up with progress missed
            // while paused.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mSyncVM.uiStateFlow.collect { onSyncStateChanged(it) }
            }
        }
        uiEventFlowHandle(mSyncVM.uiEventFlow) {
            // Only SyncEvent instances are passed on; other events are ignored here.
            if (it is GlobalSyncViewModel.SyncEvent) onSyncEvent(it)
        }

        uiStateFlowHandle(vm.uiStateFlow) {
            if (it is CloudSettingViewModel.UiState) onUiStateChanged(it)
        }
    }

    private fun initView() {
        binding.titleBar.let {
            it.setCenterTitle(getString(R.string.sync_cloud))
            it.setBackClick {
                reportToAll(Moudle.top_bar, Name.back)
                finish()
            }
        }
        binding.llSync.setOnClickListener {
            reportToAll(Moudle.main, Name.edit_setting)
            onSyncOptionClick()
        }
        binding.btnSync.setOnSingleClick {
            reportToAll(Moudle.main, Name.start_sync)
            onSyncClick()
        }

        // While a sync runs, the touch is consumed and a toast is shown, so the switch cannot be
        // toggled. Returning false lets the switch handle the touch as usual.
        binding.switchAllowSync.setOnTouchListener { _, _ ->
            if (isSyncing()) {
                lifeToast(getString(R.string.sync_syncing_try_later))
                true
            } else {
                false
            }
        }
        binding.switchAllowSync.setOnCheckedChangeListener(mSyncCardCheckedChangeListener)
    }

    private fun isSyncing(): Boolean {
        // This reads the flow's current value directly, so the answer is correct even while the
        // RESUMED collection is stopped.
        return mSyncVM.uiStateFlow.value.isSyncing
    }

    // Shows the toast only once the activity is resumed
    private fun lifeToast(text: String) {
        lifecycleScope.launch {
            withResumed {
                toastText(text)
            }
        }
    }

    private fun onCloudSpaceChanged(cloudInfo: UserCloudInfo?) {
        // The bar's max is passed in so both the used and total-used values come out on the bar's
        // own scale, drawn as primary and secondary progress.
        val usage = CloudStorageUsage(cloudInfo, binding.pbSpace.max)
        binding.tvSpace.text = usage.getUsageText()
        binding.pbSpace.progress = usage.getUsedProgress()
        binding.pbSpace.secondaryProgress = usage.getTotalUsedProgress()
    }

    private fun onSyncClick() {
        if (isSyncing()) {
            return
        }
        // The guard above keeps a second Start from being dispatched while one sync is running.
        mSyncVM.dispatch(GlobalSyncViewModel.SyncAction.Start)
    }

    private fun onSyncEvent(syncEvent: GlobalSyncViewModel.SyncEvent): Job {
        // The event's contents are not read: any SyncEvent closes the cloud dialog on the main
        // thread.
        return lifecycleScope.launch(Dispatchers.Main) {
            dismissCloudDialog()
        }
    }

    private fun onSyncOptionChanged(syncOption: SyncOption) {
        mSyncType = syncOption
        binding.tvSyncType.text =
            getString(R.string.sync_option_label) + ": " + getString(mSyncType.descriptionRes)
    }

    private fun onSyncOptionClick() {
        if (isSyncing()) {
            lifeToast(getString(R.string.sync_syncing_try_later))
            return
        }
        // A sheet already showing is dismissed first, so mBottomSheet refers to the only open one.
        mBottomSheet?.dismiss()
        val bottomSheetFragment = StringListBottomSheetDialogFragment(
            mSyncTypeStringList,
            mOptionChooseListener
        )
        mBottomSheet = bottomSheetFragment
        bottomSheetFragment.show(supportFragmentManager, null)
    }

    private fun onSyncStateChanged(syncState: GlobalSyncViewModel.SyncUiState) {
        syncState.progress?.let {
            // The percentage is curValue * 100 / maxValue, rounded to a whole number. For example,
            // curValue 30 and maxValue 120 give "25%" after the syncing label.
            binding.btnSync.text = String.format(
                "%s %.0f%%",
                getString(R.string.sync_syncing),
                it.curValue * 100f / it.maxValue)
        } ?: run {
            // A null progress means no sync is running, so the idle label comes back.
            binding.btnSync.text = getString(R.string.sync_button_sync_now)
        }
    }

    private fun onUiStateChanged(uiState: CloudSettingViewModel.UiState) {
        // The three fields are applied in this order on the lifecycle scope. The switch goes
        // through setAllowSyncCardChecked so its listener does not fire.
        lifecycleScope.launch {
            onCloudSpaceChanged(uiState.cloudInfo)
            onSyncOptionChanged(uiState.syncOption)
            setAllowSyncCardChecked(uiState.allowSyncCard)
        }
    }

    private fun reportToAll(
        moudle: Moudle,
        name: Name,
        attributes: HashMap<String, Any?> = HashMap()
    ) {
        // Each report uses the fixed category "cloud_dalvetec_setting" and the enum constant names
        // as the event name and module.
        EventReportAllUtils.instance.report(
            EventReportAll(
                category = "cloud_dalvetec_setting",
                name = name.name,
                moudle = moudle.name,
                attributes = attributes,
            )
        )
    }

    // Detach the listener so programmatic changes are not reported as user actions
    private fun setAllowSyncCardChecked(isChecked: Boolean) {
        binding.switchAllowSync.setOnCheckedChangeListener(null)
        binding.switchAllowSync.isChecked = isChecked
        binding.switchAllowSync.setOnCheckedChangeListener(mSyncCardCheckedChangeListener)
    }

    companion object {
        const val TAG = "CloudActivity"

        /**
         * This order sets the bottom-sheet positions, the label order and the starting value of
         * mSyncType.
         */
        private val SYNC_TYPE_LIST =
            listOf(SyncOption.WIFI_ONLY, SyncOption.NET, SyncOption.OFF)
    }
}
