/*
 * Selectable clothes group; its title and selected flag are passed to TypeBean.
 */
package com.lornera.app.views.idphoto.bean

data class GroupTypeBean(val type: ClothesGroupType, override var selected: Boolean) :
    TypeBean(type.title, selected)
