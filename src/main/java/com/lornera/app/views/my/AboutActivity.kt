/*
 * Shows the About screen: the app version, links to the user agreement, the privacy policy and the
 * bundled third-party notices, an about dialog, and an update button shown only outside store and
 * preinstall channels. AboutViewModel owns the update state. The activity sends it intents through
 * dispatch, redraws the button from its state flow and shows toasts from its event flow. A tap
 * reads the current state to start a check, start an install or do nothing, and the first check is
 * sent from onCreate.
 */
package com.lornera.app.views.my

import android.app.Dialog
import android.os.Bundle
import app.ext.show
import app.ext.toastRes
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.databinding.ActivityAboutBinding
import com.lornera.app.global.AppBehavior
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.H5Url
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.manager.AboutDialogManager
import com.lornera.app.views.my.viewmodel.AboutViewModel
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.app.views.web.enumeration.WebSource
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.SystemSettingUtils
import com.lornera.common_module.ext.uiEventFlowHandle
import com.lornera.common_module.ext.uiStateFlowHandle
import com.lornera.lib_app_update_interface.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import soup.neumorphism.NeumorphButton

/**
 *    desc   : 关于
 */
class AboutActivity : BaseBindingActivity<ActivityAboutBinding>(){

    private val vm: AboutViewModel by viewModel()

    /**------------------------------------------ ActivityResult ------------------------------------------*/

    private val mWebViewActivityLaunch = registerForActivityResult(WebViewActivityResultContract()) { }

    /**------------------------------------------ 状态收集 ------------------------------------------*/

    private fun initObserver(){
        uiStateFlowHandle(vm.uiStateFlow) { state ->
            if(state is AboutViewModel.UiState){
                if (state.downloading){
                    vb.btnCheckForUpdate.toDisableStyle()
                } else{
                    vb.btnCheckForUpdate.toEnableStyle()
                }

                // Downloading takes priority over updateState for the label; for example,
                // downloading true with NEED_DOWNLOAD still shows the downloading text.
                vb.btnCheckForUpdate.text = if (state.downloading){
                    getString(R.string.appupdate_downloading)
                } else when(state.updateState){
                    AboutViewModel.UpdateState.UNCHECK -> getString(R.string.appupdate_check_update)
                    AboutViewModel.UpdateState.CHECKING -> getString(R.string.appupdate_checking)
                    AboutViewModel.UpdateState.NEED_DOWNLOAD -> getString(R.string.appupdate_update_now)
                    AboutViewModel.UpdateState.APK_AVAILABLE -> getString(R.string.appupdate_install_now)
                }
            }
        }

        // Only the two check outcomes produce a toast, and events that are not
        // AboutViewModel.UiEvent are ignored.
        uiEventFlowHandle(vm.uiEventFlow) { event ->
            if(event is AboutViewModel.UiEvent){
                when(event) {
                    is AboutViewModel.UiEvent.CheckUpdateAlreadyUpdated -> {
                        toastRes(R.string.appupdate_already_updated)
                    }
                    is AboutViewModel.UiEvent.CheckUpdateFailed -> {
                        toastRes(R.string.appupdate_check_failed)
                    }
                }
            }

        }

    }

    /**------------------------------------------ 点击相关 ------------------------------------------*/

    private fun initView(){
        // For store or preinstall builds the button keeps its layout default, because show is
        // called only for other channels.
        if (!BuildInfo.isStoreChannel() && !BuildInfo.isPreinstallChannel()){
            vb.btnCheckForUpdate.show()
        }

        vb.run {
            txtVersionName.text = "v${AppUtils.getAppVersionName()}"

            titleBar.setBackClick {
                finish()
            }

            btnCheckForUpdate.setOnClickListener {
                onUpdateButtonClick()
            }

            btnUser.setOnClickListener {
                // The agreement and privacy pages are started directly with startIntent, while the
                // notices page goes through the registered launcher; all three use the PROTOCOL
                // source.
                WebViewActivityResultContract.startIntent(
                    this@AboutActivity,
                    WebViewActivityResultContract.Companion.Param(
                        null,
                        WebSource.PROTOCOL,
                        H5Url.getAgreementUrl(H5Url.Agreement.userAgreement),
                        null,
                        getString(R.string.user_protocol),
                        null,
                        null
                    )
                )
            }

            btnPrivacy.setOnClickListener{
                WebViewActivityResultContract.startIntent(
                    this@AboutActivity,
                    WebViewActivityResultContract.Companion.Param(
                        null,
                        WebSource.PROTOCOL,
                        H5Url.getAgreementUrl(H5Url.Agreement.privacyPolicy),
                        null,
                        getString(R.string.privacy_protocol),
                        null,
                        null
                    )
                )
            }

            btnAbout.setOnClickListener {
                AboutDialogManager.getNewInstance().builder(this@AboutActivity)
            }

            btnThirdPartyNotices.setOnClickListener {
                // Loads a local asset page and passes an empty title, unlike the two agreement
                // pages, which pass a string resource.
                mWebViewActivityLaunch.launch(
                    WebViewActivityResultContract.Companion.Param(
                        null,
                        WebSource.PROTOCOL,
                        "file:///android_asset/third_party_notices.html",
                        null,
                        "",
                        null,
                        null
                    )
                )
            }

        }

    }

    private fun onUpdateButtonClick(){
        // Taps while downloading are ignored here, because the disabled style only changes
        // colours.
        if ((vm.uiStateFlow.value as AboutViewModel.UiState).downloading){
            return
        }

        // UNCHECK and NEED_DOWNLOAD both start a check, while CHECKING falls into the empty else
        // branch, so repeated taps during a check do nothing.
        when((vm.uiStateFlow.value as AboutViewModel.UiState).updateState){
            AboutViewModel.UpdateState.UNCHECK, AboutViewModel.UpdateState.NEED_DOWNLOAD -> {
                // The click is reported before the permission prompt, so it is counted even if the
                // user then goes to settings.
                reportClick(EventReportAllUtils.Name.check_update)

                // When this flag is set, the check waits until the user answers the prompt instead
                // of starting at once.
                if (AppBehavior.shouldRequestNotificationPermission()){
                    CommonPromptDialog.show(
                        context = this@AboutActivity,
                        title = getString(R.string.dialog_permission_notification_title),
                        detail = getString(R.string.dialog_permission_notification_download),
                        sureBtnText = getString(R.string.dialog_permission_allow),
                        cancelBtnText = getString(R.string.dialog_permission_reject),
                        cancelable = false,
                        callback = object : CommonPromptDialog.OnClickListener {
                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()
                                // Declining still goes on with the check and passes true, as the
                                // no-prompt path does.
                                AppBehavior.setShouldRequestNotificationPermission(false)
                                vm.dispatch(AboutViewModel.UiIntent.CheckUpdate(this@AboutActivity,true))
                            }

                            override fun onConfirm(dialog: Dialog) {
                                dialog.dismiss()
                                // Both buttons clear the flag that gates this prompt. Confirm does
                                // not dispatch a check, so after returning from settings the user
                                // has to tap again.
                                AppBehavior.setShouldRequestNotificationPermission(false)
                                // 跳转到当前应用的通知设置界面
                                SystemSettingUtils.openNotificationSettings(this@AboutActivity)
                            }
                        }
                    )
                } else {
                    vm.dispatch(AboutViewModel.UiIntent.CheckUpdate(this,true))
                }
            }

            AboutViewModel.UpdateState.APK_AVAILABLE -> {
                vm.dispatch(AboutViewModel.UiIntent.StartInstall(this))

                reportClick(EventReportAllUtils.Name.install)
            }

            else -> {}
        }
    }

    private fun reportClick(eventName : EventReportAllUtils.Name){
        // Every click report uses scene about and page main, with the enum constant's name as the
        // event name, for example check_update.
        EventReportAllUtils.instance.report(EventReportAll(eventScene = "about", eventName = eventName.name, eventPage = "main"))
    }

    private fun NeumorphButton.toDisableStyle(){
        // It changes only the background and both shadow colours and never calls setEnabled, which
        // is why onUpdateButtonClick checks downloading itself.
        setBackgroundColor(ColorUtils.getColor(com.lornera.common.R.color.color_FFC1CEF4))
        setShadowColorDark(ColorUtils.getColor(com.lornera.common.R.color.color_3D092896))
        setShadowColorLight(ColorUtils.getColor(com.lornera.common.R.color.color_BDFFFFFF))
    }

    private fun NeumorphButton.toEnableStyle(){
        setBackgroundColor(ColorUtils.getColor(com.lornera.common.R.color.color_3F66F2))
        setShadowColorDark(ColorUtils.getColor(com.lornera.common.R.color.color_52092896))
        setShadowColorLight(ColorUtils.getColor(com.lornera.common.R.color.white))
    }

    /**------------------------------------------ 生命周期 ------------------------------------------*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initView sets listeners and visibility before initObserver starts collecting, and both
        // run before the first dispatch so its state and events have collectors.
        initView()
        initObserver()
        // The automatic check on open passes false, while every check started by a button tap
        // passes true.
        vm.dispatch(AboutViewModel.UiIntent.CheckUpdate(this,false))
    }

}
