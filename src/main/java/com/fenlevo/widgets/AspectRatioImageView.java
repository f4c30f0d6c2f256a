package com.fenlevo.widgets;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A view that adjusts it's dimensions to match that of a provided drawable
 */
public class AspectRatioImageView extends AppCompatImageView {

    public AspectRatioImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Skipped when there is no drawable or before the view has a width.
        if (getDrawable() == null || getWidth() == 0) {
            return;
        }

        int drawableWidth = getDrawable().getIntrinsicWidth();
        int drawableHeight = getDrawable().getIntrinsicHeight();

        if (drawableWidth > 0 && drawableHeight > -1) {
            // Keeps the drawable's aspect ratio at the current width, using integer division. For
            // example, width 600 and drawable 300x200 give 600*200/300 = 400.
            int height = getWidth() * drawableHeight / drawableWidth;
            setMeasuredDimension(getWidth(), height);
        }
    }
}
