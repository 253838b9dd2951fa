package com.lornera.app.views.recognition.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.databinding.DelegateRecognitionimageBinding
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.global.LoginRouter
import com.lornera.app.mob.Entrance2LogPageButtonEvent
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.recognition.adapter.RecognitionImageAdapter
import com.lornera.app.views.recognition.bean.RecognitionImage
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.base.BaseBindingDelegate
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.SDKUtils
import com.lornera.common.views.itemDecoration.RecyclerViewSpacesItemDecoration
import com.lornera.common_module.ext.uiEventFlowHandle
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 结果详情的图片展示页面
 */
class RecognitionImageDelegate: BaseBindingDelegate<DelegateRecognitionimageBinding>() {
    /**
     * Scoped to the activity in onViewCreated, so it is shared with the activity's other
     * fragments. It must be set before initView or any callback that reads mCurrentOcr, mPageRepo
     * or the refresh signals.
     */
    lateinit var mViewModel: DocumentDetailsViewModel
    /**
     * Null until initView creates it. The scroll callbacks and the scroll-to-position observer
     * dereference it with !!, and all of them are registered in initView after it is assigned.
     */
    var linearLayoutManager: LinearLayoutManager? = null
    private val mPageRepo: DBPageRepo
        get() = DBPageRepo
    private var mDocId: Long = 0
    /**
     * An empty list means every page of mDocId is loaded. Otherwise only the listed ids are
     * loaded, in list order, and ids with no stored page are skipped: three ids with one missing
     * give two images.
     */
    private var mPageIdArray: ArrayList<HandlePageId> = ArrayList()
    /**
     * Read from the "PARAM_REC_EVENT_CODE" argument. When it is false, a loading indicator covers
     * the first load.
     */
    private var isDetail = false

    var mAdapter: RecognitionImageAdapter? = null
    /**
     * Replaced as a whole by initData and setRec rather than edited in place. The adapter keeps
     * the list it was built with until setList passes it the new one.
     */
    var mRecognitionImages = ArrayList<RecognitionImage>()
    /**
     * Read from the "show" argument. It decides whether the bottom bars are visible and is also
     * passed to the adapter.
     */
    private var mInitShow = false

    companion object {
        /**
         * The bundle keys written here must match the ones read back in onViewCreated.
         */
        fun create(
            docId: Long,
            pageIdArray: ArrayList<HandlePageId>,
            showBottom: Boolean,
            isDetail:Boolean
        ): RecognitionImageDelegate {
            val delegate = RecognitionImageDelegate()
            val bundle = Bundle()
            bundle.putLong("docId", docId)
            bundle.putParcelableArrayList("PARAM_PAGEID_ARRAY", pageIdArray)
            bundle.putBoolean("show", showBottom)
            bundle.putBoolean("PARAM_REC_EVENT_CODE", isDetail)

            delegate.arguments = bundle
            return delegate
        }
    }
    /**
     * The lock covers only the start of the coroutine, not the loading. Two calls can overlap, and
     * whichever finishes last sets mRecognitionImages.
     */
    @Synchronized
    private fun initData(callBack: () -> Unit) {
        // Repository reads run on Dispatchers.Default, and callBack is posted back to the UI
        // thread.
        lifecycleScope.launch(Dispatchers.Default) {
            val list = ArrayList<RecognitionImage>()
            val pages = ArrayList<OcrPage>()
            if (mPageIdArray.isEmpty()) {
                mPageRepo.getPagesByDocId(mDocId).forEach {
                    pages.add(it)
                }
            } else {
                mPageIdArray.forEach {
                    mPageRepo.getPageById(it.pageId)?.let { item -> pages.add(item) }
                }
            }
            pages.forEach {
                val recognitionImage = RecognitionImage(it)
                list.add(recognitionImage)
            }
            // Assigned before the callback is posted, so callBack sees the new list.
            mRecognitionImages = list
            ThreadUtils.runOnUiThread {
                callBack()
            }
        }
    }

    /**
     * Reloads one page by id and swaps its OcrPage into the matching item. If the page is missing
     * or not in the current list, callBack is never invoked.
     */
    @Synchronized
    private fun initSingleData(pageId: Long, callBack: (index: Int, w: RecognitionImage) -> Unit) {
        lifecycleScope.launch(Dispatchers.Default) {
            val page = mViewModel.mPageRepo.getPageById(pageId)
            if (page != null) {
                // Runs on the UI thread because it mutates the list the adapter is showing.
                ThreadUtils.runOnUiThread {
                    val images = mRecognitionImages
                    val mRecognitionImagesSize = images.size
                    for (i in 0 until mRecognitionImagesSize) {
                        // The page is matched by id and updated in place in the shared list. The
                        // adapter is told the list position i, not the document-wide page.index.
                        if (images[i].ocrPage.id == page.id) {
                            images[i].ocrPage = page
                            callBack(i, images[i])
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from the first initData callback, so the adapter is built with the loaded list.
     */
    private fun initView() {
        if (mInitShow) {
            // Requires mCurrentOcr to be set whenever the bottom bar is shown, because !! throws
            // otherwise. Picture-to-PDF results hide the edit-PDF button.
            val ocr = mViewModel.mCurrentOcr.get()!!
            if (ocr.subType == OcrSubType.picToPdf.name) {
                binding.btnEditPdf.visibility = View.GONE
                binding.vEditPdf.visibility = View.GONE
            } else {
                binding.btnEditPdf.visibility = View.VISIBLE
                binding.vEditPdf.visibility = View.VISIBLE
            }

            binding.bottom.visibility = View.VISIBLE
            binding.bottomYy.visibility = View.VISIBLE
        } else {
            binding.bottom.visibility = View.GONE
            binding.bottomYy.visibility = View.GONE
        }
        //设置RecyclerView间距
        val dimensionHashMap = HashMap<String, Int>()
        // Adds 10dp of spacing above items.
        dimensionHashMap["top_decoration"] =
            ConvertUtils.dp2px(10f)
        binding.zoomRv.addItemDecoration(RecyclerViewSpacesItemDecoration(dimensionHashMap))

        linearLayoutManager = LinearLayoutManager(activity)
        binding.zoomRv.layoutManager = linearLayoutManager
        // 可以进行缩放操作
        binding.zoomRv.setEnableScale(true)
        mAdapter = RecognitionImageAdapter(
            requireContext(),
            requireActivity(),
            lifecycleScope,
            mRecognitionImages,
            mInitShow,
            object : RecognitionImageAdapter.OnItemClick {
                // Forwards the tapped adapter position to the view model as a TO_LARGE_PAGE
                // action.
                override fun itemClick(p: Int) {
                    mViewModel.dispatch(
                        DocumentDetailsViewModel.UiIntent.PrepareAction(
                            DocumentDetailsViewModel.ActionId.TO_LARGE_PAGE,
                            p
                        )
                    )
                }

                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                    scale: Float?
                ) {
                    //拖动结束的时候
                    lifecycleScope.launchWhenResumed {
                        // When scrolling stops, the visible range is widened by one item on each
                        // side and clamped to the list. For example, visible 3..5 in 10 items
                        // gives 2..6. Items in that range whose final image is not valid are
                        // rebound with payload 0.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            var startIndex = linearLayoutManager!!.findFirstVisibleItemPosition()
                            var endIndex = linearLayoutManager!!.findLastVisibleItemPosition()
                            if (startIndex > 0) {
                                startIndex -= 1
                            }
                            if (endIndex < mRecognitionImages.size - 1) {
                                endIndex += 1
                            }
                            if(endIndex>startIndex){
                                for (index in startIndex..endIndex) {
                                    if (!FinalImageService.isFinalImageValid(mRecognitionImages[index].ocrPage)) {
                                        mAdapter?.notifyItemChanged(index, 0)
                                    }
                                }
                            }else{
                                // A range of one item (end not above start) rebinds only that
                                // item, without the validity check.
                                mAdapter?.notifyItemChanged(startIndex, 0)
                            }

                        }
                        // The 5dp scrollbar is shown only for a single-image list at exactly scale
                        // 1.0. Any zoom, a null scale or multiple images set it to 0.
                        if (mRecognitionImages.size == 1 ){
                            if(scale!=null&&scale == 1.0f){
                                binding.zoomRv.scrollBarSize = ConvertUtils.dp2px(5f)
                            }else{
                                binding.zoomRv.scrollBarSize = ConvertUtils.dp2px(0f)
                            }
                        }else{
                            binding.zoomRv.scrollBarSize = ConvertUtils.dp2px(0f)
                        }
                    }
                }
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float?) {
                    // Same scrollbar rule as in onScrollStateChanged, applied while scrolling and
                    // deferred until the fragment is resumed.
                    lifecycleScope.launchWhenResumed {
                        if (mRecognitionImages.size == 1 ){
                            if(scale!=null&&scale == 1.0f){
                                binding.zoomRv.scrollBarSize = ConvertUtils.dp2px(5f)
                            }else{
                                binding.zoomRv.scrollBarSize = ConvertUtils.dp2px(0f)
                            }
                        }else{
                            binding.zoomRv.scrollBarSize = ConvertUtils.dp2px(0f)
                        }
                    }
                }

            })
        // The cache size equals the image count, so bound page views stay cached instead of being
        // rebound when they scroll back into view.
        binding.zoomRv.setItemViewCacheSize(mRecognitionImages.size) //缓存长图
        // setAdapter: `adapter =` would write RecognitionRecyclerView's public field of that name, not the list's adapter
        binding.zoomRv.setAdapter(mAdapter)
        // Initial scrollbar size, before any scale is reported: 5dp for a single image, 0
        // otherwise.
        if (mRecognitionImages.size == 1 ){
          binding.zoomRv.scrollBarSize = ConvertUtils.dp2px(5f)
        }else{
        binding.zoomRv.scrollBarSize = ConvertUtils.dp2px(0f)
        }
        binding.includeLoginHint.homeLogin.setOnClickListener{
            activity?.let {
                LoginRouter.launchLogin(
                    it,
                    isDialog = false,
                )
            }
            Entrance2LogPageButtonEvent(Entrance2LogPageButtonEvent.Companion.Process.DOCUMENT_DETAIL_FLOAT_HINT).report()
        }
        binding.includeLoginHint.homeLoginCross.setOnClickListener(){
            binding.includeLoginHint.homeLoginHint.visibility = View.GONE
            // Dismissing the login hint stores the current time under "unLoginShow".
            MmkvSingle.encode("unLoginShow",System.currentTimeMillis())
        }
        // A full reload signal re-reads every page and hands the new list to the adapter.
        mViewModel.refreshImg.observe(viewLifecycleOwner) {
            initData {
                mAdapter?.setList(mRecognitionImages)
            }
        }

        // The emitted value is a page id, and only that item is refreshed through setIndex.
        mViewModel.refreshSingleImg.observe(viewLifecycleOwner) {
            initSingleData(it) { index, item ->
                mAdapter?.setIndex(index, item)
            }
        }
        mViewModel.refreshRyScroll.observe(viewLifecycleOwner) {
            mAdapter?.setList(mRecognitionImages)
            // Waits for the next pre-draw so the new list is laid out before scrolling toward its
            // end.
            binding.zoomRv.doOnPreDraw { binding.zoomRv.smoothScrollToPosition(mRecognitionImages.size) }
        }
        mViewModel.refreshRyScrollToPosition.observe(viewLifecycleOwner){
            // Scrolls only when the target differs from the first visible item. Offset 0 aligns
            // the target to the top.
            if (mViewModel.ryScrollToPosition.get() != linearLayoutManager!!.findFirstVisibleItemPosition()){
                linearLayoutManager!!.scrollToPositionWithOffset(mViewModel.ryScrollToPosition.get(), 0)
            }
        }
        // Exposes the view model to the layout's data binding.
        binding.vm = mViewModel

        binding.btnEditPdf.apply {
            // The edit-PDF button is bound to the VIP info for detail_edit_pdf, and handleVipClick
            // wraps openPdf.
            bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.detail_edit_pdf))
            setOnClickListener {
                handleVipClick {
                    mViewModel.openPdf()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel =
            ViewModelProvider(requireActivity()).get(DocumentDetailsViewModel::class.java)
        arguments?.let {
            mDocId = it.getLong("docId")
            if(SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)){
                // From TIRAMISU on, the typed getter is used; older versions use the untyped one.
                // A missing array becomes an empty list, which means all pages of the document are
                // loaded.
                mPageIdArray = it.getParcelableArrayList("PARAM_PAGEID_ARRAY",HandlePageId::class.java)?: ArrayList()
            }else{
                mPageIdArray = it.getParcelableArrayList("PARAM_PAGEID_ARRAY")?: ArrayList()
            }
            mInitShow = it.getBoolean("show")
            isDetail = it.getBoolean("PARAM_REC_EVENT_CODE")
        }

        if(!isDetail){
            // Detail mode skips the loading indicator, and the matching hide call below is skipped
            // the same way.
            showLoading(false)
        }

        initData {
            if(!isDetail){
                hideLoading()
            }
            // The fragment may have been detached while loading. In that case, view setup is
            // skipped.
            if (context == null || activity == null) return@initData
            initView()
        }
        uiEventFlowHandle(mViewModel.uiEventFlow) {
            when (it) {
                is DocumentDetailsViewModel.UiEvent.ImageAppended -> {
                    // Captured before the reload, so the old item count is the position of the
                    // first appended image. With 4 pages and 2 appended, the list scrolls to
                    // position 4.
                    val count = mAdapter?.itemCount ?: 0
                    initData {
                        mAdapter?.setList(mRecognitionImages)
                        binding.zoomRv.doOnPreDraw {
                            binding.zoomRv.scrollToPosition(count)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * If the adapter does not exist yet, only the field changes. A later initData load then
     * replaces it.
     */
    fun setRec(list: ArrayList<RecognitionImage>) {
        mRecognitionImages = list
        if (binding == null) return
        if (mAdapter == null) return
        mAdapter?.setList(mRecognitionImages)
    }


}
