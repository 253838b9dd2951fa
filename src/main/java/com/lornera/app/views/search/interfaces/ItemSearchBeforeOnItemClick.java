package com.lornera.app.views.search.interfaces;

import com.lornera.lib_database.doc.entity.SearchHistory;

import java.util.List;

/**
 * Click callbacks for the search screen before a query is run: hot searches, a history entry,
 * viewing all history, and deleting one or all history entries.
 */
public interface ItemSearchBeforeOnItemClick {

    /**
     * {点击热搜}
     *
     * @param i   第几个
     * @param str 热搜内容
     */
    void openHot(int position, String text);

    /**
     * {查看所有历史搜索}
     *
     * @param i 第几个
     */
    void openMore(int i);

    /**
     * {点击历史搜索}
     *
     * @param i 第几个
     */
    void openHistory(int i, SearchHistory searchHistory);

    /**
     * {删除历史搜索}
     *
     * @param i         第几个
     * @param histories 所有历史
     */
    void clearAll(int i, List<SearchHistory> histories);

    /**
     * 清理按钮
     *
     * @param i             第几个
     * @param searchHistory 内容
     */
    void clearPosition(int i, SearchHistory searchHistory);

}
