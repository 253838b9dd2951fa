/*
 * Shows a picker list of PDF files with a fixed row of action buttons above it, and tracks which
 * files the user selects. Outside search mode, button rows come first, then one row per file, or a
 * single empty-state row when there are no files; in search mode only file rows are shown. A file
 * row first shows a spinner while a coroutine reads its page count and encryption flag on the IO
 * dispatcher, then refreshes that row with the bean as payload. Taps go through checks on
 * readiness, page totals and selection count before a file is added to mSelectedData, which
 * getSelect hands to the host.
 */
package com.lornera.app.views.filemanager.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemFileImportBinding
import com.lornera.app.databinding.ItemFileImportBtnBinding
import com.lornera.app.databinding.ItemFileImportEmptyBinding
import com.lornera.app.model.FileNewBean
import com.lornera.app.model.PdfImportBtn
import com.lornera.app.views.filemanager.contract.FileImportType
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.ToastInstanceUtils
import di.Injection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdf.PdfService

class FileImportListAdapter constructor(
    private val mContext: Context,
    private val mActivity: Activity,
    private val mLifecycle: LifecycleCoroutineScope,
    private var mMaxCount: Int = 20,
    private var mMaxPageCount: Int = 300,
    private var mSource: String = FileImportType.IMPORT,
    private var mBtnList: List<PdfImportBtn>,
    private var mData: List<FileNewBean>,
    private var isSearch: Boolean,
    private val mIFileImportListAdapter: IFileImportListAdapter,
) : RVBaseAdapter<RecyclerView.ViewHolder>() {
    /**
     * Host callbacks. btnClick gets the button's index in mBtnList, which equals its adapter
     * position because button rows always come first.
     */
    interface IFileImportListAdapter {
        fun itemClick(position: Int, file: FileNewBean)

        fun btnClick(position: Int)
    }

    /**
     * Selected beans in tap order. They are matched with equals by remove and contains, and kept
     * across setData, search and setSource, none of which clear this list.
     */
    private val mSelectedData = mutableListOf<FileNewBean>()
    private val TYPE_TOP = 1000
    private val TYPE_BODY = 1004
    private val TYPE_EMPTY = 1005

    private val rotate: RotateAnimation by lazy {
        RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
    }

    /**
     * Configures the lazy animation at construction, so it is created at once. The single instance
     * spins endlessly once per second around its centre and is shared by every loading row.
     */
    init {
        rotate.apply {
            duration = 1000
            repeatMode = Animation.RESTART
            repeatCount = Animation.INFINITE
        }
    }


    /**
     * Returns the live internal list, so later selection changes show through the returned
     * reference.
     */
    fun getSelect(): List<FileNewBean> {
        return mSelectedData
    }

    /**
     * Only the last button row shows the dotted line, which separates the buttons from the file
     * rows below.
     */
    private fun setTop(holder: ViewHolderTop, p: Int) {
        val link = mBtnList.get(p)
        holder.viewBinding.ly.setOnClickListener { mIFileImportListAdapter.btnClick(p) }
        holder.viewBinding.name.text = link.name
        holder.viewBinding.icon.setImageResource(link.res)

        if (p == mBtnList.size - 1) {
            holder.viewBinding.dottedLine.visibility = View.VISIBLE
        } else {
            holder.viewBinding.dottedLine.visibility = View.GONE
        }
    }

    private fun setView(holder: ViewHolder, p: Int) {
        // Outside search mode, file rows sit after the buttons. With 3 buttons, position 5 reads
        // mData[2].
        val bean = mData.get(if (isSearch) p else p - mBtnList.size)
        holder.viewBinding.fileName.text = bean.fileName
        // Both branches draw the row from the bean's current state. Only a bean that is not yet
        // ready also starts a load, and a failed load leaves isReady false, so each later bind of
        // that row tries again.
        if (bean.isReady) {
            setView(holder, bean)
        } else {
            setView(holder, bean)
            // Read page count and encryption state off the main thread, then refresh the item
            mLifecycle.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    val pdfService: PdfService = Injection.koin.get()
                    try {
                        val sizePage = pdfService.getPageCount(bean.filePath).getOrThrow()
                        val pdfEncrypt = pdfService.isPasswordRequired(bean.filePath).getOrThrow()
                        bean.size_page = sizePage
                        bean.isPdfEncrypt = pdfEncrypt
                        bean.isReady = true
                    } catch (e: Throwable) {
                        bean.isReady = false
                    }
                }
                if (bean.isReady) {
                    // Looks the bean up by identity in the current mData, which may have been
                    // replaced while loading. If a new list holds different bean objects, nothing
                    // is refreshed. The index is shifted back past the buttons to get the adapter
                    // position.
                    val index = mData.indexOfFirst { it === bean }
                    if (index >= 0) {
                        // The non-empty payload sends this through the payload overload of
                        // onBindViewHolder, which rebinds the row now that isReady is true.
                        notifyItemChanged(if (isSearch) index else index + mBtnList.size, bean)
                    }
                }
            }
        }
        // Taps on rows still loading only show a toast, so page counts used below are always
        // loaded values.
        holder.itemView.setOnClickListener(View.OnClickListener {
            if (!bean.isReady) {
                ToastInstanceUtils.showToast(
                    StringUtils.getString(R.string.file_import_no_ready)
                )
                return@OnClickListener
            }
            // The checkbox's selected state decides whether this tap removes or adds. setView
            // keeps it equal to mSelectedData.contains(bean).
            if (holder.viewBinding.itemCheckbox.isSelected) {
                mSelectedData.remove(bean)
            } else {
                // For merge, sort and extract, the page total of all selected files plus this one
                // is limited. With max 300 and 120 + 150 already chosen, a 40-page file gives 310
                // and is refused.
                if (mSource == FileImportType.PDF_TO_MERGE
                    || mSource == FileImportType.PDF_SORT
                    || mSource == FileImportType.PDF_EXTRACT
                ) {
                    var pageNumber = 0
                    for (f in mSelectedData) {
                        pageNumber += f.size_page
                    }
                    pageNumber += bean.size_page
                    if (pageNumber > mMaxPageCount) {
                        val format = if (mSource == FileImportType.PDF_TO_MERGE) {
                            it.context.getString(R.string.file_import_limit_select_file_pdf_merge)
                        } else if (mSource == FileImportType.PDF_SORT) {
                            it.context.getString(R.string.file_import_limit_select_file_pdf_sort)
                        } else if (mSource == FileImportType.PDF_EXTRACT) {
                            it.context.getString(R.string.file_import_limit_select_file_pdf_extract)
                        } else {
                            it.context.getString(R.string.file_import_limit_select_file_pdf_merge)
                        }
                        ToastInstanceUtils.showToast(
                            String.format(
                                format,
                                mMaxPageCount
                            )
                        )
                        return@OnClickListener
                    }
                }

                // Every source also refuses a single file whose own page count exceeds
                // mMaxPageCount. Only the toast text differs by source.
                if (bean.size_page > mMaxPageCount) {
                    if (mSource == FileImportType.PDF_TO_LONG_PIC) {
                        ToastInstanceUtils.showToast(
                            String.format(
                                it.context.getString(
                                    R.string.file_import_limit_select_file_pdf_long
                                ),
                                mMaxPageCount
                            )
                        )
                    } else if (mSource == FileImportType.CAMERA_NON_CREATE) {
                        ToastInstanceUtils.showToast(
                            String.format(
                                it.context.getString(R.string.file_import_limit_select_file_camera_non_create),
                                mMaxPageCount
                            )
                        )
                    } else {
                        ToastInstanceUtils.showToast(
                            String.format(
                                it.context.getString(
                                    R.string.file_import_limit_select_file_pdf_page
                                ),
                                mMaxPageCount
                            )
                        )
                    }
                    return@OnClickListener
                }
                // Adding stops once the count equals mMaxCount, so the list never grows past it.
                // With mMaxCount 1, a second file can be picked only after the first is unticked.
                if (mSelectedData.size == mMaxCount) {
                    ToastInstanceUtils.showToast(
                        String.format(
                            it.context.getString(R.string.file_import_limit_select_file),
                            mMaxCount
                        )
                    )
                    return@OnClickListener
                }
                mSelectedData.add(bean)
            }
            // Reached only after a successful add or remove, so the tick matches mSelectedData.
            holder.viewBinding.itemCheckbox.isSelected = !holder.viewBinding.itemCheckbox.isSelected
        })
    }

    override fun getItemCount(): Int {
        // Examples with 3 buttons: 5 files give 8 rows, no files give 4 (buttons plus the empty
        // row), and search with 5 files gives 5.
        return if (isSearch) mData.size else if (mData.isNotEmpty()) (mData.size + mBtnList.size) else (mBtnList.size + 1)
    }

    /**
     * Outside search, positions below mBtnList.size are buttons. The rest are file rows, or the
     * one empty row when mData is empty.
     */
    override fun getItemViewType(position: Int) =
        if (isSearch) TYPE_BODY else if (mData.isNotEmpty()) if (position <= mBtnList.size - 1) TYPE_TOP else TYPE_BODY else if (position <= mBtnList.size - 1) TYPE_TOP else TYPE_EMPTY

    /**
     * Empty-state holders get no binding; their layout is static.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, p: Int) {
        if (holder is ViewHolderTop) {
            setTop(holder, p)
        } else if (holder is ViewHolder) {
            setView(holder, p)
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == TYPE_TOP) {
            ViewHolderTop(
                ItemFileImportBtnBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ),
                    parent,
                    false
                ),
            )
        } else if (viewType == TYPE_EMPTY) {
            ViewHolderEmpty(
                ItemFileImportEmptyBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ),
                    parent,
                    false
                ),
            )
        } else {
            ViewHolder(
                ItemFileImportBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ),
                    parent,
                    false
                ),
            )
        }
    }

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int, scale: Float) {
    }

    override fun onScrollStateChanged(
        rv: RecyclerView,
        newState: Int,
        scale: Float
    ) {
    }

    class ViewHolderTop(viewBinding: ItemFileImportBtnBinding) :
        BaseHolder<ItemFileImportBtnBinding>(
            viewBinding
        )

    class ViewHolder(viewBinding: ItemFileImportBinding) :
        BaseHolder<ItemFileImportBinding>(
            viewBinding
        )

    class ViewHolderEmpty(viewBinding: ItemFileImportEmptyBinding) :
        BaseHolder<ItemFileImportEmptyBinding>(
            viewBinding
        )


    /**
     * Copies the list and switches the position mapping. Search mode drops the button offset, so
     * every row is redrawn.
     */
    fun search(data: List<FileNewBean>, isSearch: Boolean) {
        mData = data.toMutableList()
        this.isSearch = isSearch
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<FileNewBean>) {
        mData = data.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Changes which limit checks and messages taps use; rows are rebound, but existing selections
     * are kept as they are.
     */
    fun setSource(source: String) {
        mSource = source
        notifyDataSetChanged()
    }

    /**
     * Payload and full binds both run the same setters, and setView redraws every field, so a
     * payload update is a full redraw of that row.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        @SuppressLint("RecyclerView") position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder is ViewHolderTop) {
                setTop(holder, position)
            } else if (holder is ViewHolder) {
                setView(holder, position)
            }
        }
    }

    /**
     * Draws one file row from the bean. Ready rows show the checkbox, thumbnail by encryption
     * state and page count; loading rows hide the checkbox and spin the shared animation.
     */
    private fun setView(holder: ViewHolder, data: FileNewBean) {
        if (data.isReady) {
            holder.viewBinding.itemCheckbox.visibility = View.VISIBLE
            holder.viewBinding.loading.visibility = View.GONE
            holder.viewBinding.loading.clearAnimation()
            if (data.isPdfEncrypt) {
                holder.viewBinding.fileThumb.setBackgroundResource(R.drawable.ic_pdf_encrypt)
            } else {
                holder.viewBinding.fileThumb.setBackgroundResource(R.drawable.ic_pdf)
            }
            // Shows the date, a fixed gap of spaces, then the page count with a unit suffix.
            holder.viewBinding.fileTime.text =
                data.date + "         " + data.size_page + "页"
            // A limit of one file uses the single-choice checkbox style; any other limit uses the
            // multiple-choice style.
            if (mMaxCount == 1) {
                holder.viewBinding.itemCheckbox.setBackgroundResource(R.drawable.selector_single_choice_blue)
            } else {
                holder.viewBinding.itemCheckbox.setBackgroundResource(R.drawable.selector_multiple_choice_blue)
            }
            // Restores the tick from the selection list, since recycled holders may still show a
            // previous file's state.
            holder.viewBinding.itemCheckbox.isSelected = (mSelectedData.contains(data))
        } else {
            holder.viewBinding.itemCheckbox.visibility = View.GONE
            holder.viewBinding.loading.visibility = View.VISIBLE
            holder.viewBinding.fileThumb.setBackgroundResource(R.drawable.ic_pdf)
            holder.viewBinding.fileTime.text =
                data.date.toString()
            holder.viewBinding.loading.startAnimation(rotate)
        }
    }
}
