/*
 * Maps ConnectStartState constants to case numbers 1 to 4 (NEW_CONNECT, CONNECTED,
 * RECONNECT_EXISTING, RECONNECT_ANY) and EcommConnectActivityViewModel.DialogState to its own
 * table, so switches on either enum branch on fixed ints.
 */
package com.fenlevo.webscrape.ui;

/**
 * Switch maps for {@link ConnectStartState} and the connect dialog state.
 */
public final class ConnectStateSwitchMap {
	public static final int[] $SwitchMap$com$fenlevo$webscrape$ui$ConnectStartState = new int[ConnectStartState.values().length];
	/**
	 * Blank final, assigned once in the static block and sized to the count of DialogState
	 * constants.
	 */
	public static final int[] $SwitchMap$com$fenlevo$webscrape$ui$EcommConnectActivityViewModel$DialogState;

	static {
		$SwitchMap$com$fenlevo$webscrape$ui$ConnectStartState[ConnectStartState.NEW_CONNECT.ordinal()] = 1;
		$SwitchMap$com$fenlevo$webscrape$ui$ConnectStartState[ConnectStartState.CONNECTED.ordinal()] = 2;
		$SwitchMap$com$fenlevo$webscrape$ui$ConnectStartState[ConnectStartState.RECONNECT_EXISTING.ordinal()] = 3;
		$SwitchMap$com$fenlevo$webscrape$ui$ConnectStartState[ConnectStartState.RECONNECT_ANY.ordinal()] = 4;
		$SwitchMap$com$fenlevo$webscrape$ui$EcommConnectActivityViewModel$DialogState = new int[EcommConnectActivityViewModel.DialogState.values().length];
		// Only SHOW gets case 1; every other DialogState keeps 0 and matches no case.
		$SwitchMap$com$fenlevo$webscrape$ui$EcommConnectActivityViewModel$DialogState[EcommConnectActivityViewModel.DialogState.SHOW.ordinal()] = 1;
	}
}
