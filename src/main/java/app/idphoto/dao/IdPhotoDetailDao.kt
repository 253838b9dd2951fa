package app.idphoto.dao

import androidx.room.Dao
import basedao.BaseDao
import com.lornera.lib_database.idPhoto.entity.IdPhotoDetail

/**
 * 证件照详情 DAO，继承自 BaseDao 基类
 */
@Dao
abstract class IdPhotoDetailDao:BaseDao<IdPhotoDetail>() {

    /**
     * 根据页面 ID 查询证件照详情列表
     *
     * @param pageId 页面 ID
     * @return 与页面 ID 相关的证件照详情列表
     */
    fun queryByPageId(pageId: Long): List<IdPhotoDetail>{
        // pageId is a Long, so interpolating it into the where clause yields only a number.
        return findList("pageId = ${pageId}")
    }

}
