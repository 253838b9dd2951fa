package text.metrics

/**
 * Relative widths for the Devanagari block U+0900–U+097F. Each code point has exactly one branch;
 * a repeated constant would be shadowed by the earlier branch.
 */
object DevanagariWidths {

    fun charWidth(ch: Char): Float {
        // Combining signs (matras, virama, anusvara, nukta) carry their own non-zero width, so a
        // per-character sum adds them in full: क followed by ि gives 0.76 + 0.77 = 1.53.
        // Precomposed nukta letters reuse the width of their base consonant. For example, U+0958
        // and क are both 0.76, and U+095E and फ are both 0.77, so keep such pairs in step when
        // tuning. Independent vowels आ and ऑ–औ share the widest value, 1.03, and all ten digits
        // share 0.55. The stress signs U+0951–U+0954 have no branch. Like any character outside
        // this table, they fall through to BengaliGlyphWidth.getWidth.
        return when (ch) {
            // === VOWEL SIGNS ===
            '\u093E' -> 0.77f  // ा  vowel sign aa — wide
            '\u093F' -> 0.77f  // ि  vowel sign i — wide
            '\u0940' -> 0.77f  // ी  vowel sign ii — wide
            '\u0941' -> 0.51f  // ु  vowel sign u — narrow
            '\u0942' -> 0.51f  // ू  vowel sign uu — narrow
            '\u0943' -> 0.51f  // ृ  vowel sign vocalic r
            '\u0944' -> 0.51f  // vowel sign vocalic rr
            '\u0945' -> 0.51f  // vowel sign candra e
            '\u0946' -> 0.51f  // vowel sign short e
            '\u0947' -> 0.51f  // vowel sign e
            '\u0948' -> 0.51f  // vowel sign ai

            // === ANUSVARA / DIACRITICS ===
            '\u0901' -> 0.51f  // ँ chandrabindu
            '\u0902' -> 0.51f  // ं anusvara
            '\u0903' -> 0.78f  // ः visarga

            // === DEPENDENT VOWEL SIGNS ===
            '\u0949' -> 0.77f  // ॉ candra o
            '\u094A' -> 0.77f  // ॊ vowel sign short o
            '\u094B' -> 0.77f  // ो vowel sign o
            '\u094C' -> 0.77f  // ौ vowel sign au
            '\u094D' -> 0.51f  // ् virama
            '\u094E' -> 0.78f  // prishthamatra e
            '\u094F' -> 0.77f  // vowel sign aw

            // === VOWELS ===
            '\u0904' -> 0.76f  // ऄ short a
            '\u0905' -> 0.76f  // अ vowel a
            '\u0906' -> 1.03f  // आ vowel aa — very wide
            '\u0907' -> 0.49f  // इ vowel i
            '\u0908' -> 0.49f  // ई vowel ii
            '\u0909' -> 0.55f  // उ vowel u
            '\u090A' -> 0.77f  // ऊ vowel uu
            '\u090B' -> 0.86f  // ऋ vocalic r
            '\u090C' -> 0.70f  // ऌ vocalic l
            '\u090D' -> 0.56f  // ऍ candra e
            '\u090E' -> 0.56f  // ऎ short e
            '\u090F' -> 0.56f  // ए e
            '\u0910' -> 0.56f  // ऐ ai
            '\u0911' -> 1.03f  // ऑ candra o
            '\u0912' -> 1.03f  // ऒ short o
            '\u0913' -> 1.03f  // ओ o
            '\u0914' -> 1.03f  // औ au

            // === CHARACTERS ===
            '\u0915' -> 0.76f  // क ka
            '\u0916' -> 0.82f  // ख kha
            '\u0917' -> 0.57f  // ग ga
            '\u0918' -> 0.59f  // घ gha
            '\u0919' -> 0.65f  // ङ nga
            '\u091A' -> 0.63f  // च tcha
            '\u091B' -> 0.70f  // छ tchha
            '\u091C' -> 0.75f  // ज ja
            '\u091D' -> 0.76f  // झ jha
            '\u091E' -> 0.75f  // ञ nya
            '\u091F' -> 0.51f  // ट tta
            '\u0920' -> 0.59f  // ठ ttha
            '\u0921' -> 0.58f  // ड dda
            '\u0922' -> 0.57f  // ढ ddha
            '\u0923' -> 0.73f  // ण nna
            '\u0924' -> 0.57f  // त ta
            '\u0925' -> 0.64f  // थ tha
            '\u0926' -> 0.52f  // द da
            '\u0927' -> 0.62f  // ध dha
            '\u0928' -> 0.56f  // न na
            '\u0929' -> 0.56f  // ऩ nnna
            '\u092A' -> 0.57f  // प pa
            '\u092B' -> 0.77f  // फ pha
            '\u092C' -> 0.57f  // ब ba
            '\u092D' -> 0.71f  // भ bha
            '\u092E' -> 0.60f  // म ma
            '\u092F' -> 0.58f  // य ya
            '\u0930' -> 0.41f  // र ra — narrow
            '\u0931' -> 0.41f  // ऱ rra
            '\u0932' -> 0.68f  // ल la
            '\u0933' -> 0.76f  // ळ lla
            '\u0934' -> 0.76f  // ऴ llla
            '\u0935' -> 0.56f  // व va
            '\u0936' -> 0.68f  // श sha
            '\u0937' -> 0.58f  // ष ssa
            '\u0938' -> 0.68f  // स sa
            '\u0939' -> 0.53f  // ह ha
            '\u093A' -> 0.51f  // vowel sign oe
            '\u093B' -> 0.77f  // vowel sign ooe
            '\u093C' -> 0.51f  // nukta
            '\u093D' -> 0.47f  // ऽ avagraha
            '\u0950' -> 0.91f  // ॐ om
            '\u0955' -> 0.51f  // vowel sign candra long e
            '\u0956' -> 0.51f  // vowel sign ue
            '\u0957' -> 0.51f  // vowel sign uue

            // === CHARACTERS (ext.) ===
            '\u0958' -> 0.76f  // qa
            '\u0959' -> 0.82f  // khha
            '\u095A' -> 0.57f  // ghha
            '\u095B' -> 0.75f  // za
            '\u095C' -> 0.58f  // dddha
            '\u095D' -> 0.57f  // rha
            '\u095E' -> 0.77f  // fa
            '\u095F' -> 0.58f  // yya
            '\u0960' -> 0.86f  // ॠ vocalic rr
            '\u0961' -> 0.70f  // ॡ vocalic ll
            '\u0962' -> 0.51f  // vowel sign vocalic l
            '\u0963' -> 0.51f  // vowel sign vocalic ll

            // === NUMBERS ===
            '\u0966' -> 0.55f  // ० zero
            '\u0967' -> 0.55f  // १
            '\u0968' -> 0.55f  // २
            '\u0969' -> 0.55f  // ३
            '\u096A' -> 0.55f  // ४
            '\u096B' -> 0.55f  // ५
            '\u096C' -> 0.55f  // ६
            '\u096D' -> 0.55f  // ७
            '\u096E' -> 0.55f  // ८
            '\u096F' -> 0.55f  // ९

            // === PUNCTUATION ===
            '\u0964' -> 0.38f  // । danda
            '\u0965' -> 0.60f  // ॥ double danda
            '\u0970' -> 0.43f  // ॰ abbreviation sign
            '\u0971' -> 0.32f  // ॱ high spacing dot

            // === MISC / OTHER ===
            '\u0900' -> 0.51f  // inverted candrabindu
            '\u0972' -> 0.76f  // ॲ candra a
            '\u0973' -> 0.76f  // ॳ oe
            '\u0974' -> 1.03f  // ॴ ooe
            '\u0975' -> 1.03f  // ॵ aw
            '\u0976' -> 0.76f  // ॶ ue
            '\u0977' -> 0.76f  // ॷ uue
            '\u0978' -> 0.56f  // ॸ marwari dda
            '\u0979' -> 0.75f  // ॹ zha
            '\u097A' -> 0.58f  // ॺ heavy ya
            '\u097B' -> 0.57f  // ॻ gga
            '\u097C' -> 0.73f  // ॼ jja
            '\u097D' -> 0.47f  // ॽ glottal stop
            '\u097E' -> 0.58f  // ॾ ddda
            '\u097F' -> 0.57f  // ॿ bba

            else -> BengaliGlyphWidth.getWidth(ch)
        }
    }
}
