/*
 * Item ids to delete together under one session id.
 */
package com.lornera.app.cloud.net.bean

data class CompleteDeleteParam(val itemIds: List<String>, val sessionId: String)
