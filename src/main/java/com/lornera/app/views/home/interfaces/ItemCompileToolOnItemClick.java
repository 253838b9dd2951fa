/*
 * Callbacks from the optional-tool list. A long press hands over the adapter's ViewHolderOptional,
 * a finished move hands over the reordered HomeChild list, and add or delete passes a tool name
 * with maxPage.
 */
package com.lornera.app.views.home.interfaces;

import com.lornera.app.views.home.adapter.OptionalToolAdapter;
import com.lornera.app.views.home.bean.HomeBean;

import java.util.List;

public interface ItemCompileToolOnItemClick {

    void onItemLongClick(OptionalToolAdapter.ViewHolderOptional clear);

    void onItemMoveEnd(List<HomeBean.HomeChild> tempList);

    void onAdd(String name, int maxPage);

    void onDelete(String toolName, int maxPage);
}
