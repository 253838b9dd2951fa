/*
 * Builds the pinyin page's loading delegate on a transparent background. It takes a loading
 * drawable and text, then two drawable, message and retry-text triples for the null-result and
 * HTTP-error cases, which share one retry label, and finally true.
 */
package com.lornera.app.views.pinyin.child

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.common.loading.PageLoadingDelegate

fun PinYinDelegate.buildLoadingDelegate(): PageLoadingDelegate {
    return PageLoadingDelegate.create(
        R.color.transparent,
        R.drawable.loading_new,
        StringUtils.getString(R.string.pinyin_loading),
        R.drawable.icon_pinyin_error,
        StringUtils.getString(R.string.pinyin_result_null),
        StringUtils.getString(R.string.pinyin_loading_retry),
        R.drawable.nohttp,
        StringUtils.getString(R.string.pinyin_http_error),
        StringUtils.getString(R.string.pinyin_loading_retry),
        true
    )
}
