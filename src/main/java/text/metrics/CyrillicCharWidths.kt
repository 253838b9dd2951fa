package text.metrics

/**
 * CyrillicCharWidths — relative character widths for Cyrillic letters and the
 * tugrik, hryvnia and ruble signs. Any other character is delegated to
 * CharWidths4.
 */
object CyrillicCharWidths {

    /**
     * Returns the width of one UTF-16 unit, so a character outside the Basic Multilingual Plane
     * arrives as two surrogates and both go to CharWidths4. Only the codes listed here get
     * a width from this table. Unlisted codes fall through to CharWidths4, including
     * U+0401, U+0410 to U+0451 and U+0483 to U+0489, so this table cannot change their widths.
     * Listed widths range from 0.23 (U+0456) to 1.16 (U+0478), so a value above 1 is expected and
     * not an error. For a string, sum the widths per character: U+0409 followed by U+0458 gives
     * 1.06 + 0.24 = 1.30. A `when` takes the first matching branch, so a repeated character would
     * keep its earlier value. A new branch must go above `else`, or the fallback answers first.
     */
    fun charWidth(c: Char): Float = when (c) {
        '\u0400' -> 0.57f
        '\u0402' -> 0.75f
        '\u0403' -> 0.56f
        '\u0404' -> 0.67f
        '\u0405' -> 0.59f
        '\u0406' -> 0.27f
        '\u0407' -> 0.27f
        '\u0408' -> 0.55f
        '\u0409' -> 1.06f
        '\u040A' -> 1.08f
        '\u040B' -> 0.81f
        '\u040C' -> 0.63f
        '\u040D' -> 0.71f
        '\u040E' -> 0.63f
        '\u040F' -> 0.71f
        '\u0450' -> 0.52f
        '\u0452' -> 0.55f
        '\u0453' -> 0.42f
        '\u0454' -> 0.54f
        '\u0455' -> 0.51f
        '\u0456' -> 0.23f
        '\u0457' -> 0.24f
        '\u0458' -> 0.24f
        '\u0459' -> 0.85f
        '\u045A' -> 0.86f
        '\u045B' -> 0.56f
        '\u045C' -> 0.53f
        '\u045D' -> 0.57f
        '\u045E' -> 0.48f
        '\u045F' -> 0.57f
        '\u0460' -> 0.89f
        '\u0461' -> 0.8f
        '\u0462' -> 0.62f
        '\u0463' -> 0.54f
        '\u0464' -> 0.9f
        '\u0465' -> 0.75f
        '\u0466' -> 0.6f
        '\u0467' -> 0.53f
        '\u0468' -> 0.88f
        '\u0469' -> 0.75f
        '\u046A' -> 0.83f
        '\u046B' -> 0.72f
        '\u046C' -> 1.1f
        '\u046D' -> 0.95f
        '\u046E' -> 0.52f
        '\u046F' -> 0.48f
        '\u0470' -> 0.7f
        '\u0471' -> 0.69f
        '\u0472' -> 0.68f
        '\u0473' -> 0.57f
        '\u0474' -> 0.62f
        '\u0475' -> 0.5f
        '\u0476' -> 0.62f
        '\u0477' -> 0.5f
        '\u0478' -> 1.16f
        '\u0479' -> 1.04f
        '\u047A' -> 0.68f
        '\u047B' -> 0.56f
        '\u047C' -> 0.88f
        '\u047D' -> 0.79f
        '\u047E' -> 0.89f
        '\u047F' -> 0.8f
        '\u0480' -> 0.64f
        '\u0481' -> 0.53f
        '\u0482' -> 0.62f
        '\u048A' -> 0.73f
        '\u048B' -> 0.59f
        '\u048C' -> 0.62f
        '\u048D' -> 0.54f
        '\u048E' -> 0.64f
        '\u048F' -> 0.57f
        '\u0490' -> 0.55f
        '\u0491' -> 0.44f
        '\u0492' -> 0.56f
        '\u0493' -> 0.42f
        '\u0494' -> 0.59f
        '\u0495' -> 0.5f
        '\u0496' -> 0.93f
        '\u0497' -> 0.78f
        '\u0498' -> 0.59f
        '\u0499' -> 0.51f
        '\u049A' -> 0.68f
        '\u049B' -> 0.57f
        '\u049C' -> 0.62f
        '\u049D' -> 0.55f
        '\u049E' -> 0.65f
        '\u049F' -> 0.51f
        '\u04A0' -> 0.81f
        '\u04A1' -> 0.67f
        '\u04A2' -> 0.73f
        '\u04A3' -> 0.58f
        '\u04A4' -> 1.0f
        '\u04A5' -> 0.72f
        '\u04A6' -> 1.02f
        '\u04A7' -> 0.86f
        '\u04A8' -> 0.75f
        '\u04A9' -> 0.6f
        '\u04AA' -> 0.65f
        '\u04AB' -> 0.52f
        '\u04AC' -> 0.6f
        '\u04AD' -> 0.48f
        '\u04AE' -> 0.6f
        '\u04AF' -> 0.5f
        '\u04B0' -> 0.6f
        '\u04B1' -> 0.5f
        '\u04B2' -> 0.63f
        '\u04B3' -> 0.51f
        '\u04B4' -> 0.88f
        '\u04B5' -> 0.66f
        '\u04B6' -> 0.69f
        '\u04B7' -> 0.55f
        '\u04B8' -> 0.67f
        '\u04B9' -> 0.55f
        '\u04BA' -> 0.67f
        '\u04BB' -> 0.55f
        '\u04BC' -> 0.76f
        '\u04BD' -> 0.59f
        '\u04BE' -> 0.76f
        '\u04BF' -> 0.59f
        '\u04C0' -> 0.27f
        '\u04C1' -> 0.89f
        '\u04C2' -> 0.77f
        '\u04C3' -> 0.62f
        '\u04C4' -> 0.54f
        '\u04C5' -> 0.73f
        '\u04C6' -> 0.59f
        '\u04C7' -> 0.71f
        '\u04C8' -> 0.56f
        '\u04C9' -> 0.73f
        '\u04CA' -> 0.59f
        '\u04CB' -> 0.68f
        '\u04CC' -> 0.54f
        '\u04CD' -> 0.89f
        '\u04CE' -> 0.76f
        '\u04CF' -> 0.27f
        '\u04D0' -> 0.64f
        '\u04D1' -> 0.54f
        '\u04D2' -> 0.64f
        '\u04D3' -> 0.54f
        '\u04D4' -> 0.92f
        '\u04D5' -> 0.85f
        '\u04D6' -> 0.57f
        '\u04D7' -> 0.52f
        '\u04D8' -> 0.7f
        '\u04D9' -> 0.52f
        '\u04DA' -> 0.7f
        '\u04DB' -> 0.52f
        '\u04DC' -> 0.89f
        '\u04DD' -> 0.77f
        '\u04DE' -> 0.59f
        '\u04DF' -> 0.51f
        '\u04E0' -> 0.58f
        '\u04E1' -> 0.58f
        '\u04E2' -> 0.71f
        '\u04E3' -> 0.57f
        '\u04E4' -> 0.71f
        '\u04E5' -> 0.57f
        '\u04E6' -> 0.68f
        '\u04E7' -> 0.57f
        '\u04E8' -> 0.68f
        '\u04E9' -> 0.57f
        '\u04EA' -> 0.68f
        '\u04EB' -> 0.57f
        '\u04EC' -> 0.67f
        '\u04ED' -> 0.54f
        '\u04EE' -> 0.63f
        '\u04EF' -> 0.48f
        '\u04F0' -> 0.63f
        '\u04F1' -> 0.48f
        '\u04F2' -> 0.63f
        '\u04F3' -> 0.48f
        '\u04F4' -> 0.68f
        '\u04F5' -> 0.54f
        '\u04F6' -> 0.56f
        '\u04F7' -> 0.42f
        '\u04F8' -> 0.85f
        '\u04F9' -> 0.76f
        '\u04FA' -> 0.58f
        '\u04FB' -> 0.45f
        '\u04FC' -> 0.64f
        '\u04FD' -> 0.51f
        '\u04FE' -> 0.62f
        '\u04FF' -> 0.49f
        '\u20AE' -> 0.6f
        '\u20B4' -> 0.57f
        '\u20BD' -> 0.65f
        else -> CharWidths4.widthOf(c)
    }
}
