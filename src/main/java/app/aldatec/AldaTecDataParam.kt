package app.aldatec

import app.callback.ParamProvider
import app.document.model.OfficeData
import com.ralrotra.rsoffice.DataParam
import com.ralrotra.rsoffice.AldaTecDetail

/**
 * Wraps each OfficeData from source in a new AldaTecDetail per call; size always matches source.
 */
class AldaTecDataParam(val source: ParamProvider<OfficeData>) : DataParam<AldaTecDetail> {
    override fun getParam(index: Int): AldaTecDetail {
        val item = AldaTecDetail()
        val caller = source.getParam(index)
        item.inImgPath = caller.path
        item.in_json = caller.json
        return item
    }

    override fun getSize(): Int = source.size
}
