/*
 * Shows the pinyin and Chinese characters recognized from a document's pages as a list, and starts
 * background recognition when stored results are missing or incomplete. onViewCreated reads the
 * arguments and loads the document on IO, then installs the view model's UI event handler and
 * calls initData. Every reload goes through getAllData, which rebuilds mSourceTextArray,
 * mIsGetResult and mSpellingEntryArray and then runs its callback on the UI thread. When results
 * are needed, getPinYin builds a RecognitionParma and ocrRec enqueues it; completion arrives as an
 * EventBus MessageEvent, and eventResult reloads the data and refills the adapter. The display
 * mode lives in the companion object, so every instance shares it.
 */
package com.lornera.app.views.pinyin.child

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkManager
import app.bottombar.PageUiBottomEntry
import app.config.AppConfig
import app.event.HomeSetCurrentRefresh
import app.ext.keepScreenOn
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.DelegatePinyinBinding
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.service.recservice.RecWorkManagerUtils
import com.lornera.app.views.adapter.PageUiBottomViewAdapter
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.dialog.bottomsheet.SelectionBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.document.DocFolderActivity
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.edit.CommonCropActivity
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.views.enumeration.PageUiBottomPage
import com.lornera.app.views.largerimage.LargerImageActivity
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.pinyin.adapter.PinYinAdapter
import com.lornera.app.views.pinyin.contract.PinYinActivityResultContract
import com.lornera.app.views.pinyin.enumeration.PinYinSourceType
import com.lornera.app.views.pinyin.enumeration.PinYinUIType
import com.lornera.app.views.recognition.RecognitionDisplayActivity
import com.lornera.app.views.recognition.RecognitionTxtActivity
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.constants.RecognitionTxtActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecEntrance
import com.lornera.app.views.recognition.factory.RecognitionTranslationFactory
import com.lornera.app.views.translation.bean.SourceText
import com.lornera.app.views.watermaking.WaterMakingActivity
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.base.BaseBindingDelegate
import com.lornera.common.constants.ShareType
import com.lornera.common.loading.LoadEmpty
import com.lornera.common.loading.LoadFail
import com.lornera.common.loading.LoadState
import com.lornera.common.loading.PageLoadingDelegate
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.SDKUtils
import com.lornera.common.utils.StrZipUtil
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.ext.uiEventFlowHandle
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.bean.text.RecognitionTxt
import com.lornera.lib_database.doc.bean.text.SpellingEntry
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import com.lornera.rsalgorithm.RsalgorithmApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.event.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/***拼音 拼音显示画面 */
class PinYinDelegate:BaseBindingDelegate<DelegatePinyinBinding>() {
    /**
     * Read from the "docId" argument; it stays 0 until onViewCreated runs.
     */
    var mDocId: Long = 0
    /**
     * Checked by the go-home button: values 1 and 7 send a result back to the caller, and any
     * other value closes the listed activities and returns home.
     */
    private var cameraSource = -1 //来自拍摄还是详情
    /**
     * getAllData replaces this list on the UI thread. It holds one entry per included page that
     * has at least one detail, in page order, and getPinYin uses its size as the page total for
     * the loading view.
     */
    var mSourceTextArray: ArrayList<SourceText> = arrayListOf()
    /**
     * An empty list means every page of the document is used; otherwise only these pages, in this
     * order.
     */
    private var mPageIdArray: ArrayList<HandlePageId> = arrayListOf() //参与拼音的页ID
    /**
     * Used for the bottom bar and set to HORIZONTAL in setView.
     */
    private var mGridLayoutManager: LinearLayoutManager? = null
    private var mLinearLayoutManager: LinearLayoutManager? = null
    var mDoc: OcrDocument? = null
    private var mPinYinAdapter: PinYinAdapter? = null
    private var mSelectionBottomSheet: SelectionBottomSheetDialogFragment? = null
    var mExportBean: ExportServiceBean? = null
    /**
     * With the TXT value the bottom bar is hidden, and initData requires the first page to have
     * text.
     */
    private var mSource = PinYinSourceType.TXT.value //从哪里来的参数
    /**
     * All pages' pinYinArray rows joined in page order; eventResult passes them to the adapter
     * through setList.
     */
    private var mSpellingEntryArray:ArrayList<ArrayList<SpellingEntry>> = arrayListOf()
    /**
     * The last parameter given to ocrRec; an equal parameter is not enqueued again until
     * workCancel sets this to null.
     */
    private var mRunQueue:RecognitionParma? = null
    /**
     * True when any page lacks a successful recognition, or has text but no pinyin; decides
     * whether getPinYin runs after a reload.
     */
    private var mIsGetResult = false
    private var handWrite = false
    var mPageUiBottomViewAdapter: PageUiBottomViewAdapter? = null
    var mPageUiBottomArray: ArrayList<PageUiBottomEntry> = arrayListOf()
    /**
     * Checked before handWrite both when choosing which stored response to read and when choosing
     * the recognition code, so it wins when both flags are true.
     */
    private var autoSplit:Boolean=true

    var mShareBottomSheet: ShareAlertBottomSheetDialogFragment? = null

    /**
     * Scoped to the host activity, so other fragments of the same activity get the same instance
     * and share its events and LiveData.
     */
    internal val mViewModel: DocumentDetailsViewModel by lazy {
        ViewModelProvider(requireActivity())[DocumentDetailsViewModel::class.java]
    }

    /**
     * Loading and state page that onViewCreated places into the R.id.empty container.
     */
    internal val fragment:PageLoadingDelegate by lazy {
        PageLoadingDelegate()
    }


    /**
     * These getters return the repository objects themselves on each access.
     */
    private val mDocRepo:DBDocRepo get() {
        return DBDocRepo
    }
    private val mPageRepo:DBPageRepo get() {
        return DBPageRepo
    }
    private val mDetailRepo:DBDetailRepo get() {
        return DBDetailRepo
    }

    val callback: PinYinDelegateCallback by lazy {
        PinYinDelegateCallback(this)
    }

    /**
     * Cancels every unfinished request with the recognition work tag, so a recognition or export
     * queued from this page does not keep running after the page closes. It also clears the work
     * state in AppConfig and undoes the EventBus registration made in onViewCreated.
     */
    override fun onDestroy() {
        //删除参数缓存
        com.lornera.common.utils.FileUtils.delete(FileUtils.getParamCachePath())
        // tips：如果页面在导出时退出,取消队列
        //取消指定tag携带的所有未完成的工作请求
        WorkManager.getInstance(requireContext()).cancelAllWorkByTag(RecWorkManager.getWorkTag())
        //清空之前设置的界面notify
        AppConfig.setWorkState(null)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
    }



    /**
     * LoadFail and LoadEmpty are treated as a retry: the loading view is shown again, pinyin is
     * requested for the current mSourceTextArray, and a retry event is reported. Any other
     * LoadState is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncRequestEvent(event: LoadState) {
        when (event) {
            is LoadFail, is LoadEmpty -> {
                showLoading(false)
                getPinYin()
                EventReportAllUtils.instance
                    .report(
                        EventReportAll(
                            page = "text_pinyin",
                            name = "retry",
                            module = "main"
                        )
                    )
            }
            else -> {
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            mDocId = it.getLong("docId")
            // The typed getParcelableArrayList overload exists only from API 33. The !! means the
            // arguments must hold this list, and create always puts it.
            mPageIdArray = if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                it.getParcelableArrayList("PARAM_PAGEID_ARRAY", HandlePageId::class.java)!!
            } else {
                it.getParcelableArrayList("PARAM_PAGEID_ARRAY")!!
            }
            autoSplit = it.getBoolean("autoSplit")
            handWrite = it.getBoolean("handWrite")
            cameraSource = it.getInt("cameraSource")
            // Falls back to the TXT value when the "source" key is missing.
            mSource= it.getString("source", PinYinSourceType.TXT.value)
        }
        // 加载状态页放入empty容器
        switchFragment(fragment, R.id.empty, false)
        // Registers for onMessageEvent and onSyncRequestEvent; onDestroy unregisters.
        EventBus.getDefault().register(this)

        // The mode sits in the companion object and outlives instances, so each newly created view
        // starts from ALL.
        mPinYinUIType = PinYinUIType.ALL
        // The document is read on IO, and every view change below goes back through runOnUiThread.
        lifecycleScope.launch(Dispatchers.IO) {
            showLoading(false)
            mDoc = mDocRepo.queryDocument(mDocId)

            // A missing document ends the page with the failure toast, and no data is loaded.
            if (mDoc!=null){
                // Bottom bar entries for the PINYIN page; setView later reads their count when the
                // bar is laid out.
                mPageUiBottomArray = PageUiBottomEntry.listForPage(false, PageUiBottomPage.PINYIN)
                ThreadUtils.runOnUiThread {
                    if (mSource== PinYinSourceType.TXT.value){
                        binding.bottom.visibility = View.GONE
                    }else{
                        binding.bottom.visibility = View.VISIBLE
                    }
                    // 监听页面内事件
                    uiEventFlowHandle(mViewModel.uiEventFlow,
                        PinYinDocumentEventHandler(this@PinYinDelegate) //同步处理UI事件
                    )
                    // Runs after the event handler is installed, so actions dispatched during
                    // loading already reach onSyncUiEvent.
                    initData()
                }
            }else{
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.pinyin_txt_fail))
                    requireActivity().finish()
                }
            }
        }
    }


    /**
     * Only PrepareActionOk is handled, and it is routed by action id. Refresh reloads the stored
     * data and then either requests pinyin again or shows the content as it is.
     */
    internal fun onSyncUiEvent(event: DocumentDetailsViewModel.UiEvent) {
        when (event) {
            is DocumentDetailsViewModel.UiEvent.PrepareActionOk -> {
                when (event.actionId) {
                    //筛选
                    DocumentDetailsViewModel.ActionId.PINYIN_FILTRATE -> {
                        onFiltrate()
                    }
                    //分享
                    DocumentDetailsViewModel.ActionId.PINYIN_SHARE_PDF -> {
                        openShare()
                    }
                    //查看原文
                    DocumentDetailsViewModel.ActionId.PINYIN_COMPARE_ORIGINAL -> {
                        compareOriginal()
                    }
                    //重新识别
                    DocumentDetailsViewModel.ActionId.PINYIN_REFRESH -> {
                        showLoading(false)
                        getAllData {
                            if (mIsGetResult){
                                getPinYin()
                            } else {
                                hideLoading()
                                fragment.showContent()
                                binding.empty.visibility = View.GONE
                                binding.ryLy.visibility = View.VISIBLE
                            }
                        }
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * The preselected row follows the current mode: ALL is 0, PINYIN is 1 and TEXT is 2. Any sheet
     * already open is dismissed first, so only one is shown.
     */
    private fun onFiltrate() {
        val list = mutableListOf(
            getString(R.string.pinyin_show_all_des),
            getString(R.string.pinyin_show_pinyin_des),
            getString(R.string.pinyin_show_ch_des))
        val selectedIndex = when (mPinYinUIType) {
            PinYinUIType.ALL -> 0
            PinYinUIType.PINYIN -> 1
            PinYinUIType.TEXT -> 2
        }
        mSelectionBottomSheet?.dismiss()
        mSelectionBottomSheet= SelectionBottomSheetDialogFragment("",
            list,
            emptyList(),
            selectedIndex,
            true,
            object : SelectionBottomSheetDialogFragment.Listener {
                // Positions follow the order of the list above. Another position leaves the mode
                // unchanged, but filtrate still runs.
                override fun doSelection(position: Int) {
                    when(position){
                        0-> mPinYinUIType = PinYinUIType.ALL
                        1-> mPinYinUIType = PinYinUIType.PINYIN
                        2-> mPinYinUIType = PinYinUIType.TEXT
                    }
                    filtrate()
                }
            })
        mSelectionBottomSheet?.show(requireActivity().supportFragmentManager, null)
    }

    //过滤的处理
    fun filtrate(){
        // Pushes the shared mode to the adapter, which decides what each row shows.
        mPinYinAdapter?.setType(mPinYinUIType)
    }



    /**
     * In TXT mode only the first page is checked: if it has no detail response or empty text, the
     * page shows the failure toast and finishes before setView runs. Otherwise setView builds the
     * lists, and then pinyin is either requested or the content is shown.
     */
    private fun initData(){
        getAllData {
            // 全部是TXT的数据
            if (mSource== PinYinSourceType.TXT.value){
                // Example: two pages where the first has empty text end the page, even if the
                // second page has text.
                if (mSourceTextArray.isNotEmpty()&&mSourceTextArray[0].ocrPageDetailResponse!=null){
                    if (mSourceTextArray[0].ocrPageDetailResponse.recognitionTxt?.text.isNullOrEmpty()) {
                        hideLoading()
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.pinyin_txt_fail))
                        requireActivity().finish()
                        return@getAllData
                    }
                } else {
                    hideLoading()
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.pinyin_txt_fail))
                    requireActivity().finish()
                    return@getAllData
                }
            }
            setView()
            if (mIsGetResult){
                // Starts on IO but switches straight to Main, because getPinYin touches views.
                lifecycleScope.launch(Dispatchers.IO) {
                    withContext(Dispatchers.Main) {
                        getPinYin()
                    }
                }
            }else{
                hideLoading()
                fragment.showContent()
                binding.empty.visibility = View.GONE
                binding.ryLy.visibility = View.VISIBLE
            }
        }
    }

    //识别结果返回后刷新拼音数据
    internal fun eventResult() {
        // Called on an IO context from onMessageEvent, so the screen flag set in ocrRec is cleared
        // on the UI thread.
        ThreadUtils.runOnUiThread {
            keepScreenOn(false)
        }
        // When the local recognition setting is on, the buffers of the local recognition library
        // are released once a result arrives.
        if (MmkvSingle.decode(MmkvSingle.useLocalRec, false) as Boolean) {
            RsalgorithmApi.getInstance().releaseAllBuffer()
        }
        // Reloads from the database. If the pages produced any pinyin rows, the list is shown with
        // them; if not, the empty container is shown instead.
        getAllData {
            if (mSpellingEntryArray.isNotEmpty()) {
                hideLoading()
                binding.empty.visibility = View.GONE
                binding.ryLy.visibility = View.VISIBLE
                mPinYinAdapter?.setList(mSpellingEntryArray)
            } else {
                lifecycleScope.launch(Dispatchers.IO) {
                    withContext(Dispatchers.Main) {
                        hideLoading()
                        binding.empty.visibility = View.VISIBLE
                        binding.ryLy.visibility = View.GONE
                    }
                }
            }
        }
    }


    /**
     * Builds the horizontal bottom bar and the vertical pinyin list, wires the go-home button, and
     * observes the view model's refresh LiveData.
     */
    private fun setView() {
        mGridLayoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.bottomRy.layoutManager = mGridLayoutManager
        binding.bottomRy.doOnPreDraw {
            // 底部按钮按列表宽度平分
            val itemWidth = it.width / mPageUiBottomArray.size.coerceAtLeast(1)
            // Runs inside doOnPreDraw, when the bar has been measured; the bar's adapter is set
            // right after PinYinPreDrawRunnable has run.
            PinYinPreDrawRunnable(it, this).run()
            binding.bottomRy.adapter = mPageUiBottomViewAdapter
        }
        mLinearLayoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.ry.layoutManager = mLinearLayoutManager
        // The adapter receives the list held at this moment; eventResult later passes fresh data
        // through setList.
        mPinYinAdapter = PinYinAdapter(requireContext(), mSpellingEntryArray)
        binding.ry.adapter = mPinYinAdapter
        binding.goBackHome.setOnClickListener {
            EventReportAllUtils.instance.report(EventReportAll(page = "text_pinyin", name = "go_home",module = "main"))
            // Sources 1 and 7 return RESULT_OK with the camera source to the caller. Any other
            // source finishes the listed activities and posts HomeSetCurrentRefresh(0). In both
            // cases this activity finishes.
            if (cameraSource == 1 || cameraSource == 7) {
                requireActivity().setResult(Activity.RESULT_OK,
                    PinYinActivityResultContract.Companion.Result(result = true,cameraSource).toIntent())
            } else {
                //跳转首页
                ActivityUtils.finishActivity(DocFolderActivity::class.java)
                ActivityUtils.finishActivity(DocumentDetailsActivity::class.java)
                ActivityUtils.finishActivity(OcrCameraActivity::class.java)
                ActivityUtils.finishActivity(EditCardActivity::class.java)
                ActivityUtils.finishActivity(CommonCropActivity::class.java)
                ActivityUtils.finishActivity(RecognitionTxtActivity::class.java)
                ActivityUtils.finishActivity(RecognitionDisplayActivity::class.java)
                ActivityUtils.finishActivity(WaterMakingActivity::class.java)
                ActivityUtils.finishActivity(LargerImageActivity::class.java)
                EventBus.getDefault().post(HomeSetCurrentRefresh(0))
            }
            requireActivity().finish() //关闭本页面
        }
        binding.apply {
            // refreshPinyin and refreshPinyinFirst both dispatch PINYIN_REFRESH, the action id
            // onSyncUiEvent handles as a reload.
            mViewModel.refreshPinyin.observe(viewLifecycleOwner){
                mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.PrepareAction(DocumentDetailsViewModel.ActionId.PINYIN_REFRESH, ""))
            }
            mViewModel.refreshPinyinFirst.observe(viewLifecycleOwner){
                mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.PrepareAction(DocumentDetailsViewModel.ActionId.PINYIN_REFRESH, ""))
            }
            // Re-reads the document so openShare uses the current name.
            mViewModel.refreshDoc.observe(viewLifecycleOwner){
                lifecycleScope.launch(Dispatchers.IO) {
                    mDoc = mDocRepo.queryDocument(mDocId)
                }
            }
            // Gives the binding layout access to the view model.
            vm = mViewModel
        }
    }

    /**
     * Does nothing once the activity's fragment manager is destroyed. commitAllowingStateLoss lets
     * the replace run even after the state has been saved, at the cost of losing the transaction
     * on restore.
     */
    private fun switchFragment(target: Fragment, resId: Int, addStack: Boolean) {
        if (!requireActivity().supportFragmentManager.isDestroyed) {
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            transaction.replace(resId, target)
            if (addStack) {
                transaction.addToBackStack(null)
            }
            transaction.commitAllowingStateLoss()
        }
    }


    /**
     * 分享
     */
    fun openShare(){
        // The share type is picked from two flags: handWrite chooses the WRITE_PINYIN_ or PINYIN_
        // family, and the current mode picks ALL, PINYIN or TEXT within it. Example: handWrite
        // with mode TEXT gives WRITE_PINYIN_TEXT.
        lifecycleScope.launch(Dispatchers.IO) {
            ThreadUtils.runOnUiThread {
                mShareBottomSheet?.dismiss()
                val shareType: ShareType =
                    if (handWrite) {
                        when(mPinYinUIType){
                            PinYinUIType.ALL->ShareType.WRITE_PINYIN_ALL
                            PinYinUIType.PINYIN->ShareType.WRITE_PINYIN_PINYIN
                            PinYinUIType.TEXT->ShareType.WRITE_PINYIN_TEXT
                        }
                    } else {
                        when(mPinYinUIType){
                            PinYinUIType.ALL->ShareType.PINYIN_ALL
                            PinYinUIType.PINYIN->ShareType.PINYIN_PINYIN
                            PinYinUIType.TEXT->ShareType.PINYIN_TEXT
                        }
                    }
                // mDoc!! relies on onViewCreated having found the document; when it is not found,
                // the page finishes before this action can be dispatched.
                mShareBottomSheet = ShareAlertBottomSheetDialogFragment(requireContext(),
                    requireActivity(),lifecycleScope,shareType, arrayListOf(mDocId), arrayListOf(mDoc!!.name),
                    mPageIdArray, autoSplit, true, iShareAlertDialog=PinYinShareDialogCallback(this@PinYinDelegate))
                mShareBottomSheet?.show(requireActivity().supportFragmentManager, null)
            }
        }
    }

    private fun convert(type: ShareType, shareType: ExportFormatType, exportPurposeList: ArrayList<ExportToBean>): ExportToData {
        val info: FunctionInfo = VipManager.getFunctionInfo(FunctionName.no_care)
        return ExportToData(type, arrayListOf(mDocId), arrayListOf(mDoc!!.name), mPageIdArray, autoSplit, true,
            WordFilter(), 1, shareType, true, info, exportPurposeList)
    }

    /**
     * 申请文件读写权限
     */
    fun requestPermission() {
        // Asks for external storage read and write permissions. Full grant leads to
        // requestPermissionsSucceed; otherwise requestPermissionsFailure runs, and it does
        // nothing.
        PermissionRequestFactory.forFragment(this)
            .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            .title(StringUtils.getString(R.string.dialog_permission_file_access_title))
            .detail(
                String.format(
                    StringUtils.getString(R.string.dialog_permission_file_access_description),
                    StringUtils.getString(R.string.gardanex_app_name)
                )
            )
            .request { allGranted, _ ->
                if (allGranted) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }

    /**
     * 权限申请失败
     */
    fun requestPermissionsFailure() {}

    /**
     * 权限申请成功
     * 进入文件导出
     */
    fun requestPermissionsSucceed() {
        // Nothing happens without an export bean or when it has no handles. One handle passes -1
        // as the total to the loading view, and more handles pass their count, so 3 handles pass
        // 3. The export itself runs on IO.
        mExportBean?.let { exportBean ->
            if (exportBean.handles.isNullOrEmpty()) return
            val des = getString(R.string.pinyin_generation_file)
            val totalHandles = if (exportBean.handles.size == 1) -1 else exportBean.handles.size
            showScaleLoading(false, des, "", totalHandles, 1, 1)
            lifecycleScope.launch(Dispatchers.IO) {
                DocExportService.export(mExportBean!!)
            }
        }
    }

    //拼音获取
    fun getPinYin(){
        // The loading total is the number of pages in mSourceTextArray, which comes from the last
        // getAllData.
        val des = getString(R.string.txt_recognition_loading)
        val cancel = getString(R.string.txt_recognition_loading_cancel)
        val num = mSourceTextArray.size
        showScaleLoading(false, des, cancel, -1, 1, num)
        val pageIds:ArrayList<Int> = arrayListOf()
        val detailIds:ArrayList<Int> = arrayListOf()
        val recognitionLanguage:ArrayList<List<String>> = arrayListOf()
        // Page ids, detail ids and languages are filled in the same order, so index i of each list
        // refers to the same page; a missing language list becomes empty.
        mSourceTextArray.forEach {
            pageIds.add(it.pageId.toInt())
            detailIds.add(it.detailId.toInt())
            recognitionLanguage.add(it.ocrPageDetailResponse.recognitionTxt?.recognitionLanguage?: emptyList())
        }

        // 29:自动切割 31:手写 30:普通文字
        val mTo = when {
            // autoSplit is checked first, so when both flags are true the code is 29.
            autoSplit -> 29
            handWrite -> 31
            else -> 30
        }
        // Per the existing comment, an empty target means no charge.
        val parma = RecognitionTranslationFactory(
            code = mTo,
            pageIds = pageIds,
            detailIds = detailIds,
            recognitionLanguage = recognitionLanguage,
            entrance = RecEntrance.RecText,
            target = "", //不扣费
        ).parma
        ocrRec(parma)
    }

    /**
     *处理消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Types 2, 29, 30 and 31 reload the results through eventResult on IO. Type 27 cancels the
        // recognition work, and any other type throws IllegalStateException on the main thread.
        when (val type = event.type) {
            2 -> {
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        eventResult()
                    }
                }
            }
            //识别失败
            27 -> {
                lifecycleScope.launch {
                    // withResumed waits until the page is resumed, so the cancel and the toast run
                    // only while it is in the foreground.
                    withResumed {
                        workCancel()
                        ToastInstanceUtils.showToast(resources.getString(R.string.rec_10204_message))
                    }
                }
            }
            //识别结果返回
            29,
            30,
            31 -> {
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        eventResult()
                    }
                }
            }
            else -> throw IllegalStateException("Unexpected value: $type")
        }
    }



    /**
     * Clearing mRunQueue lets ocrRec enqueue the same parameter again. The running ids are reset
     * to an empty array and the loading view is hidden.
     */
    fun workCancel(){
        mRunQueue = null //清空原有对象
        AppConfig.setWorkState(null)
        val workManager = WorkManager.getInstance(requireContext())
        //取消指定tag携带的所有未完成的工作请求
        workManager.cancelAllWorkByTag(RecWorkManager.getWorkTag())
        RecWorkManager.setRunningIds(intArrayOf())
        hideLoading()

    }


    /**
     * 监听
     */
    private fun ocrRec(parma: RecognitionParma) {
        // The screen stays on until eventResult turns it off. If parma equals the last enqueued
        // parameter, nothing new is enqueued; repeated refreshes with unchanged pages therefore
        // queue no new work.
        keepScreenOn(true)
        if (this.mRunQueue != parma){
            this.mRunQueue = parma
            RecWorkManagerUtils.getInstance().enqueue2(requireContext(), viewLifecycleOwner, parma,
                true,
                RecWorkManager.getWorkTag()
            )
        }
    }




    /**
     * The lock covers only starting the coroutine; the loading body runs later on IO. The fields
     * are set on the UI thread just before callBack runs, so callBack always sees the newest
     * results of this call.
     */
    @Synchronized
    private fun getAllData(callBack: () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            val sourceTextArray: ArrayList<SourceText> = arrayListOf()
            val pinYinArrays: ArrayList<ArrayList<SpellingEntry>> = ArrayList()
            val pagedPages: MutableList<OcrPage> = mutableListOf()
            val pagedDetails: MutableList<OcrPageDetail> = mutableListOf()
            // With no page ids, every page of the document is scanned. Pages without details are
            // skipped, and only the first detail of each page is used.
            if (mPageIdArray.isEmpty()) {
                val pageList = mPageRepo.getPagesByDocId(mDocId)
                pageList.forEach {
                    val pageDetailList = mDetailRepo.findPageDetails(it.id)
                    if (pageDetailList.isNotEmpty()) {
                        pagedPages.add(it)
                        pagedDetails.add(pageDetailList[0])
                    }
                }
            } else {
                // Page ids that match no page, or a page without details, are skipped, so the
                // result can hold fewer entries than mPageIdArray.
                mPageIdArray.forEach {
                    val page = mPageRepo.getPageById(it.pageId)
                    val pageDetailList = mDetailRepo.findPageDetails(it.pageId)
                    if (page != null && pageDetailList.isNotEmpty()) {
                        pagedPages.add(page)
                        pagedDetails.add(pageDetailList[0])
                    }
                }
            }
            // pagedPages and pagedDetails are filled together, so the same index refers to the
            // same page.
            for (i in pagedPages.indices) {
                val ocrPageDetail = pagedDetails[i]
                //普通识别和手写的区别请求的数据要注意
                var ocrPageDetailResponse: OcrPageDetailResponse? = when {
                    //多次自动切割数据结构
                    autoSplit -> DBRepoOperationService.getDetailResponse(ocrPageDetail.segmentTextResponseId)
                    // The branch order matches getPinYin: segmented results when autoSplit,
                    // handwriting results when handWrite, plain text results otherwise.
                    handWrite -> DBRepoOperationService.getDetailResponse(ocrPageDetail.handWritingResponseId)
                    else -> DBRepoOperationService.getDetailResponse(ocrPageDetail.textResponseId)
                }

                // formatData is decompressed and parsed as JSON into RecognitionTxt. A parse that
                // yields null, or a missing response, leaves an empty RecognitionTxt, so later
                // code always finds a response with a recognitionTxt.
                if (ocrPageDetailResponse != null) {
                    val strData = StrZipUtil.uncompress(ocrPageDetailResponse.formatData)
                    val recognitionTxtData =
                        GsonUtils.fromJson(strData, RecognitionTxt::class.java)
                    if (recognitionTxtData != null) {
                        ocrPageDetailResponse.recognitionTxt =
                            GsonUtils.fromJson(
                                StrZipUtil.uncompress(ocrPageDetailResponse.formatData),
                                RecognitionTxt::class.java
                            )
                    } else {
                        ocrPageDetailResponse.recognitionTxt = RecognitionTxt()
                    }
                } else {
                    ocrPageDetailResponse = OcrPageDetailResponse()
                    ocrPageDetailResponse.recognitionTxt = RecognitionTxt()
                }

                // The index i counts only the included pages, so it can differ from the page's
                // position in the document.
                val item = SourceText(
                    pagedPages[i].id,
                    pagedDetails[i].id,
                    i,
                    ocrPageDetailResponse

                )
                sourceTextArray.add(item)
            }
            // Example: with page A having isRequest 1 and pinyin, page B having isRequest 0, and
            // page C having isRequest 1 and text but no pinyin, B alone already makes this true,
            // and C would too.
            var isGetResult = false
            for (item in sourceTextArray) {
                if (item.ocrPageDetailResponse.isRequest != 1) {
                    //如果有页面没有识别成功,需要重新获取结果
                    isGetResult = true
                } else {
                    if (!item.ocrPageDetailResponse.recognitionTxt?.text.isNullOrEmpty() && item.ocrPageDetailResponse.recognitionTxt?.pinYinArray.isNullOrEmpty()) {
                        isGetResult = true
                    }
                }
                // Rows are appended page by page: a page with 2 rows followed by a page with 3
                // rows gives 5 rows.
                if (item.ocrPageDetailResponse.recognitionTxt?.pinYinArray?.isNotEmpty() == true) {
                    pinYinArrays.addAll(item.ocrPageDetailResponse.recognitionTxt?.pinYinArray!!)
                }
            }
            // All three fields are replaced together on the UI thread before the callback reads
            // them.
            ThreadUtils.runOnUiThread {
                mSourceTextArray = sourceTextArray
                mIsGetResult = isGetResult
                mSpellingEntryArray = pinYinArrays
                callBack()
            }
        }
    }

    //跳转到对比页
    private fun compareOriginal() {
        // The entrance depends on handWrite, and the comparison always opens at index 0 with the
        // same page ids. mRecognitionTxtActivity receives the result.
        val recognitionTxt:String = if (handWrite) "RecHandText" else "RecText"
        val param = RecognitionTxtActivityResultContract.Companion.Param(
            docId = mDocId,
            entry = "PinyinTextOpen",
            index = 0,
            pageIdArray = mPageIdArray,
            entrance = recognitionTxt,
        )
        mRecognitionTxtActivity.launch(param)
    }


    /**
     * Registered as a property initializer, which meets the Activity Result API rule that
     * launchers are registered before the fragment starts. Its result is ignored.
     */
    val mPdfVipWaterDisplayLauncher = registerForActivityResult(
        PdfVipWaterDisplayActivityResultContract()
    ) {
        //do nothing
    }

    /**
     * When the compare page returns isAlert true, pinyin is requested again for the current pages.
     */
    private val mRecognitionTxtActivity = registerForActivityResult(
        RecognitionTxtActivityResultContract()
    ){
        // 使用安全调用操作符 ?.
        if (it?.isAlert == true) {
            getPinYin()
        }
    }

    val mLongGraphVipWaterDisplayLauncher = registerForActivityResult(
        LongGraphVipWaterDisplayActivityResultContract()
    ) {
        //do nothing
    }

    /**
     * True when at least one page has text and at least one page has pinyin; these can be
     * different pages.
     */
    fun isSingleOcr(): Boolean {
        val ocrFlag =
            mSourceTextArray.any { item -> !item.ocrPageDetailResponse.recognitionTxt?.text.isNullOrEmpty() }
        val pinYinFlag = mSourceTextArray.any { item ->
            !item.ocrPageDetailResponse.recognitionTxt?.pinYinArray.isNullOrEmpty()
        }
        return ocrFlag && pinYinFlag
    }


    /**
     * mPinYinUIType is shared by every instance and reset to ALL in onViewCreated.
     */
    companion object {
        //默认拼音和汉字都显示
        var mPinYinUIType = PinYinUIType.ALL

        //生成新的界面,重复打开新的对象
        fun create(
            docId: Long,
            entry: String? = "",
            pageIdArray: ArrayList<HandlePageId>,
            /**多次自动切割*/
            autoSplit: Boolean? = false,
            /** 手写 */
            handWrite: Boolean? = false,
            docName: String? = "",
            cameraSource: Int = -1,
            source:String
        ): PinYinDelegate {
            // The argument keys match the ones onViewCreated reads. A null autoSplit or handWrite
            // is stored as false.
            val pinYinDelegate=PinYinDelegate()
            val args = Bundle()
            args.putLong("docId", docId)
            args.putString("entry",entry)
            args.putParcelableArrayList("PARAM_PAGEID_ARRAY", pageIdArray)
            args.putBoolean("autoSplit", autoSplit?:false)
            args.putBoolean("handWrite", handWrite?:false)
            args.putString("docName", docName)
            args.putInt("cameraSource", cameraSource)
            args.putString("source",source)
            pinYinDelegate.arguments = args
            return pinYinDelegate
        }
    }
}
