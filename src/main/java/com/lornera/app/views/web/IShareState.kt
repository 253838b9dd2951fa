package com.lornera.app.views.web

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R

/**
 * How a web page's share (DefaultFunctionImpl.share) goes: started once the media is known,
 * then done or failed.
 */
interface IShareState {
    fun onShareStart()

    fun onSuccess()

    fun onFailed(msg: String = StringUtils.getString(R.string.loading_dialog_share_error_toast))
}
