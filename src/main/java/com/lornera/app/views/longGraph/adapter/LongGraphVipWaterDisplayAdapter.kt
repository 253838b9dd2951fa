/*
 * Shows each page of a long image as a RecyclerView row sized to the entry's w and h, and only the
 * last row can carry a VIP watermark badge, in one of two variants chosen by
 * BuildInfo.isOversea(). Every bind goes through setView, which takes one of three paths. If the
 * page thumbnail file is invalid, it shows a screen-wide placeholder square. If the entry's path
 * already names a valid file, it loads that file with Glide. Otherwise it runs a coroutine that
 * calls LongGraphService's bitmapPath on the IO dispatcher and then loads the path. The coroutine
 * starts only while the SCROLL_STATE field, which is set from outside through setSCROLL_STATE,
 * equals SCROLL_STATE_IDLE. setList, setIndex and setShow replace the data or the badge flag and
 * then trigger a rebind.
 */
package com.lornera.app.views.longGraph.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.imageprocess.ImageEngine2
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemLongGraphVipWaterDisplayBinding
import com.lornera.app.views.longGraph.bean.LongGraphEntry
import com.lornera.app.views.longGraph.service.LongGraphService
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.GlideUtils
import com.taldetia.core.common.geometry.fitWithin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 长图vip水印展示适配器
 *
 * @param mContext
 * @param mActivity
 * @param mShowVip
 * @param mLifecycleCoroutineScope
 * @param mImages
 * @param mILongGraphVipWaterDisplayAdapter
 * @property SCROLL_STATE
 */
class LongGraphVipWaterDisplayAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private var mShowVip: Boolean,
    private val mLifecycleCoroutineScope: LifecycleCoroutineScope,
    private var mImages: ArrayList<LongGraphEntry>,
    private val mILongGraphVipWaterDisplayAdapter: ILongGraphVipWaterDisplayAdapter,
) : RVBaseAdapter<RecyclerView.ViewHolder>() {

    //记录是否滑动
    private var SCROLL_STATE = RecyclerView.SCROLL_STATE_IDLE


    /**
     * on binding view
     *
     * @param viewGroup
     * @return
     */
    private fun onBindingView(viewGroup: ViewGroup): ItemLongGraphVipWaterDisplayBinding {
        // attachToParent is false because RecyclerView attaches the row itself, while passing the
        // parent still lets the XML layout params be built for it.
        return ItemLongGraphVipWaterDisplayBinding.inflate(LayoutInflater.from(viewGroup.context),viewGroup,false)
    }


    /**
     * on create view holder
     *
     * @param parent
     * @param viewType
     * @return
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(onBindingView(parent))
    }

    /**
     * on bind view holder
     *
     * @param holder
     * @param position
     */
    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every fully bound holder is marked non-recyclable before setView runs; the payload path
        // below calls setView without this step.
        holder.setIsRecyclable(false)
        setView(holder as ViewHolder,position)
    }

    /**
     * A non-empty payload, such as the 0 sent by setIndex, rebinds through setView directly
     * instead of the full bind, while an empty payload list falls back to the two-argument
     * onBindViewHolder.
     */
    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        //局部刷新 清除默认的渐变效果
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            setView(holder as ViewHolder,position)
        }
    }


    private fun setView(
        holder: ViewHolder,
        position: Int
    ) {

        // position indexes mImages directly, so it has to stay below getItemCount(), which returns
        // mImages.size.
        val bean = mImages[position]

        //原始图片存在
        if (ImageEngine2.isValidImageFile(bean.page.thumbPath)) {//默认宽高

          //替换过的图片存在，直接使用即可  增加滤镜后替换过的
            val replaceImg = bean.path
            // A null or empty path, which setList leaves on every entry, or a path whose file
            // fails the validity check, means the image has to be produced before it can be shown.
            if (replaceImg.isNullOrEmpty() || !ImageEngine2.isValidImageFile(replaceImg)) {

              //生成图片后再显示
                if (SCROLL_STATE == RecyclerView.SCROLL_STATE_IDLE) {
                    mLifecycleCoroutineScope.launch(Dispatchers.Main) {

                       // The flag is written inside the IO block and read on Main only after
                       // withContext returns, so the read always sees the result of bitmapPath.
                       var isCreate = false

                        withContext(Dispatchers.IO) {
                            isCreate = with(LongGraphService) { bean.bitmapPath() }
                        }

                        //页面已销毁且图片未生成时不做处理
                        if (!mActivity.isDestroyed || isCreate) {
                            val layoutParams =
                                holder.viewBinding.root.layoutParams as RelativeLayout.LayoutParams
                            // The root takes the entry's w and h as its size, and
                            // CENTER_HORIZONTAL centres rows narrower than the parent.
                            layoutParams.width = bean.w
                            layoutParams.height = bean.h

                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                            holder.viewBinding.root.layoutParams = layoutParams

                            // Glide gets the entry size after fitWithin with a 5000 by 5000 bound
                            // as its target size, while the row itself keeps the unbounded w and
                            // h.
                            val thumbSize = Size(bean.w, bean.h).fitWithin(5000, 5000)
                            GlideUtils.into(
                                mActivity,
                                bean.path,
                                R.drawable.ic_homedoc_placeholder,
                                thumbSize.width,
                                thumbSize.height,
                                holder.viewBinding.img
                            )

                        }
                    }
                }
            } else {
                //直接使用替换过的图片
                val layoutParams =
                    holder.viewBinding.root.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = bean.w
                layoutParams.height = bean.h
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                holder.viewBinding.root.layoutParams = layoutParams
                // This check comes after the layout params are applied and before Glide is handed
                // the Activity as its context.
                if (mActivity.isDestroyed) {
                    return
                }
                val thumbSize = Size(bean.w, bean.h).fitWithin(5000, 5000)
                GlideUtils.into(
                    mActivity,
                    bean.path,
                    R.drawable.ic_homedoc_placeholder,
                    thumbSize.width,
                    thumbSize.height,
                    holder.viewBinding.img
                )

            }
        } else {
              //原始图片不存在
            val layoutParams = holder.viewBinding.root.layoutParams as RelativeLayout.LayoutParams
            // With no valid thumbnail, the row becomes a square of screen width by screen width,
            // and an empty string is loaded so that only the placeholder drawable shows.
            layoutParams.width = ScreenUtils.getScreenWidth()
            layoutParams.height = ScreenUtils.getScreenWidth()
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            holder.viewBinding.root.layoutParams = layoutParams

            GlideUtils.into(
                mActivity,
                "",
                R.drawable.ic_homedoc_placeholder,
                holder.viewBinding.img
            )
        }
        //判断是否展示Vip标志
        if (position == mImages.size - 1) {
            if (BuildInfo.isOversea()) {
                holder.viewBinding.vipOverseaLy.visibility = if (mShowVip) View.VISIBLE else View.GONE
                holder.viewBinding.vipLy.visibility =  View.GONE
                // The listener is attached even when mShowVip hides the badge, and both delete
                // buttons report to the same check() callback.
                holder.viewBinding.deleteOverseaLy.setOnClickListener { mILongGraphVipWaterDisplayAdapter.check() }
            } else {
                holder.viewBinding.vipOverseaLy.visibility =  View.GONE
                holder.viewBinding.vipLy.visibility = if (mShowVip) View.VISIBLE else View.GONE
                holder.viewBinding.deleteLy.setOnClickListener { mILongGraphVipWaterDisplayAdapter.check() }
            }
        } else {
            holder.viewBinding.vipOverseaLy.visibility =  View.GONE
            holder.viewBinding.vipLy.visibility = View.GONE
        }
    }

    /**
     * get item count
     */
    override fun getItemCount(): Int {
        return mImages.size
    }

    /**
     * on scrolled
     *
     * @param recyclerView
     * @param dx
     * @param dy
     * @param scale
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {
    }

    /**
     * on scroll state changed
     *
     * @param recyclerView
     * @param newState
     * @param scale
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {}

    /**
     * i long graph vip water display adapter
     */
    interface ILongGraphVipWaterDisplayAdapter {

        /**
         * check
         *
         */
        fun check()
    }

    /**
     * 重新设置bean
     *
     * @param position
     * @param entry
     */
    fun setIndex(position: Int, entry: LongGraphEntry) {
        // The deep clone keeps later changes to the caller's entry out of the stored item, and the
        // payload 0 sends the rebind through the partial path.
        mImages[position] = CloneUtils.deepClone(entry, LongGraphEntry::class.java)
        notifyItemChanged(position, 0);
    }

    /**
     * 重新添加集合
     *
     * @param list
     */
    fun setList(list: List<LongGraphEntry>) {
        // The new ArrayList holds the same entry objects as the argument, so clearing path below
        // also changes the caller's entries and forces every row back to the generation path.
        this.mImages = ArrayList(list.toList())
        mImages.forEach {
            it.path = ""
        }
        notifyDataSetChanged()
    }

    /**
     * SCROLL_STATE changes only through setSCROLL_STATE, because onScrollStateChanged here is
     * empty, so generation resumes only after a caller sets it back to idle.
     */
    fun getSCROLL_STATE(): Int {
        return SCROLL_STATE
    }

    fun setSCROLL_STATE(SCROLL_STATE: Int) {
        this.SCROLL_STATE = SCROLL_STATE
    }

    /**
     * view holder
     */
    class ViewHolder(viewBinding: ItemLongGraphVipWaterDisplayBinding) :
        BaseHolder<ItemLongGraphVipWaterDisplayBinding>(viewBinding)

    /**
     * 重新设置status
     *
     * @param value true显示水印 false 不显示
     */
    fun setShow(value: Boolean) {
        /**
         * Rebinds every row so that the last one picks up the new badge visibility.
         */
        mShowVip = value
        notifyDataSetChanged()
    }

}
