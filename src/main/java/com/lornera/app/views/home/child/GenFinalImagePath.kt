/*
 * Looks up the final image path for a document through FinalImageService and returns it; the
 * result may be null.
 */
package com.lornera.app.views.home.child

import com.lornera.app.domain.entity.DocInfo
import com.lornera.app.domain.service.FinalImageService

internal class GenFinalImagePath(
    private val doc: DocInfo
) {

    suspend operator fun invoke(): String? {
        return FinalImageService.getFinalImage(doc)
    }
}
