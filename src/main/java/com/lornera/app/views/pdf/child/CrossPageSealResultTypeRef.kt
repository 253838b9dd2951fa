/*
 * Holds a second, file-private Moshi type reference for CrossPageSealPack JSON, which may describe
 * a seal result.
 */
package com.lornera.app.views.pdf.child

import com.lornera.common.utils.JsonUtils
import com.lornera.lib_database.doc.bean.CrossPageSealPack

private val CROSS_PAGE_SEAL_RESULT_TYPE_REF = object :
    JsonUtils.MoshiTypeReference<CrossPageSealPack>() {}
