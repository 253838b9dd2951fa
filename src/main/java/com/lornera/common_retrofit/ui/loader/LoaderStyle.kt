package com.lornera.common_retrofit.ui.loader

/** The loading indicator that a request shows while it runs. */
enum class LoaderStyle {
    BallSpinFadeLoaderIndicator
}
