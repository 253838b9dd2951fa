package com.lornera.app.global

import com.lornera.app.model.EventReportAll

import d7.a_2

/**
 * Carries the same List<EventReportAll> argument in its superclass signature as the other two.
 */
class EventReportAllPutListTypeToken : a_2<List<EventReportAll>>()
