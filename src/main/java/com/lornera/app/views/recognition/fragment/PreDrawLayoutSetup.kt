/*
 * Builds the recognition page's bottom tool bar once its RecyclerView has been measured: it
 * attaches a horizontal LinearLayoutManager and a TabBarBottomOfPageAdapter fed from the
 * delegate's tab array, and routes each tab tap back into the delegate, where all shared state
 * lives. In detail mode, landscape view and share go to the view model as PrepareAction intents;
 * otherwise the delegate acts directly. The filter tab toggles the filter panel and may record the
 * filter function on the document.
 */
package com.lornera.app.views.recognition.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.generic_view.TabBarBottomOfPageAdapter
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.mob.Scan2WordButtonCount
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.enumeration.PageUiBottomEnum
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.common.constants.SecondaryFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PreDrawLayoutSetup(
    private val view: View,
    private val delegate: RecognitionDisplayDelegate,
) : Runnable {
    override fun run() {
        // Read at run time rather than at construction, because the width is zero until ry has
        // been laid out; it is passed to the adapter as the overall width.
        delegate.mOverAllWidth = delegate.binding.ry.width
        // A fresh manager is created on each run and stored on the delegate, replacing any earlier
        // one.
        delegate.mGridLayoutManager = LinearLayoutManager(delegate.requireContext())
        delegate.mGridLayoutManager?.orientation = LinearLayoutManager.HORIZONTAL
        delegate.binding.ry.layoutManager = delegate.mGridLayoutManager
        delegate.mTabBarBottomOfPageAdapter = TabBarBottomOfPageAdapter(
            delegate.requireContext(),
            delegate.mPageUiBottomArray,
            delegate.mOverAllWidth,
            delegate.mTabWidth,
            false,
            object : TabBarBottomOfPageAdapter.OnCheckListener {
                override fun onCheck(e: PageUiBottomEnum) {
                    when (e) {
                        // Both copy tabs share one path; the analytics event is sent only in
                        // detail mode, but the copy runs in either mode.
                        PageUiBottomEnum.WORD_COPY, PageUiBottomEnum.EXCEL_COPY -> {
                            if (delegate.isDetail)
                                EventReportAllUtils.instance.report(
                                    EventReportAll(
                                        page = "document_detail",
                                        name = "copy",//操作
                                        module = "tool_bar",

                                    )
                                )
                            delegate.onCopy()
                        }

                        // Detail mode dispatches a PrepareAction intent to the view model instead
                        // of calling the delegate directly.
                        PageUiBottomEnum.LAND -> {
                            if (delegate.isDetail) {
                                delegate.mViewModel.dispatch(
                                    DocumentDetailsViewModel.UiIntent.PrepareAction(
                                        DocumentDetailsViewModel.ActionId.REC_HORIZON_VIEW
                                    )
                                )
                            } else {
                                delegate.actHorizonView()
                            }
                        }

                        PageUiBottomEnum.SHARE -> {
                            if (delegate.isDetail) {
                                delegate.mViewModel.dispatch(
                                    DocumentDetailsViewModel.UiIntent.PrepareAction(
                                        DocumentDetailsViewModel.ActionId.REC_SHARE
                                    )
                                )
                            } else {
                                delegate.actShare()
                            }
                        }

                        PageUiBottomEnum.FILTER -> {
                            if (delegate.isDetail)
                                EventReportAllUtils.instance.report(
                                    EventReportAll(
                                        page = "document_detail",
                                        name = "filtration",//操作
                                        module = "tool_bar",

                                        )
                                )

                            // Only entries containing layoutRec record the filter function on the
                            // document; mEntry and mDoc must both be non-null here, or the !!
                            // throws.
                            if (delegate.mEntry!!.contains("layoutRec")) {
                                // Filter is appended only to a non-empty list that lacks it, so a
                                // null or empty list stays unchanged and a repeat tap adds no
                                // duplicate.
                                if (delegate.mDoc!!.secondFunction != null && delegate.mDoc!!.secondFunction!!.isNotEmpty() && !delegate.mDoc!!.secondFunction!!.contains(
                                        SecondaryFunction.Filter.value
                                    )
                                ) {
                                    // The existing list is cast and appended to in place, then
                                    // assigned back to the document.
                                    var secondFunction = delegate.mDoc!!.secondFunction as ArrayList<Int>
                                    secondFunction.add(SecondaryFunction.Filter.value)
                                    delegate.mDoc!!.secondFunction = secondFunction
                                    // The save runs in a coroutine bound to the delegate's
                                    // lifecycle, so it is cancelled if that lifecycle ends first.
                                    delegate.lifecycleScope.launch(Dispatchers.Main) {
                                        DBRepoOperationService.updateDocument(delegate.mDoc!!)
                                    }
                                }
                            }
                            // Word recognition also reports a filter button count.
                            if (delegate.mType == RecType.WORD) {
                                Scan2WordButtonCount(Scan2WordButtonCount.Companion.Function.FILTER).report()
                            }
                            // The panel's visibility is the toggle state: when it is hidden, the
                            // tab gets the selected icon and the panel is shown; when it is
                            // visible, the plain icon returns and the panel hides.
                            if (delegate.binding.filterLy.visibility == View.GONE) {
                                for (item in delegate.mPageUiBottomArray) {
                                    // The tab is found by comparing its name to the localized
                                    // filter label, so a tab whose name differs from that string
                                    // is not updated.
                                    if (item.name == StringUtils.getString(R.string.display_recognition_filtrate)) {
                                        item.isEnabled = true
                                        item.imgClick = R.drawable.icon_word_filter_select
                                    }
                                }
                                delegate.mTabBarBottomOfPageAdapter?.setList(delegate.mPageUiBottomArray)
                                delegate.binding.filterLy.visibility = View.VISIBLE
                            } else {
                                for (item in delegate.mPageUiBottomArray) {
                                    if (item.name == StringUtils.getString(R.string.display_recognition_filtrate)) {
                                        item.isEnabled = true
                                        item.imgClick = R.drawable.icon_word_filter
                                    }
                                }
                                delegate.mTabBarBottomOfPageAdapter?.setList(delegate.mPageUiBottomArray)
                                delegate.binding.filterLy.visibility = View.GONE
                            }
                        }
                        else -> {}
                    }
                }
            })
        delegate.binding.ry.adapter = delegate.mTabBarBottomOfPageAdapter
    }
}
