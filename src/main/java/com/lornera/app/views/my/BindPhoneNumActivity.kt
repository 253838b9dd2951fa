/*
 * Lets a user bind a phone number: they pick a region code in a bottom sheet, type a number that
 * is checked against that region's pattern, request an SMS code, then submit the number, the code
 * and a ticket taken from the launching intent. Text and focus listeners keep three flags
 * (isPhoneRight, isSMSCodeRight, isCountDown) up to date, and the get-code and bind buttons are
 * recolored from them. Requests go through BindPhoneNumViewModel, and its two LiveData results are
 * handled in initObserve. A successful code request starts a 60-second CodeCountDownUtil
 * countdown, which reports back through onTick and onFinish.
 */
package com.lornera.app.views.my

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View.OnFocusChangeListener
import androidx.activity.viewModels
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityBindPhonenumBinding
import com.lornera.app.views.dialog.bottomsheet.SelectionBottomSheetDialogFragment
import com.lornera.app.views.my.viewmodel.BindPhoneNumViewModel
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.CodeCountDownUtil
import com.lornera.common.utils.ToastInstanceUtils
import app.ext.hide
import app.ext.makeInvisible
import app.ext.show
import app.ext.toastErrorCode
import app.ext.toastRes
import app.ext.toastText
import app.netstate.EmptyEventImpl
import org.greenrobot.eventbus.EventBus

/**
 * 绑定手机号
 */
class BindPhoneNumActivity : BaseBindingActivity<ActivityBindPhonenumBinding>(),
    CodeCountDownUtil.OnCountDownListener {
    /**
     * Shared by both observers and both request clicks; created lazily on first access, which
     * happens in initObserve.
     */
    private val bindPhoneNumViewModel: BindPhoneNumViewModel by viewModels()

    /**
     * Filled once in initData from the "ticket" extra and sent unchanged as the third argument of
     * bindPhoneNum.
     */
    private var ticket: String = ""
    /**
     * Current region code; the default "+86" matches index 0 of codeList. It chooses which regex
     * checkRight applies and is the prefix of the phone string sent to the view model.
     */
    private var dropDownTxt = "+86"
    /**
     * Result of the last checkRight run; gates both the get-code request and the bind request.
     */
    private var isPhoneRight = false
    /**
     * Set by onTick and cleared by onFinish; while true, checkRight leaves the get-code button's
     * text color alone.
     */
    private var isCountDown = false
    /**
     * True only when the code field holds exactly six characters.
     */
    private var isSMSCodeRight = false
    /**
     * Kept so that a new tap on the region drop-down dismisses any sheet still showing before a
     * new one is built.
     */
    var mSelectionBottomSheet: SelectionBottomSheetDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registers this activity as the countdown listener before any start call; onDestroy
        // cancels it.
        CodeCountDownUtil.init(this)

        getVb().titleBar.setBackClick {
            finish()
        }
        initView()
        initObserve()
        initData()
    }

    private fun initObserve() {
        // 监听 获取验证码请求结果
        bindPhoneNumViewModel.getVerifyCodeRes.observe(this) {
            // Both request clicks call showLoading first, so every result closes the loading view
            // before branching.
            hideLoading()
            when (it) {
                // Result 0 is success: focus moves to the code field, the keyboard opens 100 ms
                // later on the UI thread, and the resend countdown starts.
                0 -> {
                    //成功
                    //让输入框获得焦点并且弹出键盘
                    ThreadUtils.runOnUiThreadDelayed({
                        getVb().viewGetVerifyCodeEdit.editVerify.requestFocus()
                        KeyboardUtils.showSoftInput(getVb().viewGetVerifyCodeEdit.editVerify) //显示软键盘
                    }, 100)
                    // 60 * 1000 = 60000 ms, passed with the region code and the raw number; ticks
                    // return through onTick.
                    CodeCountDownUtil.start(
                        dropDownTxt,
                        getVb().viewMobilePhoneEditView.editMobile.text.toString(),
                        (60 * 1000).toLong()
                    )
                }

                // Result 20301 gets its own fixed message instead of the generic error toast.
                20301 -> {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.login_sms_code_reached))
                }

                else -> {
                    // Every other result code goes to toastErrorCode, with the generic failure
                    // string passed as well.
                    toastErrorCode(it!!, R.string.login_get_failed_and_try_again)
                }
            }
        }

        // A null result shows the verify-failed toast. Otherwise errorCode 0 closes the screen,
        // and a non-blank detail is toasted whatever the errorCode, so a success can show a
        // message too.
        bindPhoneNumViewModel.bindRes.observe(this) {
            hideLoading()
            if (it != null) {
                if (it.errorCode == 0) {
                    finish()
                    // finish() only schedules the close, so the event is still posted.
                    EventBus.getDefault().post(EmptyEventImpl())
                }
                if (!it.detail.isNullOrBlank()) {
                    toastText(this, it.detail)
                }
            } else {
                toastRes(this, R.string.login_verify_failed)
            }
        }
    }

    private fun initData() {
        // toString() on the nullable extra always yields a String.
        ticket = intent.getStringExtra("ticket").toString()
    }

    private fun initView() {
        (getVb().viewMobilePhoneEditView.editMobile.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // After each edit: show or hide the clear button, pass region and number to
            // CodeCountDownUtil.check, then revalidate so the button colors follow the input.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (!s.isBlank()) {
                        getVb().viewMobilePhoneEditView.btnMobileClear.show()
                    } else {
                        getVb().viewMobilePhoneEditView.btnMobileClear.hide()
                    }
                    CodeCountDownUtil.check(dropDownTxt, s.toString())
                    checkRight(s)
                }
            }
        }))
        // The clear button shows only while the field is focused and not blank.
        getVb().viewMobilePhoneEditView.editMobile.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                if (hasFocus && getVb().viewMobilePhoneEditView.editMobile.text.isNotBlank()) {
                    getVb().viewMobilePhoneEditView.btnMobileClear.show()
                } else {
                    getVb().viewMobilePhoneEditView.btnMobileClear.hide()
                }
            }
        getVb().viewGetVerifyCodeEdit.btnVerifyClear.setOnClickListener {
            getVb().viewGetVerifyCodeEdit.editVerify.text.clear()
        }
        getVb().viewGetVerifyCodeEdit.editVerify.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Clearing through btnVerifyClear also lands here, so the flag and the bind button
            // color reset as well.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (!getVb().viewGetVerifyCodeEdit.editVerify.text.isBlank()) {
                        getVb().viewGetVerifyCodeEdit.btnVerifyClear.show()
                    } else {
                        getVb().viewGetVerifyCodeEdit.btnVerifyClear.makeInvisible()
                    }
                    // Length only, no digit check: "12345" gives false, "123456" gives true.
                    isSMSCodeRight = (s.length == 6)
                    checkLoginBtnEnable()
                }
            }
        })
        getVb().viewGetVerifyCodeEdit.editVerify.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                if (hasFocus && getVb().viewGetVerifyCodeEdit.editVerify.text.isNotBlank()) {
                    getVb().viewGetVerifyCodeEdit.btnVerifyClear.show()
                } else {
                    getVb().viewGetVerifyCodeEdit.btnVerifyClear.makeInvisible()
                }
            }
        // The request is sent only for a valid number, as "<code without +>-<number>". For example
        // "+852" and "51234567" give "852-51234567"; trim() only strips the ends.
        getVb().viewGetVerifyCodeEdit.btnGetVerifyCode.setOnClickListener {
            if (isPhoneRight) {
                showLoading(false)
                //获取验证码
                bindPhoneNumViewModel.getSmsCode(
                    (dropDownTxt.replace(
                        "+",
                        ""
                    ) + "-" + (getVb().viewMobilePhoneEditView.editMobile.text)).trim()
                )
            } else {
                // An invalid number gets a different toast depending on whether the field is
                // empty.
                if (getVb().viewMobilePhoneEditView.editMobile.text.toString().isNotEmpty()) {
                    //电话号码验证失败
                    ToastInstanceUtils.showToast(getString(R.string.login_failed_phone))
                } else {
                    //电话号码不能为空
                    ToastInstanceUtils.showToast(getString(R.string.login_null_phone))
                }
            }
        }
        // Starts in the disabled-looking color. The button stays clickable, and the click handler
        // repeats every check.
        getVb().btBind.setBackgroundColor(ColorUtils.getColor(R.color.color_8FA7FF))
        // Checks run in a fixed order: number present, number valid, code present, code six
        // characters long. The first one that fails shows its toast, and nothing is sent.
        getVb().btBind.setOnClickListener {
            if (getVb().viewMobilePhoneEditView.editMobile.text.toString()
                    .isNotEmpty()
            ) {
                if (isPhoneRight) {
                    if (getVb().viewGetVerifyCodeEdit.editVerify.text.toString()
                            .isNotEmpty()
                    ) {
                        if (isSMSCodeRight) {
                            showLoading(false)
                            // The map only gathers the three values, which are then passed on as
                            // separate strings.
                            val param =
                                HashMap<String, String>()
                            param["phone"] = (dropDownTxt.replace(
                                "+",
                                ""
                            ) + "-" + (getVb().viewMobilePhoneEditView.editMobile.text)).trim()
                            param["code"] =
                                getVb().viewGetVerifyCodeEdit.editVerify.text.toString().trim()
                            param["ticket"] = ticket
                            bindPhoneNumViewModel.bindPhoneNum(
                                param["phone"].toString(),
                                param["code"].toString(),
                                param["ticket"].toString()
                            )
                        } else {
                            //验证码必须为6位数
                            ToastInstanceUtils.showToast(getString(R.string.login_sms_code_tip))
                        }
                    } else {
                        //验证码不能为空
                        ToastInstanceUtils.showToast(getString(R.string.login_sms_code_hint))
                    }
                } else {
                    //电话号码验证失败
                    ToastInstanceUtils.showToast(getString(R.string.login_failed_phone))
                }
            } else {
                //电话号码不能为空
                ToastInstanceUtils.showToast(getString(R.string.login_null_phone))
            }
        }
        getVb().viewMobilePhoneEditView.btnMobileClear.setOnClickListener {
            getVb().viewMobilePhoneEditView.editMobile.text.clear()
        }

        // The name list and the code list are rebuilt on every tap and are parallel by index; the
        // chosen position indexes codeList.
        getVb().viewMobilePhoneEditView.dropDown.setOnClickListener {
            mSelectionBottomSheet?.dismiss()
            var strList = ArrayList<String>()
            strList.add(StringUtils.getString(R.string.login_chinese_mainland))
            strList.add(StringUtils.getString(R.string.login_chinese_taiwan))
            strList.add(StringUtils.getString(R.string.login_chinese_xianggang))
            strList.add(StringUtils.getString(R.string.login_chinese_aomen))

            var codeList = ArrayList<String>()
            codeList.add("+86")
            codeList.add("+886")
            codeList.add("+852")
            codeList.add("+853")

            mSelectionBottomSheet = SelectionBottomSheetDialogFragment(
                StringUtils.getString(R.string.bottom_selection_dialog_select_region),
                strList,
                codeList,
                0,
                false
            ) { position ->
                // 选择地区后切换区号并重新校验手机号
                dropDownTxt = codeList[position]
                // The pattern depends on the region, so the current text is checked again. For
                // example "51234567" fails under "+86" but passes once "+852" is chosen.
                checkRight(getVb().viewMobilePhoneEditView.editMobile.text)
            }
            mSelectionBottomSheet?.show(
                supportFragmentManager,
                null
            )
        }
    }

    /**
     * Changes only the color; both flags must be true for the active color.
     */
    private fun checkLoginBtnEnable() {
        if (isPhoneRight && isSMSCodeRight) {
            getVb().btBind.setBackgroundColor(ColorUtils.getColor(R.color.color_3F66F2))
        } else {
            getVb().btBind.setBackgroundColor(ColorUtils.getColor(R.color.color_8FA7FF))
        }
    }

    private fun checkRight(s: Editable) {
        // One pattern per region code. For "+86", 11 digits starting 13 to 19, e.g. "13812345678".
        // A dropDownTxt outside these four leaves isPhoneRight as it was.
        when (dropDownTxt) {
            "+86" -> {
                //手机号码验证
                isPhoneRight = RegexUtils.isMatch(
                    "^((13)|(14)|(15)|(16)|(17)|(18)|(19))\\d{9}$", s
                )
                // During a countdown the button's color is left unchanged, so only the validity
                // flag updates.
                if (!isCountDown) {
                    if (isPhoneRight) {
                        getVb().viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(
                            ColorUtils.getColor(
                                R.color.color_ff7433
                            )
                        )
                    } else {
                        getVb().viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(
                            ColorUtils.getColor(
                                R.color.color_999
                            )
                        )
                    }
                }
            }

            "+852" -> {
                // For "+852", a first character from the class followed by 7 digits, e.g.
                // "51234567" (8 characters).
                isPhoneRight = RegexUtils.isMatch(
                    "^([4|5|6|8|9])\\d{7}$", s
                )
                if (!isCountDown) {
                    if (isPhoneRight) {
                        getVb().viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(
                            ColorUtils.getColor(
                                R.color.color_ff7433
                            )
                        )
                    } else {
                        getVb().viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(
                            ColorUtils.getColor(
                                R.color.color_999
                            )
                        )
                    }
                }
            }

            "+853" -> {
                // For "+853", "6" followed by 7 digits, e.g. "61234567".
                isPhoneRight = RegexUtils.isMatch(
                    "^6\\d{7}$", s
                )
                if (!isCountDown) {
                    if (isPhoneRight) {
                        getVb().viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(
                            ColorUtils.getColor(
                                R.color.color_ff7433
                            )
                        )
                    } else {
                        getVb().viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(
                            ColorUtils.getColor(
                                R.color.color_999
                            )
                        )
                    }
                }
            }

            "+886" -> {
                // For "+886", "9" or "09" followed by 8 digits, e.g. "912345678" or "0912345678".
                isPhoneRight = RegexUtils.isMatch(
                    "^((9)|(09))\\d{8}$", s
                )
                if (!isCountDown) {
                    if (isPhoneRight) {
                        getVb().viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(
                            ColorUtils.getColor(
                                R.color.color_ff7433
                            )
                        )
                    } else {
                        getVb().viewGetVerifyCodeEdit.btnGetVerifyCode.setTextColor(
                            ColorUtils.getColor(
                                R.color.color_999
                            )
                        )
                    }
                }
            }
        }
        // Runs on every branch, so the bind button reflects the new isPhoneRight at once.
        checkLoginBtnEnable()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so that no onTick or onFinish reaches this activity's views after it
        // is destroyed.
        CodeCountDownUtil.cancel()
        KeyboardUtils.hideSoftInput(window)
    }

    /**
     * Shows the remaining seconds in the button and disables it. checkRight runs before
     * isCountDown is set to true.
     */
    override fun onTick(seconds: Long) {
        getVb().viewGetVerifyCodeEdit.btnGetVerifyCode.text =
            String.format(getString(R.string.login_resend_sms_code), seconds)
        getVb().viewGetVerifyCodeEdit.btnGetVerifyCode.isEnabled = false
        val s = getVb().viewMobilePhoneEditView.editMobile.text
        checkRight(s)
        isCountDown = true
    }

    /**
     * Restores the label and re-enables the button; checkRight runs before isCountDown is cleared.
     */
    override fun onFinish() {
        getVb().viewGetVerifyCodeEdit.btnGetVerifyCode.text =
            getString(R.string.login_get_verifycode)
        getVb().viewGetVerifyCodeEdit.btnGetVerifyCode.isEnabled = true
        val s = getVb().viewMobilePhoneEditView.editMobile.text
        checkRight(s)
        isCountDown = false
    }
}
