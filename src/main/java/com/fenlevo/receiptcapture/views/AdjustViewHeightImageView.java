/*
 * An ImageView whose measured height follows the drawable's aspect ratio at the view's current
 * width, and never falls below the drawable's intrinsic height.
 */
package com.fenlevo.receiptcapture.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdjustViewHeightImageView extends ImageView {

    public AdjustViewHeightImageView(Context context) {
        super(context);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The default measurement stays until a drawable is set and the view has a width, because
        // the width comes from getWidth rather than from the measure spec.
        if(getDrawable() == null || getWidth() == 0) {
            return;
        }

        int imageWidth = getDrawable().getIntrinsicWidth();
        int imageHeight = getDrawable().getIntrinsicHeight();

        if(imageWidth <= 0 || imageHeight <= -1) {
            return;
        }

        int width = getWidth();
        int height = width * imageHeight / imageWidth;
        // For example, a 300-wide view showing a 100x50 drawable gets 300*50/100 = 150 (integer
        // division), and max(150, 50) keeps 150.
        setMeasuredDimension(width, Math.max(height, imageHeight));
    }

    public AdjustViewHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustViewHeightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
