/*
 * Reads and updates OcrPage rows, mostly by document id and ordered by the page's index column.
 * findFirstByDocAndState requires index 0, while findFirstByDoc takes the lowest index.
 * findByDocAndNormal reads state 0. User-wide lookups reach pages through a subquery on
 * OcrDocument.userId. Two methods each rewrite a single column through the inherited update.
 */
package doc.dao

import androidx.room.Dao
import basedao.BaseDao
import com.lornera.lib_database.common.utils.ValueList
import com.lornera.lib_database.doc.entity.OcrPage

@Dao
abstract class OcrPageDao : BaseDao<OcrPage>() {
    /**
     * 获取文档的第一页
     */
    fun findFirstByDocAndState(docId: Long, state: Int): OcrPage? {
        // Returns null when no page of this document in this state has index exactly 0; index is
        // backtick-quoted because INDEX is an SQL keyword.
        return queryFirst("docId = $docId AND state = $state AND `index` = 0")
    }

    /**
     * 批量查找页面
     */
    fun findByDocIds(docIds: List<Long>): List<OcrPage> {
        return queryList("docId IN " + ValueList(docIds), orderBy = "`index`", desc = false)
    }

    fun updateGlobalIds(id: Long, globalIds: String) {
        // The first argument is the assignment and the second is the filter, so only the row with
        // this id changes.
        update("globalIds = '$globalIds'", "id = $id")
    }

    /**
     * 更新OCR路径
     */
    fun updateOcrPath(id: Long, path: String) {
        update("ocrPath = '$path'", "id = $id")
    }

    fun findByDoc(docId: Long): List<OcrPage> {
        return queryList("docId = $docId", orderBy = "`index`")
    }

    fun findByDocAndState(
        docId: Long,
        state: Int,
        desc: Boolean
    ): List<OcrPage> {
        return queryList("docId = $docId AND state = $state", orderBy = "`index`", desc = desc)
    }

    fun findByDocAndNormal(docId: Long): List<OcrPage> {
        return queryList("docId = $docId AND state = 0", orderBy = "`index`")
    }

    fun findByIds(ids: List<Long>): List<OcrPage> {
        return queryList("id IN " + ValueList(ids))
    }

    fun findByUser(userId: Long): List<OcrPage> {
        // userId is bound to the subquery's placeholder, selecting pages whose owning document
        // belongs to that user.
        return queryList("docId IN (SELECT id FROM OcrDocument WHERE userId = ?)", desc = true, args = listOf(userId))
    }

    fun findByUserOrderByModifiedTime(userId: Long): List<OcrPage> {
        return queryList("docId IN (SELECT id FROM OcrDocument WHERE userId = ?)", orderBy = "`lastModifiedTime`", args = listOf(userId))
    }

    /**
     * 查找指定docId的第一页
     */
    fun findFirstByDoc(docId: Long): OcrPage? {
        // Takes the head of the list in ascending index order, so it returns the lowest-indexed
        // page in any state, or null when the document has no pages.
        val firstList = queryList("docId = $docId", 1, "`index`", false)
        return if (firstList.isEmpty()) null else firstList[0]
    }
}
