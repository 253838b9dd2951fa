/*
 * Shows search-result documents in a RecyclerView, with header and footer views held by the base
 * adapter, and highlights the search text in each document name. For each row's thumbnail, a page
 * whose final image is already valid is loaded directly. Otherwise a coroutine in the given
 * lifecycle scope builds the image on the IO dispatcher, then loads it on Main, falling back to
 * the document's network thumbnail. Each holder keeps its running job, so a rebind cancels the
 * earlier load before starting another.
 */
package com.lornera.app.views.search.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.views.dialog.interfaces.OnItemClick
import com.lornera.app.views.home.bean.DocumentBean
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.GlideUtils
import com.lornera.common.utils.TimeUtils
import com.galvarix.widget.RoundImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ItemSearchAdapter(private val mContext: Context, val mActivity: Activity,
                        private val mLifecycle: LifecycleCoroutineScope,
                        private var list: List<DocumentBean>,
                        private var searchTxt:String,
                        private val onItemClick: OnItemClick
): RVBaseAdapter<RecyclerView.ViewHolder>() {

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var body: RelativeLayout = view.findViewById(R.id.body)
        var icon: RoundImageView = view.findViewById(R.id.icon)
        var title: TextView = view.findViewById(R.id.title)
        var time: TextView = view.findViewById(R.id.time)
        var pagenumber: TextView = view.findViewById(R.id.pagenumber)
        /**
         * The row's image-loading coroutine, cancelled and cleared on every rebind so a recycled
         * holder is not updated by a load started for an earlier item.
         */
        var job: Job? = null
    }


    private val TYPE_NORMAL = 1000
    private val TYPE_HEADER = 1001
    private val TYPE_FOOTER = 1002

    /**
     * Adds one for each present footer and header; for example, 5 documents with both views give 7
     * rows.
     */
    override fun getItemCount(): Int {
        return (if (VIEW_FOOTER != null) {
            list.size + 1
        } else {
            list.size

        }).let {
            if(VIEW_HEADER != null) {
                it + 1
            } else it
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {

    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {

    }

    /**
     * Swaps both the data and the search term together; notifyDataSetChanged rebinds every row so
     * all titles pick up the new highlight.
     */
    fun setList(list: List<DocumentBean>, search:String){
        this.list = list
        this.searchTxt = search
        notifyDataSetChanged()
    }

    /**
     * Header is tested before footer, so a position that matches both is treated as the header.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isHeaderView(position)) TYPE_HEADER else {
            if (isFooterView(position)) TYPE_FOOTER else TYPE_NORMAL
        }
    }

    /**
     * 除了 头和尾的position ，剩下的都算一般的 position 后移了一位（因为有了个头，不后移怎么插入）
     *
     */
    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(isHeaderView(position) || isFooterView(position)) return
        // Shifts past the header; with a header, adapter position 3 reads list[2], and this list
        // index is what the click listener later reports.
        val realPosition = if (haveHeaderView()) position - 1 else position
        val ocrSearch = list[realPosition]

        if (holder is ViewHolder) {
            holder.job?.cancel()
            holder.job = null

            // Thumbnail work is skipped while the RecyclerView is detached, but the text fields
            // below are still bound.
            if(mRecyclerView.isAttachedToWindow){
                if(FinalImageService.isFinalImageValid(ocrSearch.ocrPage)){
                    if (mActivity.isDestroyed) return
                    GlideUtils.into(
                        mActivity,
                        ocrSearch.ocrPage.finalImage?.path ?: "",
                        R.drawable.ic_homedoc_placeholder, 200, 200, holder.icon
                    )
                } else {
                    // The generated page is written back into the bean, so a later bind of the
                    // same item finds it valid and takes the direct path.
                    holder.job = mLifecycle.launch(Dispatchers.Main){
                        withContext(Dispatchers.IO) {
                            //如果切片图片为空，生成切片图片
                            ocrSearch.ocrPage =
                                with(FinalImageService) {
                                    ocrSearch.ocrPage.getFinalImageOcrPageSaveDatabase()
                                }
                        }
                        if (FinalImageService.isFinalImageValid(
                                ocrSearch.ocrPage
                            )
                        ) {
                            // Ends the coroutine without loading when the activity has been
                            // destroyed while the image was being built.
                            if (mActivity.isDestroyed) return@launch
                            GlideUtils.into(mActivity,
                                ocrSearch.ocrPage.finalImage?.path ?: "",
                                R.drawable.ic_homedoc_placeholder,
                                200,
                                200,
                                holder.icon)
                        } else {
                            //兜底逻辑，使用缩略图
                            GlideUtils.into(mActivity,
                                ocrSearch.ocrDocument.thumbNetImage?.file ?: "",
                                R.drawable.ic_homedoc_placeholder,
                                200,
                                200,
                                holder.icon)
                        }
                    }
                }
            }

            // Wraps every case-sensitive occurrence of the search text in a font tag, which
            // Html.fromHtml renders as coloured text.
            val html = ocrSearch.ocrDocument.name.replace(searchTxt,"<font color='#FC7435'>$searchTxt</font>")
            holder.title.text = Html.fromHtml(html)
            holder.time.text = TimeUtils.formatToSecond(ocrSearch.ocrDocument.lastModifiedTime).toString() + ""
            holder.pagenumber.text = ocrSearch.ocrDocument.pageCount.toString() + ""

            holder.body.setOnClickListener {
                onItemClick.onItemClick(realPosition)
            }

        }

    }

    /**
     * Header and footer types wrap the base adapter's stored views; every other type inflates the
     * item_search layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        holder = when (viewType) {
            TYPE_FOOTER -> {
                ViewHolder(VIEW_FOOTER)
            }
            TYPE_HEADER -> {
                ViewHolder(VIEW_HEADER)
            }
            else -> {
                ViewHolder(getLayout(mContext, R.layout.item_search))
            }
        }
        return holder
    }



}
