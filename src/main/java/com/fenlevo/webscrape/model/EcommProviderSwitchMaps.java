/*
 * Holds four tables that map EcommProvider constants, by ordinal, to case numbers for separate
 * switches. The first three give AMAZON 1 and KROGER 2; the last gives only KROGER 1.
 */
package com.fenlevo.webscrape.model;

/**
 * Switch maps from {@link EcommProvider} ordinals to case numbers.
 */
public final class EcommProviderSwitchMaps {
	/**
	 * Only AMAZON and KROGER are set, so any other provider keeps 0 and matches no case.
	 */
	public static final int[] $SwitchMap$com$fenlevo$webscrape$model$EcommProvider = new int[EcommProvider.values().length];
	/**
	 * This and the two tables after it are blank finals assigned once in the static block, each
	 * sized to the full enum.
	 */
	public static final int[] $SwitchMap$com$fenlevo$webscrape$model$EcommProvider$;
	public static final int[] $SwitchMap$com$fenlevo$webscrape$model$EcommProvider$$;
	public static final int[] $SwitchMap$com$fenlevo$webscrape$model$EcommProvider$$$;

	static {
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider[EcommProvider.AMAZON.ordinal()] = 1;
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider[EcommProvider.KROGER.ordinal()] = 2;
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider$ = new int[EcommProvider.values().length];
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider$[EcommProvider.AMAZON.ordinal()] = 1;
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider$[EcommProvider.KROGER.ordinal()] = 2;
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider$$ = new int[EcommProvider.values().length];
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider$$[EcommProvider.AMAZON.ordinal()] = 1;
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider$$[EcommProvider.KROGER.ordinal()] = 2;
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider$$$ = new int[EcommProvider.values().length];
		// AMAZON stays 0 in this table, so a switch using it treats AMAZON like any unlisted
		// provider.
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider$$$[EcommProvider.KROGER.ordinal()] = 1;
	}
}
