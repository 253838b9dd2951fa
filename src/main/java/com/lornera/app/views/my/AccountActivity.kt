/*
 * Shows and edits the signed-in user's account: avatar, nickname, phone, password, WeChat link,
 * sign-out and account cancellation. onCreate wires click handlers that call AccountViewModel,
 * then observes its LiveData results and redraws the views from them. Cached user info from
 * UserRepo fills the screen first, then loadUserInfo fetches fresh data that arrives through the
 * userInfo observer. EventBus delivers WeChat authorization replies and generic refresh events, so
 * registration in onCreate is paired with unregistration in onDestroy. The phonenum field is the
 * state shared between the user-info observers and the phone-change click handler.
 */
package com.lornera.app.views.my

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ext.clickIfIntervalPassed
import app.ext.loadCircle
import app.ext.loadCircleRes
import app.ext.toastRes
import app.netstate.EmptyEvent
import app.netstate.EmptyEventImpl
import auth.AuthListener
import auth.AuthSdkApi
import com.lornera.app.R
import com.lornera.app.databinding.ActivityAccountBinding
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.app.views.gardanex_note.GardanexNoteListActivity
import com.lornera.app.views.login.AccountCancellationActivity
import com.lornera.app.views.login.ChangeEmailPasswordActivity
import com.lornera.app.views.my.viewmodel.AccountViewModel
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.mobileEncrypt
import com.lornera.common_module.ext.everyStart
import com.lornera.lib_login_interface.type.AuthType
import com.lornera.matisse.Matisse
import com.lornera.matisse.MimeType
import com.lornera.matisse.engine.impl.GlideEngine
import com.lornera.matisse.internal.entity.CaptureStrategy
import com.lornera.matisse.internal.entity.GifSizeFilter
import app.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import wechat.BaseEvent
import wechat.WeChatLoginEvent

class AccountActivity : BaseBindingActivity<ActivityAccountBinding>() {
    private val authService: AuthSdkApi by inject()

    /**
     * Holds the unmasked phone number taken from cached or fetched user info and stays empty until
     * one of them supplies it; the phone-change screen receives this value, not the masked text
     * shown on screen.
     */
    private var phonenum: String = ""

    internal val mViewModel: AccountViewModel by viewModels()

    private fun collectUiEvent() {
        this.everyStart {
            mViewModel.eventFlow.collect {
                // Each event from the view model's flow is passed to a newly created
                // UiEventCollector bound to this activity.
                UiEventCollector(this@AccountActivity).emit(it)
            }
        }
    }

    /**
     * Fallback drawable for the avatar, chosen once per instance by build region; it is used both
     * as the placeholder for loadCircle and as the image when no avatar URL exists.
     */
    val defAvatar =
        if (BuildInfo.isOverseas()) R.drawable.home_head_oversea else R.drawable.avatar_noset

    private val logOutActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The cancellation screen only closes this one when it returns both a result Intent
            // and RESULT_OK; a plain back press with no data leaves the account screen open.
            if (it.data != null) {
                if (it.resultCode == RESULT_OK) {
                    finish()
                }
            }
        }

    private val matisseActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val data = it.data
                if (data != null) {
                    // Resolving the picked file path and starting the upload run on the IO
                    // dispatcher; only the first selected path is used, and an empty selection
                    // does nothing.
                    this@AccountActivity.lifecycleScope.launch (Dispatchers.IO){
                        val path = Matisse.obtainPathResult(data).firstOrNull()
                        if (path != null) {
                            mViewModel.updateAvatar(path)
                        }
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        val mBinding = vb
        mBinding.titleBar.apply {
            this.setCenterTitle(if (!BuildInfo.isOverseas()) getString(R.string.account_name) else getString(R.string.account_name_oversea))
            this.setBackClick(View.OnClickListener {
                finish()
            })
        }

        mBinding.updateUserAvatar.setOnClickListener {
            // Configures the picker for one still image with camera capture allowed; the selection
            // comes back through matisseActivity. The GIF filter's byte limit works out to 10 ×
            // 1024 × 1024 = 10,485,760.
            Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(false)
                .capture(true)
                .captureStrategy(CaptureStrategy(true, AppConfig.fileProviderAuthority, ""))
                .maxSelectable(1)
                .addFilter(GifSizeFilter(320, 320, 10 * 1024 * 1024))
                .gridExpectedSize(this.resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(GlideEngine())
                .setOnSelectedListener { uriList, pathList -> {} }
                .showSingleMediaType(true)
                .originalEnable(false)
                .optionalEnable(false)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(false)
                .modeFixed(false)
                .showPreview(false)
                .verificationLegality(false)
                .setOnCheckedListener { }
                .forLauncher(matisseActivity)
        }
        mBinding.btnSignOut.let {
            it.setOnClickListener {
                mViewModel.logout()
            }
        }

        mBinding.btnBindingWechat.setOnClickListener {
            // The cached WeChat-bind flag decides the action: when linked, a confirmation dialog
            // asks before unbinding; when not linked, a WeChat auth session starts.
            if (MmkvSingle.decode(MmkvSingle.wechatBind, false) as Boolean) {
                CommonPromptDialog.show(
                    this,
                    getString(R.string.dialog_account_unbind_title),
                    getString(R.string.dialog_account_unbind_description)
                ) {
                    mViewModel.postUnBindWechat()
                }
            } else {
                authService.createSession(
                    this@AccountActivity,
                    AuthType.WeChat,
                    object : AuthListener {
                        // The listener callbacks are empty; linking continues in onWeChatEvent
                        // when a WeChatLoginEvent is posted over EventBus.
                        override fun onEnvCheckSuccess(authType: AuthType) {}
                        override fun onAuthPathSuccess(authType: AuthType) {}
                        override fun onTokenSuccess(authType: AuthType, token: String) {}
                        override fun onTokenFailed(authType: AuthType, errorCode: Int, msg: String) {}
                        override fun onTokenError(errorCode: Int, msg: String) {}
                    }
                ).start(this@AccountActivity)
            }
        }

        // The button label is set from the cached flag at startup; the wechatBind observer below
        // refreshes it after each change.
        if (MmkvSingle.decode(MmkvSingle.wechatBind, false) as Boolean) {
            mBinding.btnBindWechat.text = resources.getString(R.string.account_unbind)
        } else {
            mBinding.btnBindWechat.text = resources.getString(R.string.account_bind)
        }

        mBinding.btnLogOut.setOnClickListener {
            val intent = Intent(this, AccountCancellationActivity::class.java)
            logOutActivity.launch(intent)
        }

        mBinding.btnBindingEbook.setOnClickListener {
            startActivity(Intent(this, GardanexNoteListActivity::class.java))
        }

        mBinding.btnChangeNickName.clickIfIntervalPassed {
            // The edit dialog is prefilled with the name currently shown and limited to the length
            // in R.integer.limitUserName; the confirmed text goes to updateNickName.
            CommonEditDialogManager.builder(
                this,
                getString(R.string.dialog_account_modify_nickname_title),
                mBinding.txtUserName.text.toString(),
                tooShortTips = getString(R.string.dialog_account_modify_nickname_too_short),
                maxLength = resources.getInteger(R.integer.limitUserName)
            ) { nickname ->
                mViewModel.updateNickName(nickname)
            }
        }

        mBinding.llChangePhonenum.clickIfIntervalPassed {
            val intent = Intent(this, VerifyPhoneNumActivity::class.java)
            // The unmasked number is passed under the "phonenum" key, so it is empty if user info
            // has not loaded yet.
            intent.putExtra("phonenum", phonenum)
            startActivity(intent)
        }

        mBinding.llChangePassword.clickIfIntervalPassed {
            startActivity(Intent(this, ChangeEmailPasswordActivity::class.java))
        }

        mViewModel.bindRes.observe(this) {
            // A bind result of exactly 0 counts as success and triggers a reload so the screen
            // shows the updated account; null or any other code is ignored.
            if (it != null && it == 0) {
                mViewModel.loadUserInfo()
            }
        }

        mViewModel.avatar.observe(this) { avatar ->
            if (avatar != null) {
                mBinding.avatarUser.loadCircle(avatar, defAvatar)
            } else {
                mBinding.avatarUser.loadCircleRes(defAvatar)
            }
        }

        mViewModel.updateRes.observe(this) { updateRes ->
            if (updateRes == "0") {
                hideLoading()
            } else {
                hideLoading()
                ToastInstanceUtils.showToast(updateRes)
            }
        }

        // "0" closes the screen; "unsync" and "confirm" each show a different prompt whose confirm
        // button calls confirmLogout; any other value is treated as a message and toasted.
        mViewModel.logoutRes.observe(this) { res ->
            when (res) {
                "0" -> {
                    finish()
                }
                "unsync" -> {
                    CommonPromptDialog.show(
                        this,
                        this.getString(R.string.sync_dialog_logout_title),
                        getString(R.string.sync_dialog_logout_description),
                        getString(R.string.sync_dialog_logout_confirm),
                        getString(R.string.sync_dialog_logout_cancel)
                    ) {
                        mViewModel.confirmLogout()
                    }
                }
                "confirm" -> {
                    CommonPromptDialog.show(
                        this,
                        this.getString(R.string.dialog_account_logoff_title),
                        getString(R.string.dialog_account_logoff_description),
                        getString(R.string.dialog_account_logoff_confirm),
                        getString(R.string.dialog_account_logoff_cancel)
                    ) {
                        mViewModel.confirmLogout()
                    }
                }
                else -> {
                    ToastInstanceUtils.showToast(res)
                }
            }
        }

        mViewModel.updateNickNameRes.observe(this) {
            // Any value posted here produces the generic retry toast, whatever it contains.
            ToastInstanceUtils.showToast(getString(R.string.failed_try_again))
        }

        mViewModel.userInfo.observe(this) { res ->
            val userInfo = res?.data
            // A null response or null data leaves the current views unchanged, so the cached
            // values set at startup stay visible.
            if (userInfo != null) {
                mBinding.txtUserName.text = userInfo.nickname
                // The label shows the masked form from mobileEncrypt while phonenum keeps the raw
                // number.
                mBinding.txtPhone.text = mobileEncrypt(userInfo.phone)
                phonenum = userInfo.phone
                val avatar: String? = userInfo.avatar
                if (avatar != null) {
                    mBinding.avatarUser.loadCircle(avatar, defAvatar)
                } else {
                    mBinding.avatarUser.loadCircleRes(defAvatar)
                }
            }
        }

        mViewModel.wechatBind.observe(this) { bind ->
            // Every post is a change signal (the view model posts 0); the flag itself is cached.
            if (MmkvSingle.decode(MmkvSingle.wechatBind, false) as Boolean) {
                mBinding.btnBindWechat.text = resources.getString(R.string.account_unbind)
            } else {
                mBinding.btnBindWechat.text = resources.getString(R.string.account_bind)
            }
        }

        //先加载缓存，再加载网络
        val userInfo = UserRepo.getUserInfo()
        // Runs after the observers are attached so the cached snapshot appears at once; the
        // loadUserInfo call below later replaces it through the userInfo observer.
        if (userInfo != null) {
            mBinding.txtUserName.text = userInfo.nickname
            mBinding.txtPhone.text = mobileEncrypt(userInfo.phone)
            phonenum = userInfo.phone
            val avatar: String? = userInfo.avatar
            if (avatar != null) {
                mBinding.avatarUser.loadCircle(avatar, defAvatar)
            } else {
                mBinding.avatarUser.loadCircleRes(defAvatar)
            }
        }

        mViewModel.loadUserInfo()

        collectUiEvent()
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Back navigation simply closes the screen.
     */
    override fun handleOnBack() {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EmptyEvent) {
        // Only EmptyEventImpl triggers a reload of user info; other EmptyEvent types are ignored.
        when (event) {
            is EmptyEventImpl -> {
                mViewModel.loadUserInfo()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeChatEvent(event: BaseEvent) {
        when (event) {
            is WeChatLoginEvent -> {
                val baseResp = event.response
                if (baseResp != null) {
                    // WeChat error code 0 means the user authorized and -2 means the user
                    // cancelled; any other code shows the generic failure toast. A null response
                    // is ignored.
                    when (baseResp.errCodeValue) {
                        0 -> {
                            // The authorization code is sent to accountLinkWechat to link the
                            // account; a null code ends the flow with no message.
                            baseResp.codeValue?.let { code ->
                                (mViewModel as AccountViewModel).accountLinkWechat(
                                    code
                                )
                            }
                        }
                        -2 -> {
                            toastRes(this, R.string.login_cancel_wechat_login)
                        }
                        else -> {
                            toastRes(this, R.string.failed_try_again)
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
