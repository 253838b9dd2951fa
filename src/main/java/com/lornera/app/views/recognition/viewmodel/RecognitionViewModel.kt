/*
 * Holds one observable int, ryScrollToPosition, for bound views to read and set.
 */
package com.lornera.app.views.recognition.viewmodel

import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

class RecognitionViewModel : ViewModel() {
    val ryScrollToPosition: ObservableInt = ObservableInt()
}
