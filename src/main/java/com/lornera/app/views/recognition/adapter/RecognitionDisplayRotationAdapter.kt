/*
 * Renders recognized document pages in a RecyclerView, one page per item, as word or excel editors
 * depending on mType. Binding reads the page detail on the IO dispatcher and passes it to
 * getOcrPageDetailResponse. That method checks an LRU map keyed by response id, then the database,
 * decompresses formatData and parses it into a PageLayout or a PageRoute. Back on the lifecycle
 * scope's main dispatcher, the old editors are cleared from the holder and a new editor, sized to
 * screen width and page height, is added. The cache is shared by every bind, so repeated binds of
 * a page reuse one parsed response.
 */
package com.lornera.app.views.recognition.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.R
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.model.HandlePageDetailId
import com.lornera.app.service.recservice.manager.RecWordProcessing
import com.lornera.app.views.recognition.bean.LRUCacheLinkedHashMap
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.common.utils.StrZipUtil
import com.lornera.document.document.EditorExcelText
import com.lornera.document.document.EditorWordLayout
import com.lornera.document.document.constant.DocViewConstant
import com.lornera.document.document.data.PageLayout
import com.lornera.document.document.data.PageRoute
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Recycler adapter showing recognized word or excel pages.
 */
class RecognitionDisplayRotationAdapter : RecyclerView.Adapter<RecognitionDisplayRotationAdapter.DemoViewHolder> {

    private val mContext: Context
    private val mLifecycleCoroutineScope: LifecycleCoroutineScope
    private val mType: Int
    /**
     * Holds responses keyed by wordResponseId or excelResponseId; since mType is a val, a given
     * adapter only ever stores one kind of id here.
     */
    private val mLinkedHashMap = LRUCacheLinkedHashMap<Long, OcrPageDetailResponse>(16)
    private val TYPE_NORMAL = 1000
    /**
     * Read once at construction; used both as the editor's render width and as the layout width of
     * each added editor.
     */
    private var width: Int = ScreenUtils.getScreenWidth()
    private var mWordFilter: WordFilter = WordFilter()

    var mData: MutableList<HandlePageDetailId>

    /**
     * The list is stored by reference, so callers mutating it change what getItemCount and binding
     * see.
     */
    constructor(mContext: Context, mLifecycleCoroutineScope: LifecycleCoroutineScope, mData: MutableList<HandlePageDetailId>, mType: Int, filter: WordFilter) {
        this.mContext = mContext
        this.mLifecycleCoroutineScope = mLifecycleCoroutineScope
        this.mData = mData
        this.mType = mType
        mWordFilter = filter
    }

    /**
     * Inflates the layout for the supplied resource id.
     */
    private fun getLayout(layoutId: Int): View {
        val inflater: LayoutInflater = LayoutInflater.from(mContext)
        // Inflating with a null parent drops the root element's XML layout params; RecyclerView
        // then applies its own default params.
        return inflater.inflate(layoutId, null)
    }

    /**
     * Fetch a detail response model backed by an LRU cache.
     */
    suspend fun getOcrPageDetailResponse(ocrPageDetail: OcrPageDetail): OcrPageDetailResponse? {
        val ocrPageDetailResponse: OcrPageDetailResponse
        // Any mType other than RecType.WORD takes the excel branch.
        if (mType == RecType.WORD) {
            // -9999L marks a page without a stored response
            if (ocrPageDetail.wordResponseId != -9999L) {
                // A hit returns the cached instance itself, so every bind of that id shares one
                // response object.
                if (mLinkedHashMap.containsKey(ocrPageDetail.wordResponseId)) {
                    return mLinkedHashMap[ocrPageDetail.wordResponseId]
                }
                val wordResponse = DBRepoOperationService.getDetailResponse(ocrPageDetail.wordResponseId)
                ocrPageDetailResponse = if (wordResponse != null) {
                    val json = StrZipUtil.uncompress(wordResponse.formatData)
                    val pageLayout = GsonUtils.fromJson(json, PageLayout::class.java)
                    // If parsing gives null, a default layout built by RecWordProcessing is parsed
                    // instead, so this branch always sets a pageLayout.
                    wordResponse.pageLayout = pageLayout ?: GsonUtils.fromJson(RecWordProcessing.buildDefaultLayoutJson(), PageLayout::class.java)
                    wordResponse
                } else {
                    // A missing database row still gets cached under its id, so later binds skip
                    // the query.
                    OcrPageDetailResponse().apply {
                        pageLayout = GsonUtils.fromJson(RecWordProcessing.buildDefaultLayoutJson(), PageLayout::class.java)
                    }
                }
                mLinkedHashMap[ocrPageDetail.wordResponseId] = ocrPageDetailResponse
            } else {
                // Sentinel ids build a fresh response on each call and are never cached.
                ocrPageDetailResponse = OcrPageDetailResponse().apply {
                    pageRoute = PageRoute()
                }
            }
        } else {
            if (ocrPageDetail.excelResponseId != -9999L) {
                if (mLinkedHashMap.containsKey(ocrPageDetail.excelResponseId)) {
                    return mLinkedHashMap[ocrPageDetail.excelResponseId]
                }
                val excelResponse = DBRepoOperationService.getDetailResponse(ocrPageDetail.excelResponseId)
                ocrPageDetailResponse = if (excelResponse != null) {
                    val json = StrZipUtil.uncompress(excelResponse.formatData)
                    val pageRoute = GsonUtils.fromJson(json, PageRoute::class.java)
                    excelResponse.pageRoute = pageRoute ?: PageRoute()
                    excelResponse
                } else {
                    OcrPageDetailResponse().apply {
                        pageRoute = PageRoute()
                    }
                }
                mLinkedHashMap[ocrPageDetail.excelResponseId] = ocrPageDetailResponse
            } else {
                ocrPageDetailResponse = OcrPageDetailResponse().apply {
                    pageRoute = PageRoute()
                }
            }
        }

        return ocrPageDetailResponse
    }

    override fun getItemCount(): Int = mData.size

    /**
     * Every item uses the same view type, so onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int = TYPE_NORMAL

    override fun onBindViewHolder(holder: DemoViewHolder, position: Int) {
        // The database reads run on IO; everything after withContext touches views and runs back
        // on the scope's dispatcher. picnum below is set right away, before this load finishes.
        mLifecycleCoroutineScope.launch {
            val ocrPageDetailResponse = withContext(Dispatchers.IO) {
                // A missing detail row yields an empty response, so the code below falls back to
                // PageRoute() or a height of 0.
                val ocrPageDetail = DBRepoOperationService.getDetail(mData[position].detailId)
                if (ocrPageDetail == null) {
                    OcrPageDetailResponse()
                } else {
                    getOcrPageDetailResponse(ocrPageDetail)
                }
            }
            // Holders are reused, so editors from an earlier bind must go first. Only editor views
            // are removed, which leaves the page counter and other children in place.
            removeEditorViews(holder.root_word)
            if (mType == RecType.WORD) {
                val editorWordLayout = EditorWordLayout(mContext, ocrPageDetailResponse!!.pageLayout,
                        width, mWordFilter)
                val mRlDocument = holder.root_word
                // pageHeight is truncated to Int; a null layout or height gives a zero-height
                // view.
                val layoutParams = RelativeLayout.LayoutParams(width, ocrPageDetailResponse.pageLayout?.pageHeight?.toInt() ?: 0)
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                mRlDocument.addView(editorWordLayout, layoutParams)
            } else {
                val editorExcelText: EditorExcelText
                // The flag is true only for the last item or a single-item list: with 3 items,
                // position 2 gets true and positions 0 and 1 get false.
                if (mData.size == 1 || mData.isEmpty() || position == mData.size - 1) {
                    editorExcelText = EditorExcelText(mContext,
                            ocrPageDetailResponse!!.pageRoute ?: PageRoute(), true, position, DocViewConstant.VERTICAL)
                } else {
                    editorExcelText = EditorExcelText(mContext,
                            ocrPageDetailResponse!!.pageRoute ?: PageRoute(), false, position, DocViewConstant.VERTICAL)
                }
                val mRlDocument = holder.root_word
                val layoutParams = RelativeLayout.LayoutParams(width, ocrPageDetailResponse.pageRoute?.pageHeight?.toInt() ?: 0)
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                mRlDocument.addView(editorExcelText, layoutParams)
            }

        }


        // One-based counter: position 0 of 5 items shows "1/5".
        holder.picnum.text = "${position + 1}/${mData.size}"
    }

    private fun removeEditorViews(parent: RelativeLayout) {
        // Walking from the last index down means removing a child never shifts the indices still
        // to be visited.
        for (i in parent.childCount - 1 downTo 0) {
            val child = parent.getChildAt(i)
            if (child is EditorWordLayout || child is EditorExcelText) {
                parent.removeViewAt(i)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DemoViewHolder {
        return DemoViewHolder(getLayout(R.layout.item_recognitiondisplayrotation))
    }

    /**
     * Looks up the editor container and the page counter once per inflated view, so binds do not
     * repeat findViewById.
     */
    class DemoViewHolder : RecyclerView.ViewHolder {
        var root_word: RelativeLayout
        var picnum: TextView

        constructor(itemView: View) : super(itemView) {
            root_word = itemView.findViewById(R.id.root_word)
            picnum = itemView.findViewById(R.id.picnum)
        }
    }
}
