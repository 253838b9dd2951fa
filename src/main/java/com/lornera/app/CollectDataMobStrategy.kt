package com.lornera.app

import app.credential.MobStrategy
import com.lornera.app.global.strategy.StrategyRepo

/**
 * Whether the core's sample collection (the collection workers' uploads) may run: the server's
 * data collection switch (c_d.on of the strategy config), off until the server turns it on.
 */
class CollectDataMobStrategy : MobStrategy {
    override suspend fun checkEnabled(): Boolean = StrategyRepo.get().c_d.on
}
