/*
 * Holds fixed ID-photo data: numeric bounds and defaults for DPI, millimetre, pixel and size
 * inputs, then lists of photo types, preset sizes, backgrounds, clothes and clothes groups, plus a
 * mapping from each clothes type back to its group. The pixel limits are the millimetre limits
 * converted at DPI_DEF, so changing one set without the other breaks that match. Every list is a
 * top-level val built once and shared by all callers, and nearly every entry is constructed with
 * its boolean flag false.
 */
package com.lornera.app.views.idphoto

import com.lornera.app.R
import com.lornera.app.views.idphoto.bean.BgColor
import com.lornera.app.views.idphoto.bean.ClothesGroupType
import com.lornera.app.views.idphoto.bean.ClothesType
import com.lornera.app.views.idphoto.bean.GroupTypeBean
import com.lornera.app.views.idphoto.bean.IdPhotoBgBean
import com.lornera.app.views.idphoto.bean.IdPhotoClothesBean
import com.lornera.app.views.idphoto.bean.IdPhotoSize
import com.lornera.app.views.idphoto.bean.IdPhotoSizeDefaultBean
import com.lornera.app.views.idphoto.bean.IdPhotoType
import com.lornera.app.views.idphoto.bean.IdPhotoTypeBean
import com.lornera.app.views.idphoto.bean.SizeType

/**
 * DPI_DEF lies inside the DPI_MIN to DPI_MAX range, and DPI_HD equals the upper bound DPI_MAX.
 */
const val DPI_MIN = 72
const val DPI_MAX = 600
const val DPI_DEF = 300
const val DPI_HD = 600
/**
 * The millimetre defaults 25 wide by 35 high each sit inside their own min and max.
 */
const val MM_WIDTH_MIN = 22
const val MM_WIDTH_MAX = 89
const val MM_WIDTH_DEF = 25
const val MM_HEIGHT_MIN = 32
const val MM_HEIGHT_MAX = 127
const val MM_HEIGHT_DEF = 35
/**
 * The pixel width bounds are the millimetre bounds at 300 DPI, rounded: 22 / 25.4 × 300 ≈ 259.8
 * gives 260, and 89 / 25.4 × 300 ≈ 1051.2 gives 1051.
 */
const val PX_WIDTH_MIN = 260
const val PX_WIDTH_MAX = 1051
/**
 * 25 mm at 300 DPI is 25 / 25.4 × 300 ≈ 295.3, rounded to 295.
 */
const val PX_WIDTH_DEF = 295
/**
 * The height bounds follow the same rule: 32 mm gives about 377.95, so 378, and 127 mm gives
 * exactly 5 inches × 300 = 1500.
 */
const val PX_HEIGHT_MIN = 378
const val PX_HEIGHT_MAX = 1500
/**
 * 35 mm at 300 DPI is 35 / 25.4 × 300 ≈ 413.4, rounded to 413.
 */
const val PX_HEIGHT_DEF = 413
/**
 * These size bounds do not follow the millimetre-to-pixel conversion used above; the default 1024
 * lies between 10 and 1500.
 */
const val PHOTO_SIZE_MIN = 10
const val PHOTO_SIZE_MAX = 1500
const val PHOTO_SIZE_DEF = 1024
/**
 * Only inch_photo is built with its flag true; the other two types start false.
 */
val idPhotoTypeList = listOf(
    IdPhotoTypeBean(IdPhotoType.inch_photo, true),
    IdPhotoTypeBean(IdPhotoType.test, false),
    IdPhotoTypeBean(IdPhotoType.certificate, false)
)
/**
 * Each preset list tags every entry with the SizeType matching that list, and each entry starts
 * with its flag false; inchList holds 8 entries, testList 17 and certificateList 29.
 */
val inchList = listOf(
    IdPhotoSizeDefaultBean(IdPhotoSize.one_inch, false, SizeType.inch),
    IdPhotoSizeDefaultBean(IdPhotoSize.two_inch, false, SizeType.inch),
    IdPhotoSizeDefaultBean(IdPhotoSize.one_inch_small, false, SizeType.inch),
    IdPhotoSizeDefaultBean(IdPhotoSize.one_inch_large, false, SizeType.inch),
    IdPhotoSizeDefaultBean(IdPhotoSize.two_inch_small, false, SizeType.inch),
    IdPhotoSizeDefaultBean(IdPhotoSize.two_inch_large, false, SizeType.inch),
    IdPhotoSizeDefaultBean(IdPhotoSize.three_inch, false, SizeType.inch),
    IdPhotoSizeDefaultBean(IdPhotoSize.five_inch, false, SizeType.inch)
)
val testList = listOf(
    IdPhotoSizeDefaultBean(IdPhotoSize.test_cet, false, SizeType.test),
    IdPhotoSizeDefaultBean(IdPhotoSize.test_mandarin, false, SizeType.test),
    IdPhotoSizeDefaultBean(IdPhotoSize.test_national, false, SizeType.test),
    IdPhotoSizeDefaultBean(IdPhotoSize.test_civil_servant, false, SizeType.test),
    IdPhotoSizeDefaultBean(IdPhotoSize.test_postgraduate, false, SizeType.test),
    IdPhotoSizeDefaultBean(IdPhotoSize.test_computer, false, SizeType.test),
    IdPhotoSizeDefaultBean(IdPhotoSize.test_judicial, false, SizeType.test),
    IdPhotoSizeDefaultBean(IdPhotoSize.test_nurse, false, SizeType.test),
    IdPhotoSizeDefaultBean(IdPhotoSize.test_medicine, false, SizeType.test),
    IdPhotoSizeDefaultBean(IdPhotoSize.test_english, false, SizeType.test),
    IdPhotoSizeDefaultBean(IdPhotoSize.test_ja_sk, false, SizeType.test),
    IdPhotoSizeDefaultBean(IdPhotoSize.test_accounting, false, SizeType.test),
    IdPhotoSizeDefaultBean(IdPhotoSize.test_teacher, false, SizeType.test),
    IdPhotoSizeDefaultBean(IdPhotoSize.test_tax_administration, false, SizeType.test),
    IdPhotoSizeDefaultBean(IdPhotoSize.test_calligraphy_paint, false, SizeType.test),
    IdPhotoSizeDefaultBean(IdPhotoSize.test_translate, false, SizeType.test),
    IdPhotoSizeDefaultBean(IdPhotoSize.test_veterinarian, false, SizeType.test)
)
val certificateList = listOf(
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_id_card, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_residence, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_social_security, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_medical_insurance, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_health, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_driver_license, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_HongKong_Macao_passport, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_passport, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_primary_teacher, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_preschool_teacher, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_specialized_teacher, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_taiwan_passport, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_divorce, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_teacher, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_guide, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_constructor_1, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_constructor_2, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_constructor_beijing_2, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_junior_intermediate_economist, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_seaman, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_veteran, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_resume, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_FPD, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_social_security_xiamen, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_specialized_teacher_jilin, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_social_worker, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_work_permit_for_china, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_road_transport, false, SizeType.certificate),
    IdPhotoSizeDefaultBean(IdPhotoSize.certificate_administrative_law_enforcement, false, SizeType.certificate)
)
/**
 * The element type is given explicitly because an empty listOf() has no entries to infer it from.
 */
val visaList = listOf<IdPhotoSizeDefaultBean>()
/**
 * Four background colours, each starting with its flag false.
 */
val bgList = listOf(
    IdPhotoBgBean(BgColor.white, false),
    IdPhotoBgBean(BgColor.red, false),
    IdPhotoBgBean(BgColor.blue, false),
    IdPhotoBgBean(BgColor.grey, false)
)
/**
 * This single object is the first entry of all four clothes lists, so any state held on it is seen
 * through every one of them.
 */
val clothesNone = IdPhotoClothesBean(ClothesType.none, R.drawable.icon_clothes_none, false)
/**
 * Each entry pairs a ClothesType with the drawable of the same suffix, and getGroupType maps every
 * type in this list except none to the woman group.
 */
val womanClothesList = listOf(
    clothesNone,
    IdPhotoClothesBean(ClothesType.woman_8, R.drawable.icon_clothes_woman_8, false),
    IdPhotoClothesBean(ClothesType.woman_73, R.drawable.icon_clothes_woman_73, false),
    IdPhotoClothesBean(ClothesType.woman_9, R.drawable.icon_clothes_woman_9, false),
    IdPhotoClothesBean(ClothesType.woman_49, R.drawable.icon_clothes_woman_49, false),
    IdPhotoClothesBean(ClothesType.woman_29, R.drawable.icon_clothes_woman_29, false)
)
val manClothesList = listOf(
    clothesNone,
    IdPhotoClothesBean(ClothesType.man_1, R.drawable.icon_clothes_man_1, false),
    IdPhotoClothesBean(ClothesType.man_48, R.drawable.icon_clothes_man_48, false),
    IdPhotoClothesBean(ClothesType.man_22, R.drawable.icon_clothes_man_22, false),
    IdPhotoClothesBean(ClothesType.man_6, R.drawable.icon_clothes_man_6, false),
    IdPhotoClothesBean(ClothesType.man_4, R.drawable.icon_clothes_man_4, false)
)
val girlClothesList = listOf(
    clothesNone,
    IdPhotoClothesBean(ClothesType.girl_34, R.drawable.icon_clothes_girl_34, false),
    IdPhotoClothesBean(ClothesType.girl_33, R.drawable.icon_clothes_girl_33, false),
    IdPhotoClothesBean(ClothesType.girl_38, R.drawable.icon_clothes_girl_38, false)
)
val boyClothesList = listOf(
    clothesNone,
    IdPhotoClothesBean(ClothesType.boy_14, R.drawable.icon_clothes_boy_14, false),
    IdPhotoClothesBean(ClothesType.boy_18, R.drawable.icon_clothes_boy_18, false),
    IdPhotoClothesBean(ClothesType.boy_17, R.drawable.icon_clothes_boy_17, false)
)
/**
 * The group order woman, man, girl, boy matches the order of the four clothes lists and of the
 * branches in getGroupType.
 */
val groupTypeList = listOf(
    GroupTypeBean(ClothesGroupType.woman, false),
    GroupTypeBean(ClothesGroupType.man, false),
    GroupTypeBean(ClothesGroupType.girl, false),
    GroupTypeBean(ClothesGroupType.boy, false)
)
/**
 * This when is an expression body with no else branch, so it compiles only while it covers every
 * ClothesType value, and a new clothes type needs a branch here.
 */
fun ClothesType.getGroupType() = when(this) {
    // Although clothesNone also heads the man, girl and boy lists, none maps here to the woman
    // group, so asking its group always yields woman.
    ClothesType.none,
    ClothesType.woman_8,
    ClothesType.woman_73,
    ClothesType.woman_9,
    ClothesType.woman_49,
    ClothesType.woman_29 -> ClothesGroupType.woman
    // The man branch covers the five types in manClothesList other than none.
    ClothesType.man_1,
    ClothesType.man_48,
    ClothesType.man_22,
    ClothesType.man_6,
    ClothesType.man_4 -> ClothesGroupType.man
    // The girl and boy branches each cover the three non-none types of girlClothesList and
    // boyClothesList.
    ClothesType.girl_34,
    ClothesType.girl_33,
    ClothesType.girl_38 -> ClothesGroupType.girl
    ClothesType.boy_14,
    ClothesType.boy_18,
    ClothesType.boy_17 -> ClothesGroupType.boy
}
