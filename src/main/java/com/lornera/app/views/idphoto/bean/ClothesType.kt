/*
 * Clothes options, each carrying a numeric code; none carries -1, the only negative code.
 */
package com.lornera.app.views.idphoto.bean

enum class ClothesType(val num:Int) {
    none(-1),
    woman_8(8),
    woman_73(73),
    woman_9(9),
    woman_49(49),
    woman_29(29),
    man_1(1),
    man_48(48),
    man_22(22),
    man_6(6),
    man_4(4),
    girl_34(34),
    girl_33(33),
    girl_38(38),
    boy_14(14),
    boy_18(18),
    boy_17(17)

}
