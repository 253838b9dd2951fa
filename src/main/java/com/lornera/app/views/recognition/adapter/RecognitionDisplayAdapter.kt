/*
 * Feeds a RecyclerView that shows one recognized page per item. Each bind launches a coroutine on
 * the lifecycle scope that loads the page detail and its parsed response on the IO dispatcher,
 * then fills the row either with an editor view or with a page preview offering a check action.
 * getOcrPageDetailResponse decompresses and parses the stored data, then caches it in an LRU map
 * keyed by response id, so rebinding a page skips the database. Each holder keeps its bind job, so
 * a newer bind cancels an older one. Tapping the check action marks the item loading, rebinds it
 * and hands it to OnItemClick.onCheck; scroll events go to the same listener.
 */
package com.lornera.app.views.recognition.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemRecognitiondisplayBinding
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.service.recservice.manager.RecWordProcessing
import com.lornera.app.views.pdf.bean.PageSize
import com.lornera.app.views.recognition.bean.LRUCacheLinkedHashMap
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.GiftCount
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.GlideUtils
import com.lornera.common.utils.StrZipUtil
import com.lornera.document.document.EditorExcelText
import com.lornera.document.document.EditorWordLayout
import com.lornera.document.document.constant.DocViewConstant
import com.lornera.document.document.data.PageLayout
import com.lornera.document.document.data.PageRoute
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import com.taldetia.core.common.geometry.fitWithin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.max

/**
 * 识别展示适配器
 */
class RecognitionDisplayAdapter(val mContext: Context,
                                val mActivity: Activity,
                                private val mLifecycleCoroutineScope: LifecycleCoroutineScope,
                                private var list: MutableList<RecognizeResult>,
                                val type: Int,
                                val mOnItemClick: OnItemClick)
    : RVBaseAdapter<RecyclerView.ViewHolder>() {


    /**
     * The only view type getItemViewType returns, so every holder is inflated from the same
     * layout.
     */
    private val TYPE_NORMAL = 1000
    /**
     * Last scroll state reported to onScrollStateChanged; it is written here and readable from
     * outside, but not read within this adapter.
     */
    var SCROLL_STATE = RecyclerView.SCROLL_STATE_IDLE
    /**
     * Passed to every EditorWordLayout built for WORD pages; the two-argument setList replaces it
     * before the full rebind.
     */
    var mWordFilter = WordFilter()

    //用于缓存识别之后的结果数据
    private val mLinkedHashMap = LRUCacheLinkedHashMap<Long, OcrPageDetailResponse?>(16)

    //会员图片宽度
    var width = 0

    //会员图片高度
    var height = 0

    //会员功能信息
    var info: FunctionInfo = VipManager.getFunctionInfoByUrl("ocr-api/service/ocr/tb")

    /**
     * height follows width in the proportions of PageSize.A4Size. info already holds the table
     * function at this point, and vipInfo replaces it for WORD.
     */
    init {
        // Screen width in pixels, used as the width of every preview, mask and editor view in the
        // rows.
        width = ScreenUtils.getScreenWidth()
        //会员图片高度
        height = (width.toFloat() * PageSize.A4Size.y / PageSize.A4Size.x).toInt()
        // Runs after info's initializer. For WORD it swaps info to the WORD function; for EXCEL it
        // reads the same URL the field already used; any other type keeps the field's value.
        vipInfo()
    }


    /**
     * Shared by both onBindViewHolder overloads. Every view update happens inside a coroutine on
     * mLifecycleCoroutineScope, so a recycled row keeps its previous content until the IO read
     * finishes, and the work stops if that scope is cancelled.
     */
    @SuppressLint("SetTextI18n")
    private fun onBindItemViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: RecognizeResult
    ) {
        if (holder is ViewHolder) {
            // Cancels a still-running bind of this recycled holder, so a late result for its old
            // position cannot overwrite the views of the new one.
            holder.bindJob?.cancel()
            holder.bindJob = mLifecycleCoroutineScope.launch {
                var ocrPageDetailResponse: OcrPageDetailResponse? = null
                // The database reads and the decompression and JSON parsing run off the main
                // thread; the coroutine then resumes on the scope's dispatcher to touch views.
                withContext(Dispatchers.IO){
                    val ocrPageDetail = DBRepoOperationService.getDetail(item.pageDetailId)
                    ocrPageDetailResponse = getOcrPageDetailResponse(ocrPageDetail)
                }
                // Only a response whose isRequest equals 1 counts as recognized. A null result (no
                // detail, id -9999) or any other isRequest value shows the preview with the check
                // action instead.
                if (ocrPageDetailResponse == null || ocrPageDetailResponse!!.isRequest != 1) {
                    holder.viewBinding.rootWord.visibility = View.GONE
                    holder.viewBinding.picnum.visibility = View.GONE
                    // There are two preview variants: the vip* views when BuildInfo.l() is true
                    // and the user is not VIP, and the loadingBody views otherwise. Each branch
                    // hides the other variant.
                    if (BuildInfo.l() && !VipManager.isVip()) {
                        holder.viewBinding.vipLoadingLy.visibility = View.VISIBLE
                        holder.viewBinding.loadingBody.visibility = View.GONE

                        // imageSize is read as [width, height]. The preview box keeps the image's
                        // aspect ratio at screen width; for example, a 2000x3000 image on a 1080
                        // px screen gives 1080*3000/2000 = 1620 px of height.
                        val imageSize = BitmapEngine.getWidthHeight(item.path)
                        val params = holder.viewBinding.vipLoadingLy.layoutParams
                        params.width = width
                        params.height = width * imageSize[1] / imageSize[0]
                        holder.viewBinding.vipLoadingLy.layoutParams = params
                        if (item.path.isNullOrEmpty()) {
                            holder.viewBinding.vipPic.setImageResource(R.drawable.ic_largerimg_placeholder)
                        } else {
                            // The decode size requested from Glide is the image size fitted within
                            // 5000 by 5000, not the full size of very large photos.
                            val requestSize = Size(imageSize[0], imageSize[1]).fitWithin(
                                5000, 5000
                            )
                            GlideUtils.into(
                                mActivity,
                                item.path,
                                R.drawable.ic_largerimg_placeholder,
                                requestSize.width, requestSize.height,
                                holder.viewBinding.vipPic
                            )
                        }

                        // The mask is at least the A4-derived height, so a wide image still gets a
                        // page-tall mask. For example, a 3000x1000 image at width 1080 gives 360,
                        // and max picks height instead.
                        val maskParams = holder.viewBinding.vipMask.layoutParams
                        maskParams.width = width
                        maskParams.height = max(
                            height,
                            width * imageSize[1] / imageSize[0]
                        )
                        holder.viewBinding.vipMask.layoutParams = maskParams
                        // isLoading is set by the check click below. While it is true, the spinner
                        // and loading text show and vipButton is hidden, so this row cannot
                        // request the check again.
                        if (item.isLoading) {
                            holder.viewBinding.vipLoading.visibility = View.VISIBLE
                            holder.viewBinding.vipLoadingText.visibility = View.VISIBLE
                            holder.viewBinding.vipDes.visibility = View.GONE
                            holder.viewBinding.vipButton.visibility = View.GONE
                            holder.viewBinding.vipImg.visibility = View.GONE
                            holder.viewBinding.vipLoading.setImageResource(R.drawable.icon_word_loading)
                            holder.viewBinding.vipLoadingText.text =
                                StringUtils.getString(R.string.display_recognition_loading)
                            // Rotates the icon about its own center, one turn per 1000 ms,
                            // repeating until clearAnimation runs in the other branch on a later
                            // bind.
                            val img: Animation = RotateAnimation(
                                0f,
                                360f,
                                Animation.RELATIVE_TO_SELF,
                                0.5f,
                                Animation.RELATIVE_TO_SELF,
                                0.5f
                            )
                            img.duration = 1000
                            img.repeatMode = Animation.RESTART
                            img.repeatCount = Animation.INFINITE
                            holder.viewBinding.vipLoading.startAnimation(img)
                        } else {
                            holder.viewBinding.vipLoading.visibility = View.GONE
                            holder.viewBinding.vipLoadingText.visibility = View.GONE
                            holder.viewBinding.vipDes.visibility = View.VISIBLE
                            holder.viewBinding.vipButton.visibility = View.VISIBLE
                            // For non-VIP users, vipImg shows only when the function's gift count
                            // is zero; info is read as a GiftCount here.
                            if (!VipManager.isVip()) {
                                if ((info as GiftCount).count == 0) {
                                    holder.viewBinding.vipImg.visibility = View.VISIBLE
                                } else {
                                    holder.viewBinding.vipImg.visibility = View.GONE
                                }
                            } else {
                                holder.viewBinding.vipImg.visibility = View.GONE
                            }
                            // Stops a spinner left by an earlier loading bind of this recycled
                            // view before the start icon is shown.
                            holder.viewBinding.vipLoading.clearAnimation()
                            holder.viewBinding.vipLoading.setImageResource(R.drawable.icon_word_start)
                            holder.viewBinding.vipLoadingText.text =
                                StringUtils.getString(R.string.display_recognition_check_tips)
                            // Marks the item loading and rebinds it with the item as payload so
                            // the spinner appears at once, then asks the listener to start the
                            // check. The position used is the one captured at bind time.
                            holder.viewBinding.vipButton.setOnClickListener {
                                item.isLoading = true
                                notifyItemChanged(position, item)
                                mOnItemClick.onCheck(position, item)
                            }
                        }
                    } else {
                        // Mirrors the VIP branch, but uses the pic, mask and loadingImg views.
                        holder.viewBinding.vipLoadingLy.visibility = View.GONE
                        holder.viewBinding.loadingBody.visibility = View.VISIBLE

                        val imageSize = BitmapEngine.getWidthHeight(item.path)
                        val params = holder.viewBinding.loadingBody.layoutParams
                        params.width = width
                        params.height = width * imageSize[1] / imageSize[0]
                        holder.viewBinding.loadingBody.layoutParams = params
                        if (item.path.isNullOrEmpty()) {
                            holder.viewBinding.pic.setImageResource(R.drawable.ic_largerimg_placeholder)
                        } else {
                            val requestSize = Size(imageSize[0], imageSize[1]).fitWithin(
                                5000, 5000
                            )
                            GlideUtils.into(
                                mActivity,
                                item.path,
                                R.drawable.ic_largerimg_placeholder,
                                requestSize.width, requestSize.height,
                                holder.viewBinding.pic
                            )
                        }

                        val maskParams = holder.viewBinding.mask.layoutParams
                        maskParams.width = width
                        maskParams.height = max(
                            height,
                            width * imageSize[1] / imageSize[0]
                        )
                        holder.viewBinding.mask.layoutParams = maskParams
                        if (item.isLoading) {
                            // Removes the tap handler while loading, so a second tap on the
                            // preview does nothing.
                            holder.viewBinding.loadingBody.setOnClickListener(null)
                            holder.viewBinding.loadingImg.setImageResource(R.drawable.icon_word_loading)
                            holder.viewBinding.loadingText.text =
                                StringUtils.getString(R.string.display_recognition_loading)
                            val img: Animation = RotateAnimation(
                                0f,
                                360f,
                                Animation.RELATIVE_TO_SELF,
                                0.5f,
                                Animation.RELATIVE_TO_SELF,
                                0.5f
                            )
                            img.duration = 1000
                            img.repeatMode = Animation.RESTART
                            img.repeatCount = Animation.INFINITE
                            holder.viewBinding.loadingImg.startAnimation(img)
                        } else {
                            holder.viewBinding.loadingImg.clearAnimation()
                            holder.viewBinding.loadingImg.setImageResource(R.drawable.icon_word_start)
                            holder.viewBinding.loadingText.text =
                                StringUtils.getString(R.string.display_recognition_check_tips)
                            // Here the whole preview is the tap target, unlike the VIP branch,
                            // which uses vipButton.
                            holder.viewBinding.loadingBody.setOnClickListener {
                                item.isLoading = true
                                notifyItemChanged(position, item)
                                mOnItemClick.onCheck(position, item)
                            }
                        }
                    }
                } else {
                    // Recognized page: the editor container and page counter are shown, and both
                    // preview variants are hidden.
                    holder.viewBinding.rootWord.visibility = View.VISIBLE
                    holder.viewBinding.picnum.visibility = View.VISIBLE
                    holder.viewBinding.loadingBody.visibility = View.GONE
                    holder.viewBinding.vipLoadingLy.visibility = View.GONE
                    // WORD pages draw the parsed pageLayout, which getOcrPageDetailResponse fills
                    // for WORD responses either from formatData or from the default layout JSON.
                    if (type == RecType.WORD) {
                        val editorView = EditorWordLayout(mContext,
                            ocrPageDetailResponse!!.pageLayout!!,
                            width,mWordFilter)
                        // The height comes from pageRoute.pageHeight truncated to an Int, or 0
                        // when the route or its height is missing.
                        val layoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ocrPageDetailResponse!!.pageRoute?.pageHeight?.toInt() ?: 0
                        )
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        // Clears the editor left by the holder's previous bind before adding the
                        // new one, so a recycled row does not stack two editors.
                        holder.viewBinding.rootWord.removeAllViews()
                        holder.viewBinding.rootWord.addView(editorView, layoutParams)
                    } else {
                        // Falls back to an empty PageRoute when the response carries none.
                        val route = ocrPageDetailResponse?.pageRoute ?: PageRoute()
                        // The flag is true only for the last item or a single-item list; for
                        // example, with 5 items only position 4 gets true.
                        val editorView = if (list.size == 1 || list.isEmpty() || position == list.size - 1) {
                            EditorExcelText(mContext, route, true, position,DocViewConstant.HORIZONTAL)
                        } else {
                            EditorExcelText(mContext, route, false, position,DocViewConstant.HORIZONTAL)
                        }
                        val layoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ocrPageDetailResponse?.pageRoute?.pageHeight?.toInt() ?: 0
                        )
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        holder.viewBinding.rootWord.removeAllViews()
                        holder.viewBinding.rootWord.addView(editorView, layoutParams)
                    }
                    // Shows a 1-based page counter; for example, position 2 in a list of 5 reads
                    // 3/5.
                    holder.viewBinding.picnum.text = "${(position + 1)}/${list.size}"
                }
            }
        }
    }

    /**
     * Picks the function info by recognition type; a type other than WORD or EXCEL leaves info
     * unchanged.
     */
    private fun vipInfo() {
        if (type == RecType.WORD) {
            info = VipManager.getFunctionInfoByUrl("image-api/service/ocr/process/docFormat/ly/v3")
        } else if (type == RecType.EXCEL) {
            info = VipManager.getFunctionInfoByUrl("ocr-api/service/ocr/tb")
        }
    }

    /**
     * Row count follows the current list, which either setList may replace.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * A single view type, so RecyclerView can recycle any holder for any position.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_NORMAL
    }

    /**
     * Returns null when the detail is null or when the id for this adapter's type equals -9999;
     * otherwise it returns the cached response for that id or builds one. WORD reads
     * wordResponseId_2 and parses PageLayout; every other type reads excelResponseId and parses
     * PageRoute. Both parse from the uncompressed formatData.
     */
    suspend fun getOcrPageDetailResponse(ocrPageDetail: OcrPageDetail?): OcrPageDetailResponse?{
        return if (ocrPageDetail == null) {
            null
        } else {
            if (type == RecType.WORD) {
                if (ocrPageDetail.wordResponseId_2 == -9999L)
                    null
                else{
                    // A cache hit skips the database read, the decompression and the JSON parsing
                    // for this response id.
                    if (mLinkedHashMap.containsKey(ocrPageDetail.wordResponseId_2)){
                        mLinkedHashMap[ocrPageDetail.wordResponseId_2]
                    }else{
                        var ocrPageDetailResponse =
                            DBRepoOperationService.getDetailResponse(ocrPageDetail.wordResponseId_2)
                        if (ocrPageDetailResponse != null) {
                            val pageLayout = GsonUtils.fromJson(
                                StrZipUtil.uncompress(ocrPageDetailResponse.formatData),
                                PageLayout::class.java
                            )
                            if (pageLayout != null) {
                                ocrPageDetailResponse.pageLayout = pageLayout
                            } else {
                                // When parsing yields null, the default layout JSON from
                                // RecWordProcessing is parsed instead, so the binder still has a
                                // layout to draw.
                                ocrPageDetailResponse.pageLayout = GsonUtils.fromJson(
                                    RecWordProcessing.buildDefaultLayoutJson(), PageLayout::class.java
                                )
                            }
                        } else {
                            // A missing row still yields a response, with the default layout. Its
                            // isRequest is whatever OcrPageDetailResponse's constructor sets, and
                            // the binder uses that value to decide whether the preview shows.
                            ocrPageDetailResponse = OcrPageDetailResponse()
                            ocrPageDetailResponse.pageLayout = GsonUtils.fromJson(
                                RecWordProcessing.buildDefaultLayoutJson(), PageLayout::class.java
                            )
                        }
                        // Caches the built response, including the fallback built for a missing
                        // row, so later binds of this id reuse it without another query.
                        mLinkedHashMap[ocrPageDetail.wordResponseId_2] = ocrPageDetailResponse
                        ocrPageDetailResponse
                    }
                }
            } else {
                if (ocrPageDetail.excelResponseId == -9999L)
                    null
                else{
                    // Same cache lookup as the WORD branch, keyed by excelResponseId in the same
                    // map.
                    if (mLinkedHashMap.containsKey(ocrPageDetail.excelResponseId)){
                        mLinkedHashMap[ocrPageDetail.excelResponseId]
                    }else{
                        var ocrPageDetailResponse =
                            DBRepoOperationService.getDetailResponse(ocrPageDetail.excelResponseId)
                        if (ocrPageDetailResponse != null) {
                            val pageRoute = GsonUtils.fromJson(
                                StrZipUtil.uncompress(ocrPageDetailResponse.formatData),
                                PageRoute::class.java
                            )
                            if (pageRoute != null) {
                                ocrPageDetailResponse.pageRoute = pageRoute
                            } else {
                                // An empty route is stored when parsing yields null, so this path
                                // hands the binder a non-null pageRoute.
                                ocrPageDetailResponse.pageRoute = PageRoute()
                            }
                        } else {
                            ocrPageDetailResponse = OcrPageDetailResponse()
                            ocrPageDetailResponse.pageRoute = PageRoute()
                        }
                        // Caches the table response, or its empty fallback, under excelResponseId.
                        mLinkedHashMap[ocrPageDetail.excelResponseId] = ocrPageDetailResponse
                        ocrPageDetailResponse
                    }
                }
            }
        }
    }

    /**
     * Full bind; it reads the current item from list at this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        onBindItemViewHolder(holder, position, item)
    }


    /**
     * One layout serves every row; it is inflated against parent for layout params but not
     * attached.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewBinding =
            ItemRecognitiondisplayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(viewBinding)
    }


    /**
     * Holder that carries the coroutine of its latest bind, so onBindItemViewHolder can cancel it
     * on rebind.
     */
    class ViewHolder(viewBinding: ItemRecognitiondisplayBinding) :
        BaseHolder<ItemRecognitiondisplayBinding>(viewBinding) {
        //当前的绑定任务
        var bindJob: Job? = null
    }

    /**
     * Records the new state, then forwards it with the scale to the listener.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {
        SCROLL_STATE = newState
        mOnItemClick.onScrollStateChanged(recyclerView, newState, scale)

    }

    /**
     * Forwards scroll deltas and scale to the listener unchanged.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {
        mOnItemClick.onScrolled(recyclerView, dx, dy, scale)
    }

    /**
     * Restarts the spinner when a row whose item is still loading comes back on screen. Comparing
     * the text with the loading string confirms that the last bind reached the loading state and
     * is not still waiting on its coroutine.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is ViewHolder) {
            // Without BuildInfo.l(), or for a VIP user, only the loadingBody views are bound, so
            // only loadingImg is restarted.
            if (!BuildInfo.l() || VipManager.isVip()) {
                // Checks for NO_POSITION and for a list shortened by setList before indexing into
                // it.
                if (holder.adapterPosition != RecyclerView.NO_POSITION && list.size > holder.adapterPosition && list[holder.adapterPosition].isLoading) {
                    if (holder.viewBinding.loadingText.text.toString() == StringUtils.getString(R.string.display_recognition_loading)) {
                        val img: Animation = RotateAnimation(
                            0f,
                            360f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                        )
                        img.duration = 1000
                        img.repeatMode = Animation.RESTART
                        img.repeatCount = Animation.INFINITE
                        holder.viewBinding.loadingImg.startAnimation(img)
                    }
                }
            } else {
                // Same restart for the vip* preview, checking vipLoadingText and spinning
                // vipLoading.
                if (holder.adapterPosition != RecyclerView.NO_POSITION && list.size > holder.adapterPosition && list[holder.adapterPosition].isLoading) {
                    if (holder.viewBinding.vipLoadingText.text.toString() == StringUtils.getString(R.string.display_recognition_loading)) {
                        val img: Animation = RotateAnimation(
                            0f,
                            360f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                        )
                        img.duration = 1000
                        img.repeatMode = Animation.RESTART
                        img.repeatCount = Animation.INFINITE
                        holder.viewBinding.vipLoading.startAnimation(img)
                    }
                }
            }
        }
    }

    /**
     * Replaces one item and rebinds it with the item as payload, which reaches the payload
     * overload of onBindViewHolder. position must lie within the list.
     */
    fun setIndex(position: Int, item: RecognizeResult) {
        list[position] = item
        notifyItemChanged(position, item)
    }

    /**
     * Keeps the caller's list instance, so later changes the caller makes to it are read here on
     * the next bind. The response cache is not cleared.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setList(l: MutableList<RecognizeResult>) {
        list = l
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Both branches end in onBindItemViewHolder, so a payload bind redraws the whole row, the
        // same as a full bind.
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            onBindItemViewHolder(holder, position, list[position])
        }
    }

    /**
     * Unlike the other setList, this one copies the list. It swaps the filter before the full
     * rebind so every WORD editor is rebuilt with it; the response cache is kept.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setList(l: List<RecognizeResult>,wordFilter: WordFilter) {
        list = l.toMutableList()
        this.mWordFilter = wordFilter
        notifyDataSetChanged()
    }

    /**
     * Callbacks to the host: onCheck after a tap on a check action, plus the forwarded scroll
     * events.
     */
    interface OnItemClick {
        fun onCheck(index: Int, item: RecognizeResult)
        fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float?)
        fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float?)
    }
}
