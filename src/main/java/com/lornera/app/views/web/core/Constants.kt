/*
 * Shared strings for the web layer: content-type codes, package and host markers, custom-scheme
 * links that jumpToActivity matches by substring or equality, and the target query name and value
 * that mark links to open elsewhere.
 */
package com.lornera.app.views.web.core

internal const val FORMAT_PRIMARY_CODE = "word"
internal const val WORD_PRIMARY_CODE = "document"
internal const val TABLE_PRIMARY_CODE = "excel"
internal const val CARD_PRIMARY_CODE = "card"
internal const val TEXT_PRIMARY_CODE = "text"
internal const val JD_PACKAGE_NAME = "com.jingdong.app.mall"
internal const val JD_URL_PART = "pro.m.jd.com"

internal const val EXIT_QRCODE = "hwscanner://exit_qrcode"
internal const val EXIT_WEB = "hwscanner://exit_web"
/**
 * Also a prefix of EXIT_QRCODE and EXIT_WEB, so a contains check on it alone matches both.
 */
internal const val EXIT = "hwscanner://exit"
internal const val IDENTIFY_JUMP_URL = "js://webview?argId=rsApp"
internal const val OPEN_NATIVE_PAGE = "hwscanner://openNativePage"
internal const val OPEN_JD_APP = "openapp.jdmobile://virtual"
internal const val OPEN_H5 = "hwscanner://openH5"

internal const val BLANK = "_blank"
internal const val QUERY_TARGET = "target"
internal const val QUERY_PAGE = "page"
