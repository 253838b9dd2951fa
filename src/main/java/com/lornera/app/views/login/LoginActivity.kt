/*
 * Runs the phone-and-SMS-code login screen, which also handles WeChat login and WeChat binding.
 * onCreate reads the intent extras, wires the views through initView and subscribes both to the
 * view model's UI event flow and to EventBus. Taps become LoginViewModel.UiIntent dispatches, and
 * the results come back as UiEvents to onUiEvent. The fields isPhoneRight, isSMSCodeRight,
 * protocolAgreed and loginModel form shared state that the text watchers, countdown callbacks and
 * WeChat callback all update. That state decides whether login proceeds and which intent
 * performLogin sends. On success, a source-specific event goes out on EventBus and the screen
 * finishes.
 */
package com.lornera.app.views.login

import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityLoginBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.H5Url
import com.lornera.app.mob.LogPageVisitedEvent
import com.lornera.app.mob.LogPagebyOtherPhoneNumButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.SelectionBottomSheetDialogFragment
import com.lornera.app.views.dialog.constant.getLoginTermSpannable
import com.lornera.app.views.login.viewmodel.LoginViewModel
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.app.views.web.enumeration.WebSource
import com.lornera.app.vip.VipManager
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.CodeCountDownUtil
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.ext.everyStart
import com.tencent.mmkv.MMKV
import app.ext.makeInvisible
import app.ext.show
import app.usercenter.UserCenterErrors
import event.LoginHintDocEvent
import app.event.ReaderLoginEvent
import app.event.LoginResultEvent
import event.LoginHintHomeEvent
import event.LoginHintToolEvent
import app.event.AccountLogoutEvent
import app.event.SignLoginEvent
import app.event.AccountChangeEvent
import app.event.HomeDocumentRefreshEvent
import app.event.ScanLoginEvent
import app.event.LoginSuccessEvent
import app.event.ShowPresentDialogEvent
import app.event.SignOutEvent
import auth.AuthSdkApi
import wechat.BaseEvent
import wechat.WeChatLoginEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import kotlin.properties.Delegates

/**
 * The activity registers itself as the CodeCountDownUtil listener in onCreate, so onTick and
 * onFinish below drive the resend button.
 */
class LoginActivity : BaseBindingActivity<ActivityLoginBinding>(), CodeCountDownUtil.OnCountDownListener {
    /**
     * True while the SMS resend countdown is running, from the first tick until finish; checkRight
     * leaves the resend button colour alone while it is set.
     */
    private var isCountDown = false

    /**
     * Injected through Koin on first access.
     */
    private val authService: AuthSdkApi by inject()

    private val vm: LoginViewModel by viewModels()

    /**
     * Selected area code with its plus sign, always one of the four values offered by the
     * drop-down. It selects the phone regex in checkRight and the prefix of mPhoneNumber.
     */
    private var dropDownTxt = "+86"
    /**
     * Value of the "source" intent extra; on successful login it picks which EventBus event to
     * post, and an empty or unknown value posts none.
     */
    private var mSource: String = ""
    /**
     * Optional "PARAM_LUNCH_PARAM" extra, passed through unchanged with SMS-code login.
     */
    private var mLunchParam: String? = null

    /**
     * Set only by checkRight, which reruns the area-code regex on every phone text change and on
     * each countdown tick and finish.
     */
    private var isPhoneRight = false
    /**
     * True exactly when the code field holds 6 characters; set in the code field's text watcher.
     */
    private var isSMSCodeRight = false

    /**
     * Toggled by the agree checkbox, or set true when the user accepts the terms dialog; login
     * asks for consent while it is false.
     */
    private var protocolAgreed = false

    /**
     * Current login path, which performLogin switches on. It starts as SmsCode. The
     * "wechat_bind_code" extra or a WeChatNotBind event moves it to WeChatBind, and the WeChat
     * button moves it to WeChat. WeChat cancel/failure and most login failures move it back to
     * SmsCode.
     */
    private var loginModel: LoginModel by Delegates.observable(
        initialValue = LoginModel.SmsCode,
        onChange = { _, _, _ ->
        })

    /**
     * Sends the number as code-dash-digits without the plus, e.g. "+86" and "13812345678" give
     * "86-13812345678".
     */
    private val mPhoneNumber: String
        get() = dropDownTxt.replace("+", "") + "-" + vb.viewMobilePhoneEditView.editMobile.text

    private val mVerifyCode: String
        get() = vb.viewGetVerifyCodeEdit.editVerify.text.toString()

    /**
     * The extras are read before the permission branch runs initView, so a WeChat bind code
     * already sets loginModel before any view is wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reports the page visit once per creation, before anything else runs.
        LogPageVisitedEvent(LogPageVisitedEvent.Companion.Process.OTHER).report()

        // Must run before any CodeCountDownUtil.start or check call made by the watchers or the
        // SMS send result.
        CodeCountDownUtil.init(this)

        // 获取 微信code
        intent.getStringExtra("wechat_bind_code")?.let {
            wechatCode = it
            loginModel = LoginModel.WeChatBind
        }
        // 获取 跳转来源
        intent.getStringExtra("source")?.let {
            mSource = it
        }
        // 获取 携带参数
        intent.getStringExtra("PARAM_LUNCH_PARAM")?.let {
            mLunchParam = it
        }

        // From Q on, initialisation skips the permission check. Both outcomes hide the purpose note
        // and run initView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestPermissionsSucceed()
        } else {
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.READ_PHONE_STATE"
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionsSucceed()
            } else {
                requestPermissionsFailure()
            }
        }

        // Each UiEvent emitted by the view model goes to onUiEvent, which is where all results
        // from dispatched intents come back.
        everyStart {
            vm.uiEventFlow.filterIsInstance<LoginViewModel.UiEvent>().collect(object : FlowCollector<LoginViewModel.UiEvent> {
                override suspend fun emit(value: LoginViewModel.UiEvent) {
                    onUiEvent(value)
                }
            })
        }

        // EventBus订阅
        EventBus.getDefault().register(this)
    }

    /**
     * Handles every view model result, and most branches first call hideLoading to undo the
     * showLoading made before the dispatch. Successful logins notify other screens and close this
     * one. Failures show a toast or a dialog, and both dialogs can dispatch a follow-up intent.
     */
    private fun onUiEvent(event: LoginViewModel.UiEvent) {
        when (event) {
            is LoginViewModel.UiEvent.HideLoading -> {
                hideLoading()
            }

            is LoginViewModel.UiEvent.SMSTestCode -> {
                hideLoading()
                vb.viewGetVerifyCodeEdit.editVerify.setText(event.code)
            }

            is LoginViewModel.UiEvent.SendSMSCodeRes -> {
                hideLoading()
                when (event.errorCode) {
                    0 -> {
                        // The 100 ms delay lets the loading indicator close before focus and the
                        // soft keyboard move to the code field.
                        ThreadUtils.runOnUiThreadDelayed(
                            {
                                vb.viewGetVerifyCodeEdit.editVerify.requestFocus()
                                KeyboardUtils.showSoftInput(vb.viewGetVerifyCodeEdit.editVerify)
                            },
                            100L
                        )
                        // Gets the area code and raw digits separately, not the combined
                        // mPhoneNumber; a later check call with the same pair is what the mobile
                        // watcher runs on each edit.
                        CodeCountDownUtil.start(
                            dropDownTxt,
                            vb.viewMobilePhoneEditView.editMobile.text.toString(),
                            60000L
                        )
                        vb.viewGetVerifyCodeEdit.groupVerifyCode.setBackgroundResource(R.drawable.bg_edit_view)
                    }

                    20301 -> {
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_sms_code_reached))
                    }

                    else -> {
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_get_failed_and_try_again))
                    }
                }
            }

            is LoginViewModel.UiEvent.LoginRes -> {
                hideLoading()
                if (event.code == 0) {
                    // 保存最后一次成功登录是微信
                    if (loginModel == LoginModel.WeChatBind || loginModel == LoginModel.WeChat) {
                        MMKV.defaultMMKV().encode("LAST_WECHAT_LOGIN", true)
                    } else {
                        MMKV.defaultMMKV().encode("LAST_WECHAT_LOGIN", false)
                    }
                    // Each recognised source gets its own follow-up event; "ACCOUNT_CHANGE" sends
                    // two and "VIP_MANAGER" branches on VIP status.
                    when (mSource) {
                        "LOGIN_HINT_HOME" -> // 首页提示登录
                            EventBus.getDefault().post(LoginHintHomeEvent())

                        "LOGIN_HINT_DOC" -> // 文档提示登录
                            EventBus.getDefault().post(LoginHintDocEvent())

                        "LOGIN_HINT_TOOL" -> // 工具提示登录
                            EventBus.getDefault().post(LoginHintToolEvent())

                        "SIGN" -> // 签名登录
                            EventBus.getDefault().post(SignLoginEvent(""))

                        "ACCOUNT_CHANGE" -> {
                            EventBus.getDefault().post(AccountChangeEvent(""))
                            EventBus.getDefault().post(HomeDocumentRefreshEvent(""))
                        }

                        "SCAN_SCAN" -> // 扫描登录
                            EventBus.getDefault().post(ScanLoginEvent(""))

                        "SEND_PC" -> // 发送PC登录
                            EventBus.getDefault().post(LoginResultEvent(""))

                        "READER_TOOL" -> // 扫读发送PC登录
                            EventBus.getDefault().post(ReaderLoginEvent(""))

                        "VIP_MANAGER" -> // 会员登录
                            if (VipManager.isVip().not()) {
                                VipManager.openVipPage(this)
                            } else {
                                // Sticky posting keeps the event for subscribers that register
                                // later.
                                EventBus.getDefault().postSticky(AccountLogoutEvent(""))
                            }

                        "ACCOUNT_INVALIDATED" -> // 账号失效重新登录，退出登录
                            EventBus.getDefault().postSticky(AccountLogoutEvent(""))

                        "WEBVIEW" -> EventBus.getDefault().post(LoginSuccessEvent())
                        else -> {}
                    }

                    // Sent on every successful login, whatever the source, just before the screen
                    // closes.
                    EventBus.getDefault().post(ShowPresentDialogEvent)

                    // Passing true makes goBack post SignOutEvent when the login was a WeChat
                    // bind.
                    goBack(login = true)
                } else {
                    // A failed bind keeps WeChatBind and its stored wechatCode, so the next
                    // attempt is still a bind; any other failure falls back to SMS login.
                    if (loginModel != LoginModel.WeChatBind) {
                        loginModel = LoginModel.SmsCode
                    }
                    // Prefers the server message and falls back to a string mapped from the
                    // numeric code.
                    ToastInstanceUtils.showToast(event.msg ?: getString(UserCenterErrors.getMessageRes(event.code)))
                }
            }

            is LoginViewModel.UiEvent.WeChatNotBind -> {
                // 直接跳转到输入验证码页，再去绑定微信
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_wechat_is_not_bound))
                loginModel = LoginModel.WeChatBind
            }

            is LoginViewModel.UiEvent.AccountLoggedOff -> {
                hideLoading()
                CommonPromptDialog.show(
                    activity = this,
                    title = StringUtils.getString(R.string.login_account_recovery_dialog_title),
                    description = String.format(
                        StringUtils.getString(R.string.login_account_recovery_dialog_des),
                        event.logOffTime
                    ),
                    callback = object : CommonPromptDialog.OnClickListener {
                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            showLoading(false)
                            vm.dispatch(LoginViewModel.UiIntent.RestoreAccount)
                        }

                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                            vm.dispatch(LoginViewModel.UiIntent.Logout)
                        }
                    }
                )
            }

            is LoginViewModel.UiEvent.OverLoginLimit -> {
                CommonPromptDialog.show(
                    activity = this,
                    title = StringUtils.getString(R.string.login_over_login_dialog_title),
                    description = StringUtils.getString(R.string.login_over_login_dialog_des),
                    confirmTxt = StringUtils.getString(R.string.login_over_login_dialog_sure),
                    callback = object : CommonPromptDialog.OnClickListener {
                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            showLoading(false)
                            vm.dispatch(LoginViewModel.UiIntent.ContinueLoginWhenOverLimit(event.continueToken))
                            EventReportAllUtils.instance.report(
                                EventReportAll(
                                    elementId = "ok",
                                    currentPageId = "login_phone",
                                    triggerClick = "device_alert"
                                )
                            )
                        }

                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                            vm.dispatch(LoginViewModel.UiIntent.Logout)
                            EventReportAllUtils.instance.report(
                                EventReportAll(
                                    elementId = "cancel",
                                    currentPageId = "login_phone",
                                    triggerClick = "device_alert"
                                )
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * 申请读取手机信息权限成功
     */
    fun requestPermissionsSucceed() {
        // Like the failure path below, it hides the note and builds the view; initView runs once
        // per creation from whichever branch onCreate takes.
        vb.permissionPurpose.visibility = View.GONE
        initView()
    }

    /**
     * 申请读取手机信息权限失败
     */
    fun requestPermissionsFailure() {
        vb.permissionPurpose.visibility = View.GONE
        initView()
    }

    /**
     * Finishes the screen and reports a BACK event. A successful WeChat bind also posts
     * SignOutEvent first; plain back presses pass false and skip it.
     */
    private fun goBack(login: Boolean) {
        if (login && loginModel == LoginModel.WeChatBind) {
            EventBus.getDefault().post(SignOutEvent(""))
        }
        finish()
        LogPagebyOtherPhoneNumButtonEvent(LogPagebyOtherPhoneNumButtonEvent.Companion.Process.BACK).report()
    }

    /**
     * Shows the clear button only while the field has focus and text. Each edit re-runs the
     * countdown check and the phone validation.
     */
    private fun initMobileEdit() {
        vb.viewMobilePhoneEditView.btnMobileClear.setOnClickListener {
            vb.viewMobilePhoneEditView.editMobile.text.clear()
        }
        vb.viewMobilePhoneEditView.editMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.isNotBlank()) {
                        vb.viewMobilePhoneEditView.btnMobileClear.show()
                    } else {
                        vb.viewMobilePhoneEditView.btnMobileClear.makeInvisible()
                    }
                    // Passes the current area code and digits so the countdown helper can compare
                    // them with the pair it was started for.
                    CodeCountDownUtil.check(dropDownTxt, s.toString())
                    checkRight(s)
                }
            }
        })
        vb.viewMobilePhoneEditView.editMobile.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && vb.viewMobilePhoneEditView.editMobile.text.isNotBlank()) {
                vb.viewMobilePhoneEditView.btnMobileClear.show()
            } else {
                vb.viewMobilePhoneEditView.btnMobileClear.makeInvisible()
            }
        }
    }

    /**
     * Same clear-button handling as the phone field. The code field's watcher sets isSMSCodeRight
     * from the length and recolours the login button. The get-code button sends only when
     * isPhoneRight is set.
     */
    private fun initVerifyEdit() {
        vb.viewGetVerifyCodeEdit.btnVerifyClear.setOnClickListener {
            vb.viewGetVerifyCodeEdit.editVerify.text.clear()
        }
        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.setOnClickListener {

            EventReportAllUtils.instance.report(
                EventReportAll(
                    elementId = "verify_code",
                    currentPageId = "login_phone",
                    triggerClick = "main"
                )
            )

            // Uses the cached isPhoneRight rather than re-validating; the else branch only picks
            // which toast to show, empty versus invalid.
            if (isPhoneRight) {
                LogPagebyOtherPhoneNumButtonEvent(LogPagebyOtherPhoneNumButtonEvent.Companion.Process.GET_VERIFY_CODE).report()
                showLoading(false)
                vm.dispatch(LoginViewModel.UiIntent.SendVerifyCode(phone = this.mPhoneNumber))
            } else {
                if (vb.viewMobilePhoneEditView.editMobile.text.toString().isEmpty()) {
                    ToastInstanceUtils.showToast(getString(R.string.login_null_phone))
                } else {
                    ToastInstanceUtils.showToast(getString(R.string.login_failed_phone))
                }
            }
        }
        vb.viewGetVerifyCodeEdit.editVerify.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.isNotBlank()) {
                        vb.viewGetVerifyCodeEdit.btnVerifyClear.show()
                    } else {
                        vb.viewGetVerifyCodeEdit.btnVerifyClear.makeInvisible()
                    }
                    // Only the length is checked: "12345" gives false, "123456" gives true.
                    isSMSCodeRight = s.length == 6
                    checkLoginBtnEnable()
                }
            }

        })
        vb.viewGetVerifyCodeEdit.editVerify.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && vb.viewGetVerifyCodeEdit.editVerify.text.isNotBlank()) {
                vb.viewGetVerifyCodeEdit.btnVerifyClear.show()
            } else {
                vb.viewGetVerifyCodeEdit.btnVerifyClear.makeInvisible()
            }
        }
    }

    /**
     * Wires every control on the screen; called once from the permission branch in onCreate. The
     * final two calls attach the text watchers, after checkLoginBtnEnable has set the starting
     * disabled-looking colour.
     */
    private fun initView() {
        setProtocolText()

        // 曾经使用微信登录过
        if (MMKV.defaultMMKV().getBoolean("LAST_WECHAT_LOGIN", false)) {
            vb.tipLastWechat.show()
        }

        vb.titleBar.setBackClick {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    elementId = "back",
                    currentPageId = "login_phone",
                    triggerClick = "top_bar"
                )
            )
            goBack(false)
        }

        vb.btnLoginWechat.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    elementId = "wechat",
                    currentPageId = "login_phone",
                    triggerClick = "other_login"
                )
            )
            LogPagebyOtherPhoneNumButtonEvent(LogPagebyOtherPhoneNumButtonEvent.Companion.Process.TO_WECHAT_LOGIN).report()
            loginModel = LoginModel.WeChat
        }
        // Checks run in a fixed order, and each one shows its own toast and stops: empty phone,
        // invalid phone, empty code, wrong code length. Consent comes last, as a dialog.
        vb.btnLogin.setOnClickListener {

            EventReportAllUtils.instance.report(
                EventReportAll(
                    elementId = "login",
                    currentPageId = "login_phone",
                    triggerClick = "main"
                )
            )

            LogPagebyOtherPhoneNumButtonEvent(LogPagebyOtherPhoneNumButtonEvent.Companion.Process.LOGIN).report()
            if (vb.viewMobilePhoneEditView.editMobile.text.toString().isEmpty()) {
                ToastInstanceUtils.showToast(getString(R.string.login_null_phone))
                return@setOnClickListener
            }
            if (!isPhoneRight) {
                ToastInstanceUtils.showToast(getString(R.string.login_failed_phone))
                return@setOnClickListener
            }
            if (vb.viewGetVerifyCodeEdit.editVerify.text.toString().isEmpty()) {
                ToastInstanceUtils.showToast(getString(R.string.login_sms_code_hint))
                return@setOnClickListener
            }
            if (!isSMSCodeRight) {
                ToastInstanceUtils.showToast(getString(R.string.login_sms_code_tip))
                return@setOnClickListener
            }
            // Reaching this point means both flags are true, so this call only repaints the button
            // before the consent step.
            if (checkLoginBtnEnable()) {
                if (!protocolAgreed) {
                    CommonPromptDialog.show(
                        activity = this,
                        title = StringUtils.getString(R.string.login_read_and_agree_to_the_following_terms),
                        description = getLoginTermSpannable(this),
                        confirmTxt = StringUtils.getString(R.string.login_agree_and_continue),
                        contentClickable = true,
                        highlightColor = 0,
                        callback = object : CommonPromptDialog.OnClickListener {
                            // Accepting in the dialog also ticks the checkbox, so later taps skip
                            // the dialog and log in directly.
                            override fun onConfirm(dialog: Dialog) {
                                dialog.dismiss()
                                protocolAgreed = true
                                vb.btnAgreeProtocol.isSelected = true
                                showLoading(false)
                                performLogin()
                            }

                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()
                            }
                        }
                    )
                } else {
                    showLoading(false)
                    performLogin()
                }
            }
        }
        // Flips consent and the checkbox state together, so they stay in sync.
        vb.btnAgreeProtocol.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    elementId = "check",
                    currentPageId = "login_phone",
                    triggerClick = "main"
                )
            )
            LogPagebyOtherPhoneNumButtonEvent(LogPagebyOtherPhoneNumButtonEvent.Companion.Process.AGREEMENT_CHECK).report()
            protocolAgreed = !protocolAgreed
            vb.btnAgreeProtocol.isSelected = protocolAgreed
            checkLoginBtnEnable()
        }
        checkLoginBtnEnable()

        vb.viewMobilePhoneEditView.dropDown.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    elementId = "phone_area",
                    currentPageId = "login_phone",
                    triggerClick = "main"
                )
            )
            // Closes any sheet still open before building a new one, so repeated taps never stack
            // two sheets.
            mSelectionBottomSheet?.dismiss()
            // nameList and valueList are index-aligned; the sheet returns a position, which picks
            // the matching name and code from both lists.
            val nameList: MutableList<String> = mutableListOf()
            nameList.add(StringUtils.getString(R.string.login_chinese_mainland))
            nameList.add(StringUtils.getString(R.string.login_chinese_taiwan))
            nameList.add(StringUtils.getString(R.string.login_chinese_xianggang))
            nameList.add(StringUtils.getString(R.string.login_chinese_aomen))
            val valueList: MutableList<String> = mutableListOf()
            valueList.add("+86")
            valueList.add("+886")
            valueList.add("+852")
            valueList.add("+853")
            val callback = object {
                fun onSelected(item: String, value: String) {
                    // Each area code gets a maximum input length that matches its regex in
                    // checkRight, e.g. +886 allows 10 characters for the "09" form.
                    when (value) {
                        "+86" -> {
                            vb.viewMobilePhoneEditView.editMobile.filters = arrayOf(InputFilter.LengthFilter(13)/*位数限制为13*/)
                        }

                        "+886" -> {
                            vb.viewMobilePhoneEditView.editMobile.filters =
                                arrayOf(InputFilter.LengthFilter(10)/*位数限制为10*/)
                        }

                        "+852" -> {
                            vb.viewMobilePhoneEditView.editMobile.filters = arrayOf(InputFilter.LengthFilter(8)/*位数限制为8*/)
                        }

                        "+853" -> {
                            vb.viewMobilePhoneEditView.editMobile.filters = arrayOf(InputFilter.LengthFilter(8)/*位数限制为8*/)
                        }
                    }
                    vb.viewMobilePhoneEditView.dropDownTv.text = item
                    // Updated after the filter, so the next phone edit validates against the newly
                    // chosen area's pattern.
                    dropDownTxt = value
                }

                fun onDismiss() {

                }
            }
            // Starting index 0 corresponds to "+86", the same value dropDownTxt starts with.
            mSelectionBottomSheet = SelectionBottomSheetDialogFragment(
                StringUtils.getString(R.string.login_select_district),
                nameList,
                valueList,
                0,
                false
            ) { position -> callback.onSelected(nameList[position], valueList[position]) }
            mSelectionBottomSheet?.show(supportFragmentManager, null)
        }

        initMobileEdit()
        initVerifyEdit()
    }


    /**
     * Builds the consent line from plain grey text and two clickable, orange agreement titles;
     * each title reports its tap and opens the matching agreement page in the web view.
     */
    private fun setProtocolText() {
        SpanUtils.with(vb.txtProtocol)
            .append(StringUtils.getString(R.string.login_first_agree))
            .setForegroundColor(Color.parseColor("#666666"))
            .append("《" + StringUtils.getString(R.string.login_user_agreement) + "》")
            .setClickSpan(Color.parseColor("#FFFF7433"), false) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        elementId = "user_protocal",
                        currentPageId = "login_phone_half",
                        triggerClick = "main"
                    )
                )

                LogPagebyOtherPhoneNumButtonEvent(LogPagebyOtherPhoneNumButtonEvent.Companion.Process.USER_AGREEMENT).report()
                WebViewActivityResultContract.startIntent(
                    context = this@LoginActivity,
                    input = WebViewActivityResultContract.Companion.Param(
                        source = WebSource.PROTOCOL,
                        url = H5Url.getAgreementUrl(H5Url.Agreement.userAgreement),
                        title = StringUtils.getString(R.string.login_user_agreement)
                    )
                )
            }
            .append(StringUtils.getString(R.string.login_and))
            .setForegroundColor(Color.parseColor("#666666"))
            .append("《" + StringUtils.getString(R.string.login_privacy_agreement) + "》")
            .setClickSpan(Color.parseColor("#FFFF7433"), false) {

                EventReportAllUtils.instance.report(
                    EventReportAll(
                        elementId = "profile_protocal",
                        currentPageId = "login_phone_half",
                        triggerClick = "main"
                    )
                )

                LogPagebyOtherPhoneNumButtonEvent(LogPagebyOtherPhoneNumButtonEvent.Companion.Process.PRIVACY_AGREEMENT).report()
                WebViewActivityResultContract.startIntent(
                    context = this@LoginActivity,
                    input = WebViewActivityResultContract.Companion.Param(
                        source = WebSource.PROTOCOL,
                        url = H5Url.getAgreementUrl(H5Url.Agreement.privacyPolicy),
                        title = StringUtils.getString(R.string.login_privacy_agreement)
                    )
                )
            }.create()
        // Without a link movement method, the click spans built above would not receive taps.
        vb.txtProtocol.movementMethod = LinkMovementMethod.getInstance()
        // A zero colour removes the highlight a TextView draws on a tapped span.
        vb.txtProtocol.highlightColor = 0
    }


    /**
     * System back goes through the same exit path as the title bar back button, without the bind
     * sign-out.
     */
    override fun handleOnBack() {
        goBack(false)
    }

    /**
     * Turns the current loginModel into one view model intent. SMS login sends phone, code and the
     * launch parameter. The two WeChat modes dispatch only when a wechatCode has been received,
     * and otherwise send nothing.
     */
    private fun performLogin() {
        when (loginModel) {
            LoginModel.SmsCode -> {
                vm.dispatch(
                    LoginViewModel.UiIntent.SmsCodeLogin(
                        phone = this.mPhoneNumber,
                        verifyCode = this.mVerifyCode,
                        launchParam = mLunchParam
                    )
                )
            }

            LoginModel.WeChat -> {
                wechatCode?. let {
                    vm.dispatch(LoginViewModel.UiIntent.WeChatLogin(authCode = it))
                }
            }

            LoginModel.WeChatBind -> {
                wechatCode?. let {
                    vm.dispatch(
                        LoginViewModel.UiIntent.WechatBindLogin(
                            phone = this.mPhoneNumber,
                            verifyCode = this.mVerifyCode,
                            authCode = it
                        )
                    )
                }
            }
        }
    }

    /**
     * Only recolours the login button; it stays clickable either way, so the click handler must
     * repeat the checks. The result lets the click handler use the same test.
     */
    private fun checkLoginBtnEnable(): Boolean {
        val enable = isPhoneRight && isSMSCodeRight
        if (enable) {
            vb.btnLogin.setBackgroundColor(ColorUtils.getColor(R.color.color_3F66F2))

        } else {
            vb.btnLogin.setBackgroundColor(ColorUtils.getColor(R.color.color_8FA7FF))
        }
        return enable
    }

    /**
     * Validates the digits against the pattern for the selected area code and stores the result in
     * isPhoneRight. Unless a countdown is running, it also colours the get-code button to match.
     * Every path ends by refreshing the login button colour.
     */
    private fun checkRight(it: Editable) {
        when (dropDownTxt) {
            "+86" -> {
                // Mainland: 11 digits starting 13–19, e.g. "13812345678" matches and "12812345678"
                // does not.
                isPhoneRight = RegexUtils.isMatch("^((13)|(14)|(15)|(16)|(17)|(18)|(19))\\d{9}$", it)
                if (!isCountDown) {
                    if (isPhoneRight) {
                        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(ColorUtils.getColor(R.color.color_ff7433))
                    } else {
                        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(ColorUtils.getColor(R.color.color_999))
                    }
                }
            }

            "+852" -> {
                // Hong Kong: 8 digits with a leading digit from the class, e.g. "91234567"
                // matches.
                isPhoneRight = RegexUtils.isMatch("^([4|5|6|8|9])\\d{7}$", it)
                if (!isCountDown) {
                    if (isPhoneRight) {
                        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(ColorUtils.getColor(R.color.color_ff7433))
                    } else {
                        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(ColorUtils.getColor(R.color.color_999))
                    }
                }
            }

            "+853" -> {
                // Macau: "6" followed by 7 digits, e.g. "61234567" matches.
                isPhoneRight = RegexUtils.isMatch("^6\\d{7}$", it)
                if (!isCountDown) {
                    if (isPhoneRight) {
                        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(ColorUtils.getColor(R.color.color_ff7433))
                    } else {
                        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(ColorUtils.getColor(R.color.color_999))
                    }
                }
            }

            "+886" -> {
                // Taiwan: "9" plus 8 digits, or "09" plus 8 digits, e.g. "912345678" and
                // "0912345678" both match.
                isPhoneRight = RegexUtils.isMatch("^((9)|(09))\\d{8}$", it)
                if (!isCountDown) {
                    if (isPhoneRight) {
                        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(ColorUtils.getColor(R.color.color_ff7433))
                    } else {
                        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(ColorUtils.getColor(R.color.color_999))
                    }
                }
            }
        }
        checkLoginBtnEnable()
    }

    /**
     * EventBus delivers on the main thread, so the view updates below run there; this needs the
     * register call in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        when (event) {
            // 微信登录回调
            is WeChatLoginEvent -> {
                event.response?.apply {
                    // Code 0 stores the auth code and logs in with the current loginModel, either
                    // WeChat or WeChatBind. Any other code falls back to SMS login with a toast.
                    when (errCodeValue) {
                        0 -> { // 同意
                            wechatCode = codeValue
                            showLoading(false)
                            performLogin()
                        }

                        -2 -> { // 取消
                            loginModel = LoginModel.SmsCode
                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_cancel_wechat_login))
                        }

                        else -> { // 失败
                            loginModel = LoginModel.SmsCode
                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_failed_try_again))
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Unregistering matches the register in onCreate; cancelling stops further onTick and onFinish
     * calls on this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // EventBus 注销订阅
        EventBus.getDefault().unregister(this)
        CodeCountDownUtil.cancel()
    }

    /**
     * Called once per countdown step with the seconds left, which are shown in the button text.
     * checkRight runs before isCountDown is set, so on the first tick the button colour is still
     * updated once.
     */
    override fun onTick(seconds: Long) {
        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.isEnabled = false
        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.text = String.format(
            getString(R.string.login_resend_sms_code),
            seconds
        )
        checkRight(vb.viewMobilePhoneEditView.editMobile.text)
        isCountDown = true
    }

    /**
     * Re-enables the button and restores its label so a new code can be requested.
     */
    override fun onFinish() {
        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.isEnabled = true
        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.text = getString(R.string.login_get_verification_code)
        checkRight(vb.viewMobilePhoneEditView.editMobile.text)
        isCountDown = false
    }

    /**
     * Each mode carries a type string, but performLogin selects by the enum constant itself.
     */
    enum class LoginModel(val type: String) {
        SmsCode("sms_code"),
        WeChat("wechat"),
        WeChatBind("sms_code_tp")
    }

    /**
     * Holds the area-code sheet so a repeated tap can dismiss the previous one.
     */
    private var mSelectionBottomSheet: SelectionBottomSheetDialogFragment? = null
    /**
     * Comes from the "wechat_bind_code" extra or a successful WeChat callback; null until one of
     * those arrives.
     */
    private var wechatCode: String? = null
}
