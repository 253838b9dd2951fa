/*
 * Shows a mixed list of folders and documents in a RecyclerView and reports which row was tapped.
 * getItemViewType picks TYPE_DIR or TYPE_DOC from each ChooseItem subtype, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder casts the holder back by the same subtype,
 * so these three must stay in agreement. Both holders pass taps to the shared listener with the
 * row's adapter position. dirSize holds the folder count and is recomputed in updateList. A folder
 * row uses it to find the row at position dirSize - 1. Document rows may first build their final
 * image on an IO thread before loading the icon.
 */
package com.lornera.app.views.document.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.databinding.ItemDocumentVer1Binding
import com.lornera.app.databinding.ItemDocumentVer2Binding
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.utils.TagUtils
import com.lornera.common.type.DocumentSort
import com.lornera.common.utils.GlideUtils
import com.lornera.common.utils.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentChooseAdapter(
    val activity: FragmentActivity, var list: List<ChooseItem>, val listener: ((Int)->Unit)?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TYPE_DIR = 1000
    private val TYPE_DOC = 1001
    /**
     * Counted once at construction. updateList must recount whenever list is replaced, or the
     * dotted line lands on the wrong row.
     */
    private var dirSize = list.count {
        it is ChooseItem.Dir
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        if(list[position] is ChooseItem.Dir) return TYPE_DIR
        return TYPE_DOC
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on getItemViewType having chosen the holder class from the same item's
        // subtype.
        list[position].let {
            when(it) {
                is ChooseItem.Doc -> (holder as ViewHolderDoc).bind(it)
                is ChooseItem.Dir -> (holder as ViewHolderDir).bind(it, dirSize, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == TYPE_DIR) {
            ViewHolderDir(
                ItemDocumentVer1Binding.inflate(LayoutInflater.from(activity),parent,false),
                listener, activity)
        } else if (viewType == TYPE_DOC) {
            ViewHolderDoc(
                ItemDocumentVer2Binding.inflate(LayoutInflater.from(activity), parent,false),
                listener,
                activity
            )
        } else {
            // The two branches above cover both view types this adapter returns, so this only
            // turns any other viewType into a document row.
            ViewHolderDoc(
                ItemDocumentVer2Binding.inflate(LayoutInflater.from(activity), parent,false),
                listener,
                activity
            )
        }
    }

    fun updateList(list: List<ChooseItem>) {
        this.list = list
        dirSize = list.count {
            it is ChooseItem.Dir
        }
        // The whole list is redrawn because no per-item changes are computed.
        notifyDataSetChanged()
    }

    class ViewHolderDoc(
        private val binding: ItemDocumentVer2Binding,
        val listener: ((Int)->Unit)?, val activity: FragmentActivity
    ) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            // Hidden once when the holder is created. bind never makes it visible again.
            binding.cb.visibility = View.GONE
        }
        fun bind(item: ChooseItem.Doc) {
            // Marks the holder as not recyclable, so the RecyclerView keeps it out of its reuse
            // pool.
            setIsRecyclable(false)

            // icon
            if(FinalImageService.isFinalImageValid(item.doc.ocrPage)) {
                // use finalImage
                GlideUtils.into(activity, item.doc.ocrPage.finalImage?.path,
                    R.drawable.ic_homedoc_placeholder, 200,200, binding.icon)
            } else {
                // create finalImage first
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    // The final image is built and saved on IO. The returned page replaces
                    // item.doc.ocrPage, so a later bind of the same item can take the direct path
                    // above.
                    withContext(Dispatchers.IO) {
                        item.doc.ocrPage = with(FinalImageService) { item.doc.ocrPage.getFinalImageOcrPageSaveDatabase() }
                    }
                    // Checked again after the IO step. If it still fails, the icon is loaded from
                    // the document's thumbnail file, or from an empty path when there is none.
                    if(FinalImageService.isFinalImageValid(item.doc.ocrPage)) {
                        // SUCCESS, use finalImage
                        GlideUtils.into(activity, item.doc.ocrPage.finalImage?.path,
                            R.drawable.ic_homedoc_placeholder, 200, 200, binding.icon)
                    } else {
                        // finalImage is NOT valid, use ocrDocument image
                        GlideUtils.into(activity, item.doc.ocrDocument.thumbNetImage?.file ?: "",
                            R.drawable.ic_homedoc_placeholder, 200, 200, binding.icon)
                    }
                }
            }

            binding.title.text = item.doc.ocrDocument.name
            binding.pagenumber.text = item.doc.ocrDocument.pageCount.toString()

            // The time follows the current sort. Both creation-time sorts show createTime, and
            // every other sort shows lastModifiedTime.
            binding.time.text = when(UserBehaviorSetting.documentSort) {
                DocumentSort.CREAT_TIME_TO_NEW, DocumentSort.CREAT_TIME_TO_OLD -> {
                    TimeUtils.formatToSecond(item.doc.ocrDocument.createTime)
                }
                else -> {
                    TimeUtils.formatToSecond(item.doc.ocrDocument.lastModifiedTime)
                }
            }

            // tagview
            item.doc.ocrDocument.docType?.run {
                // A null or empty docType hides the tag. Otherwise TagUtils gives a color pair
                // from docType and subType, with first as the text color and second as the stroke
                // color, plus the label.
                if(length > 0) {
                    binding.tagview.visibility = View.VISIBLE
                    val colors = TagUtils.getColorsByName(this, item.doc.ocrDocument.subType)
                    binding.tagview.setTagTextView_Color(ContextCompat.getColor(activity, colors.first))
                    binding.tagview.setTagTextView_StorkeColor(ContextCompat.getColor(activity, colors.second))
                    binding.tagview.setText(TagUtils.getTagNameByName(this, item.doc.ocrDocument.subType))
                    binding.tagview.refresh()
                } else {
                    binding.tagview.visibility = View.GONE
                }
            } ?: run {
                binding.tagview.visibility = View.GONE
            }

            binding.body.setOnClickListener(this@ViewHolderDoc)
        }

        override fun onClick(v: View?) {
            when(v?.id) {
                // The position is read at tap time, so it reflects the row's current place rather
                // than its place at bind. It is NO_POSITION (-1) if the row is no longer bound.
                R.id.body -> listener?.invoke(bindingAdapterPosition)
            }
        }
    }




    class ViewHolderDir(
        private val binding: ItemDocumentVer1Binding,
        val listener: ((Int)->Unit)?, val activity: FragmentActivity
    ) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            // The folder settings control is hidden when the holder is created and is never shown
            // again here.
            binding.folderSetting.visibility = View.GONE
        }
        fun bind(item: ChooseItem.Dir, size: Int, position: Int) {
            setIsRecyclable(false)

            // special folder ids get their own icons
            when(item.dir.id) {
                -4000L -> {
                    binding.icon.setImageResource(R.drawable.icon_card_folder)
                }
                -5000L -> {
                    binding.icon.setImageResource(R.drawable.icon_id_photo_folder)
                }
                -9999L -> {
                    binding.icon.setImageResource(R.drawable.icon_local_folder)
                }
                else -> {
                    binding.icon.setImageResource(R.drawable.folder_bg)
                }
            }

            // Example: with three folders, size is 3, so only the row at position 2 shows the
            // dotted line, and every other row hides it.
            binding.dottedline.visibility = if(size - 1 != position) View.GONE else View.VISIBLE
            binding.title.text = item.dir.name
            binding.pagenumber.text = item.dir.childCount.toString()

            binding.body.setOnClickListener(this@ViewHolderDir)
        }

        override fun onClick(v: View?) {
            when(v?.id) {
                // Same as for documents: the listener receives the adapter position at tap time.
                R.id.body -> listener?.invoke(bindingAdapterPosition)
            }
        }
    }
}
