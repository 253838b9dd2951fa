package com.lornera.app.views.idphoto

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.event.VipStateChangeEvent
import app.ext.setOnSingleClick
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.lornera.app.R
import com.lornera.app.databinding.ActivityEditIdPhotoBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.LoginRouter
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.utils.setVisibleOrInvisible
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.dialog.BottomCreateSizeDialog
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.interfaces.IShareIdPhotoDialog
import com.lornera.app.views.dialog.manager.BottomCreateSizeDialogManager
import com.lornera.app.views.dialog.manager.ShareIdPhotoDialogManager
import com.lornera.app.views.edit.adapter.decoration.EditSpacingItemDecoration
import com.lornera.app.views.idphoto.adapter.EditIdPhotoFuncAdapter
import com.lornera.app.views.idphoto.bean.BeautyType
import com.lornera.app.views.idphoto.bean.BgColor
import com.lornera.app.views.idphoto.bean.ClothesType
import com.lornera.app.views.idphoto.bean.IdPhotoSizeCustomBean
import com.lornera.app.views.idphoto.bean.IdPhotoSizeDefaultBean
import com.lornera.app.views.idphoto.bean.SizeBean
import com.lornera.app.views.idphoto.bean.SizeType
import com.lornera.app.views.idphoto.bean.Units
import com.lornera.app.views.idphoto.contract.EditIdPhotoActivityResultContract.Companion.Entry
import com.lornera.app.views.idphoto.process.ImageInfo
import com.lornera.app.views.idphoto.process.Response
import com.lornera.app.views.idphoto.view.IdPhotoBeautySelectorView
import com.lornera.app.views.idphoto.view.IdPhotoBgSelectorView
import com.lornera.app.views.idphoto.view.IdPhotoClothesSelectorView
import com.lornera.app.views.idphoto.view.IdPhotoSizeSelectorView
import com.lornera.app.views.idphoto.vm.EditIdPhotoProcessVm
import com.lornera.app.views.idphoto.vm.EditIdPhotoUIVm
import com.lornera.app.views.idphoto.vm.TabId
import com.lornera.app.vip.VipManager
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.NetworkUtils
import com.lornera.common.utils.PathUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.permission.PermissionRequestFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditIdPhotoActivity : BaseBindingActivity<ActivityEditIdPhotoBinding>() {

    /**
     * Scoped to the activity through viewModels, so it outlives configuration changes; it supplies
     * the entry mode, image path, initial selections, the panel LiveData observed in initObserver
     * and all event reporting.
     */
    val mUIVm by viewModels<EditIdPhotoUIVm>()
    val mProcessVm by viewModels<EditIdPhotoProcessVm>()
    /**
     * The same list instance feeds both the adapter and the item decoration in initTabLayout, so
     * spacing and items are computed from one source.
     */
    private val mFuncList by lazy { mUIVm.getTabFuncList() }
    private val mTabFuncAdapter by lazy { EditIdPhotoFuncAdapter(mFuncList) }
    /**
     * Enabled from the start, it consumes every system back press and routes it to onBack, so
     * gesture back and the title-bar back button take the same path.
     */
    private val mBackHandler = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            mUIVm.reportToAll(null, EventReportAllUtils.Name.gesture_back)
            onBack()
        }
    }

    //分享弹窗内容文件Entity，导出建立任务时赋值
    private var mExportBean: ExportServiceBean? = null

    //分享弹窗回调类
    private val shareCallback: EditIdPhotoActivityShareCallback = EditIdPhotoActivityShareCallback(
        this
    )

    /**
     * receiveIntentData must run first because initData branches on mUIVm.entry and reads the
     * image path and initial selections it sets. initData's coroutine is launched on
     * Dispatchers.Main, so its body is dispatched after onCreate returns; disableAllFunc in
     * initView therefore runs before initData can enable the tabs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy; this registration is what lets
        // onRefreshVipState receive VipStateChangeEvent.
        EventBus.getDefault().register(this)
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays
        // while the photo is on screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        //解析intent数据
        mUIVm.receiveIntentData(intent, savedInstanceState)
        //初始化数据
        initData()
        //初始化控件
        initView()
        //初始化所有点击事件
        initClick()
        //初始化所有监听者
        initObserver()
    }

    /**
     * 初始化所需数据
     */
    private fun initData() {
        // Two start-up paths. For new photos the back button is locked and detection runs. For the
        // DOC_DETAIL entry detection is skipped: the tabs are enabled at once and a preview is
        // processed straight away. In both paths a false result from mUIVm.initData shows a toast
        // and closes the screen.
        lifecycleScope.launch(Dispatchers.Main) {
            if (mUIVm.entry != Entry.DOC_DETAIL) {
                // The back button stays locked until detection succeeds, because only the success
                // branch of refreshProcessResult calls enableBackBtn.
                disableBackBtn()
                val res = withContext(Dispatchers.IO) {
                    mUIVm.initData()
                }
                if (res) {
                    vb.sizeSelector.setCustomSizeBeanList(mUIVm.getCustomSizeBeanList())
                    mProcessVm.initData(
                        mUIVm.imagePath,
                        mUIVm.initSizeBean,
                        mUIVm.initBgColor,
                        mUIVm.initBeautyType,
                        mUIVm.initClothesType,
                    )
                    // The loading view shows the source photo underneath its animation while
                    // startDetect runs.
                    vb.loading.setPhoto(mUIVm.imagePath)
                    refreshSelectedStatus()
                    startDetect()
                } else {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
                    finish()
                }
            } else {
                // Covers the DOC_DETAIL data load; it is hidden at the end of this branch, before
                // the coroutine launched by startProcess shows its own loading.
                showLoading(false)
                val res = withContext(Dispatchers.IO) {
                    mUIVm.initData()
                }
                if (res) {
                    vb.sizeSelector.setCustomSizeBeanList(mUIVm.getCustomSizeBeanList())
                    mProcessVm.initData(
                        mUIVm.imagePath,
                        mUIVm.initSizeBean,
                        mUIVm.initBgColor,
                        mUIVm.initBeautyType,
                        mUIVm.initClothesType,
                    )
                    refreshSelectedStatus()
                    // Set before enableAllTabFunc so that later refreshCompleteBtnStatus calls,
                    // which require isDetectComplete, can enable the complete button.
                    mUIVm.isDetectComplete = true
                    enableAllTabFunc()
                    // startProcess launches its own coroutine, so the hideLoading on the next line
                    // runs first; the processing loading then appears and is hidden when the
                    // result arrives.
                    startProcess()
                    hideLoading()
                } else {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
                    finish()
                }
            }
        }
    }

    /**
     * 初始化UI显示
     */
    private fun initView() {
        //初始化标题条
        initTitleBar()
        //初始化功能Tab
        initTabLayout()
        //初始化尺寸选择控件
        initSizeSelectorView()
        //初始化背景颜色选择控件
        initBgSelectorView()
        //初始化美颜选择控件
        initBeautySelectorView()
        //初始化服装选择控件
        initClothesSelectorView()
        //禁用所有Tab
        disableAllFunc()
        //刷新底部导航条状态
        refreshBottomStatus()
        // Registering the callback with the dispatcher is what makes mBackHandler intercept back
        // presses.
        onBackPressedDispatcher.addCallback(mBackHandler)
        BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))
    }

    /**
     * 初始化所有点击事件
     */
    private fun initClick() {
        // An error shown on the reload view means the last preview failed, so the user must choose
        // between ignoring it (reverting the failed change and then exporting) and redoing it
        // before export is allowed.
        vb.btnComplete.setOnClickListener {
            mUIVm.reportToAll(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.export)
            if (vb.reload.isErrorShown()) {
                showIgnoreDialog() {
                    //直接跳转到输出逻辑
                    permissionExport()
                }
            } else {
                permissionExport()
            }
        }
        vb.reload.setRetryAction {
            mUIVm.reportToAll(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.retry)
            mUIVm.isFailState = false
            vb.reload.setVisibleOrGone(false)
            startProcess()
        }
        // llExport is made visible only for non-VIP users in the DOC_DETAIL entry, by
        // refreshBottomStatus; it skips the reload-error check that the complete button performs.
        vb.llExport.setOnSingleClick {
            mUIVm.reportToAll(
                EventReportAllUtils.Moudle.tool_bar,
                EventReportAllUtils.Name.no_vip_export
            )
            permissionExport()
        }
        // Users who are not logged in are sent to login first, since the VIP page is opened only
        // for logged-in users.
        vb.ivUpgrade.setOnSingleClick {
            mUIVm.reportToAll(
                EventReportAllUtils.Moudle.tool_bar,
                EventReportAllUtils.Name.upgrade_vip
            )
            //升级会员
            if (LoginService.isLoggedIn()) {
                VipManager.openVipPage(this@EditIdPhotoActivity)
            } else {
                LoginRouter.launchLogin(this@EditIdPhotoActivity, isDialog = false)
            }
        }
    }

    /**
     * 初始化所有监听者
     */
    private fun initObserver() {
        // Each of the four panel LiveData handlers does the same three things: it shows or hides
        // the panel, marks the matching tab as selected, and rechecks the complete button, which
        // needs every panel closed.
        mUIVm.showSizeSelectorView.observe(this) {
            vb.sizeSelector.setVisibleOrGone(it)
            mTabFuncAdapter.setFuncSelected(TabId.SIZE, it)
            refreshCompleteBtnStatus()
        }
        mUIVm.showBgSelectorView.observe(this) {
            vb.bgSelector.setVisibleOrGone(it)
            mTabFuncAdapter.setFuncSelected(TabId.BG, it)
            refreshCompleteBtnStatus()
        }
        mUIVm.showBeautySelectorView.observe(this) {
            vb.beautySelector.setVisibleOrGone(it)
            mTabFuncAdapter.setFuncSelected(TabId.BEAUTY, it)
            refreshCompleteBtnStatus()
        }
        mUIVm.showClothesSelectorView.observe(this) {
            vb.clothesSelector.setVisibleOrGone(it)
            mTabFuncAdapter.setFuncSelected(TabId.CLOTHES, it)
            refreshCompleteBtnStatus()
        }
        mUIVm.showTypesetView.observe(this) {
            vb.ivTypeset.setVisibleOrGone(it)
        }
        mUIVm.showDetectLoadView.observe(this) {
            vb.loading.setVisibleOrGone(it)
        }
        mUIVm.refreshSelectedStatus.observe(this) {
            refreshSelectedStatus()
        }
        // Lets the UI VM commit the pending selections without going through a selector's confirm
        // button.
        mUIVm.updateCurrentStatus.observe(this) {
            mProcessVm.updateState()
        }
        // The VM emits the TabId the user tried to switch to while a preview was failing; the
        // dialog decides whether to revert and then open that tab.
        mUIVm.showSwitchTabIgnoreDialog.observe(this) {
            showSwitchTabIgnoreDialog(it) {
                //跳转到下一步
                startProcess(false)
            }
        }
    }

    /**
     * 初始化TitleBar
     */
    private fun initTitleBar() {
        // The title-bar back goes through the same onBack as the system back, reported under a
        // different event name.
        vb.titleBar.setBackClick {
            mUIVm.reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.back)
            onBack()
        }
    }

    /**
     * 初始化Tab布局
     */
    private fun initTabLayout() {
        // The layout manager, decoration and adapter are attached in a posted runnable rather than
        // synchronously in onCreate.
        vb.rvFunc.post {
            vb.rvFunc.layoutManager = LinearLayoutManager(this).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            vb.rvFunc.addItemDecoration(EditSpacingItemDecoration(this, mFuncList))
            vb.rvFunc.adapter = mTabFuncAdapter
        }
    }

    /**
     * 初始化SizeSelector点击事件
     */
    private fun initSizeSelectorView() {
        vb.sizeSelector.setOnSelectedListener(object : IdPhotoSizeSelectorView.OnSelectedListener {
            override fun onSelected(sizeBean: SizeBean) {
                mUIVm.reportSize(sizeBean)
                // Clearing the failure flag and hiding the reload view before processing gives
                // each new choice a clean result; a new failure shows the reload view again
                // through refreshProcessResult.
                mProcessVm.todoSizeBean = sizeBean
                mUIVm.isFailState = false
                vb.reload.setVisibleOrGone(false)
                startProcess()
            }

            // Opens the bottom dialog; the custom size created there is staged in
            // showCreateSizeDialog.
            override fun onCreateCustom() {
                mUIVm.reportToAll(
                    EventReportAllUtils.Moudle.edit_bar,
                    EventReportAllUtils.Name.create_custom_size
                )
                showCreateSizeDialog()
            }

            override fun onCancel() {
                mUIVm.reportToAll(EventReportAllUtils.Moudle.edit_bar, EventReportAllUtils.Name.cancel)
                mProcessVm.resetState()
                mUIVm.showSizeSelectorView.value = false
                mUIVm.showTypesetView.value = true
                mUIVm.isFailState = false
                vb.reload.setVisibleOrGone(false)
                refreshSizeSelectedStatus()
                // Reprocesses without the loading overlay so the preview matches the reverted
                // selections.
                startProcess(false)
            }

            override fun onConfirm() {
                mUIVm.reportToAll(EventReportAllUtils.Moudle.edit_bar, EventReportAllUtils.Name.done)
                // Commits the previewed choice; nothing is reprocessed because the preview on
                // screen already reflects it.
                mProcessVm.updateState()
                mUIVm.showSizeSelectorView.value = false
                mUIVm.showTypesetView.value = true
            }
        })
    }

    /**
     * 初始化BgSelector点击事件
     */
    private fun initBgSelectorView() {
        // Same staged select, cancel and confirm cycle as the size selector, applied to the
        // background colour.
        vb.bgSelector.setOnSelectedListener(object : IdPhotoBgSelectorView.OnSelectedListener {
            override fun onSelected(bgColor: BgColor) {
                mUIVm.reportToAll(
                    EventReportAllUtils.Moudle.edit_bar,
                    EventReportAllUtils.Name.item_bg,
                    attributes = hashMapOf("bg" to bgColor.color)
                )
                mProcessVm.todoBgColor = bgColor
                mUIVm.isFailState = false
                vb.reload.setVisibleOrGone(false)
                startProcess()
            }

            override fun onCancel() {
                mUIVm.reportToAll(EventReportAllUtils.Moudle.edit_bar, EventReportAllUtils.Name.cancel)
                mProcessVm.resetState()
                mUIVm.showBgSelectorView.value = false
                mUIVm.showTypesetView.value = true
                mUIVm.isFailState = false
                vb.reload.setVisibleOrGone(false)
                vb.bgSelector.refreshBgSelectedItem(mProcessVm.todoBgColor)
                startProcess(false)
            }

            override fun onConfirm() {
                mUIVm.reportToAll(EventReportAllUtils.Moudle.edit_bar, EventReportAllUtils.Name.done)
                mProcessVm.updateState()
                mUIVm.showBgSelectorView.value = false
                mUIVm.showTypesetView.value = true
            }
        })
    }

    /**
     * 初始化BeautySelector点击事件
     */
    private fun initBeautySelectorView() {
        // Same staged cycle for beauty; the report collapses the choice to a flag, for example
        // BeautyType.none gives 0 and any other type gives 1.
        vb.beautySelector.setOnSelectedListener(object :
            IdPhotoBeautySelectorView.OnSelectedListener {
            override fun onSelected(beautyType: BeautyType) {
                mUIVm.reportToAll(
                    EventReportAllUtils.Moudle.edit_bar,
                    EventReportAllUtils.Name.item_beauty,
                    attributes = hashMapOf("beauty" to if (beautyType == BeautyType.none) 0 else 1)
                )
                mProcessVm.todoBeautyType = beautyType
                mUIVm.isFailState = false
                vb.reload.setVisibleOrGone(false)
                startProcess()
            }

            override fun onCancel() {
                mUIVm.reportToAll(EventReportAllUtils.Moudle.edit_bar, EventReportAllUtils.Name.cancel)
                mProcessVm.resetState()
                mUIVm.showBeautySelectorView.value = false
                mUIVm.showTypesetView.value = true
                mUIVm.isFailState = false
                vb.reload.setVisibleOrGone(false)
                vb.beautySelector.refreshSelected(mProcessVm.todoBeautyType)
                startProcess(false)
            }

            override fun onConfirm() {
                mUIVm.reportToAll(EventReportAllUtils.Moudle.edit_bar, EventReportAllUtils.Name.done)
                mProcessVm.updateState()
                mUIVm.showBeautySelectorView.value = false
                mUIVm.showTypesetView.value = true
            }
        })
    }

    /**
     * 初始化ClothesSelector点击事件
     */
    private fun initClothesSelectorView() {
        // Same staged cycle for clothes; the report carries clothesType.num rather than the enum
        // name.
        vb.clothesSelector.setOnSelectedListener(object :
            IdPhotoClothesSelectorView.OnSelectedListener {
            override fun onSelected(clothesType: ClothesType) {
                mUIVm.reportToAll(
                    EventReportAllUtils.Moudle.edit_bar,
                    EventReportAllUtils.Name.item_clothes,
                    attributes = hashMapOf("clothes" to clothesType.num)
                )
                mProcessVm.todoClothesType = clothesType
                mUIVm.isFailState = false
                vb.reload.setVisibleOrGone(false)
                startProcess()
            }

            override fun onCancel() {
                mUIVm.reportToAll(EventReportAllUtils.Moudle.edit_bar, EventReportAllUtils.Name.cancel)
                mProcessVm.resetState()
                mUIVm.showClothesSelectorView.value = false
                mUIVm.showTypesetView.value = true
                mUIVm.isFailState = false
                vb.reload.setVisibleOrGone(false)
                refreshClothesSelectedStatus()
                startProcess(false)
            }

            override fun onConfirm() {
                mUIVm.reportToAll(EventReportAllUtils.Moudle.edit_bar, EventReportAllUtils.Name.done)
                mProcessVm.updateState()
                mUIVm.showClothesSelectorView.value = false
                mUIVm.showTypesetView.value = true
            }
        })
    }

    /**
     * 启动检测
     */
    private fun startDetect() {
        // Detection runs on IO with a listener bound to this activity. isDetectComplete is set
        // even when detection fails; the result is then handled with isDetect true, which either
        // unlocks the screen or offers a retake.
        lifecycleScope.launch(Dispatchers.Main) {
            vb.loading.startLoading()
            val res = withContext(Dispatchers.IO) {
                mProcessVm.detectProcess(EditIdPhotoProcessListener(this@EditIdPhotoActivity))
            }
            vb.loading.stopLoading()
            mUIVm.isDetectComplete = true
            refreshProcessResult(res, true)
        }
    }

    /**
     * 启动效果处理
     */
    fun startProcess(showLoading: Boolean = true) {
        // Processing always ends in hideLoading and refreshProcessResult, whether or not the
        // overlay was shown; callers pass false when reverting so no overlay appears for a revert.
        lifecycleScope.launch(Dispatchers.Main) {
            if (showLoading) {
                this@EditIdPhotoActivity.showLoading(false)
            }
            val resp = withContext(Dispatchers.IO) {
                mProcessVm.process()
            }
            hideLoading()
            refreshProcessResult(resp)
        }
    }

    /**
     * 刷新处理结果
     */
    fun refreshProcessResult(res: Response<ImageInfo>, isDetect: Boolean = false) {
        // errorCode 0 is success. A null data object or a null path simply skips that image load,
        // leaving the previous image in place.
        if (res.errorCode == 0) {
            res.data?.hdPath?.let {
                // SIZE_ORIGINAL makes Glide decode the HD image at its own pixel size instead of
                // the view's size; fitCenter still scales it on screen.
                Glide.with(this).load(it).fitCenter().override(
                    Target.SIZE_ORIGINAL,
                    Target.SIZE_ORIGINAL
                ).into(vb.ivPhoto)
            }
            res.data?.typesetPath?.let {
                Glide.with(this).load(it).into(vb.ivTypeset)
            }
            //刷新UI
            if (isDetect) {
                vb.titleBar.setLeftBtnImageResource(R.drawable.navibar_back)
                vb.attention.setHintText(
                    StringUtils.getString(R.string.edit_id_photo_attention_auto_rm_wm),
                    3000
                )
                mUIVm.showDetectLoadView.value = false
                enableAllTabFunc()
                enableBackBtn()
            } else {
                showProcessSuccessStatus()
            }
        } else {
            // A failed detection offers a retake, while a failed preview marks the failure state
            // and shows the reload view with the server message.
            if (isDetect) {
                showRetakeDialog()
            } else {
                mUIVm.isFailState = true
                showProcessFailStatus(res.message)
            }
        }
    }

    /**
     * 显示处理失败状态
     */
    private fun showProcessFailStatus(errorMsg: String?) {
        // Disables confirm on whichever panel is open, so a failed preview cannot be committed; it
        // stays disabled until a later success or a reset path runs.
        vb.reload.setVisibleOrGone(true)
        vb.reload.showErrorMessage(errorMsg)
        if (vb.sizeSelector.visibility == View.VISIBLE) {
            vb.sizeSelector.changeConfirmBtnState(false)
        }
        if (vb.bgSelector.visibility == View.VISIBLE) {
            vb.bgSelector.changeConfirmBtnState(false)
        }
        if (vb.beautySelector.visibility == View.VISIBLE) {
            vb.beautySelector.changeConfirmBtnState(false)
        }
        if (vb.clothesSelector.visibility == View.VISIBLE) {
            vb.clothesSelector.changeConfirmBtnState(false)
        }
    }

    /**
     * 显示处理成功状态
     */
    private fun showProcessSuccessStatus() {
        // Mirror of showProcessFailStatus: re-enables confirm on every visible selector after a
        // good preview.
        if (vb.sizeSelector.visibility == View.VISIBLE) {
            vb.sizeSelector.changeConfirmBtnState(true)
        }
        if (vb.bgSelector.visibility == View.VISIBLE) {
            vb.bgSelector.changeConfirmBtnState(true)
        }
        if (vb.beautySelector.visibility == View.VISIBLE) {
            vb.beautySelector.changeConfirmBtnState(true)
        }
        if (vb.clothesSelector.visibility == View.VISIBLE) {
            vb.clothesSelector.changeConfirmBtnState(true)
        }
    }

    /**
     * 刷新各选择控件的选中状态
     */
    private fun refreshSelectedStatus() {
        vb.run {
            refreshSizeSelectedStatus()
            bgSelector.refreshBgSelectedItem(mProcessVm.todoBgColor)
            beautySelector.refreshSelected(mProcessVm.todoBeautyType)
            refreshClothesSelectedStatus()
        }
    }

    /**
     * 刷新SizeSelector的选中状态
     */
    private fun refreshSizeSelectedStatus() {
        vb.run {
            sizeSelector.refreshSizeSelectedItem(mProcessVm.todoSizeBean)
            sizeSelector.refreshSizeTypeSelectedItem(mProcessVm.todoSizeBean.sizeType)
        }
    }

    /**
     * 刷新ClothesSelector的选中状态
     */
    private fun refreshClothesSelectedStatus() {
        vb.run {
            clothesSelector.refreshClothesSelectedItem(mProcessVm.todoClothesType)
            clothesSelector.refreshTypeSelectedItem(mProcessVm.todoClothesType.getGroupType())
        }
    }

    /**
     * 刷新完成按钮状态
     */
    private fun refreshCompleteBtnStatus() {
        // Example: with the background panel open the button is disabled; once every panel is
        // closed and detection is done it is enabled. Before detection completes it stays disabled
        // even with all panels closed.
        vb.run {
            if (sizeSelector.visibility != View.VISIBLE
                && bgSelector.visibility != View.VISIBLE
                && beautySelector.visibility != View.VISIBLE
                && clothesSelector.visibility != View.VISIBLE
                && mUIVm.isDetectComplete
            ) {
                enableCompleteBtn()
            } else {
                disableCompleteBtn()
            }
        }
    }

    /**
     * 刷新底部布局状态
     */
    private fun refreshBottomStatus() {
        // In DOC_DETAIL a VIP user gets the edit tabs, while a non-VIP user gets only the llExport
        // bar, and the tab layout is made invisible so it keeps its space. Other entries always
        // show the tabs and leave llExport unchanged.
        vb.run {
            if (mUIVm.entry == Entry.DOC_DETAIL) {
                if (VipManager.isVip()) {
                    tabLayout.setVisibleOrInvisible(true)
                    bottomYy.setVisibleOrGone(true)
                    llExport.setVisibleOrGone(false)
                } else {
                    tabLayout.setVisibleOrInvisible(false)
                    llExport.setVisibleOrGone(true)
                    bottomYy.setVisibleOrGone(false)
                }
            } else {
                tabLayout.setVisibleOrGone(true)
                bottomYy.setVisibleOrGone(true)
            }
        }
    }

    /**
     * 激活所有tab功能
     */
    private fun enableAllTabFunc() {
        // Also enables the complete button directly, without the panel-visibility check that
        // refreshCompleteBtnStatus applies.
        mTabFuncAdapter.setFuncEnable(true)
        enableCompleteBtn()
    }

    /**
     * 关闭所有tab功能
     */
    private fun disableAllFunc() {
        mTabFuncAdapter.setFuncEnable(false)
        disableCompleteBtn()
    }

    /**
     * 处理返回
     */
    private fun onBack() {
        // CAMERA_CREATE asks before discarding. DOC_DETAIL compares the applied current* values
        // through hasChange and asks only when something differs. For any other entry the back
        // press is still consumed by mBackHandler, so the screen stays open.
        when (mUIVm.entry) {
            Entry.CAMERA_CREATE -> {
                showDiscardDialog()
            }
            Entry.DOC_DETAIL -> {
                if (mUIVm.hasChange(
                        mProcessVm.currentSizeBean,
                        mProcessVm.currentBgColor,
                        mProcessVm.currentBeautyType,
                        mProcessVm.currentClothesType
                    )
                ) {
                    showChangedDialog()
                } else {
                    // Called before finishing here, as it is on the discard, album and folder
                    // exits.
                    PathUtils.Recycler.keepFinal()
                    finish()
                }
            }
            else -> {
                //do nothing
            }
        }
    }

    //────────────────────────────────────All Dialog Show───────────────────────────────────────────────────

    /**
     * 弹出放弃修改Dialog
     */
    private fun showChangedDialog() {
        // Confirming throws away the applied edits and closes the screen; cancelling only
        // dismisses the dialog.
        CommonPromptDialog.show(
            this,
            getString(R.string.edit_id_photo_back_changes_will_be_lost),
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    mUIVm.reportToAll(
                        EventReportAllUtils.Moudle.dialog,
                        EventReportAllUtils.Name.confirm,
                        attributes = hashMapOf("dialog" to 4)
                    )
                    PathUtils.Recycler.keepFinal()
                    finish()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    mUIVm.reportToAll(
                        EventReportAllUtils.Moudle.dialog,
                        EventReportAllUtils.Name.cancel,
                        attributes = hashMapOf("dialog" to 4)
                    )
                }
            }
        )
    }

    /**
     * 弹出重拍dialog
     */
    private fun showRetakeDialog() {
        // Only a confirm handler is given, so retaking the photo is the one action this dialog
        // wires up. The title-bar back button stays disabled here because detection failed before
        // enableBackBtn was called.
        CommonPromptDialog.show(
            this,
            StringUtils.getString(R.string.edit_id_photo_gen_id_photo_fail),
            StringUtils.getString(R.string.edit_id_photo_retake_desc),
            StringUtils.getString(R.string.edit_id_photo_retake),
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    mUIVm.reportToAll(
                        EventReportAllUtils.Moudle.dialog,
                        EventReportAllUtils.Name.retake,
                        attributes = hashMapOf("dialog" to 0)
                    )
                    backToCamera()
                }

            }
        )
    }

    /**
     * 弹出创建dpi的帮助dialog
     */
    private fun showDpiHelpDialog() {
        CommonPromptDialog.show(
            this,
            StringUtils.getString(R.string.edit_id_photo_dpi_help_content),
            sureBtnText = StringUtils.getString(R.string.edit_id_photo_got_it),
            descTextSize = 14f,
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    mUIVm.reportToAll(
                        EventReportAllUtils.Moudle.dialog,
                        EventReportAllUtils.Name.got_it,
                        attributes = hashMapOf("dialog" to 2)
                    )
                }

            }
        )
    }

    /**
     * 显示创建自定义尺寸的dialog
     */
    private fun showCreateSizeDialog() {
        BottomCreateSizeDialogManager.builder(
            this,
            object : BottomCreateSizeDialog.OnClickListener {
                override fun onConfirm(
                    wh: Pair<Int, Int>,
                    docSize: Int,
                    dpi: Int,
                    isSave: Boolean,
                    units: Units
                ) {
                    mUIVm.reportToAll(
                        EventReportAllUtils.Moudle.dialog,
                        EventReportAllUtils.Name.confirm,
                        attributes = hashMapOf("dialog" to 1, "isSave" to if (isSave) 1 else 0)
                    )
                    BottomCreateSizeDialogManager.dismiss()
                    val sizeBean = IdPhotoSizeCustomBean(
                        "",
                        wh,
                        units,
                        dpi,
                        docSize,
                        false,
                        SizeType.custom
                    )
                    if (isSave) {
                        // Re-setting the list from the UI VM afterwards lets the selector show the
                        // newly saved entry.
                        mUIVm.addCustomSize(sizeBean)
                        //更新sizeSelector的数据
                        vb.sizeSelector.setCustomSizeBeanList(mUIVm.getCustomSizeBeanList())
                    } else {
                        mUIVm.showSizeSelectorView.value = false
                        mUIVm.showTypesetView.value = true
                    }
                    mProcessVm.todoSizeBean = sizeBean
                    refreshSizeSelectedStatus()
                    startProcess()
                }

                override fun onHelp() {
                    showDpiHelpDialog()
                }

            },
        )
    }

    /**
     * 显示退出将删除图片的dialog
     */
    private fun showDiscardDialog() {
        // Confirming sends the user back to the camera and finishes this screen, discarding the
        // current photo.
        CommonPromptDialog.show(
            this,
            getString(R.string.edit_id_photo_back_will_delete_all_images),
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    mUIVm.reportToAll(
                        EventReportAllUtils.Moudle.dialog,
                        EventReportAllUtils.Name.confirm,
                        attributes = hashMapOf("dialog" to 3)
                    )
                    PathUtils.Recycler.keepFinal()
                    backToCamera()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    mUIVm.reportToAll(
                        EventReportAllUtils.Moudle.dialog,
                        EventReportAllUtils.Name.cancel,
                        attributes = hashMapOf("dialog" to 3)
                    )
                }
            }
        )
    }

    /**
     * 显示提示生成失败的dialog
     */
    private fun showIgnoreDialog(nextAction: () -> Unit) {
        // nextAction runs only on Ignore, after the failed change has been reverted and the error
        // cleared. Redo reruns processing instead of exporting, and Close only dismisses.
        CommonPromptDialog.show(
            this,
            StringUtils.getString(R.string.edit_id_photo_has_effect_fail_redo),
            sureBtnText = StringUtils.getString(R.string.edit_id_photo_ignore),
            cancelBtnText = StringUtils.getString(R.string.edit_id_photo_redo),
            btnStyle = CommonPromptDialog.HORIZONTAL,
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    mUIVm.reportToAll(
                        EventReportAllUtils.Moudle.dialog,
                        EventReportAllUtils.Name.ignore,
                        attributes = hashMapOf("dialog" to 6)
                    )
                    mProcessVm.resetState()
                    refreshSelectedStatus()
                    mUIVm.isFailState = false
                    vb.reload.setVisibleOrGone(false)
                    nextAction()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    mUIVm.reportToAll(
                        EventReportAllUtils.Moudle.dialog,
                        EventReportAllUtils.Name.retry,
                        attributes = hashMapOf("dialog" to 6)
                    )
                    mUIVm.isFailState = false
                    vb.reload.setVisibleOrGone(false)
                    startProcess()
                }

                override fun onClose(dialog: Dialog) {
                    dialog.dismiss()
                    mUIVm.reportToAll(
                        EventReportAllUtils.Moudle.dialog,
                        EventReportAllUtils.Name.close,
                        attributes = hashMapOf("dialog" to 6)
                    )
                }
            }
        )
    }

    /**
     * 无网络下提示失败的dialog
     */
    private fun showNoNetDialog() {
        // Retry goes back through permissionExport, so permission, network, login and quota are
        // all checked again.
        CommonPromptDialog.show(
            this,
            getString(R.string.edit_id_photo_unable_export),
            getString(R.string.edit_id_photo_unable_export_desc),
            getString(R.string.edit_id_photo_retry),
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    mUIVm.reportToAll(
                        EventReportAllUtils.Moudle.dialog,
                        EventReportAllUtils.Name.retry,
                        attributes = hashMapOf("dialog" to 5)
                    )
                    permissionExport()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    mUIVm.reportToAll(
                        EventReportAllUtils.Moudle.dialog,
                        EventReportAllUtils.Name.cancel,
                        attributes = hashMapOf("dialog" to 5)
                    )
                }
            }
        )
    }

    /**
     * 显示提示切换tab的忽略dialog
     */
    private fun showSwitchTabIgnoreDialog(id: TabId, action: () -> Unit) {
        // On Ignore the state is reverted, processing is launched without the overlay, and then
        // the requested tab's VM action runs. Because startProcess dispatches its coroutine, the
        // tab action is called before that processing actually starts.
        CommonPromptDialog.show(
            this,
            StringUtils.getString(R.string.edit_id_photo_has_effect_fail_redo1),
            sureBtnText = StringUtils.getString(R.string.edit_id_photo_ignore),
            cancelBtnText = StringUtils.getString(R.string.edit_id_photo_redo),
            btnStyle = CommonPromptDialog.HORIZONTAL,
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    mUIVm.reportToAll(
                        EventReportAllUtils.Moudle.dialog,
                        EventReportAllUtils.Name.ignore,
                        attributes = hashMapOf("dialog" to 7)
                    )
                    mProcessVm.resetState()
                    refreshSelectedStatus()
                    mUIVm.isFailState = false
                    vb.reload.setVisibleOrGone(false)
                    //跳转到下一步
                    action()
                    when (id) {
                        TabId.SIZE -> {
                            mUIVm.sizeAction()
                        }
                        TabId.BG -> {
                            mUIVm.bgAction()
                        }
                        TabId.BEAUTY -> {
                            mUIVm.beautyAction()
                        }
                        TabId.CLOTHES -> {
                            mUIVm.clothesAction()
                        }
                        else -> {
                            //do nothing
                        }
                    }
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    mUIVm.reportToAll(
                        EventReportAllUtils.Moudle.dialog,
                        EventReportAllUtils.Name.retry,
                        attributes = hashMapOf("dialog" to 7)
                    )
                    mUIVm.isFailState = false
                    vb.reload.setVisibleOrGone(false)
                    startProcess()
                }

                override fun onClose(dialog: Dialog) {
                    dialog.dismiss()
                    mUIVm.reportToAll(
                        EventReportAllUtils.Moudle.dialog,
                        EventReportAllUtils.Name.close,
                        attributes = hashMapOf("dialog" to 7)
                    )
                }
            }
        )
    }

    /**
     * 显示分享弹窗
     */
    private fun showExportDialog() {
        // The share dialog gets single-element lists for this document's id and name and an empty
        // third list. Usage defaults to 1, the total is limit plus boughtLimit (for example 3 + 2
        // = 5, or 0 when countInfo is null), and the unit defaults to 2.
        ShareIdPhotoDialogManager.newInstance.builder(
            this,
            this,
            lifecycleScope,
            ShareType.ID_PHOTO,
            arrayListOf(mUIVm.docId),
            arrayListOf(mUIVm.docName),
            arrayListOf(),
            mUIVm.countInfo?.usedLimit ?: 1,
            (mUIVm.countInfo?.limit ?: 0) + (mUIVm.countInfo?.boughtLimit ?: 0),
            mUIVm.countInfo?.limitUnit ?: 2,
            autoSplit = false,
            isOCR = true,
            iShareIdPhotoDialog = object : IShareIdPhotoDialog {
                // The callback is attached before the empty-handles return, so shareCallback is
                // set on the stored bean even when nothing is exported.
                override fun doExport(exportBean: ExportServiceBean) {
                    mExportBean = exportBean
                    mExportBean!!.callback = shareCallback
                    if (exportBean.handles.isNullOrEmpty()) {
                        return
                    }
                    // A single handle passes -1 as the count and several pass their number, so
                    // three handles give 3.
                    showScaleLoading(
                        false,
                        getString(R.string.largerimage_loading_generating_file),
                        "",
                        if (exportBean.handles.size == 1) -1 else exportBean.handles.size,
                        1,
                        1
                    )
                    // The export runs on IO without being awaited; progress and completion arrive
                    // through shareCallback.
                    lifecycleScope.launch(Dispatchers.IO) {
                        DocExportService.export(exportBean)
                    }
                }

                // Unlike goDir, this leaves the share dialog open while the gallery app is
                // launched.
                override fun toAlbum() {
                    mUIVm.reportToAll(
                        EventReportAllUtils.Moudle.export,
                        EventReportAllUtils.Name.to_album
                    )
                    PathUtils.Recycler.keepFinal()
                    jumpAlbum()
                }

                // Dismisses the shared dialog manager before this activity finishes in
                // jumpIdPhotoDir.
                override fun goDir() {
                    mUIVm.reportToAll(EventReportAllUtils.Moudle.export, EventReportAllUtils.Name.to_dir)
                    ShareIdPhotoDialogManager.newInstance.dismiss()
                    PathUtils.Recycler.keepFinal()
                    jumpIdPhotoDir()
                }

            },
        )
    }

    //────────────────────────────────────Dialog Show Function◆End───────────────────────────────────────────────────

    /**
     * 导出证件照：检查网络、登录与剩余次数后生成并保存到相册
     */
    fun export() {
        // An already exported result reopens the share dialog without rechecking the network,
        // login or quota. Otherwise each failed check hides the loading, reports its numbered step
        // and stops. Only when every check and the export pass are the photo saved, the count
        // updated, the export recorded and the share dialog shown.
        lifecycleScope.launch(Dispatchers.Main) {
            if (mProcessVm.isExported()) {
                showExportDialog()
                return@launch
            }
            showLoading(false, StringUtils.getString(R.string.edit_id_photo_export_id_photo))
            if (!NetworkUtils.isConnectedAvailableNetwork(this@EditIdPhotoActivity)) {
                mUIVm.reportExportProcess(1)
                hideLoading()
                showNoNetDialog()
                return@launch
            }
            if (!LoginService.isLoggedIn()) {
                mUIVm.reportExportProcess(2)
                hideLoading()
                LoginRouter.launchLogin(this@EditIdPhotoActivity, isDialog = false)
                return@launch
            }
            // getCountInfo returning false aborts the export; a true result is followed by the
            // countInfo dereferences below.
            if (!mUIVm.getCountInfo()) {
                mUIVm.reportExportProcess(3)
                hideLoading()
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.edit_id_photo_toast_export_fail))
                return@launch
            }
            // Export is blocked only when both counters are below 1; for example limit 0 and
            // boughtLimit 1 proceeds. VIP users are sent to the ID-photo purchase page and others
            // to the VIP page.
            if (mUIVm.countInfo!!.limit < 1 && mUIVm.countInfo!!.boughtLimit < 1) {
                if (VipManager.isVip()) {
                    mUIVm.reportExportProcess(4)
                    VipManager.openIdPhotoPayPage(this@EditIdPhotoActivity)
                } else {
                    mUIVm.reportExportProcess(5)
                    VipManager.openVipPage(this@EditIdPhotoActivity)
                }
                hideLoading()
                return@launch
            }
            val exportResp = withContext(Dispatchers.IO) {
                mProcessVm.exportProcess()
            }
            // A zero error code with null data is still treated as failure; code 1209 additionally
            // reports step 6 before the same toast.
            if (exportResp.errorCode != 0 || exportResp.data == null) {
                if (exportResp.errorCode == 1209) {
                    mUIVm.reportExportProcess(6)
                }
                hideLoading()
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.edit_id_photo_toast_export_fail))
                return@launch
            }
            // saveAlbum suspends until the image is saved, so the count update and export record
            // run only after saving returns.
            saveAlbum(exportResp.data!!)
            mUIVm.updateCount()
            mUIVm.export(
                mProcessVm.currentSizeBean,
                mProcessVm.currentBgColor,
                mProcessVm.currentBeautyType,
                mProcessVm.currentClothesType,
                exportResp.data!!
            )
            hideLoading()
            showExportDialog()
        }
    }

    /**
     * 保存到相册
     */
    private suspend fun saveAlbum(imageInfo: ImageInfo) {
        // The album write runs on IO with the activity as the context.
        withContext(Dispatchers.IO) {
            mProcessVm.saveToAlbum(this@EditIdPhotoActivity, imageInfo)
        }
    }

    /**
     * 申请存储权限后导出
     */
    fun permissionExport() {
        // Requests both external storage permissions with a title and a description formatted with
        // the app name. export runs only when every permission is granted; on denial nothing
        // further happens here.
        PermissionRequestFactory.forActivity(this)
            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .title(StringUtils.getString(R.string.dialog_permission_file_access_title))
            .detail(
                String.format(
                    StringUtils.getString(R.string.dialog_permission_file_access_description),
                    StringUtils.getString(R.string.gardanex_app_name)
                )
            ).request { allGranted, _ ->
                if (allGranted) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        export()
                    }
                }
            }
    }

    /**
     * 回到拍摄页面
     */
    private fun backToCamera() {
        // The camera request is serialized with Gson into the data extra. The initial size is
        // passed under a key chosen by its concrete type, and a size of neither type adds no
        // extra. This screen finishes once the camera is started.
        val data = OcrCameraDataImpl.defaultMode(19000)
        data.source = 4
        data.cameraMode = mUIVm.cameraMode
        val intent = Intent(this, OcrCameraActivity::class.java)
        intent.putExtra("data", Gson().toJson(data))
        if (mUIVm.initSizeBean is IdPhotoSizeCustomBean) {
            val custom = mUIVm.initSizeBean as IdPhotoSizeCustomBean
            intent.putExtra(
                "PARAM_SELECTED_CUSTOM_SIZE",
                custom
            )
        } else if (mUIVm.initSizeBean is IdPhotoSizeDefaultBean) {
            val def = mUIVm.initSizeBean as IdPhotoSizeDefaultBean
            intent.putExtra(
                "PARAM_SELECTED_DEF_SIZE",
                def
            )
        }
        startActivity(intent)
        finish()
    }

    /**
     * Finishes any IdPhotoFolderActivity already open, then this screen, then starts a fresh
     * folder screen, so the folder screen is opened anew rather than reused.
     */
    private fun jumpIdPhotoDir() {
        ActivityUtils.finishActivity(IdPhotoFolderActivity::class.java)
        finish()
        startActivity(Intent(this, IdPhotoFolderActivity::class.java))
    }

    /**
     * Opens the device's gallery app; if starting it throws, for example because no gallery app
     * exists, a toast is shown on the UI thread instead.
     */
    private fun jumpAlbum() {
        val intent = Intent()
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_APP_GALLERY)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            ThreadUtils.runOnUiThread {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.edit_id_photo_toast_to_album_fail))
            }
        }
    }

    /**
     * isClickable is set along with isEnabled, and the background is swapped so the enabled look
     * matches the state.
     */
    private fun enableCompleteBtn() {
        vb.btnComplete.run {
            isEnabled = true
            isClickable = true
            setBackgroundResource(R.drawable.bg_corner_3f66f2_12)
        }
    }

    /**
     * Counterpart of enableCompleteBtn with the disabled background.
     */
    private fun disableCompleteBtn() {
        vb.btnComplete.run {
            isEnabled = false
            isClickable = false
            setBackgroundResource(R.drawable.bg_corner_ff8fa7ff_12)
        }
    }

    /**
     * Restores both the icon and the click handling that disableBackBtn turned off.
     */
    private fun enableBackBtn() {
        vb.titleBar.run {
            setLeftBtnImageResource(R.drawable.navibar_back)
            setBackEnable(true)
        }
    }

    /**
     * Greys the icon and blocks the title-bar back button; the system back gesture still reaches
     * mBackHandler.
     */
    private fun disableBackBtn() {
        vb.titleBar.run {
            setLeftBtnImageResource(R.drawable.navibar_back_grey)
            setBackEnable(false)
        }
    }

    /**
     * 会员状态刷新的事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshVipState(event: VipStateChangeEvent) {
        // Delivered on the main thread because of ThreadMode.MAIN; a VIP change flips which bottom
        // controls the DOC_DETAIL entry shows.
        refreshBottomStatus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the intent data before the super call, so a recreated activity can read it back
        // through receiveIntentData in onCreate.
        mUIVm.saveIntentData(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Unregisters from EventBus and dismisses the shared dialog manager so neither keeps
        // referring to this activity, and stops the loading animation before teardown.
        EventBus.getDefault().unregister(this)
        ShareIdPhotoDialogManager.newInstance.dismiss()
        vb.loading.stopLoading()
        super.onDestroy()
    }
}
