package text.metrics

/**
 * Glyph widths for the Greek and Coptic (U+0370..U+03FF) and Greek Extended (U+1F00..U+1FFE) blocks.
 *
 * Characters not listed here fall back to [CharWidths3].
 */
object GreekGlyphWidths {
    /**
     * Char is one UTF-16 unit, so only BMP code points can match here and surrogates always reach
     * CharWidths3. Unassigned codes inside both blocks, such as 0x0378, 0x03A2, 0x1F16 and 0x1FB5,
     * also fall to CharWidths3. If a code is listed twice, only its first arm is used.
     */
    fun charWidth(c: Char): Float = when (c.code) {
        0x0370 -> 0.56f  // Ͱ
        0x0371 -> 0.48f  // ͱ
        0x0372 -> 0.60f  // Ͳ
        0x0373 -> 0.45f  // ͳ
        // 0x0374, 0x037E, 0x0387, 0x1FEF and 0x1FFD have singleton NFC mappings to characters
        // outside these blocks, so NFC-normalized text takes their width from CharWidths3 instead.
        0x0374 -> 0.21f  // ʹ
        0x0375 -> 0.21f  // ͵
        0x0376 -> 0.71f  // Ͷ
        0x0377 -> 0.59f  // ͷ
        0x037A -> 0.21f  // ͺ
        0x037B -> 0.52f  // ͻ
        0x037C -> 0.52f  // ͼ
        0x037D -> 0.52f  // ͽ
        0x037E -> 0.23f  // ;
        0x037F -> 0.55f  // Ϳ
        0x0384 -> 0.25f  // ΄
        0x0385 -> 0.49f  // ΅
        0x0386 -> 0.64f  // Ά
        0x0387 -> 0.25f  // ·
        0x0388 -> 0.62f  // Έ
        0x0389 -> 0.76f  // Ή
        0x038A -> 0.32f  // Ί
        0x038C -> 0.69f  // Ό
        0x038E -> 0.65f  // Ύ
        0x038F -> 0.67f  // Ώ
        0x0390 -> 0.31f  // ΐ
        0x0391 -> 0.73f  // Α
        0x0392 -> 0.66f  // Β
        0x0393 -> 0.53f  // Γ
        0x0394 -> 0.73f  // Δ
        0x0395 -> 0.62f  // Ε
        0x0396 -> 0.70f  // Ζ
        0x0397 -> 0.74f  // Η
        0x0398 -> 0.86f  // Θ
        0x0399 -> 0.27f  // Ι
        0x039A -> 0.66f  // Κ
        0x039B -> 0.73f  // Λ
        0x039C -> 0.87f  // Μ
        0x039D -> 0.74f  // Ν
        0x039E -> 0.59f  // Ξ
        0x039F -> 0.87f  // Ο
        0x03A0 -> 0.74f  // Π
        0x03A1 -> 0.67f  // Ρ
        0x03A3 -> 0.59f  // Σ
        0x03A4 -> 0.64f  // Τ
        0x03A5 -> 0.69f  // Υ
        0x03A6 -> 0.89f  // Φ
        0x03A7 -> 0.72f  // Χ
        0x03A8 -> 0.75f  // Ψ
        0x03A9 -> 0.78f  // Ω
        0x03AA -> 0.27f  // Ϊ
        0x03AB -> 0.60f  // Ϋ
        0x03AC -> 0.57f  // ά
        0x03AD -> 0.54f  // έ
        0x03AE -> 0.56f  // ή
        0x03AF -> 0.31f  // ί
        0x03B0 -> 0.54f  // ΰ
        0x03B1 -> 0.68f  // α
        0x03B2 -> 0.60f  // β
        0x03B3 -> 0.58f  // γ
        0x03B4 -> 0.62f  // δ
        0x03B5 -> 0.49f  // ε
        0x03B6 -> 0.51f  // ζ
        0x03B7 -> 0.60f  // η
        0x03B8 -> 0.61f  // θ
        0x03B9 -> 0.28f  // ι
        0x03BA -> 0.54f  // κ
        0x03BB -> 0.58f  // λ
        0x03BC -> 0.60f  // μ
        0x03BD -> 0.60f  // ν
        0x03BE -> 0.50f  // ξ
        0x03BF -> 0.66f  // ο
        0x03C0 -> 0.64f  // π
        0x03C1 -> 0.67f  // ρ
        0x03C2 -> 0.54f  // ς
        0x03C3 -> 0.66f  // σ
        0x03C4 -> 0.43f  // τ
        0x03C5 -> 0.58f  // υ
        0x03C6 -> 0.75f  // φ
        0x03C7 -> 0.59f  // χ
        0x03C8 -> 0.75f  // ψ
        0x03C9 -> 0.82f  // ω
        0x03CA -> 0.31f  // ϊ
        0x03CB -> 0.54f  // ϋ
        0x03CC -> 0.57f  // ό
        0x03CD -> 0.54f  // ύ
        0x03CE -> 0.83f  // ώ
        0x03CF -> 0.63f  // Ϗ
        0x03D0 -> 0.56f  // ϐ
        0x03D1 -> 0.58f  // ϑ
        0x03D2 -> 0.54f  // ϒ
        0x03D3 -> 0.58f  // ϓ
        0x03D4 -> 0.54f  // ϔ
        0x03D5 -> 0.73f  // ϕ
        0x03D6 -> 0.79f  // ϖ
        0x03D7 -> 0.66f  // ϗ
        0x03D8 -> 0.68f  // Ϙ
        0x03D9 -> 0.57f  // ϙ
        0x03DA -> 0.65f  // Ϛ
        0x03DB -> 0.52f  // ϛ
        0x03DC -> 0.56f  // Ϝ
        0x03DD -> 0.51f  // ϝ
        0x03DE -> 0.63f  // Ϟ
        0x03DF -> 0.53f  // ϟ
        0x03E0 -> 0.75f  // Ϡ
        0x03E1 -> 0.67f  // ϡ
        // This is the only width above 1.0, so results from this table are not bounded by 1.
        0x03E2 -> 1.03f  // Ϣ
        0x03E3 -> 0.82f  // ϣ
        0x03E4 -> 0.68f  // Ϥ
        0x03E5 -> 0.62f  // ϥ
        0x03E6 -> 0.65f  // Ϧ
        0x03E7 -> 0.55f  // ϧ
        0x03E8 -> 0.55f  // Ϩ
        0x03E9 -> 0.53f  // ϩ
        0x03EA -> 0.82f  // Ϫ
        0x03EB -> 0.66f  // ϫ
        0x03EC -> 0.70f  // Ϭ
        0x03ED -> 0.60f  // ϭ
        0x03EE -> 0.61f  // Ϯ
        0x03EF -> 0.57f  // ϯ
        0x03F0 -> 0.66f  // ϰ
        0x03F1 -> 0.56f  // ϱ
        0x03F2 -> 0.52f  // ϲ
        0x03F3 -> 0.24f  // ϳ
        0x03F4 -> 0.68f  // ϴ
        0x03F5 -> 0.44f  // ϵ
        0x03F6 -> 0.44f  // ϶
        0x03F7 -> 0.59f  // Ϸ
        0x03F8 -> 0.57f  // ϸ
        0x03F9 -> 0.65f  // Ϲ
        0x03FA -> 0.87f  // Ϻ
        0x03FB -> 0.73f  // ϻ
        0x03FC -> 0.59f  // ϼ
        0x03FD -> 0.65f  // Ͻ
        0x03FE -> 0.65f  // Ͼ
        0x03FF -> 0.65f  // Ͽ
        // Each lowercase group with breathing takes the width of the matching tonos letter at
        // 0x03AC..0x03CE, not the bare letter. For example, alpha forms are 0.57 like ά, while α
        // is 0.68.
        0x1F00, 0x1F01, 0x1F02, 0x1F03,
        0x1F04, 0x1F05, 0x1F06, 0x1F07 -> 0.57f  // ἀ-ἇ
        // Capitals with only a breathing match the tonos capital, e.g. 0.64 like Ά. Groups that
        // also carry an accent may differ, as 0x1F1A..0x1F1D do at 0.64 against 0.62.
        0x1F08, 0x1F09, 0x1F0A, 0x1F0B,
        0x1F0C, 0x1F0D, 0x1F0E, 0x1F0F -> 0.64f  // Ἀ-Ἇ
        0x1F10, 0x1F11, 0x1F12, 0x1F13,
        0x1F14, 0x1F15 -> 0.54f  // ἐ-ἕ
        0x1F18, 0x1F19 -> 0.62f  // Ἐ-Ἑ
        0x1F1A, 0x1F1B, 0x1F1C, 0x1F1D -> 0.64f  // Ἒ-Ἕ
        0x1F20, 0x1F21, 0x1F22, 0x1F23,
        0x1F24, 0x1F25, 0x1F26, 0x1F27 -> 0.56f  // ἠ-ἧ
        0x1F28, 0x1F29 -> 0.76f  // Ἠ-Ἡ
        0x1F2A, 0x1F2B, 0x1F2C, 0x1F2D,
        0x1F2E, 0x1F2F -> 0.78f  // Ἢ-Ἧ
        0x1F30, 0x1F31, 0x1F32, 0x1F33,
        0x1F34, 0x1F35, 0x1F36, 0x1F37 -> 0.31f  // ἰ-ἷ
        0x1F38, 0x1F39 -> 0.32f  // Ἰ-Ἱ
        0x1F3A, 0x1F3B, 0x1F3C, 0x1F3D,
        0x1F3E, 0x1F3F -> 0.34f  // Ἲ-Ἷ
        0x1F40, 0x1F41, 0x1F42, 0x1F43,
        0x1F44, 0x1F45 -> 0.57f  // ὀ-ὅ
        0x1F48, 0x1F49 -> 0.69f  // Ὀ-Ὁ
        0x1F4A, 0x1F4B, 0x1F4C, 0x1F4D -> 0.72f  // Ὂ-Ὅ
        0x1F50, 0x1F51, 0x1F52, 0x1F53,
        0x1F54, 0x1F55, 0x1F56, 0x1F57 -> 0.54f  // ὐ-ὗ
        0x1F59 -> 0.65f  // Ὑ
        0x1F5B -> 0.70f  // Ὓ
        0x1F5D -> 0.70f  // Ὕ
        0x1F5F -> 0.70f  // Ὗ
        0x1F60, 0x1F61, 0x1F62, 0x1F63,
        0x1F64, 0x1F65, 0x1F66, 0x1F67 -> 0.83f  // ὠ-ὧ
        0x1F68, 0x1F69 -> 0.67f  // Ὠ-Ὡ
        0x1F6A, 0x1F6B, 0x1F6C, 0x1F6D,
        0x1F6E, 0x1F6F -> 0.70f  // Ὢ-Ὧ
        // These oxia forms are canonically equivalent to the tonos letters at 0x03AC..0x03CE and
        // carry the same widths, so edit both places together.
        0x1F70, 0x1F71 -> 0.57f  // ὰ-ά
        0x1F72, 0x1F73 -> 0.54f  // ὲ-έ
        0x1F74, 0x1F75 -> 0.56f  // ὴ-ή
        0x1F76, 0x1F77 -> 0.31f  // ὶ-ί
        0x1F78, 0x1F79 -> 0.57f  // ὸ-ό
        0x1F7A, 0x1F7B -> 0.54f  // ὺ-ύ
        0x1F7C, 0x1F7D -> 0.83f  // ὼ-ώ
        // Iota-subscript forms reuse the widths of the same letters without the subscript at
        // 0x1F00..0x1F6F: 0.57, 0.64, 0.56, 0.76/0.78, 0.83 and 0.67/0.70.
        0x1F80, 0x1F81, 0x1F82, 0x1F83,
        0x1F84, 0x1F85, 0x1F86, 0x1F87 -> 0.57f  // ᾀ-ᾇ
        0x1F88, 0x1F89, 0x1F8A, 0x1F8B,
        0x1F8C, 0x1F8D, 0x1F8E, 0x1F8F -> 0.64f  // ᾈ-ᾏ
        0x1F90, 0x1F91, 0x1F92, 0x1F93,
        0x1F94, 0x1F95, 0x1F96, 0x1F97 -> 0.56f  // ᾐ-ᾗ
        0x1F98, 0x1F99 -> 0.76f  // ᾘ-ᾙ
        0x1F9A, 0x1F9B, 0x1F9C, 0x1F9D,
        0x1F9E, 0x1F9F -> 0.78f  // ᾚ-ᾟ
        0x1FA0, 0x1FA1, 0x1FA2, 0x1FA3,
        0x1FA4, 0x1FA5, 0x1FA6, 0x1FA7 -> 0.83f  // ᾠ-ᾧ
        0x1FA8, 0x1FA9 -> 0.67f  // ᾨ-ᾩ
        0x1FAA, 0x1FAB, 0x1FAC, 0x1FAD,
        0x1FAE, 0x1FAF -> 0.70f  // ᾪ-ᾯ
        0x1FB0, 0x1FB1, 0x1FB2, 0x1FB3,
        0x1FB4 -> 0.57f  // ᾰ-ᾴ
        0x1FB6, 0x1FB7 -> 0.57f  // ᾶ-ᾷ
        0x1FB8, 0x1FB9, 0x1FBA, 0x1FBB,
        0x1FBC -> 0.64f  // Ᾰ-ᾼ
        0x1FBD -> 0.22f  // ᾽
        0x1FBE -> 0.21f  // ι
        0x1FBF -> 0.23f  // ᾿
        0x1FC0 -> 0.40f  // ῀
        0x1FC1 -> 0.41f  // ῁
        0x1FC2, 0x1FC3, 0x1FC4 -> 0.56f  // ῂ-ῄ
        0x1FC6, 0x1FC7 -> 0.56f  // ῆ-ῇ
        0x1FC8, 0x1FC9 -> 0.62f  // Ὲ-Έ
        0x1FCA, 0x1FCB -> 0.76f  // Ὴ-Ή
        0x1FCC -> 0.71f  // ῌ
        0x1FCD -> 0.36f  // ῍
        0x1FCE -> 0.35f  // ῎
        0x1FCF -> 0.37f  // ῏
        0x1FD0, 0x1FD1, 0x1FD2, 0x1FD3 -> 0.31f  // ῐ-ΐ
        0x1FD6, 0x1FD7 -> 0.31f  // ῖ-ῗ
        0x1FD8, 0x1FD9, 0x1FDA, 0x1FDB -> 0.27f  // Ῐ-Ί
        0x1FDD -> 0.34f  // ῝
        0x1FDE -> 0.36f  // ῞
        0x1FDF -> 0.37f  // ῟
        0x1FE0, 0x1FE1, 0x1FE2, 0x1FE3 -> 0.54f  // ῠ-ΰ
        0x1FE4, 0x1FE5 -> 0.56f  // ῤ-ῥ
        0x1FE6, 0x1FE7 -> 0.54f  // ῦ-ῧ
        0x1FE8, 0x1FE9 -> 0.60f  // Ῠ-Ῡ
        0x1FEA, 0x1FEB -> 0.65f  // Ὺ-Ύ
        0x1FEC -> 0.67f  // Ῥ
        0x1FED, 0x1FEE -> 0.41f  // ῭-΅
        0x1FEF -> 0.23f  // `
        0x1FF2, 0x1FF3, 0x1FF4 -> 0.83f  // ῲ-ῴ
        0x1FF6, 0x1FF7 -> 0.83f  // ῶ-ῷ
        0x1FF8, 0x1FF9 -> 0.69f  // Ὸ-Ό
        0x1FFA, 0x1FFB -> 0.67f  // Ὼ-Ώ
        0x1FFC -> 0.66f  // ῼ
        0x1FFD -> 0.23f  // ´
        0x1FFE -> 0.22f  // ῾
        else -> CharWidths3.charWidth(c)
    }
}
