/*
 * Adds a suspending refresh to the activity that simply reruns getData.
 */
package com.lornera.app.views.pdf

suspend fun PdfVipWaterDisplayActivity.refreshVipWaterLeg() {
    getData()
}
