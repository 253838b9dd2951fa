/*
 * Hosts a beauty on/off switch with confirm and cancel buttons and forwards user actions to one
 * OnSelectedListener. Switch changes map to BeautyType.default_ or BeautyType.none;
 * refreshSelected lets the owner sync the switch from its own state without that change being
 * echoed back through onSelected.
 */
package com.lornera.app.views.idphoto.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lornera.app.R
import com.lornera.app.databinding.ViewIdPhotoBeautySelectorBinding
import com.lornera.app.utils.setImageResId
import com.lornera.app.views.idphoto.bean.BeautyType

class IdPhotoBeautySelectorView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Inflated and attached to this layout on first access, which is the initView call in the
     * constructor.
     */
    private val binding: ViewIdPhotoBeautySelectorBinding by lazy {
        ViewIdPhotoBeautySelectorBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private var onSelectedListener: OnSelectedListener? = null
    private var mCurrentBeautyType: BeautyType = BeautyType.none

    // Set when the switch is changed from code so the listener is not notified
    private var isProgrammaticChange = false


    private fun initView() {
        binding.btnConfirm.setOnClickListener {
            onSelectedListener?.onConfirm()
        }
        binding.btnCancel.setOnClickListener {
            onSelectedListener?.onCancel()
        }
        // The type is updated on every change, but a change flagged as programmatic is swallowed
        // once and the flag is cleared.
        binding.switchBeauty.setOnCheckedChangeListener { _, isChecked ->
            mCurrentBeautyType = if (isChecked) BeautyType.default_ else BeautyType.none
            if (isProgrammaticChange) {
                isProgrammaticChange = false
            } else {
                onSelectedListener?.onSelected(mCurrentBeautyType)
            }
        }
    }

    /**
     * Disabling also swaps in the grey check-mark so the button looks inactive.
     */
    fun changeConfirmBtnState(enable: Boolean) {
        if (enable) {
            binding.btnConfirm.apply {
                isClickable = true
                isEnabled = true
                setImageResId(R.drawable.icon_check_mark_black)
            }
        } else {
            binding.btnConfirm.apply {
                isClickable = false
                isEnabled = false
                setImageResId(R.drawable.icon_check_mark_grey)
            }
        }
    }

    fun setOnSelectedListener(listener: OnSelectedListener) {
        onSelectedListener = listener
    }

    fun refreshSelected(beautyType: BeautyType) {
        val currentChecked = binding.switchBeauty.isChecked
        val expectedChecked = beautyType == BeautyType.default_
        // The flag is set only when the state will actually flip, because the checked-change
        // listener fires only on a real change; a flag left set would swallow the user's next
        // toggle.
        if (currentChecked != expectedChecked) {
            isProgrammaticChange = true
        }

        binding.switchBeauty.isChecked = beautyType == BeautyType.default_
    }

    interface OnSelectedListener {
        fun onCancel()
        fun onConfirm()
        fun onSelected(beautyType: BeautyType)
    }

}
