/*
 * Base RecyclerView adapter that holds one optional item-click listener, which receives the
 * clicked position; subclasses decide when to call it.
 */
package com.lornera.common.base.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class BaseBottomListAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {

    var mListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}
