/*
 * Loads the first page's thumbnail into the caller's bitmap holder and copies that page's
 * signatures and seals into the caller's lists.
 */
package com.lornera.app.views.seal

import android.graphics.Bitmap

import com.blankj.utilcode.util.ImageUtils
import com.lornera.lib_database.doc.bean.Seal

import kotlin.jvm.internal.Ref

internal suspend fun SealActivity.collectPageSeals(
    bitmap: Ref.ObjectRef<Bitmap?>,
    signatures: ArrayList<Seal>,
    seals: ArrayList<Seal>
) {
    bitmap.element = ImageUtils.getBitmap(mPageArray[0].thumbPath)
    mPageArray[0].signature?.takeIf { it.isNotEmpty() }?.forEach {
        signatures.add(it)
        // Both kinds also go into mOldSeals, so it holds every seal loaded here.
        mOldSeals.add(it)
    }
    mPageArray[0].seal?.takeIf { it.isNotEmpty() }?.forEach {
        seals.add(it)
        mOldSeals.add(it)
    }
}
