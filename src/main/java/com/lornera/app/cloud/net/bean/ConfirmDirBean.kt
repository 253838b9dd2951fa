/*
 * Directory node holding its documents and recursively nested subdirectories, both empty by
 * default.
 */
package com.lornera.app.cloud.net.bean

data class ConfirmDirBean  (val dirId  : String,
                              val subDirs: List<ConfirmDirBean> = emptyList(),
                              val docs   : List<ConfirmDocBean> = emptyList())
