/*
 * Hosts the app's four-tab home screen: a ViewPager2 with swiping turned off, driven by four tab
 * buttons, a floating camera button and a login hint bar. Setup runs once through onCreate and
 * create(), which registers this activity on the default EventBus. Most cross-screen work then
 * arrives as EventBus events: tab switches, refresh requests, WeChat PDF imports, account changes
 * and image-data bubbles. Tab handlers usually post refresh events onward rather than refreshing
 * pages directly. The field index, tabSelect() and vb.vp.currentItem must stay in step, so every
 * tab switch updates all three. onResume queues the start-up dialogs, refreshes unread counts and
 * starts a global sync.
 */
package com.lornera.app.views.home

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.BarUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lornera.app.R
import com.lornera.app.advertisement.WarmStartSplashAdManager
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel
import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.comp_pdf.enumeration.PdfType
import com.lornera.app.databinding.ActivityHomeBinding
import com.lornera.app.databinding.LayoutGuideHomePageBinding
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.global.AppBehavior
import com.lornera.app.global.AppPageGuide
import com.lornera.app.global.AppSetting
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.LoginRouter
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.mob.Entrance2LogPageButtonEvent
import com.lornera.app.mob.HomePageVisitedEvent
import com.lornera.app.mob.ProcessStartEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.service.importPdf.AnalyzeWXpdf
import com.lornera.app.service.importPdf.MainLandPdfOperation
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.utils.visible
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.camera.bean.ImageItem
import com.lornera.app.views.camera.contract.ImageDataSourceManager
import com.lornera.app.views.dialog.AccountChangeDialog
import com.lornera.app.views.dialog.constant.A3ToA4ActivateActivity
import com.lornera.app.views.dialog.constant.ActivateActivity
import com.lornera.app.views.dialog.constant.ActivityPopupActivateActivity
import com.lornera.app.views.dialog.constant.AppUpdateActivateActivity
import com.lornera.app.views.dialog.constant.AuthCheckActivateActivity
import com.lornera.app.views.dialog.constant.CheckDataActivateActivity
import com.lornera.app.views.dialog.constant.EWNPT01ActivateActivity
import com.lornera.app.views.dialog.constant.ImageDataActivateActivity
import com.lornera.app.views.dialog.constant.MessageNotificationActivateActivity
import com.lornera.app.views.dialog.constant.NewUserVipActivateActivity
import com.lornera.app.views.dialog.constant.SignToastActivity
import com.lornera.app.views.dialog.constant.SpringFestVipActivateActivity
import com.lornera.app.views.dialog.constant.StorageCleanActivateActivity
import com.lornera.app.views.dialog.manager.AccountChangeDialogManager
import com.lornera.app.views.dialog.manager.StartDialogManagement
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.export.contract.DocExportManager
import com.lornera.app.views.filemanager.contract.PDFSortingActivityResultContract
import com.lornera.app.views.home.adapter.MyFragmentStateAdapter
import com.lornera.app.views.notification.DownLoadNotification
import com.lornera.app.views.message.MessageListActivity
import com.lornera.app.views.web.contract.ActiveActivityResultContract
import com.lornera.app.vip.VipManager
import com.lornera.common.app.ActivityStack
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.base.viewModel.globalViewModel
import com.lornera.common.utils.GlideUtils
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.OcrDirectory
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.lib_database.type.OcrSubType
import com.lornera.rsalgorithm.RsalgorithmApi
import com.lornera.rsalgorithm.modelManager.ModelManager
import app.deeplink.DeeplinkHandler
import document.event.DocEvent
import app.event.AccountChangeEvent
import app.event.AccountInvalidatedEvent
import app.event.CameraEvent
import app.event.CameraShowImageDataEvent
import app.event.GetImageDataEvent
import app.event.HomeDocumentRefreshEvent
import app.event.HomePageRefreshEvent
import app.event.HomePageRyScrollEvent
import app.event.HomeRefreshEvent
import app.event.HomeRefreshNav
import app.event.HomeRefreshNavF
import app.event.HomeRefreshTabRed
import app.event.HomePageRefreshToolEvent
import app.event.HomeRefreshToolRed
import events.HomeResetEvent
import app.event.HomeSelectTool
import app.event.HomeSetCurrentNoRefresh
import app.event.HomeSetCurrentRefresh
import app.event.HomeShowImageDataEvent
import app.event.HomeToolRefreshEvent
import app.event.HomeToolSelectTabEvent
import app.event.HomeUpdatePointShow
import app.event.ImageEventBase
import app.event.ShowState
import app.event.TokenEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.koin.android.ext.android.inject
import app.update.bridge.UpdateBridge
import app.ext.keepScreenOn
import app.netstate.AvailabilityState
import app.netstate.SaveAlbumCropEvent
import app.netstate.PerspectiveEvent
import app.netstate.PerspectiveBurialPointEvent
import app.netstate.SaveAlbumEvent
import app.netstate.WarmStartSplashAdEnableEvent
import app.netstate.WarmStartSplashAdEvent
import app.netstate.WarmStartSplashAdSpareMeEvent
import app.task.event.DocSyncEvent
import app.update.AppUpdater
import wechat.WeChatAppLinkEvent
import wechat.WeChatHomeImportPdfEvent
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

class HomeActivity : BaseBindingActivity<ActivityHomeBinding>() {
    /**
     * Selected tab, 0 to 3. It is saved in onSaveInstanceState and read back in onCreate, and it
     * picks the trigger place reported by the camera button.
     */
    private var index = 0
    private lateinit var mAdapter: MyFragmentStateAdapter
    private var mIsCheckData = true

    private val mSyncVM: GlobalSyncViewModel by globalViewModel()
    /**
     * Reads the LoginService object on each access rather than holding an injected instance.
     */
    private val mLoginService: LoginService
        get() = LoginService
    val mDirRepo: DBDirRepo
        get() = DBDirRepo
    /**
     * Set while the newbie guide is on screen. It stops showGuide() from stacking a second guide
     * and stops showActivePage() from opening over it.
     */
    private var mIsGuideShowing = false

    @SuppressLint("ClickableViewAccessibility")
    private fun showGuide() {
        if (mIsGuideShowing) return
        mIsGuideShowing = true
        // alwaysShow(true) leaves repeat control to the AppPageGuide flag. Each touch handler
        // below clears that flag, so the guide is not offered again once the user has touched it.
        NewbieGuide.with(this).setLabel("homeGuide").alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(
                        vb.homePhoto,
                        HighLight.Shape.ROUND_RECTANGLE,
                        AutoSizeUtils.dp2px(this, 20f),
                        0,
                        null
                    )
                    .setLayoutRes(R.layout.layout_guide_home_page, R.id.btn)
                    .setEverywhereCancelable(true)
                    .setBackgroundColor(ColorUtils.getColor(R.color.color_80000000))
                    .setOnLayoutInflatedListener { view, controller ->
                        val binding = LayoutGuideHomePageBinding.bind(view)
                        // The listener returns false, so the touch is not consumed and still
                        // reaches the guide's own cancel handling.
                        binding.root.setOnTouchListener { _, _ ->
                            AppPageGuide.setHomeGuideEnabled(false)
                            return@setOnTouchListener false
                        }
                        // Moves the description to 147dp above the bottom so that it sits over the
                        // highlighted camera button.
                        val descParams = binding.tvDesc.layoutParams as ConstraintLayout.LayoutParams
                        descParams.setMargins(descParams.leftMargin, descParams.topMargin, descParams.rightMargin, AutoSizeUtils.dp2px(this, 147f))
                        binding.tvDesc.layoutParams = descParams

                        // Centres the connector line horizontally. For example, a 1080px-wide
                        // screen with 5dp equal to 15px gives (1080 - 15) / 2 = 532px as the left
                        // margin.
                        val lineParams = binding.ivLine.layoutParams as ConstraintLayout.LayoutParams
                        lineParams.setMargins(
                            (ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(this, 5f)) / 2,
                            lineParams.topMargin,
                            lineParams.rightMargin,
                            lineParams.bottomMargin
                        )
                        binding.ivLine.layoutParams = lineParams
                        // Skip ends the whole guide at once: it clears the flag and the showing
                        // state, then removes the controller, so page two is never shown.
                        binding.tvSkip.setOnClickListener {
                            AppPageGuide.setHomeGuideEnabled(false)
                            mIsGuideShowing = false
                            controller.remove()
                        }
                        binding.tvDesc.text = StringUtils.getString(R.string.home_root_guide_take_photo_desc)
                        // Touching the main button also clears the flag. Returning false lets the
                        // button's own click still move the guide on to the next page.
                        binding.btn.setOnTouchListener { _, _ ->
                            AppPageGuide.setHomeGuideEnabled(false)
                            return@setOnTouchListener false
                        }
                    }
            )
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(
                        vb.ry3,
                        HighLight.Shape.ROUND_RECTANGLE,
                        AutoSizeUtils.dp2px(this, 12f),
                        0,
                        null
                    )
                    .setLayoutRes(R.layout.layout_guide_home_page, R.id.btn)
                    .setEverywhereCancelable(true)
                    .setBackgroundColor(ColorUtils.getColor(R.color.color_80000000))
                    .setOnLayoutInflatedListener { view, _ ->
                        val binding = LayoutGuideHomePageBinding.bind(view)
                        // Last page: any touch clears both the persisted flag and mIsGuideShowing,
                        // because the guide ends after this page.
                        binding.root.setOnTouchListener { _, _ ->
                            AppPageGuide.setHomeGuideEnabled(false)
                            mIsGuideShowing = false
                            return@setOnTouchListener false
                        }
                        val descParams = binding.tvDesc.layoutParams as ConstraintLayout.LayoutParams
                        descParams.setMargins(descParams.leftMargin, descParams.topMargin, descParams.rightMargin, AutoSizeUtils.dp2px(this, 128f))
                        binding.tvDesc.layoutParams = descParams

                        val lineParams = binding.ivLine.layoutParams as ConstraintLayout.LayoutParams
                        // Reads the tool tab's on-screen position so the line points at its
                        // centre. For example, x = 540 and width = 270 with 5dp = 15px gives 540 +
                        // 135 - 15 = 660px.
                        val loc = IntArray(2)
                        vb.ry3.getLocationOnScreen(loc)
                        lineParams.setMargins(
                            loc[0] + vb.ry3.width / 2 - AutoSizeUtils.dp2px(this, 5f),
                            lineParams.topMargin,
                            lineParams.rightMargin,
                            lineParams.bottomMargin
                        )
                        binding.ivLine.layoutParams = lineParams
                        // Skip is hidden on the last page, and the button text changes to a
                        // closing label.
                        binding.tvSkip.visible(false)
                        binding.tvDesc.text = StringUtils.getString(R.string.home_root_guide_tool_desc)
                        binding.btn.text = StringUtils.getString(R.string.home_root_guide_got_it)
                        binding.btn.setOnTouchListener { _, _ ->
                            AppPageGuide.setHomeGuideEnabled(false)
                            mIsGuideShowing = false
                            return@setOnTouchListener false
                        }
                    }
            )
            .j()
    }

    /**
     * One-time setup called from onCreate: bar styling, EventBus registration, the camera button,
     * the pager, the four tab buttons and the login hint bar. It must run after the base class has
     * set up vb, because every view access goes through it.
     */
    private fun create() {
        BarUtils.setStatusBarVisibility(this, true)
        BarUtils.setNavBarVisibility(this, true)
        BarUtils.transparentStatusBar(window)
        BarUtils.setStatusBarLightMode(window, true)
        BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))

        // Registering before the HomeResetEvent post means this activity is already a subscriber
        // when that post goes out. onDestroy posts the same event again before it unregisters.
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(HomeResetEvent(""))
        
        DownLoadNotification.instance.cancel(applicationContext)
        
        // The camera button starts a new report session before reporting, so the capture event
        // carries the fresh session id.
        vb.homePhoto.setOnClickListener {
            EventReportAllUtils.instance.newSession()
            EventReportAllUtils
                .instance
                .report(
                    EventReportAll(
                        pageParam0 = EventReportAllUtils.sessionId,
                        eventId = "capture",
                        bussinessParam0 = "app_tab"
                    )
                )
            // Maps the current tab to the reported trigger place. Index 0, or any value outside 1
            // to 3, reports HOME.
            ProcessStartEvent(
                ProcessStartEvent.Companion.Process.FLOATING_CAMERA_BUTTON,
                when (index) {
                    1 -> ProcessStartEvent.Companion.TriggerPlace.DOCUMENT_MANAGE_PAGE
                    2 -> ProcessStartEvent.Companion.TriggerPlace.TOOL_PAGE
                    3 -> ProcessStartEvent.Companion.TriggerPlace.PROFILE
                    else -> ProcessStartEvent.Companion.TriggerPlace.HOME
                }
            ).report()
            // The camera mode object is serialised to JSON and passed under the "data" extra.
            // switchEnable is set to 1 before serialising, so the camera receives it.
            val item = OcrCameraDataImpl.defaultMode(1000)!!.also {
                it.switchEnable = 1
            }
            val intent = Intent(this, OcrCameraActivity::class.java)
            intent.putExtra("data", Gson().toJson(item))
            mOcrCameraActivity.launch(intent)

        }
        // The adapter is built on the activity's fragment manager and lifecycle, so its pages
        // follow this activity's lifecycle.
        mAdapter = MyFragmentStateAdapter(supportFragmentManager, lifecycle)
        vb.vp.adapter = mAdapter

        // Tabs 1–3 post HomeRefreshNav on selection, and tab 0 posts nothing. index is
        // updated here as well as in the click handlers.
        vb.vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    index = position
                    when (index) {
                        1,2-> {
                            EventBus.getDefault().post(HomeRefreshNav(""))
                        }
                        3-> {
                            EventBus.getDefault().post(HomeRefreshNav(""))
                        }
                    }
                }
            })
        // With four pages, a limit of 4 keeps every tab's fragment alive, so switching tabs does
        // not rebuild pages.
        vb.vp.offscreenPageLimit = 4
        // Swiping is off, so only the tab buttons and the tab-switch events can change the page.
        vb.vp.isUserInputEnabled = false
        
        // Restores the page for the index read from saved state (0 on a fresh start) without
        // animation, then marks the matching tab.
        vb.vp.setCurrentItem(index, false)
        tabSelect()
        
        // Home tab: a tap while already on tab 0 posts a scroll event instead of reselecting.
        // Otherwise it switches to tab 0 and re-checks the login hint, which only tabs 0 to 2
        // show.
        vb.ry1.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    eventId = "home",
                    bussinessParam0 = "app_tab"
                )
            )
            if (index == 0){
                EventBus.getDefault().post(HomePageRyScrollEvent(""))
            } else {
                HomePageVisitedEvent(HomePageVisitedEvent.Companion.Process.HOME).report()
                index = 0
                vb.vp.setCurrentItem(index, false)
                tabSelect()
                judgeHomeLoginHintShow()
            }
        }

        // Document tab: posts HomeDocumentRefreshEvent on every tap, even when tab 1 is already
        // showing.
        vb.ry2.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    eventId = "document",
                    bussinessParam0 = "app_tab"
                )
            )
            HomePageVisitedEvent(HomePageVisitedEvent.Companion.Process.DOCUMENT).report()
            index = 1
            vb.vp.setCurrentItem(index, false)
            EventBus.getDefault().post(HomeDocumentRefreshEvent(""))
            tabSelect()
            judgeHomeLoginHintShow()
        }

        vb.ry3.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    eventId = "tool",
                    bussinessParam0 = "app_tab"
                )
            )
            HomePageVisitedEvent(HomePageVisitedEvent.Companion.Process.TOOL).report()
            index = 2
            vb.vp.setCurrentItem(index, false)
            tabSelect()
            judgeHomeLoginHintShow()
        }

        // Profile tab: posts TokenEvent on each tap. Because the login hint is hidden on tab 3,
        // judgeHomeLoginHintShow() hides it here.
        vb.ry4.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    eventId = "mine",
                    bussinessParam0 = "app_tab"
                )
            )
            HomePageVisitedEvent(HomePageVisitedEvent.Companion.Process.PROFILE).report()
            index = 3
            vb.vp.setCurrentItem(index, false)
            EventBus.getDefault().post(TokenEvent(""))
            tabSelect()
            judgeHomeLoginHintShow()
        }

        // Each page maps to a login source string and a report pair. Page 3 gives null, so neither
        // login nor any report happens there. Page 2 has no Entrance2LogPageButtonEvent value, so
        // only the general login report is sent.
        vb.includeLogin.homeLogin.setOnClickListener {
            val process = when(vb.vp.currentItem){
                0->{
                    toLoginActivity("LOGIN_HINT_HOME")
                    "home" to Entrance2LogPageButtonEvent.Companion.Process.NAV_HOME_FLOAT_HINT
                }
                1->{
                    toLoginActivity("LOGIN_HINT_DOC")
                    "document" to Entrance2LogPageButtonEvent.Companion.Process.NAV_DOCUMENT_FLOAT_HINT
                }
                2->{
                    toLoginActivity("LOGIN_HINT_TOOL")
                    "tool" to null
                }
                else -> {
                    null
                }
            }
            process?.also {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        sourcePageId = process.first,
                        eventId = "login",
                        bussinessParam0 = "login_tip"
                    )
                )
            }
            process?.second?.let { Entrance2LogPageButtonEvent(it).report() }
        }

        // Closing the hint records the current time under "unLoginShow". judgeHomeLoginHintShow()
        // then keeps the hint hidden for the next 72 hours.
        vb.includeLogin.homeLoginCross.setOnClickListener {
            val process = when(vb.vp.currentItem){
                0->{
                    "home"
                }
                1->{
                    "document"
                }
                2->{
                    "tool"
                }
                else -> {
                    null
                }
            }
            process?.also {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        sourcePageId = process,
                        eventId = "close",
                        bussinessParam0 = "login_tip"
                    )
                )
            }
            vb.includeLogin.loginHint.visibility = View.GONE
            MmkvSingle.encode("unLoginShow", System.currentTimeMillis())
            // The home page is told to refresh its tools after the hint bar is hidden.
            if (vb.vp.currentItem == 0){
                EventBus.getDefault().post(HomePageRefreshToolEvent(""))
            }
        }
    }

    /**
     * Sends the user to the launcher's home screen instead of finishing, so this activity and its
     * task stay alive in the background.
     */
    private fun toBack() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun toLoginActivity(source: String) {
        LoginRouter.launchLogin(
            context = this,
            source = source,
            isDialog = false
        )
    }

    private val mPushMessageService: UpdateBridge by inject()
    val mAppUpdater: AppUpdater by inject()
    /**
     * Time of the last back press that showed the exit toast. 0 means none is pending.
     */
    private var mClickBackpressLsatTime = 0L
    /**
     * Runs on lifecycleScope, so it stops if the activity is destroyed. Only non-store builds ask
     * the updater; store builds always get null and show no update point.
     */
    private fun judgeUpdatePointShow() {
        lifecycleScope.launch{
            // The update check runs on the IO dispatcher. The views below are touched after
            // withContext returns to the scope's main dispatcher.
            val appUpdateInfo = if (!BuildInfo.isStoreBuild()){
                withContext(Dispatchers.IO){
                    mAppUpdater.checkForUpdate()
                }
            } else null
            // 如果点击了关于页面点位将会消失
            val aboutShow = appUpdateInfo?.updateAvailable == true && !(MmkvSingle.decode(
                MmkvSingle.hasEnteredAboutActivitySinceNewVersionFound,
                true) as Boolean)
            // The red point shows if an update is pending or the stored unread count is above 0.
            // For example, no update and "unReadMsgCount" = 2 still shows it.
            val messageShow = MmkvSingle.getNewInstance().decodeInt("unReadMsgCount") > 0

            vb.homeMyUpdateRedPoint.visible(aboutShow || messageShow)
            // Exposure is reported at most once per resume: onResume sets mShouldReportExposure,
            // and both onPause and this report clear it.
            if ((aboutShow || messageShow) && mShouldReportExposure) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        eventType = "exposure",
                        eventId = "mine_hint",
                        bussinessParam0 = "app_tab"
                    )
                )
                mShouldReportExposure = false
            }
        }
    }

    /**
     * Double-press to leave. The first press, or any press more than 3000 ms after the last, only
     * toasts. For example, presses at t = 10000 and t = 11500 differ by 1500 ms, so the second one
     * resets the timer and goes to the home screen.
     */
    override fun handleOnBack() {
        if (System.currentTimeMillis() - mClickBackpressLsatTime > 3000) {
            mClickBackpressLsatTime = System.currentTimeMillis()
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.home_root_back_app))
        } else {
            mClickBackpressLsatTime = 0L
            toBack()
        }
    }

    /**
     * Turns the event's JSON message into a string-to-value map and reports it as the business map
     * of a "perspective" event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBurialPointEvent(event: PerspectiveEvent) {
        when (event) {
            is PerspectiveBurialPointEvent -> {
                val attributes: HashMap<String, Any> = GsonUtils.fromJson(
                    event.message,
                    object : TypeToken<HashMap<String, Any>>() {}.type
                )
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        eventType = "perspective",
                        bussiness = attributes
                    )
                )
            }
        }
    }

    /**
     * Order matters: saved state is handled first, then the duplicate-launch check returns before
     * any setup, and create() runs before the first network-state call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments")
            // Drop the saved fragments and restore the selected tab
            index = savedInstanceState.getInt("PARAM_HOME_INDEX", 0)
            // Pops every saved back-stack entry, one popBackStack() per entry, so the home pager
            // starts with no restored back stack.
            val backStackEntryCount: Int = supportFragmentManager.backStackEntryCount
            for (i in 0 until backStackEntryCount) {
                supportFragmentManager.popBackStack()
            }
        }
        // If this activity is not the task root and was started by a launcher MAIN intent, it
        // finishes and returns before create(). In that case no EventBus registration or views are
        // set up.
        if (!isTaskRoot) {
            val mainIntent: Intent = intent
            val action: String? = mainIntent.action
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }
        // Stores the network type with the "NETWORK_" prefix removed (for example NETWORK_WIFI
        // becomes "WIFI") and the IPv4 address for later reads from MMKV.
        MmkvSingle.encode("netWorkType", NetworkUtils.getNetworkType().name.replace("NETWORK_", ""))
        MmkvSingle.encode("ipAddress", NetworkUtils.getIPAddress(true))
        checkModelResource()
        create()
        // Feeds the current connectivity to the network handler once at start, so the unread count
        // is fetched at launch if the device is online.
        onNetEvent(if (NetworkUtils.isConnected()) AvailabilityState.Available else AvailabilityState.Lost)
    }

    /**
     * While the gift-VIP dialog is showing, the login hint is hidden. When it closes, the normal
     * visibility rules are applied again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftVipDialogShowEvent(state: ShowState) {
        if (state.isShow) {
            vb.includeLogin.loginHint.visibility = View.GONE
        } else {
            judgeHomeLoginHintShow()
        }
    }

    /**
     * Posts HomeResetEvent before unregistering and calling super, so other subscribers see it
     * while this activity is still registered.
     */
    override fun onDestroy() {
        RsalgorithmApi.getInstance().unInitApi2()

        EventBus.getDefault().post(HomeResetEvent(""))
        DownLoadNotification.instance.cancel(this)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Saves the selected tab before super, under the key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("PARAM_HOME_INDEX", index)
        super.onSaveInstanceState(outState)
    }

    /**
     * Every CameraEvent except the two image-data bubble events moves the pager to the document
     * tab. It does this through HomeSetCurrentNoRefresh(1), which onHomeEvent handles.
     * onShowImageDataEvent also receives every CameraEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditFinishEvent(event: CameraEvent) {
        // The image-data bubble events (home and camera) must not switch tabs.
        if (event is HomeShowImageDataEvent || event is CameraShowImageDataEvent) return
        EventBus.getDefault().post(HomeSetCurrentNoRefresh(1))
    }

    /**
     * Central tab and status-bar handler. The Refresh variant switches tabs only when needed but
     * always posts that tab's refresh event. The NoRefresh variant only switches. Both show the
     * event's optional message as a toast. Index values outside 0 to 3 do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeEvent(event: HomeRefreshEvent) {
        when (event) {
            is HomeRefreshNavF ->{
                BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFF5F8FB))
            }
            is HomeRefreshNav ->{
                BarUtils.transparentStatusBar(window)
                BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent))
            }
            is HomeSetCurrentRefresh -> {
                // Each case sets index and the tab marks before moving the pager. onPageSelected
                // sets index again to the same value.
                when (event.index) {
                    0 -> {
                        if (vb.vp.currentItem != 0) {
                            index = 0
                            tabSelect()
                            vb.vp.setCurrentItem(index, false)
                        }
                        EventBus.getDefault().post(HomePageRefreshEvent(""))
                    }
                    1 -> {
                        if (vb.vp.currentItem != 1) {
                            index = 1
                            tabSelect()
                            vb.vp.setCurrentItem(index, false)
                        }
                        EventBus.getDefault().post(HomeDocumentRefreshEvent(""))
                    }
                    2 -> {
                        if (vb.vp.currentItem != 2) {
                            index = 2
                            tabSelect()
                            vb.vp.setCurrentItem(index, false)
                        }
                        EventBus.getDefault().post(HomeToolRefreshEvent(""))
                    }
                    3 -> {
                        if (vb.vp.currentItem != 3) {
                            index = 3
                            tabSelect()
                            vb.vp.setCurrentItem(index, false)
                        }
                        EventBus.getDefault().post(TokenEvent(""))
                    }
                }
                event.message?.run {
                    ToastInstanceUtils.showToast(this)
                }
            }
            is HomeSetCurrentNoRefresh -> {
                when (event.index) {
                    0 -> if (vb.vp.currentItem != 0) {
                        index = 0
                        tabSelect()
                        vb.vp.setCurrentItem(index, false)
                    }
                    1 -> if (vb.vp.currentItem != 1) {
                        index = 1
                        tabSelect()
                        vb.vp.setCurrentItem(index, false)
                    }
                    2 -> if (vb.vp.currentItem != 2) {
                        index = 2
                        tabSelect()
                        vb.vp.setCurrentItem(index, false)
                    }
                    3 -> if (vb.vp.currentItem != 3) {
                        index = 3
                        tabSelect()
                        vb.vp.setCurrentItem(index, false)
                    }
                }
                event.message?.run {
                    ToastInstanceUtils.showToast(this)
                }
            }
            is HomeRefreshToolRed -> {
                toolHintShow()
            }
            is HomeRefreshTabRed -> {
                refreshUnReadMsgCount()
            }
            is HomeUpdatePointShow -> {
                // Skipped once the activity is destroyed, because judgeUpdatePointShow() touches
                // views.
                if(!isDestroyed) {
                    runOnUiThread {
                        judgeUpdatePointShow()
                    }
                }
            }
            is HomeSelectTool -> {
                // Switches to the tool tab if needed, then forwards the requested sub-tab index
                // through HomeToolSelectTabEvent.
                if (vb.vp.currentItem != 2) {
                    index = 2
                    tabSelect()
                    vb.vp.setCurrentItem(index, false)
                }
                EventBus.getDefault().post(HomeToolSelectTabEvent(event.index))
            }
        }
    }

    /**
     * True only between onResume and onPause, until the first exposure report.
     */
    private var mShouldReportExposure = false

    /**
     * Only the Available state triggers a fetch of the unread message count. Every other state is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetEvent(event: AvailabilityState) {
        when (event) {
            is AvailabilityState.Available -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    MessageListActivity.getUnReadMsgCount()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Records the crop type from a crop-save event, but only when user-behavior recording is
     * enabled in app settings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetEvent(event: SaveAlbumEvent){
        when (event){
            is SaveAlbumCropEvent ->{
                if (AppSetting.isUserBehaviorEnabled()) {
                    UserBehaviorSetting.setImageCropType(event.message)
                }
            }
        }
    }

    /**
     * A document id passed as the "OPEN_DOC_ID" extra opens that document. -1 is the "no document"
     * default.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val docId = intent.getLongExtra("OPEN_DOC_ID", -1L)
        if (docId != -1L) {
            // Posting to the main looper runs the launch after onNewIntent has returned.
            Handler(Looper.getMainLooper()).post {
                DocumentDetailActivityResultContract.startIntent(
                    this,
                    DocumentDetailActivityResultContract.Companion.Param(
                        docId = docId,
                        isAlter = true,
                        source = "HomeDocumentRefreshEvent"
                    )
                )
            }
        }
    }

    /**
     * Stops further exposure reports until the next resume.
     */
    override fun onPause() {
        super.onPause()
        mShouldReportExposure = false
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onRestart() {
        super.onRestart()
    }

    /**
     * Runs on every return to the screen: clears export state, refreshes user info, clears the
     * saved PPT camera ratio, fetches the unread count, queues the start-up dialogs unless
     * blocked, updates the hint bars and dispatches a sync.
     */
    override fun onResume() {
        super.onResume()
        DocExportManager.clear()
        lifecycleScope.launch {
            UserRepo.refreshUserInfo()
        }
        mShouldReportExposure = true

        MmkvSingle.remove("pptCameraRatioRecord")

        lifecycleScope.launch(Dispatchers.IO) {
            MessageListActivity.getUnReadMsgCount()
        }

        // blockActivity is a static flag set through setBlockActivity. While it is true, no
        // start-up dialogs are queued on resume.
        if (!blockActivity) {
            // 初始化弹窗管理器
            val manager = StartDialogManagement
            // StartDialogManagement receives this list in insertion order. The app-update dialog
            // is left out of store builds and update-restricted builds.
            val dialogQueue = LinkedList<ActivateActivity>()
            dialogQueue.add(MessageNotificationActivateActivity(this))
            if (!BuildInfo.isStoreBuild() && !BuildInfo.isUpdateRestricted()) {
                dialogQueue.add(AppUpdateActivateActivity(this))
            }
            dialogQueue.add(AuthCheckActivateActivity(this))
            dialogQueue.add(NewUserVipActivateActivity(this, this))
            dialogQueue.add(EWNPT01ActivateActivity(this))
            dialogQueue.add(SignToastActivity(this))
            dialogQueue.add(CheckDataActivateActivity(this))
            dialogQueue.add(ImageDataActivateActivity(this))
            dialogQueue.add(StorageCleanActivateActivity(this))
            dialogQueue.add(SpringFestVipActivateActivity(this))
            dialogQueue.add(A3ToA4ActivateActivity(this))
            dialogQueue.add(ActivityPopupActivateActivity(this))
            manager.addPop(dialogQueue)
            // Runs after the dialog queue finishes. Only store builds go on to the guide check and
            // the limited-product check.
            manager.addCompleteCallback {
                if (BuildInfo.isStoreBuild()) {
                    if (AppPageGuide.isHomeGuideEnabled()) {
                        showGuide()
                    }
                    checkLimitProductActive()
                }
            }
            manager.start()
        }
        toolHintShow()
        judgeHomeLoginHintShow()
        refreshUnReadMsgCount()
        mSyncVM.dispatch(GlobalSyncViewModel.SyncAction.Sync)
    }

    /**
     * 显示活动页
     */
    private fun checkLimitProductActive() {
        // Runs only for non-VIP users, and only when more than 72 × 60 × 60 × 1000 = 259,200,000
        // ms (72 hours) have passed since the last check time. That product fits in an Int.
        if (!VipManager.isVip() && TimeUtils.now() - AppBehavior.lastLimitCheckTime() > 72 * 60 * 60 * 1000) {
            lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO){
                    LimitProductCheck().fetch()
                }.also {
                    if (it.isSuccess()) it.getOrNull()?.also { result ->
                        result.webViewUrl?.also { url ->
                            vb.root.postDelayed({
                                showActivePage(url)
                            }, 8000)
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the page only if this activity is still on top, on tab 0, with no guide showing.
     * Otherwise the URL is dropped.
     */
    private fun showActivePage(url: String) {
        if (ActivityUtils.getTopActivity() == this && vb.vp.currentItem == 0 && !mIsGuideShowing){
            lifecycleScope.launch {
                AppBehavior.setLastActiveTime(TimeUtils.now())
                ActiveActivityResultContract.startIntent(this@HomeActivity, ActiveActivityResultContract.Companion.Param(url))
            }
        }
    }

    /**
     * 检查模型是否存在
     */
    private fun checkModelResource() {
        // Asks ModelManager to check the two listed model ids, with the given flag and callback.
        ModelManager.check(arrayOf(3, 5), false, ModelCheckCallback())
    }

    private val mOcrCameraActivity: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.data != null && it.resultCode == RESULT_OK){
            it.data?.getStringExtra("result")
        }
    }

    /**
     * Marks exactly one of the four tab views as selected for index 0 to 3. Any other index leaves
     * the marks unchanged.
     */
    private fun tabSelect() {
        when (index) {
            0 -> {
                vb.tab1.isSelected = true
                vb.tab2.isSelected = false
                vb.tab3.isSelected = false
                vb.tab4.isSelected = false
            }
            1 -> {
                vb.tab1.isSelected = false
                vb.tab2.isSelected = true
                vb.tab3.isSelected = false
                vb.tab4.isSelected = false
            }
            2 -> {
                vb.tab1.isSelected = false
                vb.tab2.isSelected = false
                vb.tab3.isSelected = true
                vb.tab4.isSelected = false
            }
            3 -> {
                vb.tab1.isSelected = false
                vb.tab2.isSelected = false
                vb.tab3.isSelected = false
                vb.tab4.isSelected = true
            }
        }
    }

    /**
     * Awaits the unread-count fetch on IO, then reads "unReadMsgCount" back from MMKV on the main
     * thread. A positive count is passed to the push service engine's setLogLevel. The red point
     * is then re-evaluated.
     */
    private fun refreshUnReadMsgCount(){
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) { MessageListActivity.getUnReadMsgCount() }
            if (MmkvSingle.getNewInstance().decodeInt("unReadMsgCount", 0) > 0) {
                mPushMessageService.getEngine().setLogLevel(
                    MmkvSingle.getNewInstance()
                        .decodeInt("unReadMsgCount", 0)
                )
            }
            judgeUpdatePointShow()
        }
    }

    /**
     * 工具是否展示红点
     */
    private fun toolHintShow() {
        vb.homeToolRedPoint.visibility = View.GONE
    }

    /**
     * The hint shows only when the user is logged out, has received no trial VIP, is on tab 0, 1
     * or 2, and more than 72 hours have passed since the hint was closed.
     */
    private fun judgeHomeLoginHintShow() {
        if (!mLoginService.isLoggedIn()) {
            val unLoginShow = MmkvSingle.decode("unLoginShow", 0L) as Long
            // getTimeSpanByNow with unit 3,600,000 ms gives hours since "unLoginShow". With the
            // default of 0 (never closed) the span is very large, so the hint shows.
            if (Math.abs(com.blankj.utilcode.util.TimeUtils.getTimeSpanByNow(unLoginShow, 3600000)) > 72 && !VipManager.hasReceivedTrialVip()) {
                if (vb.vp.currentItem == 0 || vb.vp.currentItem == 1 || vb.vp.currentItem == 2) {
                    vb.includeLogin.loginHint.visibility = View.VISIBLE
                } else {
                    vb.includeLogin.loginHint.visibility = View.GONE
                }
            } else {
                vb.includeLogin.loginHint.visibility = View.GONE
            }
        } else {
            vb.includeLogin.loginHint.visibility = View.GONE
        }
    }

    /**
     * 微信消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(JSONException::class)
    fun onMessageEvent(event: WeChatHomeImportPdfEvent) {
        event.resp?.also {
            when (it.errCode) {
                0 -> {
                    val bundle = it.errStr
                    // A null errStr is parsed as an empty string. If that yields no entries, the
                    // IO block below does nothing.
                    val wxAppLinkData = AnalyzeWXpdf.parseEntries(bundle ?: "")
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Uses the signed-in user's local id, or 0 with no user, to find or create
                        // the root folder that receives the import.
                        val localId = UserRepo.getUserInfo()?.localId ?: 0L
                        val dir = mDirRepo.findOrCreateRootDir(localId)
                        if (wxAppLinkData.isNotEmpty()){
                            // A single PDF is imported straight away. Several go to the sorting
                            // screen first, launched on the UI thread because this block runs on
                            // IO, and that screen's result does the import.
                            if (wxAppLinkData.size == 1) {
                                wxImport(dir.id, wxAppLinkData)
                            } else {
                                ThreadUtils.runOnUiThread{
                                    mPDFSortingActivityLaunch.launch(PDFSortingActivityResultContract.Companion.Param(wxAppLinkData))
                                }
                            }
                        }
                    }
                }
                -2 -> {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.home_root_cancel_wechat_import_pdf))
                }
                else -> {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.home_root_failed_try_again))
                }
            }
        }
    }

    /**
     * 微信跳转消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeChatAppLinkEvent(event: WeChatAppLinkEvent) {
        event.resp?.also {
            (it.errStr)?.also { url ->
                DeeplinkHandler.handleDeeplink(this, Uri.parse(url))
            }
        }
    }

    /**
     * Receives the user-ordered PDF list from the sorting screen and imports it into the root
     * folder on IO. A null result or null array is ignored.
     */
    private val mPDFSortingActivityLaunch = registerForActivityResult(
        PDFSortingActivityResultContract()
    ) {
        it?.array?.also { datas ->
            lifecycleScope.launch(Dispatchers.IO) {
                val localId = UserRepo.getUserInfo()?.localId ?: 0L
                val dir = mDirRepo.findOrCreateRootDir(localId)
                wxImport(dir.id, datas)
            }
        }
    }

    /**
     * Imports PDFs into folder id as recognised documents. The screen stays on while the import
     * runs, and both callbacks turn that off. A null list does nothing.
     */
    fun wxImport(id : Long, data : ArrayList<PdfEntry>?){
        if (data != null) {
            keepScreenOn(true)
            MainLandPdfOperation.importPdf(this,PdfType.NORMAL_GENERATE,data,id, OcrDocType.rec.name, OcrSubType.unknown.name, OcrProcessType.WXImport.value, object :
                MainLandPdfOperation.DocIdsCallback {
                override fun onSuccess(docIdArray: List<Long>) {
                    this@HomeActivity.keepScreenOn(false)
                    // Result handling: no ids does nothing. One id switches to the document tab
                    // and opens that document. Several ids switch tabs and request an immediate
                    // sync, which onSyncRequestEvent turns into a GlobalSyncViewModel Sync action.
                    if (docIdArray.isEmpty()){
                        return
                    } else if (docIdArray.size == 1) {
                        EventBus.getDefault().post(HomeSetCurrentRefresh(1))
                        DocumentDetailActivityResultContract.startIntent(
                            this@HomeActivity,
                            DocumentDetailActivityResultContract.Companion.Param(
                                docId = docIdArray[0],
                                isAlter = true,
                                source = if (vb.vp.currentItem == 0) "HomePageRefreshEvent" else "HomeDocumentRefreshEvent"
                            )
                        )
                        EventBus.getDefault().post(DocEvent.Created(docIdArray))
                    } else {
                        EventBus.getDefault().post(HomeSetCurrentRefresh(1))
                        EventBus.getDefault().post(DocSyncEvent.SyncDocsImmediately(docIdArray))
                    }
                }

                // On failure the error message is shown and the loading state is hidden.
                override fun onFailed(errorCode: Int, msg: String) {
                    this@HomeActivity.keepScreenOn(false)
                    ToastInstanceUtils.showToast(msg)
                    hideLoading()
                }
            })
        }
    }

    /**
     * Only the immediate-sync event is acted on. It dispatches the same Sync action that onResume
     * does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncRequestEvent(event: DocSyncEvent) {
        when (event) {
            /*立即同步*/
            is DocSyncEvent.SyncDocsImmediately -> {
                mSyncVM.dispatch(GlobalSyncViewModel.SyncAction.Sync)
            }
        }
    }

    // 首页气泡：影像数据
    companion object {
        /**
         * Last image shown in the bubble. It is static, so it is shared across HomeActivity
         * instances and stops the same image's bubble from being shown twice.
         */
        @JvmField
        var mTempImageItem: ImageItem? = null

        fun setMTempImageItem(item: ImageItem?) { mTempImageItem = item }

        /**
         * When true, onResume skips the whole start-up dialog queue.
         */
        @JvmField
        var blockActivity = false

        fun setBlockActivity(block: Boolean) { blockActivity = block }
    }

    /**
     * Forwards warm-start splash ad events to WarmStartSplashAdManager: a spare request, or
     * switching sparing on or off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWarmStartSplashAdEvent(event: WarmStartSplashAdEvent) {
        when (event) {
            is WarmStartSplashAdSpareMeEvent -> {
                WarmStartSplashAdManager.spareMe()
            }
            is WarmStartSplashAdEnableEvent -> {
                WarmStartSplashAdManager.switchSpare(event.boolean)
            }
        }
    }

    // 显示影像数据气泡
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowImageDataEvent(event: CameraEvent) {
        // Only HomeShowImageDataEvent shows the bubble, and only while HomeActivity is the top
        // activity, checked by its full class name.
        if (event !is HomeShowImageDataEvent) return
        val currentActivity = ActivityUtils.getTopActivity()
        if (currentActivity == null || "com.lornera.app.views.home.HomeActivity" != currentActivity.componentName.className) return
        // The candidate image is read from JSON stored under "imageData". A null item, or one
        // equal to the last shown item, is ignored.
        val item = GsonUtils.fromJson(MmkvSingle.decode("imageData", "") as String, ImageItem::class.java)
        if(item == null || item.equal(mTempImageItem)) return
        lifecycleScope.launch {
            var mRootDirectory: OcrDirectory? = null
            // The root folder is resolved on IO before the bubble appears, so the click handler
            // always has it.
            withContext(Dispatchers.IO) {
                val localId = UserRepo.getUserInfo()?.localId ?: 0L
                mRootDirectory = mDirRepo.findOrCreateRootDir(localId)
            }
            // The bubble shakes on appearing and is hidden 3000 ms later. Tapping it records the
            // item under "imageDataClick" and starts a new report session.
            vb.lyBubble.visibility = View.VISIBLE
            // 加载摇晃动画
            vb.lyBubble.startAnimation(AnimationUtils.loadAnimation(this@HomeActivity, R.anim.shake))
            GlideUtils.into(this@HomeActivity, item.path, vb.imgBubble)
            mTempImageItem = item
            vb.lyBubble.setOnClickListener {
                HomePageUsageReport.setSession(System.currentTimeMillis(), HomePageUsageReport.latestImage, HomePageUsageReport.latestImage)
                EventReportAllUtils.instance.newSession()
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        eventId = "latest_image",
                        pageParam0 = EventReportAllUtils.sessionId
                    )
                )
                MmkvSingle.encode("imageDataClick", GsonUtils.toJson(item))
                var array = ArrayList<PdfEntry>()
                // Loading only starts when tempPath is an image. Otherwise the tap only reports
                // and stores the item.
                if (ImageUtils.isImage(item.tempPath)){
                    showLoading(false)
                    lifecycleScope.launch(Dispatchers.Main) {
                        ImageDataRequest.load(array, this@HomeActivity, item, mRootDirectory)
                    }
                }
            }
            ThreadUtils.runOnUiThreadDelayed({ vb.lyBubble.visibility = View.GONE }, 3000)
        }
    }

    // 获取影像数据
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onImageDataEvent(event: ImageEventBase) {
        when (event) {
            is GetImageDataEvent -> {
                ImageDataSourceManager.refreshImageData(this)
            }
        }
    }

    /**
     * Sticky subscriber: an invalidation posted before registration still opens login. Removing
     * the sticky event stops it from being delivered again on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAccountInvalidatedEvent(event: AccountInvalidatedEvent) {
        LoginRouter.launchLogin(
            context = this,
            source = "ACCOUNT_CHANGE",
            isDialog = false
        )
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Finishes every activity in the stack and logs out. It then posts refreshes for the home and
     * document pages and shows a dialog whose confirm button opens login and dismisses the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountChangeEvent(event: AccountChangeEvent) {
        ActivityStack.getInstance().finishAll()
        mLoginService.logout()
        EventBus.getDefault().post(HomePageRefreshEvent(""))
        // 强制刷新
        EventBus.getDefault().post(HomeDocumentRefreshEvent(""))
        AccountChangeDialogManager.builder(
            this,
            StringUtils.getString(R.string.home_root_dialog_change_account_title),
            StringUtils.getString(R.string.home_root_dialog_change_account_des),
            StringUtils.getString(R.string.home_root_dialog_change_account_sure),
            object : AccountChangeDialog.IClick {
                override fun doComplete() {
                    LoginRouter.launchLogin(
                        context = this@HomeActivity,
                        source = "ACCOUNT_CHANGE",
                        isDialog = false
                    )
                    AccountChangeDialogManager.dismiss()
                }
            })
    }
}
