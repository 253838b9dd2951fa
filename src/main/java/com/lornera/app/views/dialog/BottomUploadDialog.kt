/*
 * A bottom sheet with four actions: close, pick a local file, take a photo, or open the album.
 * Each action only forwards to an optional ClickListener and never dismisses the dialog itself.
 */
package com.lornera.app.views.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.lornera.app.R
import com.lornera.app.databinding.DialogBottomUploadBinding
import com.lornera.common.base.BaseDialog

class BottomUploadDialog(
    context: Context,
    themeResId: Int
) : BaseDialog<DialogBottomUploadBinding>(context, themeResId) {

    /**
     * The listener stays null until setClickListener is called, and taps before then do nothing.
     */
    private var clickListener: ClickListener? = null

    interface ClickListener {
        fun openAlbum()
        fun openCamera()
        fun openFileManager()
        fun onClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.main_menu_animStyle)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        vb.run {
            // Closing is left to the listener's onClose, since this handler does not dismiss the
            // dialog.
            ivClose.setOnClickListener {
                clickListener?.onClose()
            }
            llLocalFile.setOnClickListener {
                clickListener?.openFileManager()
            }
            llTakePhoto.setOnClickListener {
                clickListener?.openCamera()
            }
            llAlbum.setOnClickListener {
                clickListener?.openAlbum()
            }
        }
    }

    fun setClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }
}
