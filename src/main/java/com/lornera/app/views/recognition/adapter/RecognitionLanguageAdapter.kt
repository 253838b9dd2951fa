/*
 * Shows a list of recognition languages with a check icon per row and keeps the chosen ids in
 * checkIds, seeded from each item's isCheck flag when the adapter is built. Every row tap reports
 * an analytics event, then edits checkIds by the rules of mSelectMode, then redraws the whole list
 * so each icon follows checkIds rather than the items' own flags. Callers read the result through
 * getList.
 */
package com.lornera.app.views.recognition.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.recognition.bean.RecognitionLanguage
import com.lornera.common.app.AppConfigs
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.ToastInstanceUtils

class RecognitionLanguageAdapter(
    private val mContext: Context,
    private val mSelectMode: Int,
    private var list: List<RecognitionLanguage>
) : RVBaseAdapter<RecognitionLanguageAdapter.DemoViewHolder>() {
    private val TYPE_NORMAL = 1000
    /**
     * Holds the selected ids in the order they were picked; it is the only selection state, since
     * binding never writes back to the items.
     */
    internal val checkIds = arrayListOf<String>()

    init {
        list.forEach {
            if (it.isCheck) checkIds.add(it.id)
        }
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int = TYPE_NORMAL

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DemoViewHolder {
        val view = getLayout(mContext, R.layout.item_recognition_language)
        return DemoViewHolder(view)
    }

    @SuppressLint("SetTextI18n", "RecyclerView")
    override fun onBindViewHolder(holder: DemoViewHolder, position: Int) {
        val item = list[position]
        // The icon is chosen from checkIds on every bind, so recycled rows reflect the current
        // selection.
        holder.check.setImageResource(if (checkIds.contains(item.id)) R.drawable.icon_blue_select else R.drawable.icon_blue_select_false)
        holder.title.text = item.explain
        holder.ly.setOnClickListener {
            // The event is reported before any limit check, so taps refused with a toast are still
            // reported; modes 1 and 2 log under the recognition page, every other mode under the
            // target-language page.
            val eventReportAll = EventReportAll(
                page = if (mSelectMode == 1 || mSelectMode == 2) "text_recognition_language" else "translation_target_language",
                name = "language",
                module = "main",
                attributes = hashMapOf("symbol" to item.id)
            )
            EventReportAllUtils.instance.report(eventReportAll)
            if (mSelectMode == 3) {
                // Single selection: at least one language must stay selected
                if (checkIds.contains(item.id)) {
                    if (checkIds.size == 1) {
                        ToastInstanceUtils.showToast(String.format(AppConfigs.applicationContext.resources.getString(R.string.language_toast1), 1))
                        return@setOnClickListener
                    }
                } else {
                    // Replacing the whole list leaves one id, e.g. checkIds of [en] becomes [fr]
                    // after tapping fr.
                    checkIds.clear()
                    checkIds.add(item.id)
                }
            } else {
                // Multiple selection: between one and three languages
                if (checkIds.contains(item.id)) {
                    if (checkIds.size == 1) {
                        ToastInstanceUtils.showToast(String.format(AppConfigs.applicationContext.resources.getString(R.string.language_toast1), 1))
                        return@setOnClickListener
                    } else
                        checkIds.remove(item.id)
                } else {
                    // With [a, b, c] selected, tapping d shows the toast formatted with 3 and
                    // changes nothing, while tapping a leaves [b, c].
                    if (checkIds.size == 3) {
                        ToastInstanceUtils.showToast(String.format(AppConfigs.applicationContext.resources.getString(R.string.language_toast2), 3))
                        return@setOnClickListener
                    } else
                        checkIds.add(item.id)
                }
            }
            // Redraws every row because one tap can change other rows' icons, as in mode 3 where
            // the old choice loses its check.
            notifyDataSetChanged()
        }
        // Only the last row hides its view element; the visibility is set both ways because
        // holders are reused.
        if (position == list.size - 1)
            holder.view.visibility = View.GONE
        else
            holder.view.visibility = View.VISIBLE
    }

    class DemoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ly: RelativeLayout = itemView.findViewById(R.id.ly)
        var title: TextView = itemView.findViewById(R.id.title)
        var check: ImageView = itemView.findViewById(R.id.check_image)
        var view: View = itemView.findViewById(R.id.view)
    }

    /**
     * Returns the adapter's own list, not a copy, so the caller sees later taps and any change it
     * makes alters the selection.
     */
    fun getList(): ArrayList<String> {
        return checkIds
    }
}
