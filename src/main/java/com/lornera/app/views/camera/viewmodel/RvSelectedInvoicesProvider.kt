/*
 * Supplies the two selectable invoice types as RvSelectedCard values, the same type the card
 * provider returns: the vat invoice with cardCode 13001 and the cpt invoice with 13002. Neither
 * sets cardTypeCode, and each call builds a fresh array with titles resolved from string resources
 * at that time.
 */
package com.lornera.app.views.camera.viewmodel

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.camera.bean.RvSelectedCard

internal object RvSelectedInvoicesProvider : Function0<Array<RvSelectedCard>> {
    override fun invoke(): Array<RvSelectedCard> {
        return arrayOf(
            RvSelectedCard(
                cardTitle = StringUtils.getString(R.string.camera_feature_invoice_vat),
                iconId = R.drawable.ic_feature_invoice_vat_check_true,
                uncheckedIconId = R.drawable.ic_feature_invoice_vat_check_false,
                cardCode = 13001
            ),

            RvSelectedCard(
                cardTitle = StringUtils.getString(R.string.camera_feature_invoice_cpt),
                iconId = R.drawable.ic_feature_invoice_cpt_check_true,
                uncheckedIconId = R.drawable.ic_feature_invoice_cpt_check_false,
                cardCode = 13002
            )

        )
    }
}
