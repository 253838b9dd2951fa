/*
 * Gives each Myanmar-block character a fixed Float width from a hard-coded table and starts a
 * fallback chain. A character not found here is passed to ThaiGlyphWidth.getWidth, whose table
 * covers code points U+0E81 to U+0EDF, and anything that misses there too goes on to
 * CyrillicCharWidths.charWidth. The key ranges of the two shown tables do not overlap, so the
 * order of the chain never changes the width of a character that either table lists. Neither
 * object holds state, so lookups are independent and need no setup.
 */
package text.metrics

/**
 *  Widths of the characters in the Myanmar block.
 *
 *  Any other character falls back to [ThaiGlyphWidth].
 */
object MyanmarGlyphWidth {
    /**
     * Returns the width for c by exact match on its code point. Every code point from U+1000
     * through U+109F has its own entry, 160 in all, so the fallback is reached only for characters
     * outside that range. For example, U+0E81 goes on to the Thai table and returns 0.61f there,
     * and 'A' passes through both tables to CyrillicCharWidths. Combining marks are measured on
     * their own: the many signs that share 0.59f, such as U+102D to U+1030, each add that amount
     * when per-character widths are summed.
     */
    fun getWidth(c: Char): Float {
        // The keys are one-character String literals, so the subject has to stay a String:
        // comparing a bare Char against them is rejected by the compiler. Values run from 0.27f
        // for U+104A up to 2.45f for U+102A, so a width from this table is not bounded by 1.0f,
        // and code that scales or clamps these results has to allow for that.
        return when (c.toString()) {
            "\u1000" -> 1.12f
            "\u1001" -> 0.68f
            "\u1002" -> 0.67f
            "\u1003" -> 1.13f
            "\u1004" -> 0.65f
            "\u1005" -> 0.68f
            "\u1006" -> 1.13f
            "\u1007" -> 0.69f
            "\u1008" -> 0.87f
            "\u1009" -> 0.66f
            "\u100A" -> 1.11f
            "\u100B" -> 0.67f
            "\u100C" -> 0.66f
            "\u100D" -> 0.67f
            "\u100E" -> 0.68f
            "\u100F" -> 1.26f
            "\u1010" -> 1.12f
            "\u1011" -> 1.13f
            "\u1012" -> 0.64f
            "\u1013" -> 0.68f
            "\u1014" -> 0.57f
            "\u1015" -> 0.68f
            "\u1016" -> 0.68f
            "\u1017" -> 0.68f
            "\u1018" -> 1.12f
            "\u1019" -> 0.68f
            "\u101A" -> 1.13f
            "\u101B" -> 0.69f
            "\u101C" -> 1.13f
            "\u101D" -> 0.68f
            "\u101E" -> 1.13f
            "\u101F" -> 1.12f
            "\u1020" -> 0.67f
            "\u1021" -> 1.07f
            "\u1022" -> 1.12f
            "\u1023" -> 1.1f
            "\u1024" -> 1.34f
            "\u1025" -> 0.66f
            "\u1026" -> 0.66f
            "\u1027" -> 0.63f
            "\u1028" -> 0.69f
            "\u1029" -> 1.37f
            "\u102A" -> 2.45f
            "\u102B" -> 0.86f
            "\u102C" -> 1.06f
            "\u102D" -> 0.59f
            "\u102E" -> 0.59f
            "\u102F" -> 0.59f
            "\u1030" -> 0.59f
            "\u1031" -> 1.21f
            "\u1032" -> 0.59f
            "\u1033" -> 0.59f
            "\u1034" -> 0.59f
            "\u1035" -> 0.59f
            "\u1036" -> 0.59f
            "\u1037" -> 0.59f
            "\u1038" -> 0.94f
            "\u1039" -> 0.59f
            "\u103A" -> 0.59f
            "\u103B" -> 0.85f
            "\u103C" -> 0.82f
            "\u103D" -> 0.59f
            "\u103E" -> 0.59f
            "\u103F" -> 1.58f
            "\u1040" -> 0.65f
            "\u1041" -> 0.62f
            "\u1042" -> 0.68f
            "\u1043" -> 0.62f
            "\u1044" -> 0.62f
            "\u1045" -> 0.68f
            "\u1046" -> 0.72f
            "\u1047" -> 0.65f
            "\u1048" -> 0.65f
            "\u1049" -> 0.72f
            "\u104A" -> 0.27f
            "\u104B" -> 0.46f
            "\u104C" -> 0.67f
            "\u104D" -> 0.89f
            "\u104E" -> 0.66f
            "\u104F" -> 1.14f
            "\u1050" -> 0.67f
            "\u1051" -> 0.68f
            "\u1052" -> 0.66f
            "\u1053" -> 0.66f
            "\u1054" -> 0.66f
            "\u1055" -> 0.65f
            "\u1056" -> 0.96f
            "\u1057" -> 0.97f
            "\u1058" -> 0.59f
            "\u1059" -> 0.59f
            "\u105A" -> 0.62f
            "\u105B" -> 0.87f
            "\u105C" -> 0.67f
            "\u105D" -> 0.66f
            "\u105E" -> 0.59f
            "\u105F" -> 0.59f
            "\u1060" -> 0.59f
            "\u1061" -> 0.69f
            "\u1062" -> 0.93f
            "\u1063" -> 1.26f
            "\u1064" -> 1.0f
            "\u1065" -> 0.67f
            "\u1066" -> 0.65f
            "\u1067" -> 1.03f
            "\u1068" -> 0.93f
            "\u1069" -> 1.02f
            "\u106A" -> 1.03f
            "\u106B" -> 1.03f
            "\u106C" -> 1.03f
            "\u106D" -> 1.02f
            "\u106E" -> 1.25f
            "\u106F" -> 1.1f
            "\u1070" -> 1.1f
            "\u1071" -> 0.59f
            "\u1072" -> 0.59f
            "\u1073" -> 0.59f
            "\u1074" -> 0.59f
            "\u1075" -> 0.67f
            "\u1076" -> 0.67f
            "\u1077" -> 0.68f
            "\u1078" -> 1.13f
            "\u1079" -> 1.13f
            "\u107A" -> 1.1f
            "\u107B" -> 1.13f
            "\u107C" -> 1.13f
            "\u107D" -> 1.13f
            "\u107E" -> 1.1f
            "\u107F" -> 0.68f
            "\u1080" -> 1.12f
            "\u1081" -> 0.65f
            "\u1082" -> 0.59f
            "\u1083" -> 0.93f
            "\u1084" -> 1.19f
            "\u1085" -> 0.59f
            "\u1086" -> 0.59f
            "\u1087" -> 0.94f
            "\u1088" -> 0.94f
            "\u1089" -> 0.94f
            "\u108A" -> 1.03f
            "\u108B" -> 0.94f
            "\u108C" -> 1.25f
            "\u108D" -> 0.59f
            "\u108E" -> 0.67f
            "\u108F" -> 0.94f
            "\u1090" -> 0.76f
            "\u1091" -> 0.65f
            "\u1092" -> 0.68f
            "\u1093" -> 0.72f
            "\u1094" -> 0.74f
            "\u1095" -> 0.72f
            "\u1096" -> 0.72f
            "\u1097" -> 0.56f
            "\u1098" -> 0.65f
            "\u1099" -> 0.65f
            "\u109A" -> 0.94f
            "\u109B" -> 0.94f
            "\u109C" -> 1.03f
            "\u109D" -> 0.59f
            "\u109E" -> 0.34f
            "\u109F" -> 0.95f
            else -> ThaiGlyphWidth.getWidth(c)
        }
    }
}
