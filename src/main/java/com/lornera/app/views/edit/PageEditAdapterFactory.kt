/*
 * Singleton factory: each invoke builds a new PageEditBottomListAdapter over the shared
 * pageEditList.
 */
package com.lornera.app.views.edit

import com.lornera.app.views.edit.adapter.PageEditBottomListAdapter
import com.lornera.app.views.edit.constant.pageEditList

internal object PageEditAdapterFactory : () -> PageEditBottomListAdapter  {
    override fun invoke() = PageEditBottomListAdapter(pageEditList)
}
