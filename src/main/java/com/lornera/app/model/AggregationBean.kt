/*
 * Groups three integer fields (deBlur, deMoire, docRotate) with three URL strings, all required.
 */
package com.lornera.app.model

data class AggregationBean (val deBlur : Int, val deMoire : Int,
            val docRotate : Int, val qualityUrl : String,
            val resultUrl : String, val deWmUrl : String)
