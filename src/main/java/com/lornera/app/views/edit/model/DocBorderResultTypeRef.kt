/*
 * Subclasses JsonUtils.MoshiTypeReference, fixing DocBorderResult as its type argument.
 */
package com.lornera.app.views.edit.model

import com.lornera.app.views.edit.bean.DocBorderResult
import com.lornera.common.utils.JsonUtils

class DocBorderResultTypeRef : JsonUtils.MoshiTypeReference<DocBorderResult>()
