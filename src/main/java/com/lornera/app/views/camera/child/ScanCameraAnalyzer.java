/*
 * Hands each camera frame to the analyzer of a new ScanAnalysisProvider, which is built from the
 * stored delegate on every analyze call.
 */
package com.lornera.app.views.camera.child;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

public final class ScanCameraAnalyzer implements ImageAnalysis.Analyzer {
    public final ScanCameraDelegate delegate;

    public ScanCameraAnalyzer(ScanCameraDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void analyze(ImageProxy proxy) {
        new ScanAnalysisProvider(this.delegate).invoke().analyze(proxy);
    }
}
