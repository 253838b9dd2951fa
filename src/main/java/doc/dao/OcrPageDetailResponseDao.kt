/*
 * Fetches OcrPageDetailResponse rows attached to one page detail through pageDetailId.
 */
package doc.dao

import androidx.room.Dao
import basedao.BaseDao
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse

@Dao
abstract class OcrPageDetailResponseDao : BaseDao<OcrPageDetailResponse>() {
    fun findByIdAndDetail(
        id: Long,
        pageDetailId: Long
    ): OcrPageDetailResponse? {
        // Both id and pageDetailId must match, otherwise the result is null.
        return queryFirst("id = $id AND pageDetailId = $pageDetailId", desc = true)
    }

    fun findByDetail(pageDetailId: Long): List<OcrPageDetailResponse> {
        return queryList("pageDetailId = $pageDetailId", desc = true)
    }
}
