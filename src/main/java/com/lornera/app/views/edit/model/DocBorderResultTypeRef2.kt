/*
 * A second JsonUtils.MoshiTypeReference subclass bound to DocBorderResult.
 */
package com.lornera.app.views.edit.model

import com.lornera.app.views.edit.bean.DocBorderResult
import com.lornera.common.utils.JsonUtils

class DocBorderResultTypeRef2 : JsonUtils.MoshiTypeReference<DocBorderResult>()
