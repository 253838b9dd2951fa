/*
 * Shows document entries as pages of a banner carousel, with each page holding up to four entries
 * in four fixed slots. The banner creates holders through onCreateHolder and fills each page
 * through onBindView, which hands off to setItem. setItem reads the page from mArray by position
 * rather than from the data argument, so setList must replace mArray and the banner's data
 * together. Tapping a filled slot passes that entry's DocumentPush to the IDocumentPushAdapter
 * callback. Empty slots are hidden, and how they are hidden depends on whether the banner has one
 * page or several.
 */
package com.lornera.app.views.dialog.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lornera.app.databinding.ItemDocumentPushDialogBinding
import com.lornera.app.views.dialog.bean.DocumentPush
import com.lornera.app.views.dialog.bean.DocumentPushItem
import com.lornera.app.views.dialog.adapter.DocumentPushAdapter.PushEntry
import com.lornera.common.base.adapter.BaseHolder
import com.youth.banner.adapter.BannerAdapter

class DocumentPushAdapter(private val mContext: Context, private var mArray: List<PushEntry>, private val mIDocumentPushAdapter: IDocumentPushAdapter) : BannerAdapter<PushEntry, DocumentPushAdapter.ViewHolder>(mArray) {

    private val TYPE_DEFAULT = 1000


    override fun onBindView(holder: ViewHolder, data: PushEntry, position: Int, size: Int) {
        // The page comes from mArray by position, so this works only while mArray matches the list
        // the banner was given.
        setItem(holder, position)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(onBindingView(parent))
    }

    private fun setItem(holder: ViewHolder, position: Int) {
        // Only indexes 0 to 3 are shown, so a page with more than four entries shows just its
        // first four.
        val array = mArray[position].array
        // With several pages, empty slots become INVISIBLE and keep their space, so a short page
        // lines up with full ones. With one page they become GONE and collapse. For example, a
        // page of three entries shows body1 to body3 and hides body4 either way, but body4 leaves
        // a blank gap only in the multi-page case.
        if (mArray.size > 1) {
            if (array.size > 0) {
                holder.viewBinding.body1.visibility = View.VISIBLE
                holder.viewBinding.tv1.text = array[0].title
                holder.viewBinding.img1.setImageResource(array[0].img)
                holder.viewBinding.body1.setOnClickListener {
                    // The listener captures this bind's array, so a recycled holder reports the
                    // entry it was last bound to.
                    mIDocumentPushAdapter.onCheck(array[0].documentPush)
                }
            } else {
                holder.viewBinding.body1.visibility = View.INVISIBLE
            }
            if (array.size > 1) {
                holder.viewBinding.body2.visibility = View.VISIBLE
                holder.viewBinding.tv2.text = array[1].title
                holder.viewBinding.img2.setImageResource(array[1].img)
                holder.viewBinding.body2.setOnClickListener {
                    mIDocumentPushAdapter.onCheck(array[1].documentPush)
                }
            } else {
                holder.viewBinding.body2.visibility = View.INVISIBLE
            }
            if (array.size > 2) {
                holder.viewBinding.body3.visibility = View.VISIBLE
                holder.viewBinding.tv3.text = array[2].title
                holder.viewBinding.img3.setImageResource(array[2].img)
                holder.viewBinding.body3.setOnClickListener {
                    mIDocumentPushAdapter.onCheck(array[2].documentPush)
                }
            } else {
                holder.viewBinding.body3.visibility = View.INVISIBLE
            }
            if (array.size > 3) {
                holder.viewBinding.body4.visibility = View.VISIBLE
                holder.viewBinding.tv4.text = array[3].title
                holder.viewBinding.img4.setImageResource(array[3].img)
                holder.viewBinding.body4.setOnClickListener {
                    mIDocumentPushAdapter.onCheck(array[3].documentPush)
                }
            } else {
                holder.viewBinding.body4.visibility = View.INVISIBLE
            }
        } else {
            // A single page uses the same slot filling as above, but hides empty slots with GONE.
            if (array.size > 0) {
                holder.viewBinding.body1.visibility = View.VISIBLE
                holder.viewBinding.tv1.text = array[0].title
                holder.viewBinding.img1.setImageResource(array[0].img)
                holder.viewBinding.body1.setOnClickListener {
                    mIDocumentPushAdapter.onCheck(array[0].documentPush)
                }
            } else {
                holder.viewBinding.body1.visibility = View.GONE
            }
            if (array.size > 1) {
                holder.viewBinding.body2.visibility = View.VISIBLE
                holder.viewBinding.tv2.text = array[1].title
                holder.viewBinding.img2.setImageResource(array[1].img)
                holder.viewBinding.body2.setOnClickListener {
                    mIDocumentPushAdapter.onCheck(array[1].documentPush)
                }
            } else {
                holder.viewBinding.body2.visibility = View.GONE
            }
            if (array.size > 2) {
                holder.viewBinding.body3.visibility = View.VISIBLE
                holder.viewBinding.tv3.text = array[2].title
                holder.viewBinding.img3.setImageResource(array[2].img)
                holder.viewBinding.body3.setOnClickListener {
                    mIDocumentPushAdapter.onCheck(array[2].documentPush)
                }
            } else {
                holder.viewBinding.body3.visibility = View.GONE
            }
            if (array.size > 3) {
                holder.viewBinding.body4.visibility = View.VISIBLE
                holder.viewBinding.tv4.text = array[3].title
                holder.viewBinding.img4.setImageResource(array[3].img)
                holder.viewBinding.body4.setOnClickListener {
                    mIDocumentPushAdapter.onCheck(array[3].documentPush)
                }
            } else {
                holder.viewBinding.body4.visibility = View.GONE
            }
        }
    }

    /**
     * Inflates with attachToRoot false, so the parent attaches the view itself.
     */
    fun onBindingView(viewGroup: ViewGroup): ItemDocumentPushDialogBinding =
            ItemDocumentPushDialogBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

    class ViewHolder(viewBinding: ItemDocumentPushDialogBinding) : BaseHolder<ItemDocumentPushDialogBinding>(viewBinding)

    /**
     * Receives the DocumentPush of whichever slot was tapped.
     */
    interface IDocumentPushAdapter {
        fun onCheck(d: DocumentPush)
    }

    /**
     * Updates mArray first and then the banner's own data, keeping the position lookup in setItem
     * pointing at the same pages.
     */
    fun setList(array: List<PushEntry>) {
        mArray = array
        setDatas(array)
    }

    /**
     * One banner page; its items fill body1 to body4 in order.
     */
    data class PushEntry(val array: ArrayList<DocumentPushItem>)

}
