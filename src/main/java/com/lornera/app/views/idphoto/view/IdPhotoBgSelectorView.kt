/*
 * Shows a horizontal list of ID-photo background colours with confirm and cancel buttons, and
 * passes the user's choices to one registered OnSelectedListener. A tap in the list comes in
 * through IdPhotoBgAdapter's callback. This view then highlights that item and reports its
 * BgColor, while the buttons report confirm and cancel directly. Callers can set the highlight
 * from outside with refreshBgSelectedItem and grey out confirm with changeConfirmBtnState.
 */
package com.lornera.app.views.idphoto.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.lornera.app.R
import com.lornera.app.databinding.ViewIdPhotoBgSelectorBinding
import com.lornera.app.utils.setImageResId
import com.lornera.app.views.idphoto.adapter.IdPhotoBgAdapter
import com.lornera.app.views.idphoto.bean.BgColor
import com.lornera.app.views.idphoto.bean.IdPhotoBgBean

class IdPhotoBgSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The binding is lazy, but initView reads it from init, so the layout is inflated and attached
     * to this FrameLayout during construction.
     */
    private val binding: ViewIdPhotoBgSelectorBinding by lazy {
        ViewIdPhotoBgSelectorBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val bgAdapter by lazy { IdPhotoBgAdapter() }
    /**
     * This is null until setOnSelectedListener is called, and every call below uses ?., so taps
     * made before then are silently ignored.
     */
    private var onSelectedListener: OnSelectedListener? = null

    private var mCurrentBgColor: BgColor? = null

    init {
        initView()
    }

    private fun initView() = with(binding) {
        rvBg.layoutManager = LinearLayoutManager(
            rvBg.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rvBg.adapter = bgAdapter

        // The adapter's callback does not move the highlight here. This handler moves it, records
        // the colour and only then tells the outer listener.
        bgAdapter.setOnSelectedListener(object : IdPhotoBgAdapter.OnSelectedListener {
            override fun onSelected(idPhotoBgBean: IdPhotoBgBean) {
                bgAdapter.setSelected(idPhotoBgBean.bgColor)
                mCurrentBgColor = idPhotoBgBean.bgColor
                onSelectedListener?.onSelected(idPhotoBgBean.bgColor)
            }
        })

        btnConfirm.setOnClickListener {
            onSelectedListener?.onConfirm()
        }
        btnCancel.setOnClickListener {
            onSelectedListener?.onCancel()
        }
    }

    /**
     * Clickable, enabled and the icon always change together. A false argument swaps in the grey
     * check mark so the disabled state is visible.
     */
    fun changeConfirmBtnState(enable: Boolean) = with(binding) {
        if (enable) {
            btnConfirm.isClickable = true
            btnConfirm.isEnabled = true
            btnConfirm.setImageResId(R.drawable.icon_check_mark_black)
        } else {
            btnConfirm.isClickable = false
            btnConfirm.isEnabled = false
            btnConfirm.setImageResId(R.drawable.icon_check_mark_grey)
        }
    }

    /**
     * This moves only the highlight. It does not update mCurrentBgColor or call the listener, so
     * it suits syncing the view to a colour chosen elsewhere without echoing an event back.
     */
    fun refreshBgSelectedItem(bgColor: BgColor) {
        bgAdapter.setSelected(bgColor)
    }

    fun setOnSelectedListener(listener: OnSelectedListener) {
        onSelectedListener = listener
    }

    interface OnSelectedListener{
        fun onSelected(bgColor: BgColor)

        fun onConfirm()

        fun onCancel()
    }
}
