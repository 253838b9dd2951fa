/*
 * A debug options screen where a tester switches the API and WeChat environments, toggles ad
 * skipping, edits ad duration and storage-notification thresholds, exports the database, clears
 * data, cancels membership, and opens a typed URL in a web dialog or page. onCreate wires the
 * views first and then the observers. Clicks either write straight to TestOption or send intents
 * to TestOptionViewModel. Its state flow then checks the matching radio buttons, updates the
 * environment labels and reconfigures PayProvider. The numeric fields show seconds or MiB but
 * store milliseconds or bytes on every text change.
 */
package com.lornera.app.views.my

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.RadioButton
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.lornera.app.R
import com.lornera.app.databinding.ActivityTestOptionBinding
import com.lornera.app.global.AppSetting
import com.lornera.app.global.TestOption
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.my.viewmodel.TestOptionViewModel
import com.lornera.app.views.web.contract.ActiveActivityResultContract
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.BuildInfo
import com.lornera.common.app.BuildInfo.PubMode
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.ext.uiEventFlowHandle
import com.lornera.common_module.ext.uiStateFlowHandle
import app.config.ApiEndpoints
import app.config.AppConfig
import app.ext.toastText
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import app.pay.PayProvider
import pay.config.ALiPayConfig
import pay.config.PayCenterConfig
import pay.config.WXPayConfig

class TestOptionActivity : BaseBindingActivity<ActivityTestOptionBinding>() {
    
    companion object {
        const val TAG = "TestOptionActivity"
    }

    val vm by viewModels<TestOptionViewModel>()

    @SuppressLint("SetTextI18n")
    private fun initObserver() {
        // Runs for each emitted state. An env key that is missing from either map leaves that
        // group and its label unchanged.
        uiStateFlowHandle(vm.uiStateFlow) {
            if (it !is TestOptionViewModel.UiState) return@uiStateFlowHandle
            //同步环境列表
            mWXEnvMap[it.wxEnv]?.let {
                // RadioGroup.check changes the selection without calling the buttons' click
                // listeners. Syncing from state therefore does not dispatch ChangeEnv or
                // ChangeWxEnv again.
                vb.wxGroup.check(it.radioButtonId)
                vb.tvWxBranch.text = "当前为${it.description}环境"
            }
            mEnvMap[it.env]?.let {
                vb.radioGroup.check(it.radioButtonId)
                vb.tvBranch.text = "当前为${it.description}环境"

                // Sandbox is taken from AppSetting.pubMode, not from the state's env. DEV and BETA
                // give an Alipay sandbox config, and PUB gives a non-sandbox one.
                val sandbox = when (AppSetting.pubMode) {
                    BuildInfo.PubMode.DEV, BuildInfo.PubMode.BETA -> true
                    BuildInfo.PubMode.PUB -> false
                }

                // PayProvider is resolved from Koin and given a new config on every state whose
                // env is found in mEnvMap.
                get<PayProvider>().setConfig(
                    PayCenterConfig(
                        wxPayConfig = WXPayConfig(AppConfig.WX_APP_ID),
                        aLiPayConfig = ALiPayConfig(sandbox),
                    )
                )
            }
        }
        // Events of any other type are ignored, and unmatched UiEvent subtypes fall through to the
        // empty branch.
        uiEventFlowHandle(vm.uiEventFlow) {
            if (it !is TestOptionViewModel.UiEvent) return@uiEventFlowHandle
            when (it) {
                is TestOptionViewModel.UiEvent.ProcessStart -> showLoading(false)
                is TestOptionViewModel.UiEvent.ProcessStop -> hideLoading()
                is TestOptionViewModel.UiEvent.Message -> toastText(it.msg)
                else -> {}
            }
        }
    }

    /**
     * Each entry ties a PubMode to a label, an API host and the id of its radio button in the
     * layout.
     */
    private val mEnvBeans = listOf(
        EnvControlBean(
            PubMode.DEV,
            "开发",
            "https://api.example/app-dev-api/",
            R.id.rb_dev
        ),
        EnvControlBean(
            PubMode.BETA,
            "测试",
            "https://api.example/app-api/",
            R.id.rb_test
        ),
        EnvControlBean(
            PubMode.PUB,
            "线上",
            ApiEndpoints.ONLINE_EVIROMENT,
            R.id.rb_pub
        )
    )

    data class EnvControlBean(
        val key: PubMode,
        val description: String,
        val host: String,
        @IdRes
        val radioButtonId: Int
    )

    /**
     * This must stay below mEnvBeans because property initializers run in declaration order.
     * associateBy keeps the last bean if two share a key.
     */
    private val mEnvMap = mEnvBeans.associateBy { it.key }

    /**
     * Hosts are empty because only the label and radio id are used for the WeChat group.
     */
    private val mWXEnvBeans = listOf(
        EnvControlBean(
            PubMode.DEV,
            "开发",
            "",
            R.id.wx_dev
        ),
        EnvControlBean(
            PubMode.BETA,
            "预览",
            "",
            R.id.wx_test
        ),
        EnvControlBean(
            PubMode.PUB,
            "线上",
            "",
            R.id.wx_pub
        )
    )

    private val mWXEnvMap = mWXEnvBeans.associateBy { it.key }

    private fun initViews() {
        // The stored value is applied before the listener is attached, so this initial set is not
        // written back.
        vb.switchSkipAd.isChecked = TestOption.getSkipAd()
        vb.switchSkipAd.setOnCheckedChangeListener { _, isChecked ->
            TestOption.setSkipAd(isChecked)
        }

        //测试环境判断
        mEnvBeans.forEach { header ->
            val view = findViewById<RadioButton>(header.radioButtonId)
            view.setOnClickListener {
                // The API host changes at click time, before the view model handles the intent or
                // emits a new state.
                AppConfigs.initWithContext(AppConfigs.context).setApiHost(header.host)
                vm.dispatch(TestOptionViewModel.UiIntent.ChangeEnv(header.key))
            }
        }
        //微信环境
        mWXEnvBeans.forEach { header ->
            val view = findViewById<RadioButton>(header.radioButtonId)
            view.setOnClickListener {
                vm.dispatch(TestOptionViewModel.UiIntent.ChangeWxEnv(header.key))
            }
        }
        //标题
        vb.titleBar.setBackClick {
            finish()
        }
        //导出数据库
        vb.layoutExportDB.setOnClickListener {
            CommonPromptDialog.show(
                this,
                description = "将导出当前本地数据库，点击确定进行导出。",
                listener = object : CommonPromptDialog.OnClickListener {
                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        vm.dispatch(TestOptionViewModel.UiIntent.ExportDB)
                    }
                })
        }

        vb.layoutClearData.setOnClickListener {
            CommonPromptDialog.show(
                this,
                description = "将清空用户云空间数据和本地所有数据，重置APP，点击确定进行清空。",
                listener = object : CommonPromptDialog.OnClickListener {
                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        vm.dispatch(TestOptionViewModel.UiIntent.ClearData)
                    }
                })
        }

        //取消会员
        vb.tvCancelVip.setOnClickListener {
            // This runs in lifecycleScope, so the coroutine is cancelled if the activity is
            // destroyed.
            lifecycleScope.launch {
                vm.cancelVip()
            }
        }

        // The field shows whole seconds. For example, 5000 ms shows "5", and typing "7" stores
        // 7000. Text that fails toLong, such as an empty field, leaves the stored value as it was.
        vb.editAdDuration.setText("${TestOption.getAdDuration() / 1000}")
        vb.editAdDuration.addTextChangedListener(afterTextChanged = {
            runCatching {
                1000 * vb.editAdDuration.text.toString().toLong()
            }.onSuccess { TestOption.setAdDuration(it) }
        })

        // Bytes are shown as MiB with integer division. For example, 1073741824 shows "1024".
        vb.editStorageNotify.setText("${TestOption.getStorageNotify() / 1048576L}")

        vb.editStorageNotify.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The Int constant times a Long gives a Long, so "2048" yields 2147483648. Unlike
                // ad duration, a failed parse (for example an empty field while deleting) shows a
                // toast and stores the default 1073741824 bytes, which is 1024 MiB.
                val value = runCatching {
                    1048576 * s.toString().toLong()
                }
                if (value.isFailure) toastText("阈值设置失败")
                TestOption.setStorageNotify(value.getOrDefault(1073741824L))
            }
        })

        vb.editStorageNotifyStep.setText("${TestOption.getStorageNotifyStep() / 1048576L}")

        vb.editStorageNotifyStep.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // On a failed parse, the default 104857600 bytes (100 MiB) is stored after the
                // toast.
                val value = runCatching {
                    1048576 * s.toString().toLong()
                }
                if (value.isFailure) toastText("步长设置失败")
                TestOption.setStorageNotifyStep(value.getOrDefault(104857600L))
            }
        })

        vb.btnOpenWebviewDialog.setOnClickListener {
            openH5Dialog()
        }

        vb.btnOpenWebviewPage.setOnClickListener {
            openH5Page()
        }
    }

    private fun openH5Dialog() {
        val url = vb.etWebviewDialogUrl.text.toString()
        // Only an empty field is rejected, and any other text is passed on unchanged as the URL.
        if (url.isEmpty()) {
            ToastInstanceUtils.showToast("请输入URL")
            return
        }
        ActiveActivityResultContract.startIntent(this, ActiveActivityResultContract.Companion.Param(url))
    }

    private fun openH5Page() {
        val url = vb.etWebviewPageUrl.text.toString()
        if (url.isEmpty()) {
            ToastInstanceUtils.showToast("请输入URL")
            return
        }
        // A fixed "test" tag and an empty name go with the URL.
        val param = WebViewActivityResultContract.Companion.Param(url = url, tag = "test", name = "")
        WebViewActivityResultContract.startIntent(this, input = param)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are attached before the state flow is collected. The first state then only
        // updates the selection, because check does not trigger the click listeners.
        initViews()
        initObserver()
    }
}
