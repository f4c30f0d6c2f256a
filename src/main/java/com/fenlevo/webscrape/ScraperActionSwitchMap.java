/*
 * Maps ScraperActionType constants, by ordinal, to case numbers: LOAD_URL 1, RUN_JS 2 and STOP 3.
 */
package com.fenlevo.webscrape;

import com.fenlevo.webscrape.model.ScraperActionType;

/**
 * Provides a switch map for scraper action types.
 */
public final class ScraperActionSwitchMap {
	/**
	 * Any constant not set below stays 0 and so matches no case.
	 */
	public static final int[] $SwitchMap$com$fenlevo$webscrape$model$ScraperActionType = new int[ScraperActionType.values().length];

	static {
		$SwitchMap$com$fenlevo$webscrape$model$ScraperActionType[ScraperActionType.LOAD_URL.ordinal()] = 1;
		$SwitchMap$com$fenlevo$webscrape$model$ScraperActionType[ScraperActionType.RUN_JS.ordinal()] = 2;
		$SwitchMap$com$fenlevo$webscrape$model$ScraperActionType[ScraperActionType.STOP.ordinal()] = 3;
	}
}
