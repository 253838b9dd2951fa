/*
 * Picks one of the config's strategies at random, weighted by each strategy's percent. It then
 * turns that strategy's order of indexes into the matching supplier instances. Both the chosen
 * strategy and the resulting list are logged.
 */
package app.ads.strategy

import com.lornera.lib_ad.core.model.AdSupplier
import com.lornera.lib_ad.core.model.SupportAdConfig
import com.lornera.lib_ad.utils.AdLog

class DefaultStrategy : AdStrategy {
    companion object {
        private const val TAG = "DefaultStrategy"
    }

    override fun selectSuppliers(config: SupportAdConfig): List<AdSupplier> {
        val strategies = config.strategies
        if (strategies.isNullOrEmpty()) return emptyList()

        // 计算总权重并按比例选择策略
        val totalPercent = strategies.sumOf { it.percent }
        // Example: percents 30 and 70 give a total of 100 and a draw in 0..99. A draw of 45 misses
        // the first bucket (cumulative 30) and lands in the second (cumulative 100).
        val rand = (0 until totalPercent).random()
        var cumulative = 0
        var chosenOrder = listOf<Int>()

        for (s in strategies) {
            cumulative += s.percent
            if (rand < cumulative) {
                chosenOrder = s.order
                AdLog.info("[${TAG}]命中策略：${s}")
                break
            }
        }

        // 根据命中策略顺序生成供应商实例列表
        val strategyList = mutableListOf<AdSupplier>()
        // Suppliers are looked up by their index field. An index in the chosen order with no
        // matching supplier is skipped, and when two suppliers share an index the last one wins.
        config.suppliers.associateBy { it.index }.let { map ->
            chosenOrder.forEach { idx ->
                map[idx]?.let { strategyList += it }
            }
        }

        AdLog.info("[${TAG}]广告源: $strategyList")
        return strategyList
    }
}
