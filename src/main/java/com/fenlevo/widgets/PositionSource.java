/*
 * Supplies the current position that ProgressTickerBar highlights on refresh.
 */
package com.fenlevo.widgets;

public interface PositionSource {
    public int getPosition();
}
