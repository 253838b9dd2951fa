/*
 * Runs a phone-number and SMS-code login screen as an activity, which can also finish a WeChat
 * login by binding a phone number. onCreate reads the intent extras, builds the views through
 * initView, collects LoginViewModel UI events and registers with EventBus so WeChat responses
 * reach onMessageEvent. Typing flows through TextWatchers into checkRight and checkLoginBtnEnable,
 * which keep isPhoneRight, isSMSCodeRight and the button colors in step; a valid login tap goes to
 * performLogin, which picks a UiIntent from loginModel. Results return as UiEvents to onUiEvent,
 * which on success records the login kind, posts an event chosen by mSource and closes through
 * goBack. CodeCountDownUtil drives the resend countdown through onTick and onFinish and is
 * cancelled in onDestroy, along with the EventBus unregistration.
 */
package com.lornera.app.views.login

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.event.AccountChangeEvent
import app.event.AccountLogoutEvent
import app.event.HomeDocumentRefreshEvent
import app.event.LoginResultEvent
import app.event.LoginSuccessEvent
import app.event.ReaderLoginEvent
import app.event.ScanLoginEvent
import app.event.ShowPresentDialogEvent
import app.event.SignLoginEvent
import app.event.SignOutEvent
import app.ext.makeInvisible
import app.ext.show
import app.usercenter.UserCenterErrors
import auth.AuthSdkApi
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.R
import com.lornera.app.databinding.DialogLoginBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.H5Url
import com.lornera.app.mob.LogPageVisitedEvent
import com.lornera.app.mob.LogPagebyOtherPhoneNumButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.utils.KeyboardHeightHelper
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.login.viewmodel.LoginViewModel
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.app.views.web.enumeration.WebSource
import com.lornera.app.vip.VipManager
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.CodeCountDownUtil
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.ext.everyStart
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import wechat.BaseEvent
import wechat.WeChatLoginEvent
import java.util.ArrayList
import kotlin.properties.Delegates

/**
 * 验证码登录页
 */
class LoginDialog : BaseBindingActivity<DialogLoginBinding>(), CodeCountDownUtil.OnCountDownListener {

    /**
     * Login modes for this screen. The type strings are not read in this class. loginModel holds
     * the current mode, and performLogin dispatches a different intent for each one.
     */
    @Suppress("unused")
    enum class LoginModel(val type: String) {
        SmsCode("sms_code"),
        WeChat("wechat"),
        WeChatBind("sms_code_tp")
    }

    private val authService: AuthSdkApi by inject()
    private val vm: LoginViewModel by viewModels()
    /**
     * True while the resend countdown is running. While it is set, checkRight leaves the send-code
     * button color alone, so validity recoloring does not overwrite the countdown state.
     */
    private var isCountDown = false
    /**
     * Mirrors soft keyboard visibility as reported by KeyboardHeightHelper. goBack reads it to
     * decide whether to hide the keyboard before finishing.
     */
    private var isShow: Boolean = false
    /**
     * Set by checkRight from the pattern for the current country code. It is one of the two flags
     * the login button needs.
     */
    private var isPhoneRight = false
    /**
     * True only when the code field holds exactly 6 characters. This is set in the verify field's
     * TextWatcher.
     */
    private var isSMSCodeRight = false
    /**
     * WeChat authorization code, taken from the intent extra or from a successful WeChat response.
     * Both WeChat modes in performLogin dispatch nothing while it is null.
     */
    private var wechatCode: String? = null
    /**
     * Country prefix including the plus sign. It selects the regex in checkRight, and
     * getMPhoneNumber turns it into the number prefix. Only the four dropdown handlers change it.
     */
    private var dropDownTxt = "+86"
    /**
     * The observable delegate has an empty handler, so an assignment only stores the value. The
     * mode starts as SmsCode. The bind extra or WeChatNotBind switch it to WeChatBind, and a
     * failed login or failed WeChat response resets it to SmsCode.
     */
    private var loginModel by Delegates.observable(LoginModel.SmsCode) { _, _, _ -> }

    /**
     * 进入登录页面的来源
     */
    private var mSource: String = ""

    /**
     * 启动参数，验证码登录时一并提交
     */
    private var mLaunchParam: String? = null

    /**
     * Toggled by the agreement checkbox and false on every launch. The login tap stops with a
     * toast until it is true.
     */
    private var protocolAgreed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogPageVisitedEvent(LogPageVisitedEvent.Companion.Process.OTHER).report()
        // Makes this activity the countdown listener so onTick and onFinish reach it. It is paired
        // with cancel in onDestroy.
        CodeCountDownUtil.init(this)
        // A bind code in the intent puts the screen in WeChatBind mode, so the later SMS login is
        // sent as WechatBindLogin carrying this code.
        intent.getStringExtra("wechat_bind_code")?.apply {
            wechatCode = this
            loginModel = LoginModel.WeChatBind
        }
        intent.getStringExtra("source")?.apply {
            mSource = this
        }
        // The key is read exactly as spelled here. The value is passed on only by the SmsCode
        // branch of performLogin.
        intent.getStringExtra("PARAM_LUNCH_PARAM")?.apply {
            mLaunchParam = this
        }
        // On Q and above the phone-state permission is not checked. On older versions it is
        // checked, but both outcomes call initView, so the views are built either way and no
        // permission prompt is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestPermissionsSucceed()
        } else {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionsSucceed()
            } else {
                requestPermissionsFailure()
            }
        }

        // Each collected element is cast to UiEvent, so any other type emitted on this flow would
        // throw ClassCastException.
        everyStart {
            vm.uiEventFlow.collect {
                onUiEvent(it as LoginViewModel.UiEvent)
            }
        }
        // Registration is required for onMessageEvent to receive WeChatLoginEvent. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this)
        BarUtils.setNavBarColor(window, ColorUtils.getColor(com.lornera.common.R.color.white))
        // The callback only records visibility. The height value is ignored.
        KeyboardHeightHelper.attach(this, object : KeyboardHeightHelper.KeyboardCallback {
            override fun onScrolled(isVisible: Boolean, height: Int) {
                isShow = isVisible
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering and cancelling the countdown keep posts and ticks from touching the views
        // of a destroyed activity.
        EventBus.getDefault().unregister(this)
        CodeCountDownUtil.cancel()
    }

    /**
     * Validates the number against the pattern for dropDownTxt and stores the result in
     * isPhoneRight. Unless a countdown is running, it paints the send-code button orange when the
     * number is valid and gray otherwise, then refreshes the login button. A dropDownTxt outside
     * the four cases leaves isPhoneRight unchanged. It is called from the mobile TextWatcher, the
     * country options, onTick and onFinish.
     */
    private fun checkRight(mMobileAndCountry: Editable) {
        when (dropDownTxt) {
            // 大陆地区
            "+86" -> {
                // The number is a 1, then a digit from 3 to 9, then nine more digits, 11 digits in
                // all. "13912345678" matches; "12912345678" does not.
                isPhoneRight = RegexUtils.isMatch("^((13)|(14)|(15)|(16)|(17)|(18)|(19))\\d{9}$", mMobileAndCountry)
                if (!isCountDown) {
                    if (isPhoneRight) {
                        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(
                            ColorUtils.getColor(R.color.color_ff7433)
                        )
                    } else {
                        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(
                            ColorUtils.getColor(R.color.color_999)
                        )
                    }
                }
            }
            // 香港特别行政区
            "+852" -> {
                // The number is one character from the bracket class followed by seven digits,
                // eight characters in total. For example, "91234567" matches.
                isPhoneRight = RegexUtils.isMatch("^([4|5|6|8|9])\\d{7}$", mMobileAndCountry)
                if (!isCountDown) {
                    if (isPhoneRight) {
                        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(
                            ColorUtils.getColor(R.color.color_ff7433)
                        )
                    } else {
                        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(
                            ColorUtils.getColor(R.color.color_999)
                        )
                    }
                }
            }
            // 澳门特别行政区
            "+853" -> {
                // The number is 6 followed by seven digits. "61234567" matches; "51234567" does
                // not.
                isPhoneRight = RegexUtils.isMatch("^6\\d{7}$", mMobileAndCountry)
                if (!isCountDown) {
                    if (isPhoneRight) {
                        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(
                            ColorUtils.getColor(R.color.color_ff7433)
                        )
                    } else {
                        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(
                            ColorUtils.getColor(R.color.color_999)
                        )
                    }
                }
            }
            // 台湾地区
            "+886" -> {
                // The number is either 9 plus eight digits (nine in all) or 09 plus eight digits
                // (ten in all). "912345678" and "0912345678" both match.
                isPhoneRight = RegexUtils.isMatch("^((9)|(09))\\d{8}$", mMobileAndCountry)
                if (!isCountDown) {
                    if (isPhoneRight) {
                        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(
                            ColorUtils.getColor(R.color.color_ff7433)
                        )
                    } else {
                        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(
                            ColorUtils.getColor(R.color.color_999)
                        )
                    }
                }
            }
        }
        // This runs after every branch, so a country switch that flips isPhoneRight repaints the
        // login button at once.
        checkLoginBtnEnable()
    }

    /**
     * Paints the login button dark blue when both flags are true and light blue otherwise, then
     * returns that result. It changes only the color, not isEnabled, so taps still reach the click
     * handler, which checks each condition itself. protocolAgreed is not part of this result.
     */
    private fun checkLoginBtnEnable(): Boolean {
        val isEnabled = isPhoneRight && isSMSCodeRight
        if (isEnabled) {
            vb.btnLogin.setBackgroundColor(ColorUtils.getColor(R.color.color_3F66F2))
        } else {
            vb.btnLogin.setBackgroundColor(ColorUtils.getColor(R.color.color_8FA7FF))
        }
        return isEnabled
    }

    /**
     * Joins the country code without the plus, a hyphen and the raw field text. For example,
     * "+852" and "91234567" give "852-91234567". The send-code request and both SMS-based login
     * intents use this form.
     */
    private fun getMPhoneNumber(): String {
        val countryPhone = StringBuilder(dropDownTxt.replace("+", ""))
        return countryPhone.append("-").append(vb.viewMobilePhoneEditView.editMobile.text).toString()
    }

    /**
     * Returns the field text untrimmed. The 6-character rule is enforced in the TextWatcher, not
     * here.
     */
    private fun getMVerifyCode(): String {
        return vb.viewGetVerifyCodeEdit.editVerify.text.toString()
    }

    /**
     * isLogin is true only after a successful login. In WeChatBind mode it then posts SignOutEvent
     * before closing. With the keyboard up, it hides the keyboard and finishes 100 ms later on the
     * UI thread; otherwise it finishes at once. The back event is reported in every case,
     * including after login.
     */
    private fun goBack(isLogin: Boolean) {
        if (isLogin && loginModel == LoginModel.WeChatBind) {
            EventBus.getDefault().post(SignOutEvent(""))
        }
        if (isShow) {
            KeyboardUtils.hideSoftInput(this)
            ThreadUtils.runOnUiThreadDelayed({ finish() }, 100)
        } else {
            finish()
        }
        LogPagebyOtherPhoneNumButtonEvent(LogPagebyOtherPhoneNumButtonEvent.Companion.Process.BACK).report()
    }

    /**
     * Wires the mobile field. The clear icon shows only when there is text, and every edit
     * re-checks the number for the current prefix.
     */
    private fun initMobileEdit() {
        vb.viewMobilePhoneEditView.btnMobileClear.setOnClickListener {
            vb.viewMobilePhoneEditView.editMobile.text.clear()
        }
        vb.viewMobilePhoneEditView.editMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s ?: return
                if (s.isNotBlank()) {
                    vb.viewMobilePhoneEditView.btnMobileClear.show()
                } else {
                    vb.viewMobilePhoneEditView.btnMobileClear.makeInvisible()
                }
                // Passes the current prefix and number to CodeCountDownUtil on each edit, before
                // checkRight re-validates.
                CodeCountDownUtil.check(dropDownTxt, s.toString())
                // 检查手机号是否正确
                checkRight(s)
            }
        })
        // The clear icon shows only while the field is focused and non-blank, so unfocusing hides
        // it even when the field has text.
        vb.viewMobilePhoneEditView.editMobile.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && vb.viewMobilePhoneEditView.editMobile.text.isNotBlank()) {
                vb.viewMobilePhoneEditView.btnMobileClear.show()
            } else {
                vb.viewMobilePhoneEditView.btnMobileClear.makeInvisible()
            }
        }
    }

    /**
     * Wires the verification-code field, its clear icon and the send-code button.
     */
    private fun initVerifyEdit() {
        vb.viewGetVerifyCodeEdit.btnVerifyClear.setOnClickListener {
            vb.viewGetVerifyCodeEdit.editVerify.text.clear()
        }
        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(page = "login_phone_half", element = "verify_code", area = "main")
            )
            // Only a valid number triggers a request. Loading is shown and SendVerifyCode is
            // dispatched in the "86-..." form, and the reply comes back as SendSMSCodeRes.
            // Otherwise a toast tells an empty field apart from an invalid number.
            if (isPhoneRight) {
                LogPagebyOtherPhoneNumButtonEvent(LogPagebyOtherPhoneNumButtonEvent.Companion.Process.GET_VERIFY_CODE).report()
                showLoading(false)
                vm.dispatch(LoginViewModel.UiIntent.SendVerifyCode(getMPhoneNumber()))
            } else {
                if (vb.viewMobilePhoneEditView.editMobile.text.toString().isEmpty()) {
                    ToastInstanceUtils.showToast(getString(R.string.login_null_phone))
                    return@setOnClickListener
                }
                ToastInstanceUtils.showToast(getString(R.string.login_failed_phone))
            }
        }
        vb.viewGetVerifyCodeEdit.editVerify.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s ?: return
                if (s.isNotBlank()) {
                    vb.viewGetVerifyCodeEdit.btnVerifyClear.show()
                } else {
                    vb.viewGetVerifyCodeEdit.btnVerifyClear.makeInvisible()
                }
                // 检查验证码是否正确
                isSMSCodeRight = s.length == 6
                // Repaints the login button after each edit. With a valid phone number, typing the
                // sixth character turns the button dark blue, and deleting one turns it light
                // again.
                checkLoginBtnEnable()
            }
        })
        // Uses the same focus rule as the mobile field.
        vb.viewGetVerifyCodeEdit.editVerify.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && vb.viewGetVerifyCodeEdit.editVerify.text.isNotBlank()) {
                vb.viewGetVerifyCodeEdit.btnVerifyClear.show()
            } else {
                vb.viewGetVerifyCodeEdit.btnVerifyClear.makeInvisible()
            }
        }
    }

    /**
     * The system back action behaves like the back view: goBack(false), which never posts
     * SignOutEvent.
     */
    override fun handleOnBack() {
        goBack(false)
    }

    /**
     * Runs once from the permission branch in onCreate. It sets up the protocol text, back and
     * cross, the login button, the agreement toggle and the country dropdown, and wires the two
     * input fields last.
     */
    private fun initView() {
        setProtocolText()
        vb.apply {
            // The dim background is applied 150 ms after setup rather than immediately.
            ThreadUtils.runOnUiThreadDelayed({
                back.setBackgroundColor(ColorUtils.getColor(R.color.color_22000000))
            }, 150)
            back.setOnClickListener {
                EventReportAllUtils.instance.report(
                    EventReportAll(page = "login_phone_half", element = "back", area = "top_bar")
                )

                goBack(false)
            }
            cross.setOnClickListener {
                EventReportAllUtils.instance.report(
                    EventReportAll(page = "login_phone_half", element = "back", area = "top_bar")
                )
                goBack(false)
            }
        }
        // Checks run in this order, each with its own toast and early return: empty number,
        // invalid number, empty code, code not 6 characters, then agreement not accepted. Only
        // after all of them pass are loading and performLogin started.
        vb.btnLogin.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(page = "login_phone_half", element = "login", area = "main")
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
            // After the earlier returns both flags are true, so this returns true and mainly
            // repaints the button.
            if (checkLoginBtnEnable()) {
                if (!protocolAgreed) {
                    ToastInstanceUtils.showToast(
                        StringUtils.getString(R.string.login_read_and_check_the_user_agreement)
                    )
                    return@setOnClickListener
                }
                showLoading(false)
                performLogin()
            }
        }
        vb.btnAgreeProtocol.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(page = "login_phone_half", element = "check", area = "main")
            )
            LogPagebyOtherPhoneNumButtonEvent(LogPagebyOtherPhoneNumButtonEvent.Companion.Process.AGREEMENT_CHECK)
                .report()
            // Flips agreement. The checkbox's selected state mirrors the flag so the icon matches
            // what the login tap checks.
            protocolAgreed = !protocolAgreed
            vb.btnAgreeProtocol.isSelected = protocolAgreed
            checkLoginBtnEnable()
        }
        // Initial paint: both flags start false, so the button starts light blue.
        checkLoginBtnEnable()
        vb.viewMobilePhoneEditView.dropDown.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(page = "login_phone_half", element = "phone_area", area = "main")
            )

            // Toggles the country list between GONE and VISIBLE.
            if (vb.dropDownLy.visibility == View.GONE) {
                vb.dropDownLy.visibility = View.VISIBLE
            } else {
                vb.dropDownLy.visibility = View.GONE
            }
        }
        // The list order ties dropDownLy1 to dropDownLy4 to "+86", "+886", "+852" and "+853".
        val countryList = ArrayList<String>().apply {
            add("+86")
            add("+886")
            add("+852")
            add("+853")
        }
        // Each option toggles the list, reports the choice, stores the prefix and updates the
        // label. It then re-runs CodeCountDownUtil.check and checkRight so validity follows the
        // new country. For example, switching from +86 to +853 with "61234567" typed makes the
        // number valid.
        vb.dropDownLy1.setOnClickListener {
            if (vb.dropDownLy.visibility == View.GONE) {
                vb.dropDownLy.visibility = View.VISIBLE
            } else {
                vb.dropDownLy.visibility = View.GONE
            }
            EventReportAllUtils.instance.report(
                EventReportAll(page = "login_phone_half", element = countryList[0], area = "phone_area")
            )

            dropDownTxt = countryList[0]
            vb.viewMobilePhoneEditView.dropDownTv.text = dropDownTxt
            CodeCountDownUtil.check(dropDownTxt, vb.viewMobilePhoneEditView.editMobile.text.toString())
            checkRight(vb.viewMobilePhoneEditView.editMobile.text)
        }
        // Same steps as the first option, for "+886".
        vb.dropDownLy2.setOnClickListener {
            if (vb.dropDownLy.visibility == View.GONE) {
                vb.dropDownLy.visibility = View.VISIBLE
            } else {
                vb.dropDownLy.visibility = View.GONE
            }
            EventReportAllUtils.instance.report(
                EventReportAll(page = "login_phone_half", element = countryList[1], area = "phone_area")
            )

            dropDownTxt = countryList[1]
            vb.viewMobilePhoneEditView.dropDownTv.text = dropDownTxt
            CodeCountDownUtil.check(dropDownTxt, vb.viewMobilePhoneEditView.editMobile.text.toString())
            checkRight(vb.viewMobilePhoneEditView.editMobile.text)
        }
        // Same steps as the first option, for "+852".
        vb.dropDownLy3.setOnClickListener {
            if (vb.dropDownLy.visibility == View.GONE) {
                vb.dropDownLy.visibility = View.VISIBLE
            } else {
                vb.dropDownLy.visibility = View.GONE
            }
            EventReportAllUtils.instance.report(
                EventReportAll(page = "login_phone_half", element = countryList[2], area = "phone_area")
            )

            dropDownTxt = countryList[2]
            vb.viewMobilePhoneEditView.dropDownTv.text = dropDownTxt
            CodeCountDownUtil.check(dropDownTxt, vb.viewMobilePhoneEditView.editMobile.text.toString())
            checkRight(vb.viewMobilePhoneEditView.editMobile.text)
        }
        // Same steps as the first option, for "+853".
        vb.dropDownLy4.setOnClickListener {
            if (vb.dropDownLy.visibility == View.GONE) {
                vb.dropDownLy.visibility = View.VISIBLE
            } else {
                vb.dropDownLy.visibility = View.GONE
            }
            EventReportAllUtils.instance.report(
                EventReportAll(page = "login_phone_half", element = countryList[3], area = "phone_area")
            )

            dropDownTxt = countryList[3]
            vb.viewMobilePhoneEditView.dropDownTv.text = dropDownTxt
            CodeCountDownUtil.check(dropDownTxt, vb.viewMobilePhoneEditView.editMobile.text.toString())
            checkRight(vb.viewMobilePhoneEditView.editMobile.text)
        }

        initMobileEdit()
        initVerifyEdit()
    }

    override fun closeKeyboard(view: View) {
        // no op
    }

    /**
     * Handles each view model result on this activity. Most branches first hide the loading shown
     * before the matching dispatch.
     */
    private fun onUiEvent(event: LoginViewModel.UiEvent) {
        when (event) {
            is LoginViewModel.UiEvent.SendSMSCodeRes -> {
                hideLoading()
                // 0 is treated as sent. 20301 gets its own toast, and any other code gets the
                // generic retry toast.
                when (event.errorCode) {
                    0 -> {
                        // 发送验证码成功，聚焦验证码输入框并开始倒计时
                        ThreadUtils.runOnUiThreadDelayed({
                            vb.viewGetVerifyCodeEdit.editVerify.requestFocus()
                            KeyboardUtils.showSoftInput(vb.viewGetVerifyCodeEdit.editVerify)
                        }, 100)
                        // Starts a 60000 ms countdown for this prefix and number. Ticks arrive in
                        // onTick and the end arrives in onFinish.
                        CodeCountDownUtil.start(
                            dropDownTxt,
                            vb.viewMobilePhoneEditView.editMobile.text.toString(),
                            60000L
                        )
                    }
                    20301 -> {// 短信验证码已达上限
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_sms_code_reached))
                    }
                    else -> {
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_get_failed_and_try_again))
                    }
                }
            }
            is LoginViewModel.UiEvent.SMSTestCode -> {
                hideLoading()
                // setText fires the verify TextWatcher, so the clear icon, isSMSCodeRight and the
                // button color update as if the code were typed.
                vb.viewGetVerifyCodeEdit.editVerify.setText(event.code)
            }
            is LoginViewModel.UiEvent.HideLoading -> {
                hideLoading()
            }
            is LoginViewModel.UiEvent.LoginRes -> {
                hideLoading()
                // Code 0 is success. Any other code falls to the failure branch below.
                if (event.code == 0) {
                    // Records under LAST_WECHAT_LOGIN whether this login went through a WeChat
                    // mode: true for WeChat and WeChatBind, false for SmsCode.
                    if (loginModel == LoginModel.WeChatBind || loginModel == LoginModel.WeChat) {
                        MMKV.defaultMMKV().encode("LAST_WECHAT_LOGIN", true)
                    } else {
                        MMKV.defaultMMKV().encode("LAST_WECHAT_LOGIN", false)
                    }
                    // 登录成功
                    when (mSource) {
                        "SCAN_SCAN" -> {
                            // mSource picks which event tells the opening screen about the login.
                            // A source not listed here posts none of these events.
                            EventBus.getDefault().post(ScanLoginEvent(""))
                        }
                        "SEND_PC" -> {
                            EventBus.getDefault().post(LoginResultEvent(""))
                        }
                        "VIP_MANAGER" -> {
                            // Non-VIP users are sent to the VIP page. VIP users instead get the
                            // sticky AccountLogoutEvent.
                            if (!VipManager.isVip()) {
                                VipManager.openVipPage(this)
                            } else {
                                // Sticky, so a subscriber that registers after this post still
                                // receives it.
                                EventBus.getDefault().postSticky(AccountLogoutEvent(""))
                            }
                        }
                        "ACCOUNT_INVALIDATED" -> {
                            EventBus.getDefault().postSticky(AccountLogoutEvent(""))
                        }
                        "ACCOUNT_CHANGE" -> {
                            // Posts two events in a row: the account change and the home document
                            // refresh.
                            EventBus.getDefault().post(AccountChangeEvent(""))
                            EventBus.getDefault().post(HomeDocumentRefreshEvent(""))
                        }
                        "SIGN" -> {
                            EventBus.getDefault().post(SignLoginEvent(""))
                        }
                        "READER_TOOL" -> {
                            EventBus.getDefault().post(ReaderLoginEvent(""))
                        }
                        "WEBVIEW" -> {
                            EventBus.getDefault().post(LoginSuccessEvent())
                        }
                    }
                    // Posted after every successful login whatever the source. goBack(true) then
                    // closes the screen and, in bind mode, posts SignOutEvent.
                    EventBus.getDefault().post(ShowPresentDialogEvent)
                    goBack(true)
                } else {
                    // Reverts to SmsCode so the next tap does a plain SMS login. The server
                    // message is shown if present; otherwise the message mapped from the code by
                    // UserCenterErrors is shown.
                    loginModel = LoginModel.SmsCode
                    ToastInstanceUtils.showToast(event.msg ?: getString(UserCenterErrors.getMessageRes(event.code)))
                }
            }
            is LoginViewModel.UiEvent.WeChatNotBind -> {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_wechat_is_not_bound))
                // The next login tap will send the number, the code and the stored wechatCode
                // together through WechatBindLogin.
                loginModel = LoginModel.WeChatBind
            }
            is LoginViewModel.UiEvent.AccountLoggedOff -> {
                hideLoading()
                // The description is formatted with event.logOffTime. Cancel dispatches Logout.
                // Confirm shows loading and dispatches RestoreAccount, whose result returns
                // through this method.
                CommonPromptDialog.show(
                    this,
                    StringUtils.getString(R.string.login_account_recovery_dialog_title),
                    String.format(
                        StringUtils.getString(R.string.login_account_recovery_dialog_des),
                        event.logOffTime
                    ),
                    callback = object : CommonPromptDialog.OnClickListener {
                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                            vm.dispatch(LoginViewModel.UiIntent.Logout)
                        }

                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            showLoading(false)
                            vm.dispatch(LoginViewModel.UiIntent.RestoreAccount)
                        }
                    }
                )
            }
            is LoginViewModel.UiEvent.OverLoginLimit -> {
                // Confirm passes the event's continueToken back to continue the login with loading
                // shown. Cancel dispatches Logout. Both report the choice.
                CommonPromptDialog.show(
                    this,
                    StringUtils.getString(R.string.login_over_login_dialog_title),
                    StringUtils.getString(R.string.login_over_login_dialog_des),
                    StringUtils.getString(R.string.login_over_login_dialog_sure),
                    callback = object : CommonPromptDialog.OnClickListener {
                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                            vm.dispatch(LoginViewModel.UiIntent.Logout)
                            EventReportAllUtils.instance.report(
                                EventReportAll(page = "login_phone_half", element = "cancel", area = "device_alert")
                            )
                        }

                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            showLoading(false)
                            vm.dispatch(
                                LoginViewModel.UiIntent.ContinueLoginWhenOverLimit(
                                    event.continueToken
                                )
                            )
                            EventReportAllUtils.instance.report(
                                EventReportAll(page = "login_phone_half", element = "ok", area = "device_alert")
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Only runs initView. The permission result changes nothing else.
     */
    fun requestPermissionsFailure() {
        initView()
    }

    /**
     * Only runs initView, the same as the failure path.
     */
    fun requestPermissionsSucceed() {
        initView()
    }

    private fun setProtocolText() {
        // Builds a gray lead-in, an orange clickable user agreement, a gray joiner and an orange
        // clickable privacy policy. Each click reports the tap and opens its agreement page with
        // the PROTOCOL source.
        SpanUtils.with(vb.txtProtocol)
            .append(StringUtils.getString(R.string.login_first_agree))
            .setForegroundColor(Color.parseColor("#666666"))
            .append("《${StringUtils.getString(R.string.login_user_agreement)}》")
            .setClickSpan(Color.parseColor("#FFFF7433"), false) {
                EventReportAllUtils.instance.report(
                    EventReportAll(page = "login_phone_half", element = "user_protocal", area = "main")
                )
                LogPagebyOtherPhoneNumButtonEvent(LogPagebyOtherPhoneNumButtonEvent.Companion.Process.USER_AGREEMENT).report()
                WebViewActivityResultContract.startIntent(
                    this,
                    WebViewActivityResultContract.Companion.Param(
                        source = WebSource.PROTOCOL,
                        url = H5Url.getAgreementUrl(H5Url.Agreement.userAgreement),
                        name = StringUtils.getString(R.string.login_user_agreement),
                    )
                )
            }
            .append(StringUtils.getString(R.string.login_and))
            .setForegroundColor(Color.parseColor("#666666"))
            .append("《${StringUtils.getString(R.string.login_privacy_agreement)}》")
            .setClickSpan(Color.parseColor("#FFFF7433"), false) {
                EventReportAllUtils.instance.report(
                    EventReportAll(page = "login_phone_half", element = "profile_protocal", area = "main")
                )

                LogPagebyOtherPhoneNumButtonEvent(LogPagebyOtherPhoneNumButtonEvent.Companion.Process.PRIVACY_AGREEMENT).report()
                WebViewActivityResultContract.startIntent(
                    this,
                    WebViewActivityResultContract.Companion.Param(
                        source = WebSource.PROTOCOL,
                        url = H5Url.getAgreementUrl(H5Url.Agreement.privacyPolicy),
                        name = StringUtils.getString(R.string.login_privacy_agreement),
                    )
                )
            }
            .create()
        // LinkMovementMethod is what delivers taps to the click spans. The transparent highlight
        // hides the tap flash.
        vb.txtProtocol.movementMethod = LinkMovementMethod.getInstance()
        vb.txtProtocol.highlightColor = Color.TRANSPARENT
    }

    override fun onFinish() {
        // The countdown has ended: re-enable the button, restore its label, then recolor it from
        // the current number.
        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.isEnabled = true
        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.text = getString(R.string.login_get_verification_code)
        checkRight(vb.viewMobilePhoneEditView.editMobile.text)
        isCountDown = false
    }

    /**
     * Runs on the main thread so views can be touched. It receives every BaseEvent but acts only
     * on a WeChatLoginEvent with a non-null response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        if (event is WeChatLoginEvent) {
            val resp = event.response
            resp ?: return
            // On 0 it keeps the code and runs performLogin with the current loginModel. The -2
            // branch shows the cancel toast, and other codes show the retry toast. Both non-zero
            // branches reset the mode to SmsCode.
            when (resp.errCode) {
                0 -> {
                    wechatCode = resp.code
                    showLoading(false)
                    performLogin()
                }
                -2 -> {
                    loginModel = LoginModel.SmsCode
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_cancel_wechat_login))
                }
                else -> {
                    loginModel = LoginModel.SmsCode
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_failed_try_again))
                }
            }
        }
    }

    /**
     * Dispatches one intent per mode. The two WeChat modes skip dispatch while wechatCode is null.
     * SmsCode sends the number, the code and mLaunchParam, which may be null.
     */
    private fun performLogin() {
        when (loginModel) {
            LoginModel.WeChat -> {
                wechatCode?.apply {
                    vm.dispatch(
                        LoginViewModel.UiIntent.WeChatLogin(this)
                    )
                }
            }
            LoginModel.WeChatBind -> {
                wechatCode?.apply {
                    vm.dispatch(
                        LoginViewModel.UiIntent.WechatBindLogin(
                            getMPhoneNumber(), getMVerifyCode(), this
                        )
                    )
                }
            }
            LoginModel.SmsCode -> {
                vm.dispatch(
                    LoginViewModel.UiIntent.SmsCodeLogin(
                        getMPhoneNumber(), getMVerifyCode(), mLaunchParam
                    )
                )
            }
        }
    }

    override fun onTick(leftTime: Long) {
        // Each tick disables the button and formats leftTime, as passed by CodeCountDownUtil, into
        // the resend label.
        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.isEnabled = false
        vb.viewGetVerifyCodeEdit.btnGetVerifyCode.text =
            String.format(getString(R.string.login_resend_sms_code), leftTime)
        checkRight(vb.viewMobilePhoneEditView.editMobile.text)
        // Marks the countdown as running so later checkRight calls skip the color change until
        // onFinish clears it.
        isCountDown = true
    }
}
