/*
 * Subclasses build the output paths that BaseImageTask.execute receives as its delegate.
 */
package com.lornera.app.comp_image

import app.network.HttpCallback

abstract class FileNameGenerator {
    abstract fun buildOutputPath(path:String,name:String,i: HttpCallback):String
}
