/*
 * Shows the A3 images one per page in a ViewPager2 so the user can adjust crop corners, rotate,
 * and auto-crop or crop all before confirming. User actions become CropIntent dispatches on
 * CropA3ViewModel, most with an analytics event; its uiStateFlow drives the adapter data, pager
 * position, page label, loading indicator and crop-button backgrounds. The pageSelectEnabled flag,
 * shared by the state collector and the page-change callback, keeps a scroll started by state from
 * being sent back as a user page change. Cancel and the CropFinished effect both close through
 * handleBackPressed, which may first post curIndex as a fragment result.
 */
package com.lornera.app.features.a3toa4.presenter.pages.crop

import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.R
import com.lornera.app.databinding.FragmentCropA3Binding
import com.lornera.app.features.a3toa4.presenter.A3ToA4ViewModel
import com.lornera.app.features.a3toa4.utils.EventReporter
import com.lornera.app.global.EventReportAllUtils
import com.lornera.common_module.ext.everyStart
import com.lornera.common_module.ext.uiEventFlowHandle
import com.lornera.lib_database.type.CropButtonState
import com.taldetia.core.architecture.base.BaseFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import app.scan.model.A3ImageId
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pages.Page

class CropA3Fragment : BaseFragment<FragmentCropA3Binding>() {
    private val viewModel: CropA3ViewModel by viewModel()
    private val a3ToA4ViewModel: A3ToA4ViewModel by activityViewModel()

    private val adapter = CropA3Adapter()

    /**
     * True means the next onPageSelected comes from the user; the state collector sets it false
     * just before a programmatic scroll, and the callback sets it back to true.
     */
    private var pageSelectEnabled = true

    companion object {
        fun newInstance(param: Page.CropA3) = CropA3Fragment().apply {
            arguments = Bundle().apply {
                // The key is written only when initIndex is non-null.
                param.initIndex?.let { putInt("initIndex", it) }
            }
        }


    }

    private fun applyTitleBarInset() {
        val lp = binding.titleBar.layoutParams as ViewGroup.MarginLayoutParams
        // The top margin equals the status bar height, so the title bar sits below the status bar.
        lp.topMargin = BarUtils.getStatusBarHeight()
        binding.titleBar.layoutParams = lp

    }

    private fun initObserver() {
        // 订阅 ViewModel 状态变化
        everyStart {
            // Setting the adapter's data before the scroll lets setCurrentItem find the
            // pages. The page label shows curIndex one-based: curIndex 2 of 5 images reads "3/5".
            viewModel.uiStateFlow.collect { state ->
                // 更新图片列表
                adapter.setData(state.pages.map { CropA3Adapter.CropA3AdapterData(it.imageId, it.image, it.rotateFlag, it.cropNormalizedPoints) })

                // With the pager on 1 and state curIndex 3, the flag turns false and the pager
                // scrolls to 3; onPageSelected(3) then skips the dispatch and the analytics event.
                // The position check makes sure the scroll changes pages, so the callback runs and
                // clears the flag.
                if (pageSelectEnabled && binding.viewPager.currentItem != state.curIndex) {
                    // 触发滑动
                    pageSelectEnabled = false
                    binding.viewPager.setCurrentItem(state.curIndex, true)
                }

                // 显示页码
                binding.pageCount.text = "${state.curIndex + 1}/${state.pageCount}"

                // 显示加载指示器
                if (state.cropping) showLoading() else hideLoading()
            }
        }

        // 监听确认成功
        uiEventFlowHandle(viewModel.uiEventFlow) {
            (it as? CropEffect)?.let { effect ->
                when (effect) {
                    is CropEffect.CropFinished -> {
                        // Closing here also reports the current curIndex, exactly as cancel does.
                        handleBackPressed()
                    }
                    else -> {}
                }
            }
        }

        everyStart {
            // distinctUntilChanged means button backgrounds are reset only when cropButtonState
            // changes, not on every state emission.
            viewModel.uiStateFlow.map { it.cropButtonState }.distinctUntilChanged().collect {
                updateCropButtons(it)
            }
        }
    }


    private fun setupListeners() {
        binding.let { b ->
            b.viewPager.adapter = adapter
            b.viewPager.registerOnPageChangeCallback(object :
                androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    if (pageSelectEnabled) {
                        // A swipe moves the ViewModel to the swiped position; a programmatic
                        // scroll skips this branch.
                        viewModel.dispatch(CropIntent.ToPage(position))
                        // The event name comes from comparing position with curIndex: curIndex 2
                        // and position 3 gives scroll_next_page, and an equal index sends no
                        // event.
                        val name = when {
                            position > viewModel.uiStateFlow.value.curIndex -> EventReportAllUtils.Name.scroll_next_page
                            position < viewModel.uiStateFlow.value.curIndex -> EventReportAllUtils.Name.scroll_pre_page
                            else -> null
                        }
                        name?.let {
                            trackEvent(
                                module = EventReportAllUtils.Moudle.main,
                                name = it,
                            )
                        }
                    }
                    // Reset on every call, so a programmatic scroll suppresses only the single
                    // callback it caused.
                    pageSelectEnabled = true
                }
            })

            adapter.setCallback(object : CropA3Adapter.OnCropListener {
                override fun onCrop(imageId: A3ImageId, normalizedPoints: List<PointF>) {
                    // The adapter reports edited corners per image as normalized points; the
                    // ViewModel stores them against that imageId.
                    viewModel.dispatch(CropIntent.UpdateCropPoints(imageId, normalizedPoints))
                }
            })

            b.btnRotate.setOnClickListener {
                trackEvent(
                    module = EventReportAllUtils.Moudle.tool_bar,
                    name = EventReportAllUtils.Name.rotate,
                )
                viewModel.dispatch(CropIntent.Rotate)
            }


            b.btnCropAuto.setOnClickListener {
                trackEvent(
                    module = EventReportAllUtils.Moudle.tool_bar,
                    name = EventReportAllUtils.Name.auto,
                )
                viewModel.dispatch(CropIntent.CropAuto)
            }


            b.btnCropAll.setOnClickListener {
                trackEvent(
                    module = EventReportAllUtils.Moudle.tool_bar,
                    name = EventReportAllUtils.Name.total,
                )
                viewModel.dispatch(CropIntent.CropAll)
            }

            b.btnConfirm.setOnClickListener {
                trackEvent(
                    module = EventReportAllUtils.Moudle.tool_bar,
                    name = EventReportAllUtils.Name.confirm,
                )
                viewModel.dispatch(CropIntent.Confirm)
            }

            b.btnCancel.setOnClickListener {

                trackEvent(
                    module = EventReportAllUtils.Moudle.tool_bar,
                    name = EventReportAllUtils.Name.cancel,
                )
                handleBackPressed()
            }

            b.btnPrePage.setOnClickListener {
                trackEvent(
                    module = EventReportAllUtils.Moudle.page_control,
                    name = EventReportAllUtils.Name.pre_page,
                )
                // No range check here: at curIndex 0 this sends ToPage(-1), and at the last page
                // Next sends one past the end.
                viewModel.dispatch(CropIntent.ToPage(viewModel.uiStateFlow.value.curIndex - 1))

            }

            b.btnNextPage.setOnClickListener {
                trackEvent(
                    module = EventReportAllUtils.Moudle.page_control,
                    name = EventReportAllUtils.Name.next_page,
                )
                viewModel.dispatch(CropIntent.ToPage(viewModel.uiStateFlow.value.curIndex + 1))

            }
        }

    }

    fun trackEvent(
        module: EventReportAllUtils.Moudle,
        name: EventReportAllUtils.Name,
        page: EventReportAllUtils.Page = EventReportAllUtils.Page.pic_adjust
    ) {
        // page defaults to pic_adjust, and all calls in this fragment rely on that default.
        EventReporter.report(page, module, name)
    }

    /**
     * Each button is handled separately: state auto gives btnCropAuto the shadow drawable, state
     * all gives it to btnCropAll, and any other state clears both backgrounds.
     */
    fun updateCropButtons(state: CropButtonState) {
        // 独立控制每个按钮的状态
        val bgAutoRes = when (state) {
            CropButtonState.auto -> R.drawable.ic_inter_shadow
            else -> null
        }

        bgAutoRes?.apply {
            binding.btnCropAuto.background =
                ContextCompat.getDrawable(requireContext(), this)
        } ?: run {
            binding.btnCropAuto.background = null
        }


        val bgRes = when (state) {
            CropButtonState.all -> R.drawable.ic_inter_shadow
            else -> null
        }



        bgRes?.apply {
            binding.btnCropAll.background =
                ContextCompat.getDrawable(requireContext(), this)
        } ?: run {
            binding.btnCropAll.background = null
        }
    }


    override fun handleBackPressed(): Boolean {

        // A result is sent only when the arguments carry a string under "result_request_key"; the
        // bundle holds curIndex and is delivered to the parent FragmentManager under that key.
        arguments?.getString("result_request_key")?.let {
            Bundle().apply {
                putInt(
                    "curIndex",
                    viewModel.uiStateFlow.value.curIndex
                )
                parentFragmentManager.setFragmentResult(it, this)
            }
        }

        finish()
        // Returning true marks the back press as handled after finish().
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTitleBarInset()
        setupListeners()
        initObserver()
        // Init is dispatched after the listeners and collectors are in place. A missing initIndex
        // key makes getInt return 0, and ?: 0 covers null arguments.
        viewModel.dispatch(
            CropIntent.Init(
                arguments?.getInt("initIndex")
                    ?: 0
            )
        )
    }


}
