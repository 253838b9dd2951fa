/*
 * Turns a provider of PptData into a provider of SlideParam, building each item fresh on request
 * with the source path, an empty description and a JSON string holding slide_width and
 * slide_height.
 */
package app.aldatec

import app.callback.ParamProvider
import app.document.model.PptData
import app.slide.SlideParam
import org.json.JSONObject

class SlideDataParam(val source: ParamProvider<PptData>) : ParamProvider<SlideParam> {
    override fun getParam(index: Int): SlideParam {
        val item = SlideParam()
        val caller = source.getParam(index)
        item.path = caller.path
        item.description = ""
        val json = JSONObject()
        json.put("slide_width", caller.width)
        json.put("slide_height", caller.height)
        item.json = json.toString()
        return item
    }

    override val size: Int get() = source.size
}
