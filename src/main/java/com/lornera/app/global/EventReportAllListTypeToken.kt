package com.lornera.app.global

import com.lornera.app.model.EventReportAll

import d7.a_2

/**
 * A concrete subclass keeps List<EventReportAll> in its generic superclass signature at runtime.
 */
class EventReportAllListTypeToken : a_2<List<EventReportAll>>()
