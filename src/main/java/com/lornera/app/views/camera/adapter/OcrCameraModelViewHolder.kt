/*
 * Holds one mode label view; OcrCameraModelAdapter does all the binding.
 */
package com.lornera.app.views.camera.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OcrCameraModelViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
}
