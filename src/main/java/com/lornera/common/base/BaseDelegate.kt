/*
 * Base fragment that logs the concrete subclass name through MyLogger on every resume.
 */
package com.lornera.common.base

import androidx.fragment.app.Fragment
import com.lornera.common.utils.MyLogger

abstract class BaseDelegate : Fragment() {

    override fun onResume() {
        super.onResume()
        MyLogger.i(javaClass.simpleName)
    }
}
