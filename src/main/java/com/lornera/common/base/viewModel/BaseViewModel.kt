/*
 * Empty abstract base that adds nothing to ViewModel itself.
 */
package com.lornera.common.base.viewModel

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
