/*
 * Subclassing TypeToken lets Gson read the Array<String> type from the superclass type argument.
 */
package com.lornera.app.service.recservice

import com.google.gson.reflect.TypeToken
class StringArrayToken : TypeToken<Array<String>>()
