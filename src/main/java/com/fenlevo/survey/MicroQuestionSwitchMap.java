/*
 * Maps each MicroQuestion.Type constant, by its ordinal, to a fixed case number from 1 to 6, so a
 * switch can branch on a stable int instead of on the ordinal itself.
 */
package com.fenlevo.survey;

/**
 * Switch map from {@link MicroQuestion.Type} ordinals to case numbers.
 */
public final class MicroQuestionSwitchMap {
	/**
	 * Sized to the count of Type constants; any constant not set below keeps 0, which matches none
	 * of the cases.
	 */
	public static final int[] $SwitchMap$com$fenlevo$survey$MicroQuestion$Type = new int[MicroQuestion.Type.values().length];

	static {
		$SwitchMap$com$fenlevo$survey$MicroQuestion$Type[MicroQuestion.Type.MC.ordinal()] = 1;
		$SwitchMap$com$fenlevo$survey$MicroQuestion$Type[MicroQuestion.Type.MS.ordinal()] = 2;
		$SwitchMap$com$fenlevo$survey$MicroQuestion$Type[MicroQuestion.Type.DD.ordinal()] = 3;
		$SwitchMap$com$fenlevo$survey$MicroQuestion$Type[MicroQuestion.Type.FT.ordinal()] = 4;
		$SwitchMap$com$fenlevo$survey$MicroQuestion$Type[MicroQuestion.Type.HA.ordinal()] = 5;
		$SwitchMap$com$fenlevo$survey$MicroQuestion$Type[MicroQuestion.Type.UNKNOWN.ordinal()] = 6;
	}
}
