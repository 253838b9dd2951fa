/*
 * Every property has a default, so it can be built with no arguments; the upload and download
 * lists start empty and mutable, and the times default to 0.
 */
package com.lornera.app.model

data class ServiceCostTimeBean(val appVersion:String="",val imgProcess:List<Int> = emptyList(),val netType:String="",
                               val foreground:Int = 1,val ip:String="",val netOperator:String="",
                               var ossTokenTime:Long = 0,var cacheToken:Int = 1,
                               var uploadDetail:MutableList<ImageCostBean> = mutableListOf(),
                               var downLoadDetail:MutableList<ImageCostBean> = mutableListOf(),var processStartTime:Long = 0,
                               var processEndTime:Long = 0)
