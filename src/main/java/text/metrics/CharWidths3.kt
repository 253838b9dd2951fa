/*
 * Maps a single character to a fixed relative width by comparing it against hand-listed groups of
 * code points, each group sharing one width value. The single public method turns the character
 * into a one-character string, tries every group in order and returns that group's value at the
 * first match. A character found in no group is passed on unchanged to ThaiWidths.charWidth, whose
 * answer is returned as is. No state is kept, so the result depends only on the argument and calls
 * need no particular order.
 */
package text.metrics

object CharWidths3 {
    // Relative widths of Cyrillic, box-drawing, CJK punctuation and halfwidth katakana glyphs;
    // any other character is measured by the fallback table.
    fun charWidth(c: Char): Float {
        // Every branch label below is a one-character string literal, so the match relies on
        // String equality with this value; a label written as a Char or with more than one
        // character would never match.
        val text = c.toString()
        when (text) {
            "\u0401", "\u0415", "\u0434", "\u0440", "\u2010"
            -> return .62f
            "\u0410", "\u0421", "\u042d"
            -> return .73f
            "\u0411"
            -> return .65f
            "\u0412", "\u041a", "\u042f", "\u043e"
            -> return .66f
            "\u0413", "\u044f"
            -> return .53f
            "\u0414"
            -> return .76f
            "\u0416"
            -> return 1.02f
            "\u0417", "\u0420", "\u0427"
            -> return .67f
            "\u0418", "\u0419", "\u041d", "\u041f"
            -> return .74f
            "\u041b"
            -> return .68f
            "\u041c", "\u041e", "\u0436"
            -> return .87f
            "\u0422", "\u0431", "\u212b"
            -> return .64f
            "\u0423", "\u043d", "\u043f"
            -> return .59f
            "\u0424"
            -> return .89f
            "\u0425"
            -> return .72f
            "\u0426"
            , "\u3001", "\u3002"
            , "\u3008", "\u3009"
            , "\u300a", "\u300b"
            , "\u300c", "\u300d"
            , "\u300e", "\u300f"
            , "\u3010", "\u3011"
            , "\u3014", "\u3015"
            , "\u301d"
            -> return .75f
            "\u0428"
            -> return .98f
            "\u0429"
            -> return 1.04f
            "\u042a", "\u044b"
            -> return .71f
            "\u042b"
            -> return .83f
            "\u042c", "\u0435", "\u0451"
            -> return .61f
            "\u042e"
            -> return 1.06f
            "\u0430", "\u0441", "\u044d", "\u2202", "\u2021"
            -> return .57f
            "\u0432", "\u0437", "\u0442"
            -> return .52f
            "\u0433"
            -> return .44f
            "\u0438", "\u0439", "\u043b", "\u0443", "\u0445"
            -> return .58f
            "\u043a", "\u044a", "\u2020"
            -> return .55f
            "\u043c"
            -> return .7f
            "\u0444"
            -> return .88f
            "\u0446"
            -> return .6f
            "\u0447"
            -> return .54f
            "\u0448", "\u044e"
            -> return .8f
            "\u0449"
            -> return .82f
            "\u044c"
            -> return .51f
            "\u2121"
            , "\u221f"
            , "\u2500", "\u2501"
            , "\u2502", "\u2503"
            , "\u250c"
            , "\u250f"
            , "\u2510"
            , "\u2513"
            , "\u2514"
            , "\u2517"
            , "\u2518"
            , "\u251b", "\u251c", "\u251d"
            , "\u2520"
            , "\u2523", "\u2524", "\u2525"
            , "\u2528"
            , "\u252b"
            , "\u252c"
            , "\u252f"
            , "\u2530"
            , "\u2533"
            , "\u2534"
            , "\u2537"
            , "\u2538"
            , "\u253b"
            , "\u253c"
            , "\u253f"
            , "\u2542"
            , "\u254b"
            , "\u246a", "\u246b", "\u246c"
            , "\u246d", "\u246e", "\u246f"
            , "\u2470", "\u2471", "\u2472"
            , "\u2473"
            , "\u301f"
            , "\u3231"
            , "\u3232"
            , "\u3239"
            , "\u32a4"
            , "\u32a5"
            , "\u32a6"
            , "\u32a7"
            , "\u32a8"
            , "\u3303"
            , "\u330d"
            , "\u3314"
            , "\u3318"
            , "\u3322"
            , "\u3323"
            , "\u3326"
            , "\u3327"
            , "\u332b"
            , "\u3336"
            , "\u333b"
            , "\u3349"
            , "\u334a"
            , "\u334d"
            , "\u3351"
            , "\u3357"
            , "\u337b"
            , "\u337c"
            , "\u337d"
            , "\u337e"
            , "\u338e"
            , "\u338f"
            , "\u339c"
            , "\u339d"
            , "\u339e"
            , "\u33a1"
            , "\u33c4"
            , "\u33cd"
            -> return 1.0f
            "\u201c", "\u201d"
            , "\uff61", "\uff62"
            , "\uff63", "\uff64"
            , "\uff65", "\uff66"
            , "\uff67", "\uff68"
            , "\uff69", "\uff6a"
            , "\uff6b", "\uff6c"
            , "\uff6d", "\uff6e"
            , "\uff6f", "\uff70"
            , "\uff71", "\uff72"
            , "\uff73", "\uff74"
            , "\uff75", "\uff76"
            , "\uff77", "\uff78"
            , "\uff79", "\uff7a"
            , "\uff7b", "\uff7c"
            , "\uff7d", "\uff7e"
            , "\uff7f", "\uff80"
            , "\uff81", "\uff82"
            , "\uff83", "\uff84"
            , "\uff85", "\uff86"
            , "\uff87", "\uff88"
            , "\uff89", "\uff8a"
            , "\uff8b", "\uff8c"
            , "\uff8d", "\uff8e"
            , "\uff8f", "\uff90"
            , "\uff91", "\uff92"
            , "\uff93", "\uff94"
            , "\uff95", "\uff96"
            , "\uff97", "\uff98"
            , "\uff99", "\uff9a"
            , "\uff9b", "\uff9c"
            , "\uff9d", "\uff9e"
            , "\uff9f"
            -> return .5f
        }
        // Reached only when no branch above returned, for example for 'A'; the fallback's result
        // is passed back without scaling, so adding a code point to a group here overrides
        // whatever width the fallback would have given it.
        return ThaiWidths.charWidth(c)
    }
}
