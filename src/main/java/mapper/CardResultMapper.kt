package mapper

import app.vision.DetectBox
import com.taldetia.core.yscore.card.CardDetectResult
import com.taldetia.core.yscore.card.CardResult
import com.taldetia.core.yscore.libs.bean.CardDetectResultBean
import com.taldetia.core.yscore.libs.bean.DocDetectResultBean

/** Turns the engine's card and document detection beans into card results. */
class CardResultMapper {

    fun fromCardDetect(bean: CardDetectResultBean): CardDetectResult =
        CardDetectResult(bean.cards.map { CardResult(it.type, it.score, it.direct, DetectBox(it.coords)) })

    /** Each document border becomes a card of type 0, full score, no rotation. */
    fun fromDocDetect(bean: DocDetectResultBean): CardDetectResult =
        CardDetectResult(bean.docBorders.map { CardResult(0, 100, 0, DetectBox(it.coords)) })
}
