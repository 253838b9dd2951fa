/*
 * Binds rows of spelling entries into a RecyclerView. Each row is one inner list, spread across
 * seven fixed pinyin/hanzi slot pairs. Data comes from the constructor or setList, and the display
 * mode from the constructor or setType; both setters replace state and redraw every row. Each bind
 * runs setItem, which sets the row's line visibility by position, blanks slots past the row's
 * length, then writes each present entry according to the mode. Both onBindViewHolder overloads
 * end in setItem, so every bind, with or without payloads, rewrites the whole row.
 */
package com.lornera.app.views.pinyin.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.databinding.ItemPinyinBinding
import com.lornera.app.views.pinyin.enumeration.PinYinUIType
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.lib_database.doc.bean.text.SpellingEntry

/**
 * The outer index of mArray is the adapter position and each inner list holds that row's entries
 * in slot order. mPinYinUIType defaults to ALL and is read on every bind, so changing it only
 * shows after a rebind.
 */
class PinYinAdapter(
    private val mContext: Context,
    private var mArray: ArrayList<ArrayList<SpellingEntry>>,
    private var mPinYinUIType: PinYinUIType = PinYinUIType.ALL
) : RVBaseAdapter<RecyclerView.ViewHolder>() {
    /**
     * This is the only value getItemViewType returns. Since onCreateViewHolder ignores viewType,
     * every row uses the same layout.
     */
    private val TYPE_ITEM = 1000

    /**
     * Inflating against the parent with attachToRoot false gives the row the parent's layout
     * params while letting the RecyclerView attach the view itself.
     */
    private fun onBindingView(viewGroup: ViewGroup): ItemPinyinBinding {
        return ItemPinyinBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }

    /**
     * Holders are recycled, so without this a short row bound into a holder that last showed a
     * longer row would keep stale text in its trailing slots. For example, from=3 blanks indices
     * 3..6 (slots 4 to 7), from=0 blanks all seven, and from>=7 runs no iterations.
     */
    private fun clearSlots(holder: ViewHolder, from: Int) {
        val b = holder.viewBinding
        // List order maps index i to slot i+1, which must match the per-index blocks in setItem.
        val pinYins = listOf(b.pinYin1, b.pinYin2, b.pinYin3, b.pinYin4, b.pinYin5, b.pinYin6, b.pinYin7)
        val hanZis = listOf(b.hanZi1, b.hanZi2, b.hanZi3, b.hanZi4, b.hanZi5, b.hanZi6, b.hanZi7)
        for (i in from until pinYins.size) {
            pinYins[i].text = ""
            hanZis[i].text = ""
        }
    }

    /**
     * Fills up to seven fixed slots (pinYin1/hanZi1 … pinYin7/hanZi7) from the row's entries in
     * order. Entries past index 6 are never shown, and slots past array.size are cleared.
     */
    private fun setItem(holder: ViewHolder, position: Int) {
        // Position must be a valid index into mArray. setList and setType notify after changing
        // state, so bound positions follow the current list.
        val array: ArrayList<SpellingEntry> = mArray[position]
        // topLine, bottomLine and top are VISIBLE in all three branches; only bottom varies, and
        // it is shown on the last row alone. With a single row, position 0 matches this branch
        // first, so bottom stays GONE.
        if (position == 0) {
            holder.viewBinding.topLine.visibility = View.VISIBLE
            holder.viewBinding.bottomLine.visibility = View.VISIBLE
            holder.viewBinding.top.visibility = View.VISIBLE
            holder.viewBinding.bottom.visibility = View.GONE
        } else if (position == mArray.size - 1) {
            // This branch handles the last row, for example position 4 when there are 5 rows, and
            // it is the one case that makes bottom visible.
            holder.viewBinding.topLine.visibility = View.VISIBLE
            holder.viewBinding.bottomLine.visibility = View.VISIBLE
            holder.viewBinding.top.visibility = View.VISIBLE
            holder.viewBinding.bottom.visibility = View.VISIBLE
        } else {
            holder.viewBinding.topLine.visibility = View.VISIBLE
            holder.viewBinding.bottomLine.visibility = View.VISIBLE
            holder.viewBinding.top.visibility = View.VISIBLE
            holder.viewBinding.bottom.visibility = View.GONE
        }
        // Set hanzi/pinyin
        clearSlots(holder, array.size)
        // At this point slots from index array.size onward are already blank. Each block below
        // handles one index and runs only when the row reaches it, so a row of size 3 runs the
        // blocks for indices 0 to 2. An empty row skips every block and leaves all seven slots
        // blank.
        if (array.size > 0) {
            when (mPinYinUIType) {
                PinYinUIType.ALL -> {
                    // Pinyin is shown only when it is non-null, non-empty and different from
                    // hanZi. For pinYin "ni" with hanZi "你" the slot shows "ni", while an entry
                    // whose pinYin equals its hanZi gets a blank pinyin line, so the same text is
                    // not shown twice.
                    if (!array[0].pinYin.isNullOrEmpty() && array[0].pinYin != array[0].hanZi) {
                        holder.viewBinding.pinYin1.text = array[0].pinYin
                    } else {
                        holder.viewBinding.pinYin1.text = ""
                    }
                    holder.viewBinding.hanZi1.text = array[0].hanZi
                }
                // PINYIN uses the same pinyin rule as ALL but blanks the hanZi view. TEXT below
                // does the reverse and blanks pinyin unconditionally.
                PinYinUIType.PINYIN -> {
                    if (!array[0].pinYin.isNullOrEmpty() && array[0].pinYin != array[0].hanZi) {
                        holder.viewBinding.pinYin1.text = array[0].pinYin
                    } else {
                        holder.viewBinding.pinYin1.text = ""
                    }
                    holder.viewBinding.hanZi1.text = ""
                }
                PinYinUIType.TEXT -> {
                    holder.viewBinding.pinYin1.text = ""
                    holder.viewBinding.hanZi1.text = array[0].hanZi
                }
                else -> {}
            }
        }
        // Index 1 (slot 2) repeats the index 0 logic exactly. The blocks for indices 2 to 5 follow
        // the same pattern, each gated by array.size being greater than its index.
        if (array.size > 1) {
            when (mPinYinUIType) {
                PinYinUIType.ALL -> {
                    if (!array[1].pinYin.isNullOrEmpty() && array[1].pinYin != array[1].hanZi) {
                        holder.viewBinding.pinYin2.text = array[1].pinYin
                    } else {
                        holder.viewBinding.pinYin2.text = ""
                    }
                    holder.viewBinding.hanZi2.text = array[1].hanZi
                }
                PinYinUIType.PINYIN -> {
                    if (!array[1].pinYin.isNullOrEmpty() && array[1].pinYin != array[1].hanZi) {
                        holder.viewBinding.pinYin2.text = array[1].pinYin
                    } else {
                        holder.viewBinding.pinYin2.text = ""
                    }
                    holder.viewBinding.hanZi2.text = ""
                }
                PinYinUIType.TEXT -> {
                    holder.viewBinding.pinYin2.text = ""
                    holder.viewBinding.hanZi2.text = array[1].hanZi
                }
                else -> {}
            }
        }
        if (array.size > 2) {
            when (mPinYinUIType) {
                PinYinUIType.ALL -> {
                    if (!array[2].pinYin.isNullOrEmpty() && array[2].pinYin != array[2].hanZi) {
                        holder.viewBinding.pinYin3.text = array[2].pinYin
                    } else {
                        holder.viewBinding.pinYin3.text = ""
                    }
                    holder.viewBinding.hanZi3.text = array[2].hanZi
                }
                PinYinUIType.PINYIN -> {
                    if (!array[2].pinYin.isNullOrEmpty() && array[2].pinYin != array[2].hanZi) {
                        holder.viewBinding.pinYin3.text = array[2].pinYin
                    } else {
                        holder.viewBinding.pinYin3.text = ""
                    }
                    holder.viewBinding.hanZi3.text = ""
                }
                PinYinUIType.TEXT -> {
                    holder.viewBinding.pinYin3.text = ""
                    holder.viewBinding.hanZi3.text = array[2].hanZi
                }
                else -> {}
            }
        }
        if (array.size > 3) {
            when (mPinYinUIType) {
                PinYinUIType.ALL -> {
                    if (!array[3].pinYin.isNullOrEmpty() && array[3].pinYin != array[3].hanZi) {
                        holder.viewBinding.pinYin4.text = array[3].pinYin
                    } else {
                        holder.viewBinding.pinYin4.text = ""
                    }
                    holder.viewBinding.hanZi4.text = array[3].hanZi
                }
                PinYinUIType.PINYIN -> {
                    if (!array[3].pinYin.isNullOrEmpty() && array[3].pinYin != array[3].hanZi) {
                        holder.viewBinding.pinYin4.text = array[3].pinYin
                    } else {
                        holder.viewBinding.pinYin4.text = ""
                    }
                    holder.viewBinding.hanZi4.text = ""
                }
                PinYinUIType.TEXT -> {
                    holder.viewBinding.pinYin4.text = ""
                    holder.viewBinding.hanZi4.text = array[3].hanZi
                }
                else -> {}
            }
        }
        if (array.size > 4) {
            when (mPinYinUIType) {
                PinYinUIType.ALL -> {
                    if (!array[4].pinYin.isNullOrEmpty() && array[4].pinYin != array[4].hanZi) {
                        holder.viewBinding.pinYin5.text = array[4].pinYin
                    } else {
                        holder.viewBinding.pinYin5.text = ""
                    }
                    holder.viewBinding.hanZi5.text = array[4].hanZi
                }
                PinYinUIType.PINYIN -> {
                    if (!array[4].pinYin.isNullOrEmpty() && array[4].pinYin != array[4].hanZi) {
                        holder.viewBinding.pinYin5.text = array[4].pinYin
                    } else {
                        holder.viewBinding.pinYin5.text = ""
                    }
                    holder.viewBinding.hanZi5.text = ""
                }
                PinYinUIType.TEXT -> {
                    holder.viewBinding.pinYin5.text = ""
                    holder.viewBinding.hanZi5.text = array[4].hanZi
                }
                else -> {}
            }
        }
        if (array.size > 5) {
            when (mPinYinUIType) {
                PinYinUIType.ALL -> {
                    if (!array[5].pinYin.isNullOrEmpty() && array[5].pinYin != array[5].hanZi) {
                        holder.viewBinding.pinYin6.text = array[5].pinYin
                    } else {
                        holder.viewBinding.pinYin6.text = ""
                    }
                    holder.viewBinding.hanZi6.text = array[5].hanZi
                }
                PinYinUIType.PINYIN -> {
                    if (!array[5].pinYin.isNullOrEmpty() && array[5].pinYin != array[5].hanZi) {
                        holder.viewBinding.pinYin6.text = array[5].pinYin
                    } else {
                        holder.viewBinding.pinYin6.text = ""
                    }
                    holder.viewBinding.hanZi6.text = ""
                }
                PinYinUIType.TEXT -> {
                    holder.viewBinding.pinYin6.text = ""
                    holder.viewBinding.hanZi6.text = array[5].hanZi
                }
                else -> {}
            }
        }
        // Index 6 fills the last pair. With a row of size 7, clearSlots has cleared nothing, so
        // this block alone decides what slot 7 shows.
        if (array.size > 6) {
            when (mPinYinUIType) {
                PinYinUIType.ALL -> {
                    if (!array[6].pinYin.isNullOrEmpty() && array[6].pinYin != array[6].hanZi) {
                        holder.viewBinding.pinYin7.text = array[6].pinYin
                    } else {
                        holder.viewBinding.pinYin7.text = ""
                    }
                    holder.viewBinding.hanZi7.text = array[6].hanZi
                }
                PinYinUIType.PINYIN -> {
                    if (!array[6].pinYin.isNullOrEmpty() && array[6].pinYin != array[6].hanZi) {
                        holder.viewBinding.pinYin7.text = array[6].pinYin
                    } else {
                        holder.viewBinding.pinYin7.text = ""
                    }
                    holder.viewBinding.hanZi7.text = ""
                }
                PinYinUIType.TEXT -> {
                    holder.viewBinding.pinYin7.text = ""
                    holder.viewBinding.hanZi7.text = array[6].hanZi
                }
                else -> {}
            }
        }
    }

    /**
     * There is one row per outer list, whatever the length of its inner list.
     */
    override fun getItemCount(): Int {
        return mArray.size
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_ITEM
    }

    /**
     * Position is read only during this call to index mArray and is not kept for later use, which
     * is the case the lint suppression assumes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // onCreateViewHolder only ever creates ViewHolder, so this check passes for holders from
        // this adapter. Any other holder would be left unbound.
        if (holder is ViewHolder) {
            setItem(holder, position)
        }
    }

    /**
     * viewType is not consulted, because getItemViewType always returns TYPE_ITEM.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(onBindingView(parent))
    }

    /**
     * setItem and clearSlots reach every slot and line view through the viewBinding this holder
     * keeps via BaseHolder.
     */
    class ViewHolder(viewBinding: ItemPinyinBinding) : BaseHolder<ItemPinyinBinding>(viewBinding)

    /**
     * Both scroll callbacks are empty, so scrolling changes nothing in this adapter.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {}

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {}

    /**
     * Keeps the caller's list object rather than a copy. Later changes the caller makes to it only
     * appear after another notify. notifyDataSetChanged rebinds every row because no diff is
     * computed.
     */
    fun setList(array: ArrayList<ArrayList<SpellingEntry>>) {
        mArray = array
        notifyDataSetChanged()
    }

    /**
     * The mode affects every slot of every row, so all rows are rebound.
     */
    fun setType(type: PinYinUIType) {
        mPinYinUIType = type
        notifyDataSetChanged()
    }

    /**
     * Payload contents are never read. A non-empty payload still runs a full setItem, giving the
     * same result as the empty-payload path.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder is ViewHolder) {
                setItem(holder, position)
            }
        }
    }
}
