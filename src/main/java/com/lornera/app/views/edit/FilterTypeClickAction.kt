/*
 * Click action that passes the chosen FilterBean's type to the activity's filter handler.
 */
package com.lornera.app.views.edit

import com.lornera.app.views.edit.bean.FilterBean

class FilterTypeClickAction(
    private val activity: EditCardActivity,
    private val data: FilterBean
) : () -> Unit {

    override fun invoke() {
        activity.onFilterTypeClick(data.type)
    }
}
