// Stand-in for Huawei Scan Kit's HmsScanAnalyzerOptions: how a still picture is decoded (photo
// mode searches harder; the types default to any).
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final boolean photoMode;
    public final int[] scanTypes;

    private HmsScanAnalyzerOptions(boolean photoMode, int[] scanTypes) {
        this.photoMode = photoMode;
        this.scanTypes = scanTypes;
    }

    public static class Creator {
        private boolean photoMode;

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(photoMode, new int[0]);
        }
    }
}
