/*
 * Document node listing its pages, with an empty list when omitted.
 */
package com.lornera.app.cloud.net.bean

data class ConfirmDocBean  (val docId : String,
                              val pages : List<ConfirmPageBean> = emptyList())
