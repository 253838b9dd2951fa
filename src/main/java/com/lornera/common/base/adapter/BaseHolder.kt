package com.lornera.common.base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A ViewHolder that keeps the binding of its item view; the item view is the binding's root.
 */
open class BaseHolder<VB : ViewBinding?>(val viewBinding: VB) : RecyclerView.ViewHolder(viewBinding!!.root)
