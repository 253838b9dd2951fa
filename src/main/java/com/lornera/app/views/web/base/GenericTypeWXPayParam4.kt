/*
 * Another type reference fixing WXPayParam as the type argument for JsonUtils.
 */
package com.lornera.app.views.web.base

import com.lornera.common.utils.JsonUtils
import pay.WXPayParam

class GenericTypeWXPayParam4 : JsonUtils.MoshiTypeReference<WXPayParam>() {
}
