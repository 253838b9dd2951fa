/*
 * Subclassing TypeToken lets Gson read the IntArray type from the superclass type argument.
 */
package com.lornera.app.service.recservice

import com.google.gson.reflect.TypeToken
class IntArrayToken : TypeToken<IntArray>()
