package com.fenlevo.shoparoo.model;

import java.util.Locale;

public enum GameCurrency {

	POINTS, ENTRIES;

	/*
	 * Returns the value whose name matches the passed in string, ignoring
	 * case, or null if none matches
	 */
	public static GameCurrency fromString(String str) {
		if (str == null)
			return null;
		for (GameCurrency c : values()) {
			// The uppercased input must match exactly. Nothing is trimmed, so " points" gives
			// null.
			if (c.name().equals(str.toUpperCase(Locale.ROOT))) {
				return c;
			}
		}
		return null;
	}
}
