/*
 * Root of a confirmation tree: a session id with top-level dirs, docs and pages, each empty by
 * default.
 */
package com.lornera.app.cloud.net.bean

data class ConfirmBean  (val sessionId: String,
                           val dirs    : List<ConfirmDirBean>  = emptyList(),
                           val docs    : List<ConfirmDocBean>  = emptyList(),
                           val pages   : List<ConfirmPageBean> = emptyList())
