/*
 * Offers TranslationResult access only through members inherited from BaseDao, with no queries of
 * its own.
 */
package doc.dao

import androidx.room.Dao
import basedao.BaseDao
import com.lornera.lib_database.doc.entity.TranslationResult

@Dao
abstract class TranslationResultDao : BaseDao<TranslationResult>()
