/*
 * Immutable data holders for one entry: its word and unicode strings, a BaseInfo of attribute
 * lists, and Paraphrase items that pair a pronunciation with explanations.
 */
package com.lornera.app.views.bean

data class WordDetailBean(
    val base_info: BaseInfo,
    val paraphrase: List<Paraphrase>,
    val unicode: String,
    val word: String
) {
    /**
     * Every attribute is a non-null list of strings, so it can hold several values.
     */
    data class BaseInfo(
        val 五笔: List<String>,
        val 五笔98版: List<String>,
        val 五行: List<String>,
        val 仓颉码: List<String>,
        val 反义字: List<String>,
        val 四角码: List<String>,
        val 字形: List<String>,
        val 异体字: List<String>,
        val 电码: List<String>,
        val 笔画: List<String>,
        val 统一码: List<String>,
        val 近义字: List<String>,
        val 郑码: List<String>,
        val 部外笔画: List<String>,
        val 部首: List<String>
    )

    /**
     * Pairs one pronunciation string with its list of explanation lines.
     */
    data class Paraphrase(
        val explain: List<String>,
        val pronunciation: String
    )
}
