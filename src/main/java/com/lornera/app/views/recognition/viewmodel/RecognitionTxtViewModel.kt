/*
 * An empty ViewModel with no state or methods of its own.
 */
package com.lornera.app.views.recognition.viewmodel

import androidx.lifecycle.ViewModel

class RecognitionTxtViewModel : ViewModel()
