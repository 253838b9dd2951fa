/*
 * Supplies a new LabelAdapter on each invoke, for use as a factory function.
 */
package com.lornera.app.views.edit

import com.lornera.app.views.doodle.adapter.LabelAdapter

object LabelAdapterFactory : Function0<LabelAdapter> {
    override fun invoke(): LabelAdapter {
        return LabelAdapter()
    }
}
