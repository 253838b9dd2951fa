/*
 * Keeps the generic type List<EventReportAll> at runtime so Gson can deserialize into it.
 */
package com.lornera.app.global

import com.lornera.app.model.EventReportAll

import com.google.gson.reflect.TypeToken
class EventReportAllListTypeToken : TypeToken<List<EventReportAll>>()
