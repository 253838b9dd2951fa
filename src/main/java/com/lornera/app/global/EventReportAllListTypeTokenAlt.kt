package com.lornera.app.global

import com.lornera.app.model.EventReportAll

import d7.a_2

/**
 * Same type argument as EventReportAllListTypeToken, but declared as a separate class.
 */
class EventReportAllListTypeTokenAlt : a_2<List<EventReportAll>>()
