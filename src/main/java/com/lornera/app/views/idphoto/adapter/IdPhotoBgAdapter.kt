/*
 * Lists the ID-photo background colour choices from bgList as ColorBgView swatches. At bind time
 * each BgColor is mapped to a fill colour, a check-stroke colour and a checkmark icon. A tap only
 * reports the bean to the OnSelectedListener. The highlighted swatch changes only when a caller
 * passes a colour to setSelected, which rewrites every bean's check flag and redraws the list.
 */
package com.lornera.app.views.idphoto.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemIdPhotoBgBinding
import com.lornera.app.views.idphoto.bean.BgColor
import com.lornera.app.views.idphoto.bean.IdPhotoBgBean
import com.lornera.app.views.idphoto.bgList
import com.lornera.app.views.idphoto.view.ColorBgView

class IdPhotoBgAdapter : RecyclerView.Adapter<IdPhotoBgAdapter.IdPhotoBgVH>() {
    private val mList = bgList
    private var mOnSelectedListener: OnSelectedListener? = null

    /**
     * The when is used as an expression over the enum and must be exhaustive. Adding a BgColor
     * entry therefore needs a branch here and in getStrokeColor before the code compiles.
     */
    private fun getColor(bgColor: BgColor): Int {
        return when (bgColor) {
            BgColor.white -> ColorUtils.getColor(R.color.white)
            BgColor.red -> ColorUtils.getColor(R.color.color_FFBE0000)
            BgColor.blue -> ColorUtils.getColor(R.color.color_FF6699FF)
            BgColor.grey -> ColorUtils.getColor(R.color.color_FFDCDCDC)
        }
    }

    /**
     * The stroke matches the fill for red, blue and grey. White instead takes the colour used as
     * the blue fill.
     */
    private fun getStrokeColor(bgColor: BgColor): Int {
        return when (bgColor) {
            BgColor.white -> ColorUtils.getColor(R.color.color_FF6699FF)
            BgColor.red -> ColorUtils.getColor(R.color.color_FFBE0000)
            BgColor.blue -> ColorUtils.getColor(R.color.color_FF6699FF)
            BgColor.grey -> ColorUtils.getColor(R.color.color_FFDCDCDC)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setOnSelectedListener(listener: OnSelectedListener) {
        mOnSelectedListener = listener
    }

    /**
     * Checks exactly the beans whose colour equals bgColor, so with one bean per colour only that
     * one is checked. A colour absent from the list leaves none checked.
     */
    fun setSelected(bgColor: BgColor) {
        mList.forEach {
            it.check = it.bgColor == bgColor
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: IdPhotoBgVH, position: Int) {
        val idPhotoBgBean = mList[position]
        holder.bg.apply {
            setColor(getColor(idPhotoBgBean.bgColor))
            setCheckStrokeColor(getStrokeColor(idPhotoBgBean.bgColor))
            setCheck(idPhotoBgBean.check)
            // White swatches get the blue checkmark and all others the white one.
            setCheckedIcon(
                if (idPhotoBgBean.bgColor == BgColor.white)
                    R.drawable.icon_bg_color_gou_blue
                else
                    R.drawable.icon_bg_color_gou_white
            )
            // The listener is read at click time, so one set after binding still takes effect.
            // With no listener set, the tap does nothing.
            setOnClickListener {
                mOnSelectedListener?.onSelected(idPhotoBgBean)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdPhotoBgVH {
        val itemIdPhotoBgBinding =
            ItemIdPhotoBgBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IdPhotoBgVH(itemIdPhotoBgBinding)
    }

    class IdPhotoBgVH(binding: ItemIdPhotoBgBinding) : RecyclerView.ViewHolder(binding.root) {
        val bg: ColorBgView by lazy {
            binding.bg
        }
    }

    interface OnSelectedListener {
        fun onSelected(idPhotoBgBean: IdPhotoBgBean)
    }
}
