/*
 * Lists the two ways a project can appear: PROJ_ITEM and PROJ_CARD.
 */
package com.lornera.app.views.home.bean

enum class DocumentShow { PROJ_ITEM, PROJ_CARD }
