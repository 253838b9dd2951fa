/*
 * Image SDK contract: apply a config, report a version, and create a task from entries.
 */
package com.lornera.app.comp_image

import image.ImageEntry
import app.comp_pdf.config.ImageConfig
import app.network.DetectionCallback

interface ImageSdk {
    fun configure(config:ImageConfig)
    fun getVersion():String
    fun createTask(array: ArrayList<ImageEntry>,listener: DetectionCallback):BaseImageTask
}
