/*
 * Lists ID photo image files as cards, each with a size label and a selection toggle, and tells
 * the owner through IShareIdPhotoImageAdapter each time an Image's flag flips. The last position
 * uses the 6-inch layout holder and every other position uses the routine one. getItemViewType and
 * setItem both test position == size - 1, which keeps the cast in setItem matching the holder that
 * onCreateViewHolder built. Selection is stored in the Image objects themselves, so a toggle
 * changes the caller's list entries in place.
 */
package com.lornera.app.views.dialog.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.lornera.app.R
import com.lornera.app.databinding.ItemShareIdPhoto6InchesBinding
import com.lornera.app.databinding.ItemShareIdPhotoRoutineBinding
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.FileUtils

import me.jessyan.autosize.utils.AutoSizeUtils

class ShareIdPhotoImageAdapter(
    private val mContext: Context,
    private var mImageArray: List<Image>,
    private val mIShareIdPhotoImageAdapter: IShareIdPhotoImageAdapter
) : RVBaseAdapter<RecyclerView.ViewHolder>() {

    /**
     * View types: TYPE_LAYOUT is used only for the last position and TYPE_DEFAULT for all others.
     */
    private val TYPE_DEFAULT = 1000
    private val TYPE_LAYOUT = 1001

    /**
     * Labels a card by its place in the list: the last is the paper layout, the first is standard
     * definition, and any in between are high definition. Each label is followed by the file size
     * in brackets, formatted by byte2FitMemorySize with two decimals. In a one-item list, position
     * 0 is also the last, so that item gets the layout holder and the paper-layout label.
     */
    private fun setItem(holder: RecyclerView.ViewHolder, position: Int) {
        val image = mImageArray[position]
        if (position == mImageArray.size - 1) {
            val vh: ViewHolderLayout = holder as ViewHolderLayout
            // Spacer widths give 18dp at the outer edges and 7dp inside. The last card gets 7dp
            // left and 18dp right, the first gets 18dp left and 7dp right, and middle cards get
            // 7dp on both sides, so neighbouring cards sit 14dp apart.
            val layoutParamsRight = vh.viewBinding.emptyRight.layoutParams
            layoutParamsRight?.width = AutoSizeUtils.dp2px(mContext, 18f)
            vh.viewBinding.emptyRight.layoutParams = layoutParamsRight
            val layoutParamsLeft = vh.viewBinding.emptyLeft.layoutParams
            layoutParamsLeft?.width = AutoSizeUtils.dp2px(mContext, 7f)
            vh.viewBinding.emptyLeft.layoutParams = layoutParamsLeft
            vh.viewBinding.tv.text =
                StringUtils.getString(R.string.share_to_id_photo_paper_layout) + "(" + ConvertUtils.byte2FitMemorySize(
                    FileUtils.getFileSize(mImageArray[position].path),2
                ) + ")"
            vh.viewBinding.choice.isSelected = image.b
            Glide.with(mContext).load(image.path).into(vh.viewBinding.img)
            vh.viewBinding.choice.isSelected = image.b
            // Flips the flag on the shared Image, then rebinds every card so all toggles redraw
            // from their flags, and finally passes the Image to the listener.
            vh.viewBinding.choice.setOnClickListener {
                image.b = !image.b
                notifyDataSetChanged()
                mIShareIdPhotoImageAdapter.onCheck(image)
            }
        } else {
            if (position == 0) {
                val vh: ViewHolder = holder as ViewHolder
                val layoutParamsRight = vh.viewBinding.emptyRight.layoutParams
                layoutParamsRight?.width = AutoSizeUtils.dp2px(mContext, 7f)
                vh.viewBinding.emptyRight.layoutParams = layoutParamsRight
                val layoutParamsLeft = vh.viewBinding.emptyLeft.layoutParams
                layoutParamsLeft?.width = AutoSizeUtils.dp2px(mContext, 18f)
                vh.viewBinding.emptyLeft.layoutParams = layoutParamsLeft
            } else {
                val vh: ViewHolder = holder as ViewHolder
                val layoutParamsRight = vh.viewBinding.emptyRight.layoutParams
                layoutParamsRight?.width = AutoSizeUtils.dp2px(mContext, 7f)
                vh.viewBinding.emptyRight.layoutParams = layoutParamsRight
                val layoutParamsLeft = vh.viewBinding.emptyLeft.layoutParams
                layoutParamsLeft?.width = AutoSizeUtils.dp2px(mContext, 7f)
                vh.viewBinding.emptyLeft.layoutParams = layoutParamsLeft
            }
            val vh: ViewHolder = holder as ViewHolder
            vh.viewBinding.tv.text =
                if (position == 0) StringUtils.getString(R.string.share_to_id_photo_standard_definition) + "(" + ConvertUtils.byte2FitMemorySize(
                    FileUtils.getFileSize(mImageArray[position].path),2
                ) + ")" else StringUtils.getString(
                    R.string.share_to_id_photo_high_definition
                ) + "(" + ConvertUtils.byte2FitMemorySize(FileUtils.getFileSize(mImageArray[position].path),2) + ")"
            vh.viewBinding.choice.isSelected = image.b
            Glide.with(mContext).load(image.path).into(vh.viewBinding.img)
            vh.viewBinding.choice.isSelected = image.b
            // Same toggle behaviour as on the last card.
            vh.viewBinding.choice.setOnClickListener {
                image.b = !image.b
                notifyDataSetChanged()
                mIShareIdPhotoImageAdapter.onCheck(image)
            }
        }

    }

    override fun getItemCount(): Int {
        return mImageArray.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == mImageArray.size - 1) TYPE_LAYOUT else TYPE_DEFAULT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Marks the holder not recyclable, so RecyclerView does not hand this bound view to
        // another position.
        holder.setIsRecyclable(false)
        setItem(holder, position)
    }

    fun onBindingLayoutView(viewGroup: ViewGroup): ItemShareIdPhoto6InchesBinding {
        return ItemShareIdPhoto6InchesBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
    }

    fun onBindingView(viewGroup: ViewGroup): ItemShareIdPhotoRoutineBinding {
        return ItemShareIdPhotoRoutineBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LAYOUT) {
            ViewHolderLayout(onBindingLayoutView(parent))
        } else {
            ViewHolder(onBindingView(parent))
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {

    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {

    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder.setIsRecyclable(false)
        // Both branches reach setItem after the same recyclable flag is set, so a payload rebinds
        // the whole card.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            setItem(holder, position)
        }
    }


    /**
     * path is the image file that is shown and measured for the label; b is the selected state
     * read by the choice view and flipped on each tap.
     */
    data class Image(var path: String, var b: Boolean) {

    }

    class ViewHolder(viewBinding: ItemShareIdPhotoRoutineBinding) :
        BaseHolder<ItemShareIdPhotoRoutineBinding>(viewBinding)

    class ViewHolderLayout(viewBinding: ItemShareIdPhoto6InchesBinding) :
        BaseHolder<ItemShareIdPhoto6InchesBinding>(viewBinding)

    interface IShareIdPhotoImageAdapter {
        fun onCheck(image: Image)
    }


}
