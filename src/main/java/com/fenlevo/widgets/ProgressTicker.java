/*
 * Base for a square indicator image placed in a horizontal LinearLayout, sized and spaced from
 * dimension resources. Subclasses draw the selected or unselected look in setState.
 */
package com.fenlevo.widgets;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.res.DimenRes;

public abstract class ProgressTicker extends AppCompatImageView {

    public ProgressTicker(Context context, boolean selected) {
        super(context);
        int dim = (int) context.getResources().getDimension(DimenRes.progress_ticker_size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dim, dim);
        int margin = (int) context.getResources().getDimension(DimenRes.progress_ticker_margin);
        params.setMargins(margin, 0, margin, 0);
        setLayoutParams(params);
        // Called from the constructor, so a subclass's setState runs before that subclass's own
        // fields are initialized.
        setState(selected);
    }

    public abstract void setState(boolean selected);
}
