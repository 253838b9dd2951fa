/*
 * Gson TypeToken subclass that keeps the generic ArrayList of ImgBoxDetection type available when
 * deserializing.
 */
package com.lornera.app.views.edit

import com.lornera.common.bean.ImgBoxDetection
import com.google.gson.reflect.TypeToken
class ImgBoxDetectionListType : TypeToken<ArrayList<ImgBoxDetection>>()
