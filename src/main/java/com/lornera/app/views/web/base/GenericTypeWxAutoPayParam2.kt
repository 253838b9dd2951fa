/*
 * Another type reference fixing WxAutoPayParam as the type argument for JsonUtils.
 */
package com.lornera.app.views.web.base

import com.lornera.common.utils.JsonUtils
import pay.WxAutoPayParam

class GenericTypeWxAutoPayParam2 : JsonUtils.MoshiTypeReference<WxAutoPayParam>() {
}
