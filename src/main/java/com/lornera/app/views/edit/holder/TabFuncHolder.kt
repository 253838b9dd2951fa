/*
 * Holds the child views of one tab item view; each property runs findViewById only on its first
 * read and then keeps that view for later reads.
 */
package com.lornera.app.views.edit.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lornera.app.R

class TabFuncHolder(itemView: View) {
    // 图片
    val image: ImageView by lazy { itemView.findViewById<ImageView>(R.id.image) }

    // 标题
    val text: TextView by lazy { itemView.findViewById<TextView>(R.id.text) }
    // 新功能标记
    val ivNew: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_new) }

    /**
     * Looked up under the id funcLayout, lazily like the other views.
     */
    val funLayout: View by lazy { itemView.findViewById<View>(R.id.funcLayout) }

    // 点击范围控制视图
    val clickArea: View by lazy { itemView.findViewById<View>(R.id.clickArea) }

}
