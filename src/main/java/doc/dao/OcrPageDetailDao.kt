/*
 * Looks up OcrPageDetail rows by their own id or by the owning pageId. Lookups come singly or in
 * batches through a ValueList IN clause.
 */
package doc.dao

import androidx.room.Dao
import basedao.BaseDao
import com.lornera.lib_database.common.utils.ValueList
import com.lornera.lib_database.doc.entity.OcrPageDetail

@Dao
abstract class OcrPageDetailDao : BaseDao<OcrPageDetail>() {
    fun findByDetailId(id: Long): List<OcrPageDetail> {
        // Returns a list even though it filters on id.
        return queryList("id = $id", desc = true)
    }

    fun findByDetailIds(ids: List<Long>): List<OcrPageDetail> {
        return queryList("id IN " + ValueList(ids))
    }

    fun findByPage(pageId: Long): List<OcrPageDetail> {
        return queryList("pageId = $pageId", desc = true)
    }

    fun findByPageIds(ids: List<Long>): List<OcrPageDetail> {
        // Lists the details of several pages at once, with no ordering requested.
        return queryList("pageId IN " + ValueList(ids))
    }

    fun findByPageOrdered(pageId: Long): List<OcrPageDetail> {
        // Orders by index ascending, unlike findByPage, which passes desc = true.
        return queryList("pageId = $pageId", orderBy = "`index`", desc = false)
    }
}
