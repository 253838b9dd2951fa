/*
 * Stores cloud pages and their details in two tables, gathering every page bean's detail list into
 * one batch of detail entities.
 */
package com.lornera.app.cloud.repository

import cloud.dao.CloudDetailDao
import cloud.dao.CloudPageDao
import com.lornera.app.cloud.net.bean.PageBean
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.entity.CloudDetail
import com.lornera.lib_database.cloud.entity.CloudPage

/**
 * 云端文档页数据 Repo
 */
object CloudPageRepo {

    private fun getDetailDao(): CloudDetailDao = ScannerDatabaseHolder.getInstance().cloudDetailDao()

    private fun getPageDao(): CloudPageDao = ScannerDatabaseHolder.getInstance().cloudPageDao()

    /**
     * Pages are deleted before details. If the page delete throws, the details remain and false is
     * returned.
     */
    fun clearPages(): Boolean {
        return kotlin.runCatching {
            getPageDao().deleteAll()
            getDetailDao().deleteAll()
        }.isSuccess
    }

    /**
     * Mapping runs outside runCatching, so a bean with a null id throws to the caller instead of
     * giving false. For example, two pages holding three and zero details give two page rows and
     * three detail rows. Pages are inserted before details, in separate DAO calls.
     */
    fun savePages(pages: List<PageBean>): Boolean {
        val allPages = mutableListOf<CloudPage>()
        val allDetails = mutableListOf<CloudDetail>()
        pages.forEach { page ->
            page.details.forEach { detail ->
                allDetails.add(detail.toDetailEntity())
            }
            allPages.add(page.toPageEntity())
        }
        return kotlin.runCatching {
            getPageDao().insertAll(allPages)
            getDetailDao().insertAll(allDetails)
        }.isSuccess
    }
}
