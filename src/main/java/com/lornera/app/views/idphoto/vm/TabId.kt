/*
 * Declares four tab identifiers: SIZE, BG, BEAUTY and CLOTHES, in that order.
 */
package com.lornera.app.views.idphoto.vm

enum class TabId { SIZE, BG, BEAUTY, CLOTHES }
