package com.lornera.matisse.ui

import com.lornera.common.utils.JsonUtils
import com.lornera.matisse.bean.WXImportEntry

/**
 * Declares the same WXImportEntry type argument as WxImportEntryTypeRef.
 */
class WxImportEntryTypeRef2: JsonUtils.MoshiTypeReference<WXImportEntry>(){
}
