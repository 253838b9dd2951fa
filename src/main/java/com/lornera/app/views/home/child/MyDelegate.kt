/*
 * Builds the profile tab screen: on view creation it wires a click handler for each row, and on
 * every resume it redraws the user header, the VIP entry, the update hint and the red dots. The
 * header has two layouts, chosen by BuildInfo.isOversea(), and updateLoginView fills either one
 * with the logged-in user or with logged-out defaults; the mainland path also loads cloud space
 * usage. Slow fetches from UserRepo, CloudSpaceRepo and AppUpdater run on Dispatchers.IO inside
 * lifecycleScope, and views are written back on the main thread. EventBus events, registered in
 * onStart and unregistered in onDestroy, feed login, message count, scan and VIP changes into the
 * same refresh paths. Most account-bound clicks check LoginService.isLoggedIn() and send
 * logged-out users to LoginRouter instead.
 */
package com.lornera.app.views.home.child

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.lornera.app.R
import com.lornera.app.cloud.net.bean.UserCloudInfo
import com.lornera.app.cloud.repository.CloudSpaceRepo
import com.lornera.app.cloud.utils.CloudStorageUsage
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel
import com.lornera.app.databinding.DelegateMyBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.EventReportAllUtils.Moudle
import com.lornera.app.global.EventReportAllUtils.Name
import com.lornera.app.global.GuidePointInfo
import com.lornera.app.global.H5Url
import com.lornera.app.global.LoginRouter
import com.lornera.app.global.strategy.StrategyRepo
import com.lornera.app.mob.Entrance2LogPageButtonEvent
import com.lornera.app.mob.UserProfilePageButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.usercenter.bean.UserInfo
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.cloud.CloudActivity
import com.lornera.app.views.cloud.CloudRecyclerActivity
import com.lornera.app.views.feedback.FeedbackActivity
import com.lornera.app.views.gardanex_note.contract.CustomCaptureActivityResultContract
import com.lornera.app.views.message.MesCountUpdatedEvent
import com.lornera.app.views.message.MessageListActivity
import com.lornera.app.views.my.AboutActivity
import com.lornera.app.views.my.AccountActivity
import com.lornera.app.views.my.AppSettingActivity
import com.lornera.app.views.my.ShareActivity
import com.lornera.app.views.my.TestOptionActivity
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.app.views.web.enumeration.WebSource
import com.lornera.app.vip.VipManager
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingDelegate
import com.lornera.common.base.viewModel.globalViewModel
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils

import app.event.HomeRefreshNav
import app.event.HomeRefreshNavF
import app.event.ScanEvent
import app.event.ScanLoginEvent
import app.event.VipStateChangeEvent

import app.ext.loadCircle
import app.ext.loadCircleRes
import app.ext.setOnSingleClick
import app.ext.show

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.usercenter.state.LoginState

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

import app.update.AppUpdater

/**
 * app 我的
 */
class MyDelegate : BaseBindingDelegate<DelegateMyBinding>() {
    /**
     * Resolved lazily through Koin, so the updater is first looked up when refreshUpdateState
     * runs, not when the delegate is built.
     */
    private val mAppUpdater: AppUpdater by inject()

    /**
     * Registered while the object is constructed, so the launcher already exists when a scan click
     * or a ScanLoginEvent launches it with the PC_LOGIN param.
     */
    private val mCustomCaptureActivity = registerForActivityResult(
        CustomCaptureActivityResultContract()
    ) { result ->
        if (result != null) {
            result.result!!
        }
    }

    /**
     * Shared launcher for every web page opened from this screen (VIP, subscribe, help, welfare,
     * NGO); its result callback is empty, so nothing comes back from those pages.
     */
    private val mWebViewActivityLaunch = registerForActivityResult(WebViewActivityResultContract()) {}

    /**
     * Getter, not a stored field: each read returns the LoginService object itself, and UserRepo
     * and CloudSpaceRepo below follow the same pattern.
     */
    private val mLoginService: LoginService get() = LoginService

    private val mUserRepo: UserRepo get() = UserRepo

    private val mCloudSpaceRepo: CloudSpaceRepo get() = CloudSpaceRepo

    /**
     * Obtained through globalViewModel; onRecyclerBinClick reads its current uiStateFlow value to
     * block the recycle bin during a sync.
     */
    private val mSyncVM by globalViewModel<GlobalSyncViewModel>()

    /**
     * Reports the portrait tap, then opens AccountActivity when logged in; otherwise it starts a
     * non-forced login and also reports the login-entry event with PROFILE_AVATAR. The avatar
     * button event at the end is reported in both cases.
     */
    private fun clickHeadPhoto() {
        reportToAll(Moudle.user_info, Name.portrait)
        if (mLoginService.isLoggedIn()) {
            startActivity(Intent(activity, AccountActivity::class.java))
        } else {
            activity?.let { LoginRouter.startLogin(it, force = false) }
            Entrance2LogPageButtonEvent(Entrance2LogPageButtonEvent.Companion.Process.PROFILE_AVATAR)
                .report()
        }
        UserProfilePageButtonEvent(UserProfilePageButtonEvent.Companion.Process.AVATAR)
            .report()
    }

    /**
     * 云空间信息回调
     */
    private fun onCloudSpaceChanged(cloudInfo: UserCloudInfo?) {
        // This local binding shadows the class property, so every line below writes only to the
        // mainland header's views.
        val binding = binding.userInfoMainland
        // Usage is scaled to pbSpace.max, so the numbers it returns are already in the bar's own
        // units. A failed fetch arrives here as a null cloudInfo and is handed to
        // CloudStorageUsage unchanged.
        val usage = CloudStorageUsage(cloudInfo, binding.pbSpace.max)
        binding.tvSpaceUse.text = usage.getUsageText()
        binding.pbSpace.progress = usage.getUsedProgress()
        // The secondary progress carries a second total beside the used progress, so the bar can
        // draw two layered fills.
        binding.pbSpace.secondaryProgress = usage.getTotalUsedProgress()
    }

    /**
     * Reads the state flow's current value once, without waiting. While a sync is running it shows
     * a toast and returns, so CloudRecyclerActivity opens only when no sync is in progress.
     */
    private fun onRecyclerBinClick() {
        lifecycleScope.launch {
            val state = mSyncVM.uiStateFlow.value
            if (state.isSyncing()) {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.sync_syncing_try_later))
                return@launch
            }
            val intent = Intent(requireActivity(), CloudRecyclerActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Wrapped in runOnUiThread because every step touches views. When the user is logged in but
     * getUserInfo returns null, the header is left as it was. refreshVipState then fetches fresh
     * info and redraws the header again later.
     */
    private fun refresh() {
        ThreadUtils.runOnUiThread {
            if (mLoginService.isLoggedIn()) {
                val user = mUserRepo.getUserInfo()
                if (user != null) {
                    updateLoginView(user)
                }
            } else {
                updateLoginView(null)
            }
            refreshVipState()
            refreshUpdateState()
            // 检查未读消息
            val msgCount = MmkvSingle.getNewInstance().decodeInt("unReadMsgCount", 0)
            binding.messageRedPoint.setVisibleOrGone(msgCount > 0)
            // 检查云同步红点
            binding.cloudRedPoint.setVisibleOrGone(GuidePointInfo.isCloudPointVisible())
        }
    }

    /**
     * Oversea builds skip the network check, and checkResult stays null. Because the test is
     * updateAvailable != true, a null result, a false flag and a null flag all hide the update
     * row.
     */
    private fun refreshUpdateState() {
        lifecycleScope.launch {
            val checkResult = if (BuildInfo.isOversea()) {
                null
            } else {
                withContext(Dispatchers.IO) {
                    mAppUpdater.checkForUpdate()
                }
            }
            if (checkResult?.updateAvailable != true) {
                binding.aboutUpdateWrapper.visibility = View.GONE
            } else {
                binding.aboutUpdateWrapper.visibility = View.VISIBLE
                // The default is true, so the about red dot appears only after the key has been
                // stored as false. In that case the about_hint exposure event is reported on every
                // call that shows the dot.
                val flag =
                    MmkvSingle.decode(MmkvSingle.hasEnteredAboutActivitySinceNewVersionFound, true) as Boolean
                binding.aboutUpdateRedPoint.visibility = if (flag) View.GONE else View.VISIBLE
                if (!flag) {
                    EventReportAllUtils.instance
                        .report(
                            EventReportAll(
                                eventType = "exposure",
                                eventPage = "mine",
                                eventName = "about_hint",
                                moudle = "main"
                            )
                        )
                }
            }
        }
    }

    /**
     * 刷新vip状态
     */
    @SuppressLint("SetTextI18n")
    private fun refreshVipState() {
        // Fetches the user with the argument true on IO, then redraws the header on Main. A failed
        // result, or a success holding null, leaves the header untouched.
        lifecycleScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                mUserRepo.fetchUserInfo(true)
            }
            if (result.isSuccess) {
                result.getOrNull()?.let {
                    updateLoginView(it)
                }
            }
        }
    }

    /**
     * The enum constants' names become the reported strings, the page is always mine, and
     * eventType is left to EventReportAll's default.
     */
    private fun reportToAll(module: Moudle, name: Name) {
        EventReportAllUtils.instance.report(
            EventReportAll(
                eventPage = "mine",
                eventName = name.name,
                moudle = module.name,
            )
        )
    }

    /**
     * A null user means the logged-out look. The oversea header and the mainland header are
     * separate view groups, so each branch sets only its own views plus the shared VIP banner.
     */
    private fun updateLoginView(user: UserInfo?) {
        if (BuildInfo.isOversea()) {
            val binding = binding.userInfoOversea
            // The VIP tag shows only for a logged-in user; the logged-in branch below sets it
            // visible again and picks its image.
            binding.ivVipTag.setVisibleOrGone(user != null)
            if (user != null) {
                binding.tvName.text = user.nickname
                binding.ivVipTag.setVisibleOrGone(true)

                if (VipManager.isVip()) {
                    // Posted so it runs after layout, when the name view has a real width and
                    // height; before layout both are 0 and the gradient would have no span. The
                    // shader runs from (0,0) to (width,height) with CLAMP beyond the ends, and
                    // setting the text again redraws the view with it.
                    binding.tvName.post(Runnable {
                        val shader = LinearGradient(
                            0f, 0f, binding.tvName.width.toFloat(),
                            binding.tvName.height.toFloat(), Color.parseColor("#6e21f3"),
                            Color.parseColor("#3f66F2"), Shader.TileMode.CLAMP
                        )
                        binding.tvName.paint.shader = shader
                        binding.tvName.text = user.nickname
                    })
                    binding.ivVipTag.setImageResource(R.drawable.icon_vip_tag_oversea)
                    binding.tvDesc.setTextColor(ColorUtils.getColor(R.color.color_FF6D24F3))
                    binding.tvDesc.text = VipManager.getRoleExpiredTime().toString()
                    binding.ivVipCenter.setImageResource(R.drawable.icon_vip_center_light_oversea)
                } else {
                    // The text paint is reused, so a gradient set during a VIP session would stay
                    // on the name unless it is cleared here.
                    binding.tvName.paint.shader = null
                    binding.tvName.text = user.nickname
                    binding.tvDesc.text = StringUtils.getString(R.string.my_ordinary_user)
                    binding.ivVipTag.setImageResource(R.drawable.icon_not_vip_tag_oversea)
                    binding.tvDesc.setTextColor(ColorUtils.getColor(R.color.color_999))
                    binding.ivVipCenter.setImageResource(R.drawable.icon_vip_center_dark_oversea)

                }
                // The description gets a 4dp start margin when logged in; the logged-out branch
                // uses -4dp instead.
                val lp = binding.tvDesc.layoutParams as ConstraintLayout.LayoutParams
                lp.marginStart = AutoSizeUtils.dp2px(requireContext(), 4f)
                binding.tvDesc.layoutParams = lp
                // A null avatar URL falls back to the bundled oversea head image.
                user.avatar?.let {
                    binding.photo.loadCircle(it, R.drawable.home_head_oversea)
                } ?: binding.photo.loadCircleRes(R.drawable.home_head_oversea)
            } else {

                binding.tvName.paint.shader = null
                binding.tvDesc.setTextColor(ColorUtils.getColor(R.color.color_999))
                binding.ivVipCenter.setImageResource(R.drawable.icon_vip_center_dark_oversea)
                binding.tvName.text = StringUtils.getString(R.string.my_not_log_in)
                binding.tvDesc.text = StringUtils.getString(R.string.my_click_login)
                val lp = binding.tvDesc.layoutParams as ConstraintLayout.LayoutParams
                lp.marginStart = AutoSizeUtils.dp2px(requireContext(), -4f)
                binding.tvDesc.layoutParams = lp
                binding.photo.loadCircleRes(R.drawable.home_head_oversea)
            }
        } else {
            val mainland = binding.userInfoMainland
            // Mainland shows either the logged-in group or the logout button, never both.
            mainland.loginGroup.setVisibleOrGone(user != null)
            mainland.logout.setVisibleOrGone(user == null)
            if (user != null) {
                user.avatar?.let {
                    mainland.photo.loadCircle(it, R.drawable.avatar_noset)
                } ?: mainland.photo.loadCircleRes(R.drawable.avatar_noset)
                // Cloud space is fetched with the argument true on each logged-in redraw. The
                // result goes to onCloudSpaceChanged even when it failed, and getOrNull turns a
                // failure into null.
                lifecycleScope.launch {
                    val r = withContext(Dispatchers.IO) {
                        mCloudSpaceRepo.getCloudSpaceInfo(true)
                    }
                    onCloudSpaceChanged(r.getOrNull())
                }
                if (VipManager.isVip()) {
                    mainland.name.apply {
                        text = user.nickname
                        post(Runnable {

                            val shader = LinearGradient(
                                0f, 0f, mainland.name.width.toFloat(),
                                mainland.name.height.toFloat(), Color.parseColor("#6e21f3"),
                                Color.parseColor("#3f66F2"), Shader.TileMode.CLAMP
                            )
                            mainland.name.paint.setShader(shader)
                            text = user.nickname
                        })

                    }
                    mainland.ivVipTag.setImageResource(R.drawable.ic_vip)

                    // The VIP banner URL comes from the cached strategy config: entranceV for VIP
                    // users, entrance in the other branches. An empty string is used when the
                    // cache or a field is missing, and the bundled drawable is the placeholder.
                    val cfg = StrategyRepo.loadFromCache()
                    val url = cfg?.v_c?.entranceV ?: ""
                    val defaultBg = R.drawable.bg_vip_entry_v
                    binding.tvVipDate.text = VipManager.getRoleExpiredTime()
                    binding.tvVipDate.setVisibleOrGone(true)
                    Glide.with(this).load(url).placeholder(defaultBg).into(binding.ivVip)
                    // Runs after layout so the banner has its final size. The expiry date is
                    // placed at 56% of the banner height and 4% of its width; for a 600×200 px
                    // banner that gives topMargin 112 and leftMargin 24. The cast requires
                    // tvVipDate to sit in a FrameLayout.
                    binding.ivVip.post {
                        val vipWidth = binding.ivVip.width
                        val vipHeight = binding.ivVip.height

                        val params = binding.tvVipDate.layoutParams as FrameLayout.LayoutParams
                        params.topMargin = (vipHeight * 0.56).toInt()
                        params.leftMargin = (vipWidth * 0.04).toInt()
                        binding.tvVipDate.layoutParams = params
                    }

                } else {
                    mainland.name.apply {
                        paint.shader = null
                        text = user.nickname
                    }
                    mainland.ivVipTag.setImageResource(R.drawable.ic_no_vip)

                    val cfg = StrategyRepo.loadFromCache()
                    val url = cfg?.v_c?.entrance ?: ""
                    val defaultBg = R.drawable.bg_vip_entry
                    binding.tvVipDate.setVisibleOrGone(false)
                    Glide.with(this).load(url).placeholder(defaultBg).into(binding.ivVip)

                }
            } else {
                // Logged-out mainland: sets the default name and avatar, hides the expiry date and
                // shows the non-VIP banner.
                binding.userInfoMainland.name.text = StringUtils.getString(R.string.my_not_log_in)
                binding.userInfoMainland.photo.loadCircleRes(R.drawable.home_head)
                val cfg = StrategyRepo.loadFromCache()
                val url = cfg?.v_c?.entrance ?: ""
                val defaultBg = R.drawable.bg_vip_entry
                binding.tvVipDate.setVisibleOrGone(false)
                Glide.with(this).load(url).placeholder(defaultBg).into(binding.ivVip)

            }
        }
    }

    /**
     * Pairs with onStart. The isRegistered guard there matters because EventBus throws if the same
     * subscriber is registered twice across repeated starts.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Only LoginPending is handled: it opens a non-forced login from the main dispatcher. Every
     * other login state is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginState) {
        when (event) {
            is LoginState.LoginPending -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    activity?.let { LoginRouter.startLogin(it, force = false) }
                }
            }

            else -> {}
        }
    }

    /**
     * A count above 0 shows the message dot; 0 or a negative count hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgCountUpdated(event: MesCountUpdatedEvent) {
        binding.messageRedPoint.setVisibleOrGone(event.count > 0)
    }

    /**
     * Redraws at once from local state. When logged in, it also fetches the user on IO and, on
     * success, calls refreshVipState, which fetches again and redraws the header.
     */
    override fun onResume() {
        super.onResume()
        refresh()

        if (mLoginService.isLoggedIn()) {
            lifecycleScope.launch {
                val info = withContext(Dispatchers.IO) {
                    UserRepo.fetchUserInfo(true)
                }
                if (info.isSuccess) {
                    refreshVipState()
                }
            }
        }
    }

    /**
     * No thread mode is given, so this runs on the poster's thread. A ScanLoginEvent opens the
     * scanner only for a logged-in user; otherwise it does nothing.
     */
    @Subscribe
    fun onScanEvent(event: ScanEvent) {
        when (event) {
            is ScanLoginEvent -> {
                if (mLoginService.isLoggedIn()) {
                    mCustomCaptureActivity.launch(
                        CustomCaptureActivityResultContract.Companion.Param(
                            "PC_LOGIN"
                        )
                    )
                }
            }
        }
    }

    /**
     * Registers each time the screen starts, unless it is already registered.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The test options row and its entry are shown only when the build is not a release build.
        if (!BuildInfo.isRelease()) {
            binding.layoutTest.show()
            binding.testOption.setOnClickListener {
                startActivity(Intent(requireContext(), TestOptionActivity::class.java))
            }
        }
        // Moves the content down by the status bar height so it is not drawn under the bar; the
        // cast requires llContent's parent to be a FrameLayout.
        val llContent: View = binding.llContent
        val contentParams = llContent.layoutParams as FrameLayout.LayoutParams
        contentParams.topMargin = BarUtils.getStatusBarHeight()
        llContent.layoutParams = contentParams
        binding.userInfoMainland.photo.setOnClickListener {
            clickHeadPhoto()
        }
        binding.userInfoOversea.photo.setOnClickListener {
            clickHeadPhoto()
        }
        binding.userInfoMainland.logout.setOnClickListener {
            activity?.let { LoginRouter.startLogin(it, force = false) }
        }
        // In the oversea header, both the name and the description act as the login entry when
        // logged out and as the account entry when logged in.
        binding.userInfoOversea.tvName.setOnClickListener {
            activity?.let {
                if (!mLoginService.isLoggedIn()) LoginRouter.startLogin(it, force = false)
                else startActivity(Intent(activity, AccountActivity::class.java))
            }
        }
        binding.userInfoOversea.tvDesc.setOnClickListener {
            activity?.let {
                if (!mLoginService.isLoggedIn()) LoginRouter.startLogin(it, force = false)
                else startActivity(Intent(activity, AccountActivity::class.java))
            }
        }
        // The oversea VIP center icon and the mainland banner (ivVip below) open the same VIP
        // page.
        binding.userInfoOversea.ivVipCenter.setOnClickListener {
            mWebViewActivityLaunch.launch(WebViewActivityResultContract.Companion.Param(url = H5Url.getVipUrl(), title = getString(
                R.string.my_vip
            )))
        }
        binding.account.setOnClickListener {
            reportToAll(Moudle.main, Name.account)
            if (mLoginService.isLoggedIn()) {
                startActivity(Intent(activity, AccountActivity::class.java))
            } else {
                activity?.let { LoginRouter.startLogin(it, force = false) }
                Entrance2LogPageButtonEvent(Entrance2LogPageButtonEvent.Companion.Process.PROFILE_ACCOUNT).report()
            }
            UserProfilePageButtonEvent(UserProfilePageButtonEvent.Companion.Process.ACCOUNT).report()
        }
        binding.message.setOnClickListener {
            reportToAll(Moudle.main, Name.message)
            startActivity(Intent(context, MessageListActivity::class.java))
            UserProfilePageButtonEvent(UserProfilePageButtonEvent.Companion.Process.MESSAGE).report()
        }
        binding.ivVip.setOnClickListener {

            mWebViewActivityLaunch.launch(WebViewActivityResultContract.Companion.Param(url = H5Url.getVipUrl(), title = getString(
                R.string.my_vip
            )))
        }
        // The cloud dot is cleared in storage before the login check, so it stays dismissed even
        // when the tap leads to login; refresh reads the same flag.
        binding.cloud.setOnClickListener {
            reportToAll(Moudle.main, Name.cloud_dalvetec)
            // 取消云同步功能红点
            GuidePointInfo.setCloudPointVisible(false)
            if (mLoginService.isLoggedIn()) {
                startActivity(Intent(activity, CloudActivity::class.java))
            } else {
                activity?.let { LoginRouter.startLogin(it, force = false) }
            }
        }

        // The mainland and oversea recycle-bin rows share onRecyclerBinClick and its sync check.
        binding.recyclerBin.setOnSingleClick {
            reportToAll(Moudle.main, Name.recycle)
            onRecyclerBinClick()
        }
        binding.recyclerBinOversea.setOnSingleClick {
            reportToAll(Moudle.main, Name.recycle)
            onRecyclerBinClick()
        }

        binding.recommend.setOnClickListener {
            reportToAll(Moudle.main, Name.recommend)
            startActivity(Intent(activity, ShareActivity::class.java))
            UserProfilePageButtonEvent(UserProfilePageButtonEvent.Companion.Process.RECOMMEND).report()
        }
        binding.feedback.setOnClickListener {
            reportToAll(Moudle.main, Name.feedback)
            startActivity(Intent(activity, FeedbackActivity::class.java))
            UserProfilePageButtonEvent(UserProfilePageButtonEvent.Companion.Process.FEEDBACK).report()
        }
        binding.subscribe.setOnClickListener {
            reportToAll(Moudle.main, Name.subscribe_management)
            if (mLoginService.isLoggedIn()) {
                mWebViewActivityLaunch.launch(
                    WebViewActivityResultContract.Companion.Param(
                        url = H5Url.getSubscribeUrl(),
                        title = getString(R.string.my_subscribe)
                    )
                )
            } else {
                activity?.let { LoginRouter.startLogin(it, force = false) }
            }
        }
        binding.setting.setOnClickListener {
            // Hides the setting dot in the view only; nothing is stored, so a later rebuild of the
            // view decides it again.
            binding.settingRed.visibility = View.GONE
            reportToAll(Moudle.main, Name.setting)
            startActivity(Intent(activity, AppSettingActivity::class.java))
            UserProfilePageButtonEvent(UserProfilePageButtonEvent.Companion.Process.SETTING).report()
        }
        binding.about.setOnClickListener {
            reportToAll(Moudle.main, Name.about)
            startActivity(Intent(activity, AboutActivity::class.java))
            UserProfilePageButtonEvent(UserProfilePageButtonEvent.Companion.Process.ABOUT).report()
        }

        // The help and setting dots start hidden. A help tap also stores myHelpClick as true in
        // MMKV.
        binding.helpRed.visibility = View.GONE
        binding.settingRed.visibility = View.GONE
        binding.help.setOnClickListener {
            reportToAll(Moudle.main, Name.help)
            MmkvSingle.encode("myHelpClick", true)
            binding.helpRed.visibility = View.GONE
            mWebViewActivityLaunch.launch(
                WebViewActivityResultContract.Companion.Param(
                    source = WebSource.HELP,
                    url = H5Url.getHelpUrl(),
                    title = getString(R.string.my_help)
                )
            )
        }
        // The welfare dot is hidden before the login check, so it disappears even when the user is
        // sent to login instead.
        binding.welfare.setOnClickListener {
            reportToAll(Moudle.main, Name.welfare_code)
            binding.welfareRed.visibility = View.GONE
            if (mLoginService.isLoggedIn()) {
                mWebViewActivityLaunch.launch(
                    WebViewActivityResultContract.Companion.Param(
                        url = H5Url.getWelfareCodeUrl(),
                        title = getString(R.string.my_welfare_code)
                    )
                )
            } else {
                activity?.let { LoginRouter.startLogin(it, force = false) }
            }
        }
        // Same pattern as welfare, but the page is opened with the EDUCATION_ACCREDIT source.
        binding.welfareEdu.setOnClickListener {
            reportToAll(Moudle.main, Name.welfare_edu)
            binding.welfareEduRed.visibility = View.GONE
            if (mLoginService.isLoggedIn()) {
                mWebViewActivityLaunch.launch(
                    WebViewActivityResultContract.Companion.Param(
                        source = WebSource.EDUCATION_ACCREDIT,
                        url = H5Url.getWelfareEduUrl(),
                        title = getString(R.string.my_welfare_edu)
                    )
                )
            } else {
                activity?.let { LoginRouter.startLogin(it, force = false) }
            }
        }
        binding.ngoActivity.setOnClickListener {
            reportToAll(Moudle.main, Name.ngo_activity)
            binding.ngoActivityRed.visibility = View.GONE
            if (mLoginService.isLoggedIn()) {
                mWebViewActivityLaunch.launch(
                    WebViewActivityResultContract.Companion.Param(
                        url = H5Url.getNgoActivitiesUrl(),
                        title = getString(R.string.my_ngo_activities)
                    )
                )
            } else {
                activity?.let { LoginRouter.startLogin(it, force = false) }
            }
        }
        binding.scan.setOnClickListener {
            reportToAll(Moudle.main, Name.code_scan)
            if (mLoginService.isLoggedIn()) {
                mCustomCaptureActivity.launch(
                    CustomCaptureActivityResultContract.Companion.Param(
                        "PC_LOGIN"
                    )
                )
            } else {
                // The only login call here that passes SCAN_SCAN as its second argument.
                activity?.let { LoginRouter.startLogin(it, "SCAN_SCAN", false) }
            }
        }
        // Fires on every scroll change. Beyond 150dp of scroll it posts HomeRefreshNavF, otherwise
        // HomeRefreshNav; at a density of 3 the threshold is 450 px.
        binding.sv.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > AutoSizeUtils.dp2px(requireContext(), 150f)) {
                EventBus.getDefault().post(HomeRefreshNavF(""))
            } else {
                EventBus.getDefault().post(HomeRefreshNav(""))
            }
        }
    }

    /**
     * POSTING runs this on the poster's thread. refreshVipState launches on Dispatchers.Main, so
     * its view updates still happen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onVipStateChangeEvent(event: VipStateChangeEvent) {
        refreshVipState()
    }

}
