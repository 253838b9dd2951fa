/*
 * Lists the two styles a document list can take: VER and HOR.
 */
package com.lornera.app.views.home.bean

enum class DocumentListStyle { VER, HOR }
