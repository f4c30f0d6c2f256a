/*
 * Draws a horizontal divider drawable between RecyclerView rows. getItemOffsets reserves the
 * divider's intrinsic height above every item except adapter position 0. onDraw then paints the
 * divider in that gap under each laid-out child except the last, spanning the parent's width minus
 * its left and right padding.
 */
package com.fenlevo.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public DividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Items for which getChildAdapterPosition returns 0 get no top offset, and every other item gets room for one
        // divider above it.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }

        outRect.top = divider.getIntrinsicHeight();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Stops one short of the last child, so no divider is drawn below the final visible row;
        // with 4 children, dividers go under children 0 to 2.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Starts just past the child's bottom margin, so the divider fills the gap that
            // getItemOffsets reserved above the next item.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
