/*
 * Port and asset paths; INDEX_PAGE is the HTML template that ResponseProvider fills in.
 */
package com.lornera.app.views.scan

const val PORT: Int = 7777
const val BASE_DIR: String = "html/send2web"
const val INDEX_PAGE: String = BASE_DIR + "/index.html"
