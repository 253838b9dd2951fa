/*
 * Callback that hands the checked ToolEntry over to its implementer.
 */
package com.lornera.app.views.home.interfaces;

import com.lornera.app.views.home.bean.ToolEntry;

public interface ItemBoxCursorOnItemClick {

    void onCheck(ToolEntry toolEntry);

}
