/*
 * Supplies the selectable card types as RvSelectedCard entries, returning a four-card list or a
 * thirteen-card list depending on BuildInfo.isVerifyMode(). Each entry pairs a title from string
 * resources with checked and unchecked icon resources and a numeric cardCode. Some entries also
 * carry a dashed cardTypeCode. Because the provider is a Function0, callers get the array by
 * invoking the object like a function, and every call rebuilds the array from scratch.
 */
package com.lornera.app.views.camera.viewmodel

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.camera.bean.RvSelectedCard
import com.lornera.common.app.BuildInfo

/**
 * Implementing Function0 lets this singleton be passed wherever a () -> Array<RvSelectedCard> is
 * expected and be called as RvSelectedCardsProvider(); it holds no state, so repeated calls do not
 * affect each other.
 */
internal object RvSelectedCardsProvider : Function0<Array<RvSelectedCard>> {
    /**
     * Builds a new array of new card objects on each call and resolves every title through
     * StringUtils.getString at that moment, so titles follow the string resources in effect at
     * call time, not when the object was first loaded. In the full list seven cards pass a
     * cardTypeCode, and in the reduced list two do (single and passport); cards that omit the
     * argument take the constructor's default for that parameter.
     */
    override fun invoke(): Array<RvSelectedCard> {

        // This build flavour only offers a reduced set of cards
        val isVerifyMode = BuildInfo.isVerifyMode()

        // The mode flag is read on every call rather than cached, and it decides both the length
        // and the contents of the result: four cards in verify mode, thirteen otherwise. The full
        // list uses each cardCode from 4001 through 4013 exactly once, but not in numeric order
        // (single 4006 comes first, identity 4001 second), so a card's position cannot be derived
        // from its code.
        return if (isVerifyMode)
            // The reduced list is a subset of the full one. Single, identity, passport and driving
            // licence appear in the same relative order, with the same cardCode and cardTypeCode
            // values, so a card keeps its code in both modes; for example, passport is 4008 with
            // 3-2-7 either way.
            arrayOf(
                RvSelectedCard(
                    cardTitle = StringUtils.getString(R.string.camera_feature_card_single),
                    iconId = R.drawable.ic_feature_card_single_check_true,
                    uncheckedIconId = R.drawable.ic_feature_card_single_check_false,
                    cardCode = 4006,
                    cardTypeCode = "3-2-1"
                ),
                RvSelectedCard(
                    cardTitle = StringUtils.getString(R.string.camera_feature_card_identity),
                    iconId = R.drawable.ic_feature_card_identity_check_true,
                    uncheckedIconId = R.drawable.ic_feature_card_identity_check_false,
                    cardCode = 4001
                ),
                RvSelectedCard(
                    cardTitle = StringUtils.getString(R.string.camera_feature_card_passport),
                    iconId = R.drawable.ic_feature_card_passport_check_true,
                    uncheckedIconId = R.drawable.ic_feature_card_passport_check_false,
                    cardCode = 4008,
                    cardTypeCode = "3-2-7"
                ),
                RvSelectedCard(
                    cardTitle = StringUtils.getString(R.string.camera_feature_card_driving_licence),
                    iconId = R.drawable.ic_feature_card_driving_licence_check_true,
                    uncheckedIconId = R.drawable.ic_feature_card_driving_licence_check_false,
                    cardCode = 4003
                )
            )
        else
            arrayOf(
                RvSelectedCard(
                    cardTitle = StringUtils.getString(R.string.camera_feature_card_single),
                    iconId = R.drawable.ic_feature_card_single_check_true,
                    uncheckedIconId = R.drawable.ic_feature_card_single_check_false,
                    cardCode = 4006,
                    cardTypeCode = "3-2-1"
                ),
                RvSelectedCard(
                    cardTitle = StringUtils.getString(R.string.camera_feature_card_identity),
                    iconId = R.drawable.ic_feature_card_identity_check_true,
                    uncheckedIconId = R.drawable.ic_feature_card_identity_check_false,
                    cardCode = 4001
                ),
                RvSelectedCard(
                    cardTitle = StringUtils.getString(R.string.camera_feature_card_band),
                    iconId = R.drawable.ic_feature_card_band_check_true,
                    uncheckedIconId = R.drawable.ic_feature_card_band_check_false,
                    cardCode = 4005
                ),
                RvSelectedCard(
                    cardTitle = StringUtils.getString(R.string.camera_feature_card_cet),
                    iconId = R.drawable.ic_feature_card_cet_check_true,
                    uncheckedIconId = R.drawable.ic_feature_card_cet_check_false,
                    cardCode = 4009,
                    cardTypeCode = "3-2-14"
                ),
                RvSelectedCard(
                    cardTitle = StringUtils.getString(R.string.camera_feature_card_single_household),
                    iconId = R.drawable.ic_feature_card_singlehousehold_check_true,
                    uncheckedIconId = R.drawable.ic_feature_card_singlehousehold_check_false,
                    cardCode = 4007
                ),
                RvSelectedCard(
                    cardTitle = StringUtils.getString(R.string.camera_feature_card_household),
                    iconId = R.drawable.ic_feature_card_household_check_true,
                    uncheckedIconId = R.drawable.ic_feature_card_household_check_false,
                    cardCode = 4002
                ),
                RvSelectedCard(
                    cardTitle = StringUtils.getString(R.string.camera_feature_card_passport),
                    iconId = R.drawable.ic_feature_card_passport_check_true,
                    uncheckedIconId = R.drawable.ic_feature_card_passport_check_false,
                    cardCode = 4008,
                    cardTypeCode = "3-2-7"
                ),
                RvSelectedCard(
                    cardTitle = StringUtils.getString(R.string.camera_feature_card_driving_licence),
                    iconId = R.drawable.ic_feature_card_driving_licence_check_true,
                    uncheckedIconId = R.drawable.ic_feature_card_driving_licence_check_false,
                    cardCode = 4003
                ),
                RvSelectedCard(
                    cardTitle = StringUtils.getString(R.string.camera_feature_card_driving_permit),
                    iconId = R.drawable.ic_feature_card_driving_permit_check_true,
                    uncheckedIconId = R.drawable.ic_feature_card_driving_permit_check_false,
                    cardCode = 4004
                ),
                RvSelectedCard(
                    cardTitle = StringUtils.getString(R.string.camera_feature_card_businessLicense_a4),
                    iconId = R.drawable.ic_feature_card_bl_a4_check_true,
                    uncheckedIconId = R.drawable.ic_feature_card_bl_a4_check_false,
                    cardCode = 4010,
                    cardTypeCode = "3-2-10"
                ),
                RvSelectedCard(
                    cardTitle = StringUtils.getString(R.string.camera_feature_card_businessLicense_a3),
                    iconId = R.drawable.ic_feature_card_bl_a3_check_true,
                    uncheckedIconId = R.drawable.ic_feature_card_bl_a3_check_false,
                    cardCode = 4011,
                    cardTypeCode = "3-2-11"
                ),
                RvSelectedCard(
                    cardTitle = StringUtils.getString(R.string.camera_feature_card_diploma),
                    iconId = R.drawable.ic_feature_card_diploma_check_true,
                    uncheckedIconId = R.drawable.ic_feature_card_diploma_check_false,
                    cardCode = 4013,
                    cardTypeCode = "3-2-12"
                ),
                RvSelectedCard(
                    cardTitle = StringUtils.getString(R.string.camera_feature_card_degree),
                    iconId = R.drawable.ic_feature_card_degree_check_true,
                    uncheckedIconId = R.drawable.ic_feature_card_degree_check_false,
                    cardCode = 4012,
                    cardTypeCode = "3-2-13"
                ),

                )
    }
}
