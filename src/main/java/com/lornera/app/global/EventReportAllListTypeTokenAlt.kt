/*
 * Keeps the generic type List<EventReportAll> at runtime for Gson deserialization.
 */
package com.lornera.app.global

import com.lornera.app.model.EventReportAll

import com.google.gson.reflect.TypeToken
class EventReportAllListTypeTokenAlt : TypeToken<List<EventReportAll>>()
