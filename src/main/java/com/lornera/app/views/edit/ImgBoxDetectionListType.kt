package com.lornera.app.views.edit

import com.lornera.common.bean.ImgBoxDetection
import d7.a_2

/**
 * A concrete subclass fixes ArrayList<ImgBoxDetection> as the superclass type argument.
 */
class ImgBoxDetectionListType : a_2<ArrayList<ImgBoxDetection>>()
