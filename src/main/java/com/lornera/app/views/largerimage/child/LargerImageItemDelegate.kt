/*
 * A fragment shows one page's image, looked up by page id, in a zoomable view fitted to the
 * screen. newInstance stores the page id and other values as arguments, and onViewCreated reads
 * the id back. Once the fragment is resumed, the page is read on the IO dispatcher and either its
 * valid final image is shown or one is generated first; Glide then loads the path on the main
 * thread. Single taps are passed to the host context, which onAttach requires to implement the
 * listener.
 */
package com.lornera.app.views.largerimage.child

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lornera.app.databinding.DelegateLargerimageitemBinding
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.views.largerimage.Interfaces.ILargerImageItemDelegate
import com.lornera.common.base.BaseBindingDelegate
import com.lornera.common.utils.GlideUtils
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LargerImageItemDelegate : BaseBindingDelegate<DelegateLargerimageitemBinding>() {

    private var mListener: ILargerImageItemDelegate? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here means mListener is set for the whole time between attach and detach.
        if (context is ILargerImageItemDelegate) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement ILargerImageItemDelegate")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Taps after detach then reach no one, because the tap handler calls through a null-safe
        // reference.
        mListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            val args = requireArguments()
            // Bundle.getLong returns 0 if the key is absent, which happens when newInstance was
            // not used.
            val pageId = args.getLong("pageId")

            val bindingCopy = binding
            binding.imageView.apply {
                displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
                setSingleTapListener {
                    mListener?.also {
                        it.onClick()
                    }
                }
            }

            // The block starts only once the lifecycle is at least RESUMED and is suspended while
            // paused.
            lifecycleScope.launchWhenResumed {
                withContext(Dispatchers.IO) {
                    val page = mPageRepo.getPageById(pageId) ?: return@withContext

                    // The main-thread loads below call requireActivity, which throws once the
                    // fragment is detached.
                    if (activity == null) return@withContext

                    // Show the existing final image directly, otherwise generate it first
                    if (FinalImageService.isFinalImageValid(page)) {
                        withContext(Dispatchers.Main) {
                            val finalImagePath = page.finalImage?.path ?: ""
                            GlideUtils.intoSizeOriginal(requireActivity(), finalImagePath, binding.imageView)
                        }
                        return@withContext
                    }

                    // This runs synchronously on the IO thread; a null path leaves the view empty.
                    val finalPath = FinalImageService.getFinalImagePathSync(page)
                    withContext(Dispatchers.Main) {
                        if (finalPath != null) {
                            GlideUtils.intoSizeOriginal(requireActivity(), finalPath, binding.imageView)
                        }
                    }
                }
            }

        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    fun resetView() {
        val bindingCopy = binding
        lifecycleScope.launchWhenResumed {
            // The reset waits for the resumed state, like the initial load.
            binding.imageView.resetDisplay()
        }
    }

    val mPageRepo: DBPageRepo
        get() = DBPageRepo

    companion object InStance {

        /**
         * Of the stored values, onViewCreated reads only pageId.
         */
        fun newInstance(pageId: Long, index: Int, height: Int, width: Int): LargerImageItemDelegate {
            val fragment = LargerImageItemDelegate()
            fragment.arguments = Bundle().also {
                it.putLong("pageId", pageId)
                it.putInt("index", index)
                it.putInt("height", height)
                it.putInt("width", width)
            }
            return fragment
        }
    }
}
