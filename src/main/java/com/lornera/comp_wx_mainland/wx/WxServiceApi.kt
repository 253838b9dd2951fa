/*
 * Creates the shared WxService once, on the first read of service.
 */
package com.lornera.comp_wx_mainland.wx

import com.lornera.comp_wx_mainland.WxService

object WxServiceApi {
    private val serviceLazy = lazy { WxService() }

    val service get() = serviceLazy.value
}
