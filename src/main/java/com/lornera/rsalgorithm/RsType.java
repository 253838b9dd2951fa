package com.lornera.rsalgorithm;

/**
 * The kinds the local image engine works with (see RsalgorithmApi).
 */
public final class RsType {
    private RsType() {
    }

    /** Where a model runs; its ordinal is the engine's device code (cpu is 0). */
    public enum Forward {
        cpu,
        gpu
    }

    /** The engine modules that RsalgorithmApi.initModule loads. */
    public enum Module {
        detectBorder,
        pdf,
        extractText,
        recognizeLayout,
        recognizeTable,
        gcv,
        imageEnhance,
        removeShadow,
        detectCard,
        removeHandWriting,
        removeWaterMark,
        removeMoire,
        rarelyCharacter
    }

    /** The enhancement filters of RsalgorithmApi.imageEnhance. */
    public enum EnhanceFunction {
        shengmo,
        sharpen,
        brightness,
        contrast
    }
}
