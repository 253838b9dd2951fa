/*
 * Lists preset photo sizes, each with a Chinese title, a millimetre width and height, and a pixel
 * width and height. When no pixel pair is passed, the constructor default converts each millimetre
 * value with mmToPx, so those pixels depend on DPI_DEF. Entries that pass pixels keep them as
 * given. Entries with test_ and certificate_ names follow the plain sizes, and several entries
 * share the same millimetres.
 */
package com.lornera.app.views.idphoto.bean

import com.lornera.app.views.idphoto.DPI_DEF
import kotlin.math.roundToInt

/**
 * 默认尺寸：名称、毫米尺寸（宽×高）与像素尺寸（宽×高）。
 * 未给出像素的尺寸按 DPI_DEF 由毫米换算（mm / 25.4 * DPI_DEF，四舍五入）。
 */
enum class IdPhotoSize(
    val title: String,
    val mmDesc: Pair<Int, Int>,
    val pxDesc: Pair<Int, Int> = Pair(mmToPx(mmDesc.first), mmToPx(mmDesc.second))
) {
    one_inch("一寸", Pair(25, 35)),
    two_inch("二寸", Pair(35, 49)),
    one_inch_small("小一寸", Pair(22, 32)),
    one_inch_large("大一寸", Pair(33, 48)),
    two_inch_small("小二寸", Pair(35, 45)),
    two_inch_large("大二寸", Pair(35, 53)),
    three_inch("三寸", Pair(55, 84)),
    five_inch("五寸", Pair(89, 127)),

    /**
     * Pixels are fixed here: 12×16 mm gives 144×192 px, 12 px per millimetre on both sides,
     * whatever DPI_DEF is.
     */
    test_cet("英语四六级考试", Pair(12, 16), Pair(144, 192)),
    test_mandarin("普通话水平测试", Pair(33, 48)),
    test_national("国家公务员考试", Pair(25, 35)),
    test_civil_servant("公务员考试", Pair(25, 35)),
    /**
     * Fixed pixels need not keep one scale: 150/13 is about 11.5 px per mm, and 200/17 is about
     * 11.8.
     */
    test_postgraduate("研究生考试", Pair(13, 17), Pair(150, 200)),
    test_computer("计算机等级考试", Pair(12, 16), Pair(144, 192)),
    test_judicial("法律职业资格考试", Pair(35, 53)),
    test_nurse("护士资格考试", Pair(14, 18), Pair(160, 210)),
    test_medicine("医师资格考试", Pair(25, 35)),
    test_english("英语等级考试", Pair(33, 48)),
    test_ja_sk("日语韩语能力考试", Pair(30, 40)),
    test_accounting("会计资格考试", Pair(10, 13), Pair(114, 156)),
    test_teacher("教师资格考试", Pair(25, 35)),
    test_tax_administration("税务师考试", Pair(25, 35)),
    test_calligraphy_paint("书画等级考试", Pair(35, 49)),
    test_translate("翻译资格考试", Pair(33, 48)),
    test_veterinarian("执业兽医资格考试", Pair(25, 35)),

    /**
     * The four 26×32 mm card entries from here share fixed pixels of 358×441.
     */
    certificate_id_card("身份证", Pair(26, 32), Pair(358, 441)),
    certificate_residence("居住证", Pair(26, 32), Pair(358, 441)),
    certificate_social_security("社保卡", Pair(26, 32), Pair(358, 441)),
    certificate_medical_insurance("医保卡", Pair(26, 32), Pair(358, 441)),
    certificate_health("健康证", Pair(25, 35)),
    certificate_driver_license("驾驶证", Pair(22, 32)),
    certificate_HongKong_Macao_passport("港澳通行证", Pair(33, 48)),
    certificate_passport("护照", Pair(33, 48)),
    certificate_primary_teacher("小学教师资格证", Pair(25, 35)),
    certificate_preschool_teacher("幼儿园教师资格证", Pair(25, 35)),
    certificate_specialized_teacher("中职专业课教师资格证", Pair(25, 35)),
    certificate_taiwan_passport("台湾通行证", Pair(33, 48)),
    certificate_divorce("离婚证", Pair(35, 49)),
    certificate_teacher("教师资格证", Pair(25, 35)),
    certificate_guide("导游证", Pair(23, 33)),
    certificate_constructor_1("一级建造师", Pair(25, 35)),
    certificate_constructor_2("二级建造师", Pair(25, 35)),
    certificate_constructor_beijing_2("北京二级建造师", Pair(25, 35)),
    certificate_junior_intermediate_economist("初中级经济师", Pair(25, 35)),
    certificate_seaman("海员证", Pair(33, 48)),
    /**
     * This entry has the same millimetres as the card entries above but no pixel pair, so its
     * pixels come from DPI_DEF and need not equal 358×441.
     */
    certificate_veteran("退役军人证", Pair(26, 32)),
    certificate_resume("简历照", Pair(25, 35)),
    certificate_FPD("外国人永久居留身份证", Pair(33, 48)),
    certificate_social_security_xiamen("厦门社保卡", Pair(26, 32)),
    certificate_specialized_teacher_jilin("吉林中职教师资格证", Pair(25, 35)),
    certificate_social_worker("社会工作者证", Pair(25, 35)),
    certificate_work_permit_for_china("外国人工作许可证", Pair(35, 45)),
    certificate_road_transport("道路运输从业资格证", Pair(25, 35)),
    certificate_administrative_law_enforcement("行政执法证", Pair(25, 35))
}

/**
 * Works in float: 25 mm is 25 / 25.4 ≈ 0.984 inch, which is multiplied by DPI_DEF and then rounded
 * to the nearest whole pixel.
 */
private fun mmToPx(mm: Int): Int = (mm / 25.4f * DPI_DEF).roundToInt()
