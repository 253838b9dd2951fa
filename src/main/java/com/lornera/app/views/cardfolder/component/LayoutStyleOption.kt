/*
 * Inflates one option view holding an icon and a label, and restyles both when its selected state
 * changes. Construction inflates the layout and assigns the given id, so callers can add view to a
 * parent and match clicks against viewId.
 */
package com.lornera.app.views.cardfolder.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat

import com.lornera.app.R

internal class LayoutStyleOption(
    context: Context,
    @IdRes id: Int,
    text: String,
    @DrawableRes drawableId: Int
) {

  private lateinit var mView: View
  /**
   * Resolved once on first access and then cached; that first access happens in init, after mView
   * has been assigned.
   */
  private val mImage: ImageView by lazy {
    mView.rootView.findViewById(R.id.image)
  }
  private val mText: TextView by lazy {
    mView.rootView.findViewById(R.id.text)
  }

  val view: View get() = mView
  val viewId: Int get() = mView.id

  private var mSelected = false
  var isSelected: Boolean
    get() = mSelected
    set(value) {
      // Setting the current value again does nothing, so the inflated layout's own styling stays
      // until the first change to true.
      if (value == mSelected) return
      mSelected = value
      mImage.setBackgroundResource(
          if (mSelected) R.drawable.bg_layout_style_option_selected else R.drawable.bg_layout_style_option
      )
      mText.setTextColor(
          (if (mSelected) 0xFF3F66F2 else 0xFF333333).toInt()
      )
    }

  init {
    mView = LayoutInflater.from(context).inflate(R.layout.holder_layout_style_option, null)
    mView.id = id
    mImage.setImageDrawable(drawableOf(drawableId))
    mText.text = text
  }

  private fun drawableOf(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(mView.context, id)

}
