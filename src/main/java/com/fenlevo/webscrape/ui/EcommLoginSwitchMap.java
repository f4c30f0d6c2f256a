/*
 * Maps EcommProvider and EcommLoginFragment.LoginType constants, each by ordinal, to case numbers:
 * AMAZON 1 and KROGER 2; LOGIN 1, RE_LOGIN 2 and CAPTCHA 3.
 */
package com.fenlevo.webscrape.ui;

import com.fenlevo.webscrape.model.EcommProvider;

/**
 * Switch maps for ecomm providers and login types.
 */
public final class EcommLoginSwitchMap {
	/**
	 * Only AMAZON and KROGER are set, so any other provider, including UNKNOWN, keeps 0 and
	 * matches no case.
	 */
	public static final int[] $SwitchMap$com$fenlevo$webscrape$model$EcommProvider = new int[EcommProvider.values().length];
	/**
	 * Blank final, assigned once in the static block and sized to the count of LoginType
	 * constants.
	 */
	public static final int[] $SwitchMap$com$fenlevo$webscrape$ui$EcommLoginFragment$LoginType;

	static {
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider[EcommProvider.AMAZON.ordinal()] = 1;
		$SwitchMap$com$fenlevo$webscrape$model$EcommProvider[EcommProvider.KROGER.ordinal()] = 2;
		$SwitchMap$com$fenlevo$webscrape$ui$EcommLoginFragment$LoginType = new int[EcommLoginFragment.LoginType.values().length];
		$SwitchMap$com$fenlevo$webscrape$ui$EcommLoginFragment$LoginType[EcommLoginFragment.LoginType.LOGIN.ordinal()] = 1;
		$SwitchMap$com$fenlevo$webscrape$ui$EcommLoginFragment$LoginType[EcommLoginFragment.LoginType.RE_LOGIN.ordinal()] = 2;
		$SwitchMap$com$fenlevo$webscrape$ui$EcommLoginFragment$LoginType[EcommLoginFragment.LoginType.CAPTCHA.ordinal()] = 3;
	}
}
