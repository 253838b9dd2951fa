package pagedata

import com.lornera.app.assembleimages.model.LayoutType

/** Jigsaw layouts: several pictures in a grid on each page. */
fun isJigsaw(layoutType: LayoutType): Boolean = !layoutType.card

/** Card layouts: cards at their real size on an A4 page. */
fun isCard(layoutType: LayoutType): Boolean = layoutType.card

/** Card layouts lay the cards flat at real size, so they always use A4. */
fun LayoutType.isFlatLayout(): Boolean = card

/** Blank pages can be added to the jigsaw layouts only. */
fun LayoutType.allowsBlankPage(): Boolean = !card
