package com.lornera.app.views.recognition.fragment

import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.z_2
import com.lornera.app.R
import com.lornera.app.databinding.DelegateRecognitiondisplayBinding
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.recognition.adapter.RecognitionDisplayAdapter
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.vip.VipManager
import com.lornera.common.base.PermissionsBaseDelegate
import com.lornera.common.views.itemDecoration.RecyclerViewSpacesItemDecoration
import com.lornera.document.document.data.WordFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecognitionDisplayDelegate :
    PermissionsBaseDelegate<DelegateRecognitiondisplayBinding>() {
    /**
     * These flags start false, so all three categories are shown. A true flag hides that category
     * in the adapter.
     */
    var isPic = false
    var isSeal = false
    var isWrite = false

    var mType: Int = RecType.WORD
    var mEntry: String? = ""
    /**
     * Must be assigned before initView runs; the listeners and observers below read it, and
     * lateinit throws if it is unset.
     */
    lateinit var mViewModel: DocumentDetailsViewModel
    lateinit var mAdapter: RecognitionDisplayAdapter
    var mLinearLayoutManager: LinearLayoutManager? = null
    var isDetail = false
    private var isCard = false
    /**
     * Each getter returns the same repository object on every access; nothing is held per
     * instance.
     */
    val mDocRepo: DBDocRepo
        get() = DBDocRepo
    val mDetailRepo: DBDetailRepo
        get() = DBDetailRepo
    val mPageRepo: DBPageRepo
        get() = DBPageRepo
    private val mDocService: DBDocService
        get() = DBDocService
    var mRecognizeResults: MutableList<RecognizeResult> = ArrayList()

    private val callback by lazy { RecognitionDisplayDelegateCallback() }

    fun initView() {
        // The report button shows only for the "layoutRec" and "tableRec" entries; any other
        // value, including null, hides it.
        if (mEntry != "layoutRec" && mEntry != "tableRec") {
            binding.btnReport.visibility = View.GONE
        } else {
            binding.btnReport.visibility = View.VISIBLE
        }
        mLinearLayoutManager = LinearLayoutManager(requireActivity())
        binding.zoomRv.apply {
            layoutManager = mLinearLayoutManager
            setEnableScale(true)
        }
        // The top spacing decoration is added only for the WORD type.
        if (mType == RecType.WORD) {
            binding.zoomRv.addItemDecoration(
                RecyclerViewSpacesItemDecoration(
                    hashMapOf(
                        "top_decoration" to z_2.w(20f)
                    )
                )
            )
        }
        mAdapter = RecognitionDisplayAdapter(
            requireActivity(),
            requireActivity(),
            lifecycleScope,
            mRecognizeResults,
            mType,
            object : RecognitionDisplayAdapter.OnItemClick {
                override fun onCheck(position: Int, recognizeResult: RecognizeResult) {
                    val param = CheckParam(recognizeResult, position)
                    // In detail mode the click goes through the view model as a REC_VIEW_CLICK
                    // intent; otherwise it is handled here directly.
                    if (isDetail) {
                        mViewModel.dispatch(
                            DocumentDetailsViewModel.UiIntent.PrepareAction(
                                DocumentDetailsViewModel.ActionId.REC_VIEW_CLICK, param
                            )
                        )
                    } else {
                        actRecViewClick(param)
                    }
                }

                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                    scale: Float?
                ) {
                    // The scroll-state handler runs only while the lifecycle is at least RESUMED
                    // and is suspended when it drops below that.
                    lifecycleScope.launchWhenResumed(
                        RecognitionScrollStateChanged(
                            newState,
                            this@RecognitionDisplayDelegate
                        )
                    )
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                    scale: Float?
                ) {
                }
            })
        // The cache is sized from the result count at this moment. Results added later do not
        // enlarge it.
        binding.zoomRv.setItemViewCacheSize(mRecognizeResults.size)
        binding.zoomRv.adapter = mAdapter
        binding.zoomRv.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Writes only when the first visible item has changed, so ryScrollToPosition is
                // not set again with the same value. The layout manager was assigned above, before
                // this listener exists, so the !! holds.
                if (mViewModel.ryScrollToPosition.get() != mLinearLayoutManager!!.findFirstVisibleItemPosition()) {
                    mViewModel.ryScrollToPosition.set(mLinearLayoutManager!!.findFirstVisibleItemPosition())
                }
            }
        })
        // True only for "cardLayoutRec"; a null mEntry compares unequal and gives false.
        isCard = mEntry.equals("cardLayoutRec")
        // Runs once, just before binding.ry is first drawn, so its laid-out size is known. The
        // listener then removes itself.
        OneShotPreDrawListener.add(binding.ry, RecognitionDisplayDelegatePreDraw(binding.ry,this))
        binding.allSelect.setOnClickListener {
            // Outside detail mode, a filter click is reported only for the WORD type; other types
            // send no event.
            if (isDetail) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        pageId = "document_detail",
                        moduleId = "image",
                        menuId = "filtrate"
                    )
                )
            } else if (mType == RecType.WORD) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        pageId = "recognition_word",
                        moduleId = "image",
                        menuId = "filtrate"
                    )
                )
            }

            // Each toggle rebuilds the filter from all three flags, so hiding one category keeps
            // the others as set. The flags mean "hidden": isPic = true gives image = false.
            isPic = !isPic
            mAdapter.setList(
                mRecognizeResults,
                WordFilter(text = !isWrite, seal = !isSeal, image = !isPic)
            )
            if (isPic) {
                binding.picImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
            } else {
                binding.picImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
            }
        }
        binding.writeLy.setOnClickListener {
            if (isDetail) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        pageId = "document_detail",
                        moduleId = "text",
                        menuId = "filtrate"
                    )
                )
            } else if (mType == RecType.WORD) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        pageId = "recognition_word",
                        moduleId = "text",
                        menuId = "filtrate"
                    )
                )
            }
            isWrite = !isWrite
            mAdapter.setList(
                mRecognizeResults,
                WordFilter(text = !isWrite, seal = !isSeal, image = !isPic)
            )
            if (isWrite) {
                binding.writeImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
            } else {
                binding.writeImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
            }
        }
        binding.sealLy.setOnClickListener {
            if (isDetail) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        pageId = "document_detail",
                        moduleId = "financial seal",
                        menuId = "filtrate"
                    )
                )
            } else if (mType == RecType.WORD) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        pageId = "recognition_word",
                        moduleId = "financial seal",
                        menuId = "filtrate"
                    )
                )
            }
            isSeal = !isSeal
            mAdapter.setList(
                mRecognizeResults,
                WordFilter(text = !isWrite, seal = !isSeal, image = !isPic)
            )
            if (isSeal) {
                binding.sealImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
            } else {
                binding.sealImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
            }
        }
        binding.picLy.setOnClickListener {
            if (isDetail) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        pageId = "document_detail",
                        moduleId = "image",
                        menuId = "filtrate"
                    )
                )
            } else if (mType == RecType.WORD) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        pageId = "recognition_word",
                        moduleId = "image",
                        menuId = "filtrate"
                    )
                )
            }
            isPic = !isPic
            mAdapter.setList(
                mRecognizeResults,
                WordFilter(text = !isWrite, seal = !isSeal, image = !isPic)
            )
            if (isPic) {
                binding.picImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
            } else {
                binding.picImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
            }
        }
        // The close event uses a different page id in detail mode. Either way the hint is hidden
        // afterwards.
        binding.cross.setOnClickListener {
            if (isDetail) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        pageId = "document_detail",
                        moduleId = "close",
                        menuId = "hint"
                    )
                )
            } else {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        pageId = "recognition_excel",
                        moduleId = "close",
                        menuId = "hint"
                    )
                )
            }
            binding.hintLy.visibility = View.GONE
        }
        binding.go.setOnClickListener {
            if (isDetail) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        pageId = "document_detail",
                        moduleId = "jump",
                        menuId = "hint"
                    )
                )
            } else {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        pageId = "recognition_excel",
                        moduleId = "jump",
                        menuId = "hint"
                    )
                )
            }
        }
        binding.btnReport.setOnClickAction {
            //错误报告
            lifecycleScope.launch(Dispatchers.c()) {
            }
        }
        binding.imgErrorClose.setOnClickListener { binding.hintOcrTipLy.visibility = View.GONE }

        //引导用户开通vip
        binding.prompt.visibility = if (!VipManager.isVip) View.VISIBLE else View.GONE
        refreshLimit()
        // Observers use viewLifecycleOwner, so they stop with the view rather than the delegate.
        mViewModel.refreshDoc.observe(viewLifecycleOwner) {
            lifecycleScope.launch(Dispatchers.c()) {
                mViewModel.updateInitId(mDocRepo)
            }

        }
        mViewModel.refreshImg.observe(viewLifecycleOwner) {
            // The whole list is redrawn only after initData calls back.
            initData {
                mAdapter.notifyDataSetChanged()
            }
        }
        // A null pageId makes the !! throw. Only the row at the returned position is rebound.
        mViewModel.refreshSingleImg.observe(viewLifecycleOwner) { pageId ->
            initSingleData(pageId!!) { position, _ ->
                mAdapter.notifyItemChanged(position)
            }
        }
        binding.apply {
            vm = mViewModel
        }
        setStatus()
    }
}
