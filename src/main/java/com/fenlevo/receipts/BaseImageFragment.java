/*
 * Builds a scroll view holding a vertical column in code, adds one full-width ImageView per URL
 * and has Picasso load each. Each successful load raises imageCount, and the success that makes it
 * equal the URL count calls resetMenuIcon.
 */
package com.fenlevo.receipts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows the images of the "image_urls" argument one under another in a scrolling column,
 * imageContainer, in URL order. imageCount counts the images loaded so far; once every URL has
 * loaded, resetMenuIcon is called.
 */
public abstract class BaseImageFragment extends Fragment {

    protected ArrayList<String> imageUrls;
    protected ViewGroup imageContainer;
    protected int imageCount;

    abstract void resetMenuIcon();

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing "image_urls" list give an empty list, so no image is
        // added and resetMenuIcon is never called.
        final ArrayList<String> urls = getArguments() == null ? null : getArguments().getStringArrayList("image_urls");
        imageUrls = urls == null ? new ArrayList<>() : urls;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        final ScrollView scrollView = new ScrollView(inflater.getContext());
        final LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        imageContainer = column;
        return scrollView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Counting restarts for each newly created view.
        imageCount = 0;
        for (final String url : imageUrls) {
            final ImageView imageView = new ImageView(view.getContext());
            // adjustViewBounds with a wrap_content height lets each image keep its aspect ratio
            // across the full width.
            imageView.setAdjustViewBounds(true);
            imageContainer.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Picasso.with(view.getContext()).load(url).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    // Only successes count: with 3 URLs and one failing, imageCount stops at 2 and
                    // resetMenuIcon is not called.
                    imageCount++;
                    if (imageCount == imageUrls.size()) {
                        resetMenuIcon();
                    }
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * showMessage and showToastRes show a short toast, from a text or from a string resource.
     */
    protected void showMessage(final String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    protected void showToastRes(final int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
