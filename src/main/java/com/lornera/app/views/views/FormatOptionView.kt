/*
 * A two-level picker for layout styles: a horizontal row of three category tabs sits above a
 * horizontal row of style cards for the chosen category. Tapping a tab updates mSelectedTitle and
 * rebuilds the cards with getFormatDetailList, which highlights the card whose style equals
 * mSelectedDetail. Tapping an unselected card does not change the selection itself. It only
 * reports the category, style and position through the callback set by setSelectedAction, and the
 * owner must call updateDetailSelected to record and highlight the choice.
 */
package com.lornera.app.views.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemFormatDetailBinding
import com.lornera.app.databinding.ItemFormatTitleBinding
import com.lornera.app.databinding.ViewFormatOptionLayoutBinding
import com.lornera.common.type.LayoutStyle
import com.lornera.common.views.itemDecoration.RecyclerViewCustomSpacesItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Describe: 排版样式选择器
 */
class FormatOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view the first time it is read, which happens in init through
     * initTitleRv, so the layout exists once construction finishes.
     */
    private val binding by lazy { ViewFormatOptionLayoutBinding.inflate(LayoutInflater.from(context), this, true) }

    /**
     * Its first tab starts selected, which matches the NORMAL default of mSelectedTitle; the two
     * must stay in step.
     */
    private val mTitleAdapter = TitleAdapter(context)

    private val mDetailAdapter = DetailAdapter(context)

    /**
     * Defaults give the first card list NORMAL's two cards, with A4_SINGLE highlighted.
     */
    private var mSelectedTitle: TitleOption = TitleOption.NORMAL
    private var mSelectedDetail: LayoutStyle = LayoutStyle.A4_SINGLE
    /**
     * Set by the owner; null until setSelectedAction is called, so card taps before that are
     * ignored.
     */
    private var mSelectedAction: ((TitleOption, LayoutStyle, position: Int) -> Unit)? = null

    init {
        initTitleRv()
        initDetailRv()
    }

    private fun initDetailRv() {
        binding.rvDetail.apply {
            adapter = mDetailAdapter
            layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
            addItemDecoration(mDetailAdapter.getDecoration())
        }
        // Builds the first card list from the defaults.
        mDetailAdapter.updateList(getFormatDetailList(mSelectedTitle, mSelectedDetail))
        // Passes the current tab, not a category stored on the card. This works because the card
        // list is always rebuilt for the current tab.
        mDetailAdapter.setClickAction { detail, position ->
            mSelectedAction?.invoke(mSelectedTitle, detail.layoutStyle, position)
        }
    }

    private fun initTitleRv() {
        binding.rvTitle.apply {
            adapter = mTitleAdapter
            layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        }
        // Switching tab keeps mSelectedDetail from the previous category. If that style is not in
        // the new list, no card is highlighted; for example, with A4_SINGLE chosen, tapping V
        // shows six cards and none of them is highlighted.
        mTitleAdapter.setClickAction {
            mSelectedTitle = it.type
            mDetailAdapter.updateList(getFormatDetailList(mSelectedTitle, mSelectedDetail))
        }
    }

    /**
     * Returns new FormatDetail objects on every call, so flags set earlier by
     * DetailAdapter.setSelected are dropped and highlighting comes only from comparing each style
     * with layoutStyle. NORMAL yields two cards, V six and H three.
     */
    private fun getFormatDetailList(titleOption: TitleOption, layoutStyle: LayoutStyle): List<FormatDetail> {
        return when (titleOption) {
            TitleOption.NORMAL -> {
                listOf(
                    FormatDetail(context.getString(R.string.layout_style_a4_single_card), LayoutStyle.A4_SINGLE, LayoutStyle.A4_SINGLE == layoutStyle, R.drawable.layout_style_a4_single),
                    FormatDetail(context.getString(R.string.layout_style_custom), LayoutStyle.CUSTOM, LayoutStyle.CUSTOM == layoutStyle, R.drawable.layout_style_custom)
                )
            }

            TitleOption.V -> {
                listOf(
                    FormatDetail(context.getString(R.string.layout_style_auto), LayoutStyle.V_AUTO, LayoutStyle.V_AUTO == layoutStyle, R.drawable.layout_style_v_auto),
                    FormatDetail(context.getString(R.string.layout_style_2), LayoutStyle.V_2, LayoutStyle.V_2 == layoutStyle, R.drawable.layout_style_v_2),
                    FormatDetail(context.getString(R.string.layout_style_3), LayoutStyle.V_3, LayoutStyle.V_3 == layoutStyle, R.drawable.layout_style_3),
                    FormatDetail(context.getString(R.string.layout_style_4), LayoutStyle.V_4, LayoutStyle.V_4 == layoutStyle, R.drawable.layout_style_v_4),
                    FormatDetail(context.getString(R.string.layout_style_6), LayoutStyle.V_6, LayoutStyle.V_6 == layoutStyle, R.drawable.layout_style_6),
                    FormatDetail(context.getString(R.string.layout_style_8), LayoutStyle.V_8, LayoutStyle.V_8 == layoutStyle, R.drawable.layout_style_8)
                )
            }

            TitleOption.H -> {
                listOf(
                    FormatDetail(context.getString(R.string.layout_style_auto), LayoutStyle.H_AUTO, LayoutStyle.H_AUTO == layoutStyle, R.drawable.layout_style_h_auto),
                    FormatDetail(context.getString(R.string.layout_style_2), LayoutStyle.H_2, LayoutStyle.H_2 == layoutStyle, R.drawable.layout_style_h_2),
                    FormatDetail(context.getString(R.string.layout_style_4), LayoutStyle.H_4, LayoutStyle.H_4 == layoutStyle, R.drawable.layout_style_h_4)
                )
            }
        }
    }

    enum class TitleOption {
        NORMAL,
        V,
        H
    }

    /**
     * selected is mutable so the adapters can flip it in place instead of building a new list.
     */
    data class FormatTitle(
        val text: String,
        val type: TitleOption,
        var selected: Boolean
    )

    data class FormatDetail(
        val text: String,
        val layoutStyle: LayoutStyle,
        var selected: Boolean,
        @DrawableRes val drawableId: Int
    )

    /**
     * Owns its fixed tab list; the view reads the chosen tab only through the click callback.
     */
    class TitleAdapter(val context: Context) : RecyclerView.Adapter<TitleAdapter.TitleVH>() {

        /**
         * Tab order is NORMAL, V, H, and a tab's index in this list is the position handed to
         * setSelected.
         */
        private val mList: List<FormatTitle> = listOf(
            FormatTitle(context.getString(R.string.layout_title_normal), TitleOption.NORMAL, true),
            FormatTitle(context.getString(R.string.layout_title_vertical), TitleOption.V, false),
            FormatTitle(context.getString(R.string.layout_title_horizontal), TitleOption.H, false),
        )

        /**
         * Leaves exactly one flag true, then redraws every row so the old and new tabs both
         * repaint.
         */
        private fun setSelected(position: Int) {
            mList.forEachIndexed { index, item ->
                item.selected = position == index
            }
            notifyDataSetChanged()
        }

        private var mClickAction: ((FormatTitle) -> Unit)? = null

        override fun getItemCount(): Int = mList.size

        override fun onBindViewHolder(holder: TitleVH, position: Int) {
            val item = mList[position]
            holder.title.text = item.text

            if (item.selected) {
                holder.title.setTextColor(ColorUtils.getColor(R.color.color_FF3F66F2))
            } else {
                holder.title.setTextColor(ColorUtils.getColor(R.color.color_FF333333))
            }

            // The listener captures item and position at bind time. The full redraw after each
            // selection rebinds every row, so no stale listener survives. Tapping the tab that is
            // already selected does nothing.
            holder.title.setOnClickListener {
                if (!item.selected) {
                    setSelected(position)
                    mClickAction?.invoke(item)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleVH {
            val binding = ItemFormatTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TitleVH(binding)
        }

        fun setClickAction(action: (FormatTitle) -> Unit) {
            this.mClickAction = action
        }

        class TitleVH(binding: ItemFormatTitleBinding) : RecyclerView.ViewHolder(binding.root) {
            val title = binding.title
        }
    }

    class DetailAdapter(val context: Context) : RecyclerView.Adapter<DetailAdapter.DetailVH>() {

        private var mClickAction: ((FormatDetail, position: Int) -> Unit)? = null

        private var mList: List<FormatDetail> = listOf()

        override fun getItemCount(): Int = mList.size

        /**
         * Adds 8dp on both sides of every card, so neighbouring cards are 16dp apart and the outer
         * cards have 8dp at the edges.
         */
        fun getDecoration(): RecyclerView.ItemDecoration {
            return RecyclerViewCustomSpacesItemDecoration().apply {
                setOffsetListener { outRect, _ ->
                    outRect.left = AutoSizeUtils.dp2px(context, 8f)
                    outRect.right = AutoSizeUtils.dp2px(context, 8f)
                }
            }
        }

        /**
         * Throws if position is outside the current list; the list length is 2, 6 or 3 depending
         * on the tab.
         */
        fun getLayoutStyle(position: Int): LayoutStyle {
            return mList[position].layoutStyle
        }

        fun setClickAction(action: (FormatDetail, Int) -> Unit) {
            this.mClickAction = action
        }

        /**
         * Sets exactly one flag true and redraws. An index past the end clears every highlight.
         */
        fun setSelected(index: Int) {
            mList.forEachIndexed { position, item ->
                item.selected = index == position
            }
            notifyDataSetChanged()
        }

        /**
         * Replaces the list reference rather than copying it, then redraws every row.
         */
        fun updateList(list: List<FormatDetail>) {
            mList = list
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: DetailVH, position: Int) {
            val item = mList[position]
            holder.text.text = item.text
            holder.image.setImageResource(item.drawableId)
            // A selected card gets the selected background, and both its icon tint and its text
            // use the accent color. Other cards use the plain background and the dark grey color.
            if (item.selected) {
                holder.image.setBackgroundResource(R.drawable.bg_layout_style_option_selected)
                ImageViewCompat.setImageTintList(holder.image, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_FF3F66F2)))
                holder.text.setTextColor(ColorUtils.getColor(R.color.color_FF3F66F2))
            } else {
                holder.image.setBackgroundResource(R.drawable.bg_layout_style_option)
                ImageViewCompat.setImageTintList(holder.image, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_FF333333)))
                holder.text.setTextColor(ColorUtils.getColor(R.color.color_FF333333))
            }
            // Only unselected cards report a tap. The highlight moves only when the owner answers
            // with updateDetailSelected.
            holder.content.setOnClickListener {
                if (!item.selected) {
                    mClickAction?.invoke(item, position)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailVH {
            val binding = ItemFormatDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DetailVH(binding)
        }

        class DetailVH(binding: ItemFormatDetailBinding) : RecyclerView.ViewHolder(binding.root) {
            val content = binding.content
            val text = binding.text
            val image = binding.image
        }
    }

    /**
     * The callback receives the current tab, the tapped card's style and its position in the
     * current card list.
     */
    fun setSelectedAction(action: (TitleOption, LayoutStyle, position: Int) -> Unit) {
        this.mSelectedAction = action
    }

    /**
     * Expects a position in the list currently shown. Storing the style first means a later tab
     * switch can re-highlight it when that tab's list contains the style.
     */
    fun updateDetailSelected(position: Int) {
        mSelectedDetail = mDetailAdapter.getLayoutStyle(position)
        mDetailAdapter.setSelected(position)
    }
}
