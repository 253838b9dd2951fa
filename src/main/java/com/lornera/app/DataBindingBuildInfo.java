/*
 * Empty class whose only content is the data binding library's build-info annotation.
 */
package com.lornera.app;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingBuildInfo {
}
