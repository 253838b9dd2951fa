/*
 * Shows a selectable list of recycled items, lets the user delete or recover the selected ones,
 * and reports each user action to analytics under the page "recycle". The screen never changes the
 * list directly: the adapter callback and the buttons call the view model, and the screen redraws
 * from the view model's state flow. The view model's event flow drives the loading and progress
 * dialogs and the toasts. After any delete or recover outcome, the screen asks for fresh data, and
 * only a fetch result closes the loading dialog.
 */
package com.lornera.app.views.cloud

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.makeInvisible
import app.ext.setSafeClick
import app.ext.show
import app.ext.toastRes
import app.ext.toastText
import app.logger.CloudLogger
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityCloudRecyclerBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.cloud.CloudRecyclerViewModel.Event
import com.lornera.app.views.cloud.CloudRecyclerViewModel.UiState
import com.lornera.app.views.cloud.adapter.RecycledListAdapter
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.common.base.BaseBindingActivity

class CloudRecyclerActivity : BaseBindingActivity<ActivityCloudRecyclerBinding>() {
    private val vm: CloudRecyclerViewModel by viewModels()
    private val mAdapter = RecycledListAdapter()
    /**
     * Enabled from creation and registered in onCreate; this gesture report has a name but no
     * module, unlike reports sent through reportToAll.
     */
    private val mBackHandler = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            EventReportAllUtils.instance.report(EventReportAll(page = "recycle", name = "gesture_back"))
            finish()
        }
    }

    /**
     * Each collect suspends for as long as its flow runs, so the two flows need separate
     * coroutines; launchWhenStarted suspends collection while the screen is stopped.
     */
    private fun initObserver() {
        lifecycleScope.launchWhenStarted {
            vm.eventFlow.collect { onEvent(it) }
        }
        lifecycleScope.launchWhenStarted {
            vm.uiStateFlow.collect { onUiStateChanged(it) }
        }
    }

    private fun initView() {
        val vb = vb
        vb.titleBar.apply {
            setCenterTitle(R.string.recycler_page_title)
            setBackClick {
                reportToAll(EventReportAllUtils.Moudle.top_bar,EventReportAllUtils.Name.back)
                finish()
            }
            setNullRightTxClick {
                // State is read before selectAllOrNone flips it, so the report names the action
                // about to happen: when every item is selected, the tap reports deselect_all.
                if (vm.uiStateFlow.value.isAllSelected){
                    reportToAll(EventReportAllUtils.Moudle.main,EventReportAllUtils.Name.deselect_all)
                }else{
                    reportToAll(EventReportAllUtils.Moudle.main,EventReportAllUtils.Name.select_all)
                }
                vm.selectAllOrNone()
            }
        }
        vb.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@CloudRecyclerActivity)
            // The callback is set before the adapter is attached, and whatever value the adapter
            // passes goes straight to toggleSelect.
            mAdapter.setCallback {
                vm.toggleSelect(it)
            }
            adapter = mAdapter
        }
        vb.btnDelete.setSafeClick {
            // A report is sent only when something is selected, with item_count taken from
            // selectedItems; onDeleteClick is still called and applies its own empty check.
            if (vm.uiStateFlow.value.isAnySelected){
                reportToAll(EventReportAllUtils.Moudle.main,EventReportAllUtils.Name.delete, hashMapOf("item_count" to vm.uiStateFlow.value.selectedItems.size))
            }
            onDeleteClick()
        }
        vb.btnRecover.setSafeClick {
            if (vm.uiStateFlow.value.isAnySelected){
                reportToAll(EventReportAllUtils.Moudle.main,EventReportAllUtils.Name.recover, hashMapOf("item_count" to vm.uiStateFlow.value.selectedItems.size))
            }
            onRecoverClick()
        }
    }

    private fun onDeleteClick() {
        // Deletion waits for confirmation: vm.delete runs only from onConfirm, after the dialog is
        // dismissed.
        if (vm.uiStateFlow.value.isNoneSelected) return
        CommonPromptDialog.show(
            this,
            title = getString(R.string.recycler_dialog_delete_title),
            description = getString(R.string.recycler_dialog_delete_description),
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    vm.delete()
                }
            }
        )
    }

    /**
     * Two passes over the same event: the first drives the loading UI, the second the toasts, so
     * DeletedSuccess both triggers a refetch and shows its toast.
     */
    internal fun onEvent(event: Event) {
        //开始删除时，需要显示进度条
        CloudLogger.logDebug("[RecyclerActivity] onEvent: $event")
        when (event) {
            is Event.DeleteStart -> {
                showLoading(dimEnabled = false, description = getString(R.string.recycler_loading_deleting))
            }

            is Event.RecoverStart -> {
                showLoading(dimEnabled = false, description = getString(R.string.recycler_loading_recovering))
            }

            is Event.DeleteProgress -> {
                // A cur of 0 marks the first progress event, which swaps the plain loading dialog
                // for the scale dialog sized by max; later events only move it, e.g. max 5 opens
                // at 0 of 5, then cur 3 shows 3 of 5.
                if (event.cur == 0) {
                    hideLoading()
                    showScaleLoading(
                        false,
                        getString(R.string.recycler_loading_deleting),
                        "",
                        -1,
                        0,
                        event.max,
                    )
                } else {
                    setCurrent(-1, event.cur, event.max)
                }
            }
            is Event.RecoverProgress -> {
                if (event.cur == 0) {
                    hideLoading()
                    showScaleLoading(
                        false,
                        getString(R.string.recycler_loading_recovering),
                        "",
                        -1,
                        0,
                        event.max,
                    )
                } else {
                    setCurrent(-1, event.cur, event.max)
                }
            }

            is Event.DeletedSuccess,
            is Event.RecoveredSuccess,
            is Event.DeletedFail,
            is Event.RecoveredFail -> {
                // Success and failure both refetch, and the loading dialog stays open until
                // FetchSuccess or FetchFail arrives.
                vm.fetchNewestData()
            }

            is Event.FetchSuccess,
            is Event.FetchFail -> {
                hideLoading()
            }

            else -> Unit
        }
        when (event) {
            is Event.Error -> {
                val message = event.info.message
                // Errors with an empty message are skipped without a toast.
                if (message.isNotEmpty()) {
                    toastText(this, message)
                }
            }

            is Event.RecoveredSuccess -> {
                toastRes(this,R.string.recycler_recover_success)
            }

            is Event.DeletedSuccess -> {
                toastRes(this,R.string.recycler_delete_success)
            }

            else -> Unit
        }
    }

    /**
     * Shared by the error and empty states: it hides the select-all action and the list content,
     * and the caller then decides which placeholder to show.
     */
    private fun onItemErrorOrEmpty() {
        BarUtils.setStatusBarColor(window, ColorUtils.getColor(R.color.color_E2E7F9))
        val vb = vb
        vb.titleBar.setNullRightTxVisibility(View.INVISIBLE)
        vb.layoutContent.makeInvisible()
    }

    private fun onItemUpdate(state: UiState) {
        BarUtils.setStatusBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))
        vb.layoutContent.show()
        val selectText = if (state.isAllSelected) {
            getString(R.string.action_bar_un_all_selector)
        } else {
            getString(R.string.action_bar_all_selector)
        }
        vb.titleBar.setNullRightTx(selectText)
        vb.titleBar.setNullRightTxVisibility(View.VISIBLE)
        vb.layoutEmpty.makeInvisible()
        // The buttons are only restyled here (dark grey 51,51,51 when active, light grey
        // 153,153,153 otherwise), not disabled; the empty-selection guards sit in the click
        // handlers.
        if (state.isAnySelected) {
            vb.ivDelete.setImageResource(R.drawable.folder_del)
            vb.tvDelete.setTextColor(Color.rgb(51, 51, 51))
            vb.ivRecover.setImageResource(R.drawable.recover)
            vb.tvRecover.setTextColor(Color.rgb(51, 51, 51))
        } else {
            vb.ivDelete.setImageResource(R.drawable.folder_undel)
            vb.tvDelete.setTextColor(Color.rgb(153, 153, 153))
            vb.ivRecover.setImageResource(R.drawable.recover_disabled)
            vb.tvRecover.setTextColor(Color.rgb(153, 153, 153))
        }
        mAdapter.updateData(state.items)
        // The whole list is redrawn on every state emission, including when only the selection
        // changed.
        mAdapter.notifyDataSetChanged()
    }

    private fun onRecoverClick() {
        // Recovery needs no confirmation and starts at once when at least one item is selected.
        if (vm.uiStateFlow.value.isNoneSelected) return
        vm.recover()
    }

    internal fun onUiStateChanged(state: UiState) {
        CloudLogger.logDebug("[onUiStateChanged] $state")
        // When error is null, nothing on screen is updated.
        state.error?.let {
            if (it) {
                onItemErrorOrEmpty()
                vb.layoutEmpty.makeInvisible()
                vb.layoutError.show()
            } else {
                vb.layoutError.makeInvisible()
                // An empty list without an error uses the same reduced header as the error state,
                // but shows the empty placeholder instead of the error one.
                if (state.items.isEmpty()) {
                    onItemErrorOrEmpty()
                    vb.layoutEmpty.show()
                } else {
                    vb.layoutEmpty.makeInvisible()
                    onItemUpdate(state)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views and the adapter are set up before the observers start, so the first state emission
        // finds the list ready.
        initView()
        initObserver()
        onBackPressedDispatcher.addCallback(mBackHandler)
    }

    /**
     * The page is always "recycle", and the module and name are sent as their enum names; args
     * defaults to an empty map.
     */
    private fun reportToAll(moudle: EventReportAllUtils.Moudle, name: EventReportAllUtils.Name, args:HashMap<String,Any> = hashMapOf()){
        EventReportAllUtils.instance.report(
            EventReportAll(page = "recycle", name = name.name, module = moudle.name, attributes = args)
        )
    }
}
