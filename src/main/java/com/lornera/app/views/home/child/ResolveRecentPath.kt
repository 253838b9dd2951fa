/*
 * Gives the image path for a recent document straight from FinalImageService; a null result is
 * returned unchanged.
 */
package com.lornera.app.views.home.child

import com.lornera.app.domain.entity.RecentlyDocInfo
import com.lornera.app.domain.service.FinalImageService

internal suspend fun resolveRecentPath(doc: RecentlyDocInfo): String? = FinalImageService.getFinalImage(doc)
