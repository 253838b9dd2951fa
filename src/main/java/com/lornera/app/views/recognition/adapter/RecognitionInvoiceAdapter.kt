/*
 * Shows each recognition page as a RecyclerView item: an editable invoice layout once recognition
 * data exists, otherwise the page image with a mask and a tap-to-recognize or loading panel.
 * Binding runs on the lifecycle scope, loading the page detail and its stored invoice response on
 * the IO dispatcher, decompressing and parsing the JSON into a RecognitionInvoice, and caching it
 * in a 16-entry LRU map keyed by response id. Each holder keeps its bind job, so a rebind cancels
 * the previous load. A tap marks the item loading, rebinds it and hands it to the OnItemClick
 * callback, which also receives relayed scroll events.
 */
package com.lornera.app.views.recognition.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.R
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.views.pdf.bean.PageSize
import com.lornera.app.views.recognition.bean.LRUCacheLinkedHashMap
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.view.EditTextListLayout
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.GlideUtils
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.bean.invoice.RecognitionInvoice
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * The list is nullable, yet item count, binding, attach and setIndex all dereference it with !!,
 * so it must be non-null whenever the RecyclerView queries the adapter.
 */
class RecognitionInvoiceAdapter(
    val mContext: Context, val mActivity: Activity, private val mLifecycleCoroutineScope: LifecycleCoroutineScope,
    private var list: MutableList<RecognizeResult>?, val mOnItemClick: OnItemClick
) :
    RVBaseAdapter<RecognitionInvoiceAdapter.DemoViewHolder>() {
    /**
     * onCheck receives the position and result of a tapped recognize panel; the two scroll methods
     * receive events relayed from the base adapter together with its scale value.
     */
    interface OnItemClick {
        fun onCheck(p: Int, recognizeResult: RecognizeResult)
        fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float?)
        fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float?)
    }

    /*
     *   普通Item项的类型TYPE_NORMAL为1000
     */
    private val TYPE_NORMAL = 1000
    /**
     * Starts idle and holds the latest state passed to onScrollStateChanged.
     */
    var SCROLL_STATE = RecyclerView.SCROLL_STATE_IDLE

    var width: Int
    var height: Int

    init {
        // Item width is the screen width minus 20dp; for example a 1080 px screen at density 3
        // gives 1080 - 60 = 1020.
        width = ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(mContext, 20F)
        // A page-shaped height scaled by the A4Size y:x ratio, used as the minimum mask height
        // while an item has no recognition result.
        height = (width * PageSize.A4Size.y / PageSize.A4Size.x).toInt()
    }

    /**
     * Caches parsed responses by invoiceResponseId so rebinding a page skips decompressing and
     * parsing its JSON again.
     */
    private val mLinkedHashMap = LRUCacheLinkedHashMap<Long, OcrPageDetailResponse>(16)

    @SuppressLint("SetTextI18n")
    private fun onBindItemViewHolder(holder: DemoViewHolder, position: Int, recognizeResult: RecognizeResult) {
        var ocrPageDetailResponse: OcrPageDetailResponse? = null
        // Holders are recycled, so an unfinished load for an earlier position is cancelled before
        // it can write its result into this holder.
        holder.bindJob?.cancel()
        holder.bindJob = mLifecycleCoroutineScope.launch {
            // The database read and decompression run off the main thread; the local variable is
            // read back on the scope's own dispatcher after withContext returns.
            withContext(Dispatchers.IO) {
                val pageDetailById = DBRepoOperationService.getDetail(recognizeResult.pageDetailId)
                ocrPageDetailResponse = getOcrPageDetailResponse(pageDetailById)
            }
            // 表格数据id不为-9999 表示已经识别过
            ocrPageDetailResponse?.let {
                // Only isRequest == 1 shows the editable layout; a null response or any other
                // value falls through to the image and recognize panel below.
                if (it.isRequest == 1) {
                    holder.root.visibility = View.VISIBLE
                    holder.picnum.visibility = View.VISIBLE
                    holder.loading_body.visibility = View.GONE
                    holder.root.init(mActivity, recognizeResult.pageDetailId, ocrPageDetailResponse?.recognitionInvoice ?: RecognitionInvoice())
                    // The counter is 1-based, so position 0 of five results reads "1/5".
                    holder.picnum.text = "${position + 1}/${list!!.size}"
                    // Returning here skips the image, mask and loading setup used for unrecognized
                    // pages.
                    return@launch
                }
            }
            holder.root.visibility = View.GONE
            holder.picnum.visibility = View.GONE
            holder.loading_body.visibility = View.VISIBLE

            val widthHeight = BitmapEngine.getWidthHeight(recognizeResult.path)
            // 设置ImageView的高度和宽度
            val params = holder.pic.layoutParams
            params.width = width
            // Height keeps the image aspect ratio, using index 0 as width and index 1 as height; a
            // 2000x3000 image at width 1020 gives 1020 * 3000 / 2000 = 1530.
            params.height = width * widthHeight[1] / widthHeight[0]
            holder.pic.layoutParams = params
            GlideUtils.into(mActivity, recognizeResult.path, R.drawable.ic_largerimg_placeholder, params.width, params.height, holder.pic)
            // 设置遮罩层高度和宽度
            val paramsMask = holder.mask.layoutParams
            paramsMask.width = width
            // The mask is never shorter than the A4 height; a 3000x2000 landscape image gives 680,
            // so the A4-derived height is used instead.
            paramsMask.height = Math.max(height, width * widthHeight[1] / widthHeight[0])
            holder.mask.layoutParams = paramsMask
            // While loading, the click listener is removed so a second tap cannot start another
            // recognition for the same page.
            if (recognizeResult.isLoading) {
                holder.loading_body.setOnClickListener(null)
                holder.loadingImg.setImageResource(R.drawable.icon_word_loading)
                holder.loadingText.text = mContext.getString(R.string.invoice_recognition_loading)
                // 创建一个旋转动画对象
                val rotateAnimation =
                    RotateAnimation(
                        0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )
                //设置动画的持续时间(单位毫秒)
                rotateAnimation.setDuration(1000)
                //设置动画重复的次数
                rotateAnimation.repeatMode = Animation.RESTART
                rotateAnimation.repeatCount = Animation.INFINITE
                // 设置动画播放
                holder.loadingImg.startAnimation(rotateAnimation)
            } else {
                // A recycled holder may still carry the spinner from a loading item, so it is
                // stopped before the start icon is shown.
                holder.loadingImg.clearAnimation()
                holder.loadingImg.setImageResource(R.drawable.icon_word_start)
                holder.loadingText.text = mContext.getString(R.string.invoice_recognition_click_result)
                holder.loading_body.setOnClickListener {
                    // The flag is set before notifying so the payload rebind takes the loading
                    // branch; the spinner is started here as well so it shows before that rebind
                    // completes.
                    recognizeResult.isLoading = true
                    notifyItemChanged(position, recognizeResult)
                    mOnItemClick.onCheck(position, recognizeResult)
                    // 创建一个旋转动画对象
                    val rotateAnimation =
                        RotateAnimation(
                            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                        )
                    //设置动画的持续时间(单位毫秒)
                    rotateAnimation.setDuration(1000)
                    //设置动画重复的次数
                    rotateAnimation.repeatMode = Animation.RESTART
                    rotateAnimation.repeatCount = Animation.INFINITE
                    // 设置动画播放
                    holder.loadingImg.startAnimation(rotateAnimation)
                }
            }
        }
    }

    class DemoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var root: EditTextListLayout = itemView.findViewById(R.id.root)
        var picnum: TextView = itemView.findViewById(R.id.picnum)
        var loading_body: ConstraintLayout = itemView.findViewById(R.id.loading_body)
        var pic: ImageView = itemView.findViewById(R.id.pic)
        var mask: ImageView = itemView.findViewById(R.id.mask)
        var loadingText: TextView = itemView.findViewById(R.id.loading_text)
        var loadingImg: ImageView = itemView.findViewById(R.id.loading_img)
        /**
         * Handle of the running bind coroutine, replaced on each bind after the previous one is
         * cancelled.
         */
        var bindJob: Job? = null
    }

    override fun getItemCount(): Int = list!!.size

    override fun getItemViewType(position: Int): Int {
        return TYPE_NORMAL
    }

    /**
     * Returns null when the detail is missing or its invoiceResponseId is -9999L; otherwise it
     * always returns a response carrying a RecognitionInvoice, falling back to an empty invoice
     * when the stored row is missing or its JSON parses to null. The fallback is cached too, so
     * that id keeps returning the same object until it is evicted from the 16 entries.
     */
    suspend fun getOcrPageDetailResponse(ocrPageDetail: OcrPageDetail?): OcrPageDetailResponse? {
        if (ocrPageDetail == null) {
            return null
        }
        if (ocrPageDetail.invoiceResponseId == -9999L) {
            return null
        }
        var response: OcrPageDetailResponse? = DBRepoOperationService.getDetailResponse(ocrPageDetail.invoiceResponseId)
        // A cached entry takes precedence over the response just fetched from the database.
        if (mLinkedHashMap.containsKey(ocrPageDetail.invoiceResponseId)) {
            return mLinkedHashMap[ocrPageDetail.invoiceResponseId]
        }
        if (response != null) {
            val recognitionInvoice = GsonUtils.fromJson(
                StrZipUtil.uncompress(response.formatData),
                RecognitionInvoice::class.java
            )
            if (recognitionInvoice != null) {
                response.recognitionInvoice = recognitionInvoice
            } else {
                response.recognitionInvoice = RecognitionInvoice()
            }
        } else {
            response = OcrPageDetailResponse()
            response.recognitionInvoice = RecognitionInvoice()
        }
        mLinkedHashMap[ocrPageDetail.invoiceResponseId] = response
        return response
    }

    /**
     * Records the state in SCROLL_STATE before forwarding it to the callback.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {
        SCROLL_STATE = newState
        mOnItemClick.onScrollStateChanged(recyclerView, newState, scale)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {
        mOnItemClick.onScrolled(recyclerView, dx, dy, scale)
    }

    /**
     * Replaces one result and rebinds only that item through the payload path.
     */
    fun setIndex(position: Int, recognizeResult: RecognizeResult) {
        list!![position] = recognizeResult
        notifyItemChanged(position, recognizeResult)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: MutableList<RecognizeResult>) {
        this.list = list
        notifyDataSetChanged()
    }

    /*
     *   这里创建ViewHolder,实例化item布局
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DemoViewHolder {
        // Each item is inflated from item_recognitioninvoice with no parent passed to getLayout.
        val view = getLayout(mContext, R.layout.item_recognitioninvoice, null)
        return DemoViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: DemoViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Restarts the spinner on attach for items still loading, guarding against NO_POSITION and
        // positions past the end of the list.
        if (holder.adapterPosition != RecyclerView.NO_POSITION && list!!.size > holder.adapterPosition) {
            if (list!![holder.adapterPosition].isLoading) {
                // 创建一个旋转动画对象
                val rotateAnimation =
                    RotateAnimation(
                        0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )
                //设置动画的持续时间(单位毫秒)
                rotateAnimation.setDuration(1000)
                //设置动画重复的次数
                rotateAnimation.repeatMode = Animation.RESTART
                rotateAnimation.repeatCount = Animation.INFINITE
                // 设置动画播放
                holder.loadingImg.startAnimation(rotateAnimation)
            }
        }
    }

    /*
     *   绑定数据
     */
    override fun onBindViewHolder(holder: DemoViewHolder, @SuppressLint("RecyclerView") position: Int) {
        onBindItemViewHolder(holder, position, list!![position])
    }

    override fun onBindViewHolder(holder: DemoViewHolder, position: Int, payloads: MutableList<Any>) {
        // Both branches end in onBindItemViewHolder; an empty payload goes through the plain
        // onBindViewHolder, which looks up the same list entry.
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isNullOrEmpty()) {
            // 调用自带的onBindViewHolder方法为其赋值
            onBindViewHolder(holder, position)
        } else {
            onBindItemViewHolder(holder, position, list!![position])
        }
    }
}
