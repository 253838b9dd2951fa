/*
 * Supplies the pages of a ViewPager2 document detail screen and picks each page's fragment from
 * the current page type and its position. The stored type, set at construction or through setType,
 * decides both the page count and which type-specific page sits at position 2. The last position
 * always holds a PageLoadingDelegate built by newFragment6. The latest of these is remembered in
 * fragment6Current so that the load methods can switch its state, while every other page is built
 * fresh from the document id, page id list, entry and type fields.
 */
package com.lornera.app.views.document.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.document.contract.DocumentDetailPageType
import com.lornera.app.views.document.fragment.DocumentDetailsDelegate
import com.lornera.app.views.pdf.child.CompilePdfDelegate
import com.lornera.app.views.pdf.contract.CompilePdfActivityResultContract
import com.lornera.app.views.pinyin.child.PinYinDelegate
import com.lornera.app.views.pinyin.enumeration.PinYinSourceType
import com.lornera.app.views.recognition.fragment.RecognitionDisplayDelegate
import com.lornera.app.views.recognition.fragment.RecognitionImageDelegate
import com.lornera.app.views.recognition.fragment.RecognitionInvoiceDelegate
import com.lornera.common.loading.PageLoadingDelegate

/**
 * 文档详情适配器
 */
class DocumentDetailsFragmentStateAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    var mDocId: Long,
    var mPageIdArray: ArrayList<HandlePageId>,
    var entry: String? = "",
    var type: Int,
    documentDetailPageType: DocumentDetailPageType
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    //文档详情页面类型
    private var mDocumentDetailPageType = DocumentDetailPageType.NONE

    /**
     * Each page is built afresh whenever it is read, so createFragment returns a new
     * instance every time its position is asked for.
     */
    private val fragment1 get() = run {
        DocumentDetailsDelegate()
    }
    /**
     * The pages read mDocId, mPageIdArray, entry and type only when built; reassigning
     * those fields afterwards does not reach a page that already exists.
     */
    private val fragment2 get() = run {
        // The image page fills position 1 for every page type and is built with its bottom bar
        // shown, in detail mode.
        RecognitionImageDelegate.create(mDocId, mPageIdArray, showBottom = true, isDetail = true)
    }
    private val fragment3 get() = run {
        RecognitionDisplayDelegate.create(mDocId, mPageIdArray, entry, type, isDetail = true)
    }
    private val fragment4 get() = run {
        RecognitionInvoiceDelegate.create(mDocId, mPageIdArray, entry, type, isDetail = true)
    }
    private val fragment5 get() = run {
        // The PDF page ignores the entry field and always passes "detailPdf" as its entry.
        val pdfParam = CompilePdfActivityResultContract.Companion.Param(
            mDocId, mPageIdArray, entry = "detailPdf"
        )
        CompilePdfDelegate.create(pdfParam,isDetail = true)
    }
    /**
     * Holds the loading page built most recently, and stays null until newFragment6 first runs,
     * normally when createFragment reaches the last position.
     */
    private var fragment6Current: PageLoadingDelegate? = null
    private val fragment6: PageLoadingDelegate
        get() = fragment6Current ?: newFragment6()

    /**
     * Each call builds a new loading page and overwrites fragment6Current, so the load methods
     * always act on the page last handed to the pager.
     */
    private fun newFragment6(): PageLoadingDelegate = PageLoadingDelegate.create(
            R.color.transparent,
            R.drawable.loading_new,
            StringUtils.getString(R.string.document_detail_empty_loading),
            R.drawable.icon_doc_detail_empty,
            StringUtils.getString(R.string.document_detail_empty_error),
            "",
            R.drawable.nohttp,
            StringUtils.getString(R.string.document_detail_empty_http_error),
            StringUtils.getString(R.string.document_detail_empty_retry),
           true
        ).also { fragment6Current = it }

    private val fragment7 get() = run {
        PinYinDelegate.create(
            mDocId,
            "",
            mPageIdArray,
            true,
            false,
            "",
            -1,
            PinYinSourceType.PINYIN.value
        )
    }

    /**
     * Copies the constructor argument over the NONE default, so the first getItemCount and
     * createFragment calls already use the given type.
     */
    init {
        mDocumentDetailPageType = documentDetailPageType
    }


    override fun createFragment(position: Int): Fragment {
        // Position 0, and any position not matched below, gives the summary page and position 1
        // gives the image page; for WORD the pages are 0 summary, 1 image, 2 display and 3
        // loading.
        return when (mDocumentDetailPageType) {
            DocumentDetailPageType.NONE -> {
                when (position) {
                    1 -> fragment2
                    // NONE has no type-specific page, so with a count of 3 the loading page moves
                    // up to position 2.
                    2 -> newFragment6()
                    else -> fragment1
                }
            }

            DocumentDetailPageType.WORD -> {
                when (position) {
                    1 -> fragment2
                    2 -> fragment3
                    3 -> newFragment6()
                    else -> fragment1
                }
            }

            DocumentDetailPageType.EXCEL -> {
                when (position) {
                    1 -> fragment2
                    2 -> fragment3
                    3 -> newFragment6()
                    else -> fragment1
                }
            }

            DocumentDetailPageType.INVOICE -> {
                when (position) {
                    1 -> fragment2
                    2 -> fragment4
                    3 -> newFragment6()
                    else -> fragment1
                }
            }

            DocumentDetailPageType.PDF -> {
                when (position) {
                    1 -> fragment2
                    2 -> fragment5
                    3 -> newFragment6()
                    else -> fragment1
                }
            }
            DocumentDetailPageType.PINYIN ->{
                when(position) {
                    1 -> fragment2
                    2 -> fragment7
                    3 -> newFragment6()
                    else -> fragment1
                }
            }
        }
    }


    /**
     * Each load method goes through the fragment6 getter, so calling one before the pager has
     * built the last page creates a page that is never shown.
     */
    fun loadComplete() {
        fragment6.showLoading()
    }

    /**
     * Returns false when the getter has just built a page that the pager has not added to its
     * host.
     */
    fun loadDelegateIsAdd(): Boolean {
        return fragment6.isAdded
    }

    fun loadEmpty() {
        fragment6.showEmpty()
    }

    fun loadFail() {
        fragment6.showFail()
    }


    fun loadStart() {
        fragment6.showContent()
    }

    /**
     * Only stores the type; getItemCount and the position mapping in createFragment follow it on
     * their next call.
     */
    fun setType(documentDetailPageType: DocumentDetailPageType) {
        this@DocumentDetailsFragmentStateAdapter.mDocumentDetailPageType = documentDetailPageType
    }

    /**
     * NONE lists three pages because it has no type-specific page, and every other type lists
     * four.
     */
    override fun getItemCount(): Int = when (mDocumentDetailPageType) {
        DocumentDetailPageType.NONE -> 3
        DocumentDetailPageType.WORD,
        DocumentDetailPageType.EXCEL,
        DocumentDetailPageType.INVOICE,
        DocumentDetailPageType.PDF,
        DocumentDetailPageType.PINYIN,
            -> 4
    }
}
