package com.lornera.app.views.seal

import com.lornera.common.utils.JsonUtils
import com.lornera.lib_database.doc.bean.CrossPageSealPack

/**
 * Moshi type reference for serializing [CrossPageSealPack].
 * */
class CrossPageSealPackTypeReference1 : JsonUtils.MoshiTypeReference<CrossPageSealPack>()
