/*
 * Fixes WXImportEntry as the type argument of a JsonUtils.MoshiTypeReference subclass.
 */
package com.lornera.matisse.ui

import com.lornera.common.utils.JsonUtils
import com.lornera.matisse.bean.WXImportEntry

class WxImportEntryTypeRef: JsonUtils.MoshiTypeReference<WXImportEntry>(){
}
