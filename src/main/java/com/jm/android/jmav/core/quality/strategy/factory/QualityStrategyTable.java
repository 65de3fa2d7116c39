/*
 * String keys naming each quality strategy; StrategyFactory passes one to the jm or tx strategy
 * table to find the class it instantiates.
 */
package com.jm.android.jmav.core.quality.strategy.factory;

public interface QualityStrategyTable {

    String STRATEGY_BALANCE = "Balance";										// 平衡策略
	String STRATEGY_SMOOTH = "Smooth";											// 流畅策略
	String STRATEGY_HIGH_QUALITY = "HighQuality";								// 高清策略
	String STRATEGY_AUDIENCE = "Audience";										// 观众策略
	String STRATEGY_CONNECTOR = "Connector";									// 连麦策略

	String STRATEGY_SERVER_DEFINED = "ServerDefined";							// 后台控制质量策略
}
