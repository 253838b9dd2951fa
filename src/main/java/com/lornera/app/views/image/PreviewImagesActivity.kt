/*
 * Pages through a list of images in a ViewPager, where PreviewImagesAdapter supplies one
 * PreviewImagesDelegate fragment per page. onCreate reads the list and start index from the intent
 * through PreviewImagesResultContract, fills the adapter, jumps to the start page and shows "n /
 * total" as the title. onPageSelected resets the display of the page being left and updates the
 * title. mPreviousPos carries the last page from one selection to the next. The activity also acts
 * as the ILargerImageItemDelegate that each page fragment requires when it attaches.
 */
package com.lornera.app.views.image

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.lornera.app.R
import com.lornera.app.databinding.ActivityPreviewImagesBinding
import com.lornera.app.views.image.adapter.PreviewImagesAdapter
import com.lornera.app.views.image.child.PreviewImagesDelegate
import com.lornera.app.views.image.contract.PreviewImagesResultContract
import com.lornera.app.views.largerimage.Interfaces.ILargerImageItemDelegate
import com.lornera.app.views.pdf.bean.PdfPageAdapterBean
import com.lornera.common.base.BaseBindingActivity

/**
 * @info 预览相片 Activity
 */
class PreviewImagesActivity : BaseBindingActivity<ActivityPreviewImagesBinding>(),
    ViewPager.OnPageChangeListener, ILargerImageItemDelegate {

    private var mAdapter: PreviewImagesAdapter? = null

    /**
     * Zero-based start page. The title adds one, so index 2 of 5 images shows "3 / 5".
     */
    private var mInitPage = 0

    private var mArray: ArrayList<PdfPageAdapterBean> = arrayListOf()

    override fun handleOnBack() {
        this@PreviewImagesActivity.finish()
        overridePendingTransition(R.anim.fade, R.anim.hold)
    }

    /**
     * Tap callback from the page fragments. It is empty, so single taps do nothing here.
     */
    override fun onClick() {
    }

    /**
     * -1 means no page has been shown yet, so onPageSelected has nothing to reset.
     */
    private var mPreviousPos = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val param = PreviewImagesResultContract.Companion.Param.fromIntent(intent)
        // With no param, the list stays empty and the start page stays 0.
        if (param != null) {
            mArray = param.array
            mInitPage = param.index
        }
        with(vb) {
            titleBar.setBackClick { handleOnBack() }

            mAdapter = PreviewImagesAdapter(supportFragmentManager, null)
            mAdapter?.run {
                addAll(mArray)
                pager.adapter = mAdapter
                notifyDataSetChanged()
                // The listener is added before the jump. If the jump reports a selection,
                // mPreviousPos is still -1, so no reset is tried.
                pager.addOnPageChangeListener(this@PreviewImagesActivity)
                pager.setCurrentItem(mInitPage, false)
                mPreviousPos = mInitPage

                titleBar.setCenterTitle("${mInitPage + 1} / ${mArray.size}")
            }
        }

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        with(vb) {
            val adapter = pager.adapter as PreviewImagesAdapter
            // Reset the previously shown page
            if (mPreviousPos != -1 && mPreviousPos != position) {
                // Fetches the fragment for the page being left through the adapter so its zoom can
                // be restored.
                val prev = adapter.instantiateItem(
                    pager, mPreviousPos
                ) as PreviewImagesDelegate
                prev.resetView()
            }
            mPreviousPos = position
            // Keeps mInitPage in step with the page now shown.
            mInitPage = mPreviousPos
            titleBar.setCenterTitle("${mPreviousPos + 1} / ${mArray.size}")
        }

    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
