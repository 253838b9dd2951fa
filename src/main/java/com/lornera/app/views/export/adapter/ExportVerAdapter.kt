/*
 * Renders export format choices as RecyclerView rows, each with an icon, a name and, for
 * PDF-family formats, an estimated output size. The host supplies the format list and original
 * size up front and can replace either later through setList and setOriginalSize, which both
 * rebind every row. While the size is zero or negative, PDF rows show a spinning loading view in
 * place of the estimate. Clicking a row records its position, reports it through
 * IExportVerAdapter.onCheck and rebinds all rows.
 */
package com.lornera.app.views.export.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemExportVerBinding
import com.lornera.app.service.export.bean.ExportFormatBean
import com.lornera.app.service.export.enumeration.ExportFormatType.EXPORT_FORMAT_COMPILE_PDF
import com.lornera.app.service.export.enumeration.ExportFormatType.EXPORT_FORMAT_COMPILE_THINNING_PDF
import com.lornera.app.service.export.enumeration.ExportFormatType.EXPORT_FORMAT_MEETING_PDF
import com.lornera.app.service.export.enumeration.ExportFormatType.EXPORT_FORMAT_PDF
import com.lornera.app.service.export.enumeration.ExportFormatType.EXPORT_FORMAT_SELECTION_MORE_PDF
import com.lornera.app.service.export.enumeration.ExportFormatType.EXPORT_FORMAT_SELECTION_MORE_THINNING_PDF
import com.lornera.app.service.export.enumeration.ExportFormatType.EXPORT_FORMAT_SELECTION_SINGLE_PDF
import com.lornera.app.service.export.enumeration.ExportFormatType.EXPORT_FORMAT_SELECTION_SINGLE_THINNING_PDF
import com.lornera.app.service.export.enumeration.ExportFormatType.EXPORT_FORMAT_THINNING_PDF
import com.lornera.app.vip.VipManager
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.FileUtils
import view.DebouncedClickListener

/**
 * mOriginalSize is the byte count that estimates derive from, where zero or below means not yet
 * known. mShareAlertBeans must be non-null before the list is shown, since item count and binding
 * dereference it with !!.
 */
class ExportVerAdapter(
    private val mContext: Context,
    private var selectP: Int,
    private var mShareAlertBeans: List<ExportFormatBean>?,
    private var mIsSignle: Boolean = true,
    private var mOriginalSize: Long,
    private val mIExportVerAdapter: IExportVerAdapter
) : RVBaseAdapter<RecyclerView.ViewHolder>() {

    /**
     * This is the only view type returned, so onCreateViewHolder inflates the same row whatever
     * viewType it gets.
     */
    private val TYPE_DEFAULT = 1000

    class ViewHolder(viewBinding: ItemExportVerBinding) : BaseHolder<ItemExportVerBinding>(viewBinding)

    private fun onBindingView(viewGroup: ViewGroup): ItemExportVerBinding {
        return ItemExportVerBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }

    /**
     * Sets every visibility and text in both branches, so a recycled holder keeps nothing from the
     * row it showed before.
     */
    private fun setItem(holder: ViewHolder, position: Int) {
        val resolutionBean = mShareAlertBeans!![position]
        // Nine format types get the size split across verTv1 and verTv2 around the estimate. Any
        // other format shows the name plus export text in verTv alone.
        if (EXPORT_FORMAT_PDF == resolutionBean.exportFormat
            || EXPORT_FORMAT_THINNING_PDF == resolutionBean.exportFormat
            || EXPORT_FORMAT_COMPILE_PDF == resolutionBean.exportFormat
            || EXPORT_FORMAT_COMPILE_THINNING_PDF == resolutionBean.exportFormat
            || EXPORT_FORMAT_SELECTION_MORE_PDF == resolutionBean.exportFormat
            || EXPORT_FORMAT_SELECTION_MORE_THINNING_PDF == resolutionBean.exportFormat
            || EXPORT_FORMAT_SELECTION_SINGLE_PDF == resolutionBean.exportFormat
            || EXPORT_FORMAT_SELECTION_SINGLE_THINNING_PDF == resolutionBean.exportFormat
            || EXPORT_FORMAT_MEETING_PDF == resolutionBean.exportFormat
        ) {
            holder.viewBinding.verTv.text = resolutionBean.displayName
            holder.viewBinding.verTv1.visibility = View.VISIBLE
            holder.viewBinding.verTv2.visibility = View.VISIBLE
            // Hidden for special-role users and for the two selection-more formats, and shown for
            // every other PDF format.
            if (VipManager.isSpecialRole()
                || EXPORT_FORMAT_SELECTION_MORE_PDF == resolutionBean.exportFormat
                || EXPORT_FORMAT_SELECTION_MORE_THINNING_PDF == resolutionBean.exportFormat
            ) {
                holder.viewBinding.verRight.visibility = View.GONE
            } else {
                holder.viewBinding.verRight.visibility = View.VISIBLE
            }
            // A positive size means the estimate can be shown. Zero or negative shows the loading
            // view between the brackets instead.
            if (mOriginalSize > 0) {
                holder.viewBinding.loading.visibility = View.GONE
                // Estimated size: plain PDF formats use 90% of the original, thinning formats the compressed estimate
                if (EXPORT_FORMAT_PDF == resolutionBean.exportFormat
                    || EXPORT_FORMAT_COMPILE_PDF == resolutionBean.exportFormat
                    || EXPORT_FORMAT_SELECTION_MORE_PDF == resolutionBean.exportFormat
                    || EXPORT_FORMAT_SELECTION_SINGLE_PDF == resolutionBean.exportFormat
                    || EXPORT_FORMAT_MEETING_PDF == resolutionBean.exportFormat
                ) {
                    // Example: mOriginalSize 10,000,000 gives 9,000,000 bytes, which
                    // byte2FitMemorySize at precision 2 renders as 8.58MB, so the row reads
                    // (8.58MB) followed by the export text.
                    holder.viewBinding.verTv1.text =
                        "(${ConvertUtils.byte2FitMemorySize((mOriginalSize * 0.9).toLong(), 2)}"
                    holder.viewBinding.verTv2.text = ")${StringUtils.getString(R.string.share_to_export)}"
                } else {
                    // Thinning formats pass the 90% figure through FileUtils.getCompressPdfSize
                    // before formatting.
                    holder.viewBinding.verTv1.text =
                        "(${ConvertUtils.byte2FitMemorySize(FileUtils.getCompressPdfSize((mOriginalSize * 0.9).toLong()).toLong(),2)}"
                    holder.viewBinding.verTv2.text = ")${StringUtils.getString(R.string.share_to_export)}"
                }
            } else {
                holder.viewBinding.loading.visibility = View.VISIBLE
                // Only plain EXPORT_FORMAT_PDF drops the export text while waiting. The other PDF
                // formats keep it after the closing bracket.
                if (EXPORT_FORMAT_PDF == resolutionBean.exportFormat) {
                    holder.viewBinding.verTv1.text = "("
                    holder.viewBinding.verTv2.text = ")"
                } else {
                    holder.viewBinding.verTv1.text = "("
                    holder.viewBinding.verTv2.text = ")${StringUtils.getString(R.string.share_to_export)}"
                }
                // One full turn per second about the view's centre, repeated without limit. A
                // later rebind with a positive size hides the view.
                val rotateAnimation = RotateAnimation(
                    0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                rotateAnimation.duration = 1000
                rotateAnimation.repeatMode = Animation.RESTART
                rotateAnimation.repeatCount = Animation.INFINITE
                holder.viewBinding.loading.startAnimation(rotateAnimation)
            }
        } else {
            holder.viewBinding.verTv.text = resolutionBean.displayName + StringUtils.getString(R.string.share_to_export)
            holder.viewBinding.verTv1.visibility = View.GONE
            holder.viewBinding.verTv2.visibility = View.GONE
            holder.viewBinding.loading.visibility = View.GONE
            holder.viewBinding.verRight.visibility = View.GONE
        }
        // resolutionValue is used as a drawable resource id for the icon.
        holder.viewBinding.verIv.setImageResource(resolutionBean.resolutionValue)
        holder.viewBinding.verBody.bindFunctionInfo(VipManager.getFunctionInfo(resolutionBean.function))
        // The position is captured at bind time. notifyDataSetChanged rebinds every row, so the
        // listeners pick up current positions after setList.
        holder.viewBinding.verBody.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                selectP = position
                mIExportVerAdapter.onCheck(position)
                notifyDataSetChanged()
            }
        })
    }

    override fun getItemCount(): Int {
        return mShareAlertBeans!!.size
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_DEFAULT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        setItem(holder as ViewHolder, position)
    }

    /**
     * With payloads the row is still fully rebound through setItem, so a partial update redraws
     * the whole row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNullOrEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder as ViewHolder
            setItem(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(onBindingView(parent))
    }

    /**
     * Scroll hooks from RVBaseAdapter; nothing is done on scroll.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {
    }

    /**
     * Keeps the given list reference rather than a copy, then rebinds all rows.
     */
    fun setList(shareAlertBeans: List<ExportFormatBean>) {
        mShareAlertBeans = shareAlertBeans
        notifyDataSetChanged()
    }

    /**
     * A positive value switches PDF rows from the spinner to the estimate when they rebind.
     */
    fun setOriginalSize(originalSize: Long) {
        mOriginalSize = originalSize
        notifyDataSetChanged()
    }

    /**
     * onCheck receives the index of the clicked row in the current list.
     */
    interface IExportVerAdapter {
        fun onCheck(p: Int)
    }
}
