/*
 * A fragment that shows one image in a zoomable touch view, taking the file path from its
 * arguments. newInstance stores the path under "path". onViewCreated reads it back, fits the image
 * to the screen and loads it with Glide at its original size once the fragment is resumed. Single
 * taps go to the host ILargerImageItemDelegate captured in onAttach. resetView restores the
 * default display when the pager host leaves this page.
 */
package com.lornera.app.views.image.child

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lornera.app.databinding.DelegateLargerimageitemBinding
import com.lornera.app.views.largerimage.Interfaces.ILargerImageItemDelegate
import com.lornera.common.base.BaseBindingDelegate
import com.lornera.common.utils.GlideUtils
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreviewImagesDelegate : BaseBindingDelegate<DelegateLargerimageitemBinding>() {

    private var mListener: ILargerImageItemDelegate? = null

    companion object InStance {

        /**
         * to instantiate the larger image fragment.
         *
         * @param path single image
         * @return the fragment instance
         */
        fun newInstance(path: String): PreviewImagesDelegate {
            val frag = PreviewImagesDelegate()
            val args = Bundle()
            args.putString("path", path)
            frag.arguments = args
            return frag
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement ILargerImageItemDelegate fails at once with a
        // RuntimeException.
        if(context is ILargerImageItemDelegate){
            mListener = context
        }else{
            throw RuntimeException("$context must implement ILargerImageItemDelegate")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach, so a later tap reaches no listener because of the safe call.
        mListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val path = requireArguments().getString("path")
            with(binding) {
                imageView.run {
                    // FIT_TO_SCREEN scales the image to fit inside the view.
                    displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
                    setSingleTapListener {
                        mListener?.onClick()
                    }
                    // The load waits until the fragment is resumed, so pages built ahead of time
                    // do not load until they resume.
                    lifecycleScope.launchWhenResumed {
                        withContext(Dispatchers.Main){
                            GlideUtils.intoSizeOriginal(requireActivity(), path, imageView)
                        }
                    }
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    fun resetView() {
        with(binding) {
            // Also waits for the resumed state, so a reset on an off-screen page runs when that
            // page resumes again.
            lifecycleScope.launchWhenResumed {
                imageView.resetDisplay()
            }
        }
    }
}
