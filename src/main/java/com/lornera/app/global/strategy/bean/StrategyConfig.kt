package com.lornera.app.global.strategy.bean

/**
 * 全局配置管理
 */
data class StrategyConfig(
    // 数据采集
    val c_d: CollectDataStrategy= CollectDataStrategy(),
    val r_w: AlgoSourceStrategy= AlgoSourceStrategy(),
    val t_s: AlgoSourceStrategy= AlgoSourceStrategy(),
    val p_c: CollectDataStrategy= CollectDataStrategy(),
    // 会议
    val m_r: MeetingDataStrategy= MeetingDataStrategy(),
    // 签到
    val s_g: SignStrategy= SignStrategy(),
    // VIP 配置
    val v_c: VipConfigStrategy= VipConfigStrategy(),
    // 文件传输
    val t_f: TransferFileStrategy= TransferFileStrategy(),
    // 系统配置
    val s_c: SystemConfig = SystemConfig(),
)
