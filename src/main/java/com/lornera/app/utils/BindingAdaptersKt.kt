/*
 * Data binding adapters that map layout attributes onto view properties. The two resource-id
 * adapters act only when the id is positive, so 0 leaves the current image or text in place. The
 * three boolean adapters switch between VISIBLE and either GONE or INVISIBLE.
 */
@file:JvmName("BindingAdaptersKt")

package com.lornera.app.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

@BindingAdapter("image_src_resId")
fun ImageView.setImageResId(resId: Int) {
    if (resId > 0) {
        setImageResource(resId)
    }
}

@BindingAdapter("textview_text_resId")
fun TextView.setTextResId(resId: Int) {
    if (resId > 0) {
        setText(resId)
    }
}

@BindingAdapter("textview_text_integer")
fun TextView.setTextInteger(integer: Int) {
    text = integer.toString()
}

@BindingAdapter("visibleOrGone")
fun View.setVisibleOrGone(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * Takes over the framework attribute name and behaves exactly like visibleOrGone, so false removes
 * the view from layout.
 */
@BindingAdapter("android:visible")
fun View.setVisible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

@BindingAdapter("visibleOrInvisible")
fun View.setVisibleOrInvisible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.INVISIBLE
}
