/*
 * Plugs ImageController into the ImageSdk interface. Configuration is ignored, and createTask
 * builds a controller for the given entries and listener, passing the constructor's arguments in
 * reverse order.
 */
package com.lornera.app.comp_image.comp_Image_mainland

import app.network.DetectionCallback
import com.lornera.app.comp_image.BaseImageTask
import com.lornera.app.comp_image.ImageSdk
import app.comp_pdf.config.ImageConfig
import image.ImageEntry

class ImageControllerFactory : ImageSdk {
  override fun configure(config: ImageConfig) {
  }

    override fun getVersion(): String= "0.0.1"

    override fun createTask(array: ArrayList<ImageEntry> , listener:DetectionCallback): BaseImageTask = ImageController(listener, array)
}
