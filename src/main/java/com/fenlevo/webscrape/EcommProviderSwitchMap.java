/*
 * Holds two identical tables mapping EcommProvider constants, by ordinal, to case numbers: AMAZON
 * 1, KROGER 2, UNKNOWN 3, so switches branch on fixed ints.
 */
package com.fenlevo.webscrape;

import com.fenlevo.webscrape.model.EcommProvider;

/**
 * Provides a switch map for types of ecomm providers available.
 */
public final class EcommProviderSwitchMap {
	public static final int[] $SwitchMap$com$fenlevo$webscrape$model$EcommProvider = new int[EcommProvider.values().length];
	/**
	 * A blank static final, so it must be assigned exactly once in the static block; there it is
	 * sized to the enum and filled exactly like the first table.
	 */
	public static final int[] $SwitchMap$com$fenlevo$webscrape$model$EcommProvider$;

	static {
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider[EcommProvider.AMAZON.ordinal()] = 1;
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider[EcommProvider.KROGER.ordinal()] = 2;
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider[EcommProvider.UNKNOWN.ordinal()] = 3;
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider$ = new int[EcommProvider.values().length];
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider$[EcommProvider.AMAZON.ordinal()] = 1;
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider$[EcommProvider.KROGER.ordinal()] = 2;
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider$[EcommProvider.UNKNOWN.ordinal()] = 3;
	}
}
