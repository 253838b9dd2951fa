/*
 * Zero-argument callable that re-shares when there is no card info. Otherwise it hides loading
 * and, for subtypes other than the six listed, parses the stored card info JSON into the
 * activity's content map. initData runs afterwards in both cases.
 */
package com.lornera.app.views.cardfolder

import com.google.gson.Gson
import com.lornera.lib_database.type.OcrSubType
import com.google.gson.reflect.TypeToken
class ShareCardInfoAction(
    private val isHaveCardInfo: Boolean,
    private val activity: CardDetailActivity
) : () -> Unit {
    override fun invoke() {
        if (!isHaveCardInfo) {
            activity.onReShare()
        } else {
            activity.hideLoading()
            if (activity.mOcrDocument?.subType != OcrSubType.singleCard.name
                && activity.mOcrDocument?.subType != OcrSubType.cet.name
                && activity.mOcrDocument?.subType != OcrSubType.businessLicenseA4.name
                && activity.mOcrDocument?.subType != OcrSubType.businessLicenseA3.name
                && activity.mOcrDocument?.subType != OcrSubType.degree.name
                && activity.mOcrDocument?.subType != OcrSubType.diploma.name
            ) {
                val jsonData = activity.mOcrDocument?.cardInfo
                val gson = Gson()
                // TypeToken keeps the generic HashMap<String, Any> type so Gson builds a map with
                // string keys.
                val type = object : TypeToken<HashMap<String, Any>>() {}.type
                activity.mContentMap = gson.fromJson(jsonData, type)
            }
        }
        activity.initData()
    }
}
