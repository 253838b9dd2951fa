/*
 * Queues crop corner data for background collection. Crop beans that were set by hand, or whose
 * crop passes isCropLargeRatio, are paired with their original image and points and handed to
 * CollectionWorker as one job.
 */
package com.lornera.app.views.edit.model

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.mob.collection.CollectionWorker
import com.lornera.app.views.edit.model.EditCardModel.isCropLargeRatio
import com.lornera.app.views.edit.model.EditCardModel.mCropBeans
import com.lornera.common.app.AppConfigs
import com.lornera.lib_database.type.CropButtonState

internal fun collectCropData() {
    // Looks across the crop beans of all pages in mCropBeans.
    val collectBeans = mCropBeans.flatten().filter {
        it.cropButtonState == CropButtonState.handy || isCropLargeRatio(it)
    }
    // The feature tag is reportDevice when it is non-empty and docScan otherwise. The crop state
    // is stored by its enum name.
    val collectDatas = collectBeans.map {
        CollectionWorker.ImagePointPair(
            it.oriImage,
            it.points,
            feature = if (HomePageUsageReport.reportDevice.isNotEmpty()) HomePageUsageReport.reportDevice else HomePageUsageReport.docScan,
            cropState = it.cropButtonState.name
        )
    }
    // No job is enqueued when no bean qualifies.
    if (collectDatas.isEmpty()) return

    val param = CollectionWorker.Param.create(collectDatas)
    // The job waits until a network connection is available before it runs.
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()
    val request = OneTimeWorkRequestBuilder<CollectionWorker>()
        .setInputData(param.toData())
        .setConstraints(constraints)
        .build()
    WorkManager.getInstance(AppConfigs.applicationContext2).enqueue(request)
}
