/*
 * Pairs a clothes option with its icon value and a mutable selected state.
 */
package com.lornera.app.views.idphoto.bean

data class IdPhotoClothesBean(val clothesType: ClothesType, val icon: Int, var select: Boolean)
