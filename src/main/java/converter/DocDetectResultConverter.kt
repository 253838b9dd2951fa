package converter

import app.vision.DetectBox
import app.vision.DetectLine
import com.taldetia.core.yscore.doc.DocDetectResult
import com.taldetia.core.yscore.libs.bean.DocDetectResultBean

/** Turns the engine's document detection bean into borders and dividing lines. */
class DocDetectResultConverter {
    fun convert(bean: DocDetectResultBean): DocDetectResult =
        DocDetectResult(bean.docBorders.map { DetectBox(it.coords) }, bean.docLineSegs.map { DetectLine(it.coords) })
}
