/*
 * Lets the user place signature and seal stickers on a document's pages, shown in a ViewPager2,
 * and keeps a horizontal list of saved items below them. onCreate copies the launch parameters
 * into SealPageVm and asks it to load data, and the loaded data is handed to initDataLoaded on the
 * main thread. New items come from a bottom sheet that opens the signature pad, the OCR camera or
 * the image picker; each result comes back through its own launcher. The camera result goes
 * through a crop screen before it is handled. Tapping a list item puts it on the visible page, and
 * Complete saves through the view model and returns an OK result.
 */
package com.lornera.app.views.seal

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.config.AppConfig
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.lornera.app.R
import com.lornera.app.databinding.ActivitySeal2Binding
import com.lornera.app.global.EventReportAllUtils.Moudle
import com.lornera.app.global.EventReportAllUtils.Name
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.SelectionBottomSheetDialogFragment
import com.lornera.app.views.seal.adapter.SealAdapterNew
import com.lornera.app.views.seal.adapter.SealPageAdapter
import com.lornera.app.views.seal.contract.CropSealActivityResultContract
import com.lornera.app.views.seal.contract.Seal2ActivityResultContract
import com.lornera.app.views.seal.enumeration.SealType
import com.lornera.app.views.seal.vm.SealPageVm
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.Sealdb
import com.lornera.matisse.Matisse
import com.lornera.matisse.MimeType
import com.lornera.matisse.engine.impl.GlideEngine
import com.lornera.matisse.internal.entity.CaptureStrategy
import com.lornera.matisse.internal.entity.GifSizeFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.screenshot.ScreenshotObserver
import app.ext.setOnSingleClick

class Seal2Activity : BaseBindingActivity<ActivitySeal2Binding>() {

    /**
     * Shared state for the whole screen: selected tab, loaded items, page ids, launch source and
     * single flag, all read by the adapters and the handlers below.
     */
    internal val mSealPageVm: SealPageVm by viewModels()

    internal val mSealAdapter by lazy {
        SealAdapterNew(this)
    }

    private val mPageAdapter by lazy {
        SealPageAdapter(mSealPageVm)
    }

    /**
     * Page shown when a drag began; compared with the newly selected page to tell the scroll
     * direction.
     */
    private var mLastPosition: Int = 0
    /**
     * Set only when the user starts a drag, so jumps made by setCurrentItem from the page buttons
     * never set it themselves.
     */
    private var mTouchScroll: Boolean = false
    /**
     * page张切换
     */
    private val mPageChangedCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            // Only a finger drag enters SCROLL_STATE_DRAGGING, so this records the starting page
            // for user swipes alone.
            if (ViewPager2.SCROLL_STATE_DRAGGING == state) {
                mLastPosition = vb.viewpager.currentItem
                mTouchScroll = true
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The adapter's current index is updated first, so the page label and arrow icons
            // match the page that is now current.
            mPageAdapter.setCurrentIndexed(position)
            updatePageInfo(position)
            // The direction report is deferred until after the selection is handled; for example,
            // dragging from page 2 to page 3 compares 3 > 2 and reports scroll_next_page.
            vb.viewpager.post {
                if (position > mLastPosition && mTouchScroll) {
                    reportToAll(Moudle.main, Name.scroll_next_page)
                }
                if (position < mLastPosition && mTouchScroll) {
                    reportToAll(Moudle.main, Name.scroll_pre_page)
                }
            }
        }
    }

    /**
     * 打开签字页回调
     */
    private val signatureActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Needs both RESULT_OK and a data Intent; the "result" string extra goes to
        // handleSignatureResult on the main thread, and a missing extra does nothing.
        if (it.data != null && it.resultCode == RESULT_OK) {
            it.data?.getStringExtra("result")?.run {
                lifecycleScope.launch(Dispatchers.Main) {
                    handleSignatureResult(this@Seal2Activity, this@run)
                }
            }
        }
    }

    /**
     * 扫描模式回调
     */
    private val ocrCameraActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // This launcher takes result code 0 as its success case, unlike the signature and picker
        // launchers, which check RESULT_OK.
        if (it.data != null && it.resultCode == 0) {
            it.data?.getStringExtra("result")?.run {
                // The camera's "result" extra is JSON for OcrCameraDataImpl, and only the first
                // entry of imgBoxDetections is used; a null or empty list leaves the screen
                // unchanged.
                val ocrCameraDataImpl = GsonUtils.fromJson(this, OcrCameraDataImpl::class.java)
                ocrCameraDataImpl.imgBoxDetections?.let {
                    if (it.isNotEmpty()) {
                        val path = NameUtils.getSealPathName()
                        // The crop keeps the middle two thirds of the width and the band from 3/8
                        // to 5/8 of the height; for a 1200x1600 bitmap that is x=200, y=600, 800
                        // wide and 400 high.
                        val bitmap = ImageUtils.getBitmap(ocrCameraDataImpl.imgBoxDetections!![0].inPath)
                        // 截取画面中部区域
                        val clip = Bitmap.createBitmap(
                            bitmap,
                            bitmap.width / 6,
                            bitmap.height * 3 / 8,
                            bitmap.width * 2 / 3,
                            bitmap.height / 4
                        )
                        // Only when the JPEG write succeeds is the crop screen launched with the
                        // current tab and the new path; after that the clip bitmap is recycled and
                        // the camera's source file deleted. On failure nothing is launched and the
                        // source file stays.
                        if (ImageUtils.save(clip, path, Bitmap.CompressFormat.JPEG, 100)) {
                            cropSealActivity.launch(
                                CropSealActivityResultContract.Companion.Param(mSealPageVm.selectedTab.value, path)
                            )
                            clip.recycle()
                            FileUtils.delete(ocrCameraDataImpl.imgBoxDetections!![0].inPath)
                        }
                    }

                }
            }
        }
    }

    /**
     * 截图页面回调
     */
    internal val cropSealActivity = registerForActivityResult(CropSealActivityResultContract()) {
        // A null or empty crop result is ignored; otherwise the whole result object is passed to
        // CropSealActivityCoroutine, which is invoked on the main thread.
        it?.result?.takeIf { it.isNotEmpty() }?.run {
            lifecycleScope.launch(Dispatchers.Main) {
                CropSealActivityCoroutine(this@Seal2Activity, it!!)()
            }
        }
    }

    /**
     * 选择相册页面回调
     */
    private val matisseActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == RESULT_OK) {
            // The picker's data Intent itself goes to handleMatisseData; without data the callback
            // returns early.
            val uriList = activityResult.data ?: return@registerForActivityResult
            lifecycleScope.launch(Dispatchers.Main) {
                handleMatisseData(this@Seal2Activity, uriList)
            }
        }
    }

    /**
     * Observation starts in onStart and stops in onStop, and only in debug builds.
     */
    private val mScreenshotObserve = ScreenshotObserver(this) { }

    /**
     * A touch that starts outside the visible area of the bottom list clears its delete and shake
     * state; the event is still passed on in every case.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            val v: View = vb.rv
            val bs = Rect()
            v.getGlobalVisibleRect(bs)
            if (!bs.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())) {
                mSealAdapter.isShowDelete(bShow = false, bShowShake = false)
            }
        }
        return super.dispatchTouchEvent(motionEvent)
    }

    /**
     * Shared by the system back handling and the title bar's back button.
     */
    override fun handleOnBack() {
        if (mSealPageVm.hasChanged()) {
            showStickerChangedDialog()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))
        val intent = intent
        // Launch parameters are read from the Intent before initData runs, so the view model has
        // docId and pageIds when it loads.
        val param = Seal2ActivityResultContract.Companion.Param.fromIntent(intent)
        mSealPageVm.docId = param.docId
        mSealPageVm.pageIds = param.pageIdArray
        // source replaces the view model's value only when one was passed; initBottom later uses
        // it to pick the opening tab.
        param.source?.run { mSealPageVm.source = this }

        param.single?.run {
            // When single is 1, the seal tab is hidden while the signature tab is selected (see
            // initObserver).
            mSealPageVm.single = this.toInt()
        }

        // The loading state is shown before the load; initData reports back through a callback,
        // which runs initDataLoaded on the main thread.
        showLoading(false)
        mSealPageVm.initData {
            lifecycleScope.launch(Dispatchers.Main) {
                initDataLoaded(it, this@Seal2Activity)
            }
        }

    }

    /**
     * Called by the add button. At 10 or more saved items it vibrates for 50, shakes the list and
     * shows the quota toast for the current tab; otherwise it offers the ways to add an item.
     */
    private fun addAction() {
        val sealDbs = mSealPageVm.sealDbs
        if (sealDbs.size >= 10) {
            val vibrator =
                AppConfigs.applicationContext2
                    .getSystemService(VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(50)
            mSealAdapter.isShowDelete(bShow = false, bShowShake = true)
            when (mSealPageVm.selectedTab.value) {
                SealType.SIGNATURE -> {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.seal_toast_reached_the_signature_quota))
                }

                SealType.SEAL -> {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.seal_toast_reached_the_seal_quota))
                }

                else -> {}
            }
        } else {
            // The order of these labels fixes the positions handled in showSelectionBottomDialog:
            // signature gets 0 draw, 1 scan, 2 import; seal gets 0 scan, 1 import.
            val mList: MutableList<String> = mutableListOf()
            when (mSealPageVm.selectedTab.value) {
                SealType.SIGNATURE -> {
                    mList.add(StringUtils.getString(R.string.seal_add_hand_signature))
                    mList.add(StringUtils.getString(R.string.seal_scan_hand_signature))
                    mList.add(StringUtils.getString(R.string.seal_import_signature))
                }

                SealType.SEAL -> {
                    mList.add(StringUtils.getString(R.string.seal_scan_seal))
                    mList.add(StringUtils.getString(R.string.seal_import_seal))
                }

                else -> {}
            }
            showSelectionBottomDialog(mList)
        }
    }

    /**
     * Places a saved item on the page now shown; each page holds at most 5 signatures and 5 seals,
     * counted per type, and a sixth only shows the quota toast.
     */
    internal fun addSealToPage(sealdb: Sealdb) {
        when (mSealPageVm.selectedTab.value) {
            SealType.SIGNATURE -> {
                if (mPageAdapter.getSealPageBean(mCurrentIndex).signatures.size >= 5) {
                    ToastInstanceUtils.showToast(
                        StringUtils.getString(
                            R.string.seal_toast_reached_the_signature_quota
                        )
                    )
                } else {
                    mPageAdapter.addSticker(mCurrentIndex, sealdb)
                }
            }

            SealType.SEAL -> {
                if (mPageAdapter.getSealPageBean(mCurrentIndex).seals.size >= 5) {
                    ToastInstanceUtils.showToast(
                        StringUtils.getString(
                            R.string.seal_toast_reached_the_seal_quota
                        )
                    )
                } else {
                    mPageAdapter.addSticker(mCurrentIndex, sealdb)
                }
            }

            else -> {}
        }
    }

    /**
     * Read from the ViewPager2 each time, so it always gives the page now displayed.
     */
    private val mCurrentIndex: Int
        get() = vb.viewpager.currentItem

    override fun onStart() {
        super.onStart()
        if (BuildInfo.isDebug()) {
            mScreenshotObserve.startObserving()
        }
    }

    override fun onStop() {
        super.onStop()
        if (BuildInfo.isDebug()) {
            mScreenshotObserve.stopObserving()
        }
    }

    /**
     * Wires the UI events; tab clicks only set selectedTab, and the observer in initObserver
     * applies the visual change.
     */
    internal fun initClick() {
        vb.titleBar.setBackClick {
            handleOnBack()
        }
        vb.tabSignature.apply {
            bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.signature))
            setOnClickListener {
                mSealPageVm.selectedTab.value = SealType.SIGNATURE
            }
        }

        vb.tabSeal.apply {
            bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.seal))
            setOnClickListener {
                mSealPageVm.selectedTab.value = SealType.SEAL
            }
        }

        vb.btnAdd.setOnClickListener {
            addAction()
        }
        // Both page arrows go through setOnSingleClick with an interval of 200, which limits how
        // often repeated taps reach the page change.
        vb.indexWrapper.areaPrePage.setOnSingleClick(interval = 200) {
            onPrePageClick()
        }
        vb.indexWrapper.areaNextPage.setOnSingleClick(interval = 200) {
            onNextPageClick()
        }
        // When something changed, saving goes through VipManager with the add_signature_save
        // function info and OnCompleteAction as the click action; an unchanged screen completes
        // straight away.
        vb.btnComplete.setOnClickListener {
            if (mSealPageVm.hasChanged()) {
                VipManager.onFunctionClick(
                    this@Seal2Activity,
                    VipManager.getFunctionInfo(FunctionName.add_signature_save),
                    clickAction = OnCompleteAction(this@Seal2Activity)
                )
            } else {
                onComplete()
            }
        }
    }

    /**
     * Each tab change updates tab visibility and colour, then runs InitObserverUpdate for the new
     * tab on the main thread.
     */
    internal fun initObserver() {
        //观察签字/印章 tab 切换，更新页面
        mSealPageVm.selectedTab.observe(this) { selectedTab ->
            when (selectedTab) {
                SealType.SIGNATURE -> {
                    vb.tabSignature.visibility = View.VISIBLE
                    // Only a single value of 1 hides the seal tab; 2 and every other value show
                    // it.
                    when (mSealPageVm.single) {
                        1 -> vb.tabSeal.visibility = View.GONE
                        2 -> vb.tabSeal.visibility = View.VISIBLE
                        else -> vb.tabSeal.visibility = View.VISIBLE
                    }
                    tabSelect(vb.tvSignature)
                }

                SealType.SEAL -> {
                    vb.tabSignature.visibility = View.VISIBLE
                    vb.tabSeal.visibility = View.VISIBLE
                    tabSelect(vb.tvSeal)
                }

                else -> {}
            }
            lifecycleScope.launch(Dispatchers.Main) {
                InitObserverUpdate(this@Seal2Activity, selectedTab)()
            }
        }
    }

    internal fun initView() {
        //多页时才显示页码
        val indexWrapper = vb.indexWrapper
        // The page counter and arrows are shown only when more than one page id was passed.
        indexWrapper.content.setVisibleOrGone(mSealPageVm.pageIds.size > 1)
        initViewpager()
        initBottom()
    }

    private fun initBottom() {
        val mLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        vb.rv.layoutManager = mLayoutManager
        vb.rv.adapter = mSealAdapter
        mSealAdapter.setOnSealItemClickListener(object : SealAdapterNew.OnSealItemClickListener {
            // Deletion is confirmed first; SealDeleteListener gets the list position and item so
            // it can act once the user confirms.
            override fun onDelete(position: Int, sealdb: Sealdb) {
                CommonPromptDialog.show(
                    this@Seal2Activity,
                    StringUtils.getString(R.string.seal_sure_delete),
                    callback = SealDeleteListener(this@Seal2Activity, position, sealdb)
                )
            }

            override fun onSetting(sealdb: Sealdb) {
                addSealToPage(sealdb)
            }
        })
        // Assigning selectedTab here picks the opening tab from the launch source and triggers the
        // tab observer.
        mSealPageVm.selectedTab.value = mSealPageVm.source
    }

    /**
     * The page callback is registered before the adapter and its data are set.
     */
    private fun initViewpager() {
        vb.viewpager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            registerOnPageChangeCallback(mPageChangedCallback)
            // Keeps up to two pages on each side of the current one attached.
            offscreenPageLimit = 2
            adapter = mPageAdapter
            mPageAdapter.setData(mSealPageVm.sealPageBeans)
            mPageAdapter.setOnSealDbUpdateListener(object : SealPageAdapter.OnSealDbUpdateListener {
                // Called when a sticker on a page is moved, scaled or rotated; the rotation,
                // scale, position as percentages, type and id are passed to UpdateSealDbCoroutine
                // on the main thread.
                override fun updateSealDb(
                    rotate: Float,
                    scale: Float,
                    percentX: Float,
                    percentY: Float,
                    sealType: SealType,
                    sealDbId: String
                ) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        UpdateSealDbCoroutine(this@Seal2Activity, rotate, scale, percentX, percentY, sealType, sealDbId).invoke()
                    }
                }
            })
        }
    }

    /**
     * Confirming discards the edits: the dialog closes, the view model's temporary data is
     * cleared, then the screen finishes.
     */
    private fun showStickerChangedDialog() {
        val message = getString(R.string.seal_back_will_delete_edit)
        CommonPromptDialog.show(this, message,
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    mSealPageVm.clearTempData()
                    finish()
                }
            })
    }

    /**
     * tab被选中
     */
    private fun tabSelect(view: TextView) {
        // Both tabs are reset to the default colour first, so only the tab passed in ends up
        // highlighted.
        vb.tvSignature.setTextColor(ColorUtils.getColor(R.color.color_333))
        vb.tvSeal.setTextColor(ColorUtils.getColor(R.color.color_333))
        view.setTextColor(ColorUtils.getColor(R.color.color_3F66F2))
    }

    /**
     * The counter shows the current item plus one over the page count, and the arrows use the
     * position passed in; with 3 pages, position 0 gives "1/3", a disabled left arrow and an
     * enabled right arrow, and position 2 disables the right arrow.
     */
    private fun updatePageInfo(current: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            val itemCount = mPageAdapter.itemCount
            val index = mCurrentIndex.plus(1)
            vb.indexWrapper.pageCount.text = "$index/$itemCount"
            val preIcon = if (current <= 0) {
                R.drawable.page_left_icon_disable
            } else {
                R.drawable.page_left_icon
            }

            vb.indexWrapper.btnPrePage.setImageDrawable(
                ContextCompat.getDrawable(
                    this@Seal2Activity, preIcon
                )
            )
            val nextIcon = if (current >= (mPageAdapter.itemCount - 1)) {
                R.drawable.page_right_icon_disable
            } else {
                R.drawable.page_right_icon
            }
            vb.indexWrapper.btnNextPage.setImageDrawable(
                ContextCompat.getDrawable(
                    this@Seal2Activity, nextIcon
                )
            )
        }
    }

    private fun onNextPageClick() {
        reportToAll(Moudle.page_control, Name.next_page)
        // The event is reported before the bounds check, so a tap on the last page is still
        // reported but does not move.
        if (mCurrentIndex == (mPageAdapter.itemCount - 1)) {
            //最后一页
            return
        }
        // The jump is instant; onPageSelected still runs and updates the page info.
        vb.viewpager.setCurrentItem(mCurrentIndex.plus(1), false)
    }

    private fun onPrePageClick() {
        reportToAll(Moudle.page_control, Name.pre_page)
        // The first page is the lower bound; the tap is reported but the page does not change.
        if (mCurrentIndex == 0) {
            return
        }
        vb.viewpager.setCurrentItem(mCurrentIndex.minus(1), false)
    }

    /**
     * Opens the picker for a single still image, with camera capture through the app's file
     * provider; GIFs are limited by GifSizeFilter(320, 320, 10 * 1024 * 1024). The choice comes
     * back through matisseActivity.
     */
    private fun openAlbum() {
        Matisse.from(this)
            .choose(MimeType.ofImage(), false)
            .countable(false)
            .capture(true)
            .captureStrategy(
                CaptureStrategy(true, AppConfig.fileProviderAuthority, "")
            )
            .maxSelectable(1)
            .addFilter(GifSizeFilter(320, 320, 10 * 1024 * 1024))
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .setOnSelectedListener { uriList, pathList ->
            }
            .showSingleMediaType(true)
            .originalEnable(false)
            .optionalEnable(false)
            .maxOriginalSize(10)
            .autoHideToolbarOnSingleTap(false)
            .modeFixed(false)
            .showPreview(false)
            .verificationLegality(false)
            .setOnCheckedListener { isChecked -> }
            .forLauncher(matisseActivity)
    }

    private fun openCamera() {
        // purposeDetail is set by the tab, and any other tab keeps the value from defaultMode; the
        // config is sent as JSON in the "data" extra and read back in ocrCameraActivity.
        val instance = OcrCameraDataImpl.defaultMode(6000)!!
        when (mSealPageVm.selectedTab.value) {
            SealType.SIGNATURE -> {
                instance.purposeDetail = 6001
            }

            SealType.SEAL -> {
                instance.purposeDetail = 6002
            }

            else -> {}
        }
        //打开相机
        val intent = Intent(this, OcrCameraActivity::class.java)
        intent.putExtra("data", Gson().toJson(instance))
        ocrCameraActivity.launch(intent)
    }

    private fun openSignature() {
        // The signature screen returns its result to signatureActivity, and the activity change
        // uses the platform's fade animations.
        val intent = Intent(this, SignatureActivity::class.java)
        signatureActivity.launch(intent)
        overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    private fun reportToAll(
        module: Moudle,
        name: Name,
        attributes: HashMap<String, Any> = hashMapOf()
    ) {
    }

    /**
     * Holds the last sheet shown; the old one is dismissed before a new one is built, so only one
     * is open at a time.
     */
    private var mSelectionBottomSheet: SelectionBottomSheetDialogFragment? = null
    private fun showSelectionBottomDialog(list: MutableList<String>) {
        mSelectionBottomSheet?.dismiss()
        mSelectionBottomSheet = SelectionBottomSheetDialogFragment(
            "",
            list,
            lr = ArrayList(),
            index = 0,
            selector = false,
            listener = object : SelectionBottomSheetDialogFragment.Listener {
                // Positions follow the label order built in addAction, and the same number opens a
                // different screen for each tab; position 2 exists only for signatures.
                override fun doSelection(position: Int) {
                    mSelectionBottomSheet?.dismiss()
                    when (position) {
                        0 -> {
                            if (mSealPageVm.selectedTab.value == SealType.SIGNATURE) {
                                openSignature()
                            } else {
                                openCamera()
                            }
                        }

                        1 -> {
                            if (mSealPageVm.selectedTab.value == SealType.SIGNATURE) {
                                openCamera()
                            } else {
                                openAlbum()
                            }
                        }

                        2 -> {
                            if (mSealPageVm.selectedTab.value == SealType.SIGNATURE) {
                                openAlbum()
                            }
                        }
                    }
                }
            })
        mSelectionBottomSheet?.show(supportFragmentManager, null)
    }

    /**
     * Shows loading, calls saveDataToDb, then returns RESULT_OK with "true" as text; finish is
     * posted to the main looper, so it runs after this block has hidden the loading state.
     */
    internal fun onComplete() {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading(false)
            mSealPageVm.saveDataToDb()
            val result = Seal2ActivityResultContract.Companion.Result(true.toString())
            setResult(RESULT_OK, result.toIntent())
            hideLoading()
            Handler(mainLooper).post {
                finish()
            }
        }
    }
}
