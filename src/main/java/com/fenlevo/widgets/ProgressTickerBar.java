/*
 * Horizontal row of ProgressTicker indicators that highlights the one at the position a
 * PositionSource reports. bind stores the source and count, grows or rebuilds the tickers, and
 * then calls refresh. refresh reads the position, and selectTicker marks only that index selected.
 * Detaching clears the views, tickers, count and source, so the bar must be bound again after it
 * is reattached.
 */
package com.fenlevo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class ProgressTickerBar extends LinearLayout {
    private PositionSource source;
    private int count;
    private final List<ProgressTicker> tickers = new ArrayList<>();

    public ProgressTickerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        PositionSource source = this.source;
        if (source == null) {
            return;
        }

        int position = source.getPosition();
        selectTicker(position);
    }

    synchronized public void selectTicker(int position) {
        for (int i = 0; i < tickers.size(); i++) {
            // A position outside 0 to size-1 leaves every ticker unselected.
            tickers.get(i).setState(position == i);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAllViews();
        tickers.clear();
        count = 0;
        source = null;
    }

    public void setCount(int count) {
        // Passing null clears any earlier source, so refresh returns early and the selection stays
        // as it was.
        bind(null, count);
    }

    synchronized public void bind(PositionSource source, int count) {
        this.source = source;

        // With one page or none the bar is hidden, but the tickers are still brought in line with
        // count.
        if (count <= 1) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }

        if (count > this.count) {
            this.count = count;

            // Appends only the missing tickers: going from 3 to 5 creates tickers 3 and 4.
            for (int i = tickers.size(); i < this.count; i++) {
                ProgressTicker ticker = createTicker(getContext(), i == 0);
                tickers.add(ticker);
                addView(ticker);
            }
        } else if (count < this.count) {
            this.count = count;
            // Shrinking rebuilds every ticker rather than trimming the tail.
            removeAllViews();
            tickers.clear();

            for (int i = 0; i < count; i++) {
                ProgressTicker ticker = createTicker(getContext(), i == 0);
                tickers.add(ticker);
                addView(ticker);
            }
        }

        refresh();
    }

    protected abstract ProgressTicker createTicker(Context context, boolean selected);
}
