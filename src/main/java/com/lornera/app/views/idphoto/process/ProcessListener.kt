/*
 * Three no-argument callbacks for detection, generation and download; nothing here enforces their
 * order.
 */
package com.lornera.app.views.idphoto.process

interface ProcessListener {
    fun detectComplete()
    fun genComplete()
    fun downloadComplete()
}
