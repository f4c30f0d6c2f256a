/*
 * Renders one camera tip page: a themed image, a title and an HTML-formatted description, selected
 * by the page index stored in its arguments.
 */
package com.fenlevo.receiptcapture.tips;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.receipt.capture.AttrIds;
import app.receipt.LayoutIds;
import app.receipt.StringIds;
import app.receipt.ViewIds;

public class TipFragment extends Fragment {
    // @formatter:off
    private static final int[] tipImages =  {AttrIds.cameraTipImage1, AttrIds.cameraTipImage2, AttrIds.cameraTipImage3};
    /**
     * The three arrays are indexed by the same page number, and getCount uses only the image
     * array, so all three must stay the same length.
     */
    private static final int[] tipTitles =  {StringIds.camera_tips_title_1, StringIds.camera_tips_title_2, StringIds.camera_tips_title_3};
    private static final int[] tipDescriptions =  {StringIds.camera_tips_desc_1, StringIds.camera_tips_desc_2, StringIds.camera_tips_desc_3};
    // @formatter:on

    public static int getCount() {
        return tipImages.length;
    }

    /**
     * Stores the index in the arguments bundle, which the framework keeps when it recreates the
     * fragment. Because this replaces the whole bundle, it resets any earlier arguments such as a
     * text colour.
     */
    public void setPageIndex(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("FRAGMENT_NUM", index);
        this.setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(LayoutIds.fragment_camera_tip, container, false);
        final int idx = this.getArguments().getInt("FRAGMENT_NUM");
        final TypedValue typedValue = new TypedValue();
        // The image is a theme attribute, so it is resolved to the theme's drawable resource
        // before being set.
        getContext().getTheme().resolveAttribute(tipImages[idx], typedValue, true);
        ImageView imageView = v.findViewById(ViewIds.camera_tip_image);
        imageView.setImageResource(typedValue.resourceId);
        TextView title = v.findViewById(ViewIds.camera_tip_title);
        title.setText(tipTitles[idx]);
        TextView description = v.findViewById(ViewIds.camera_tip_text);
        // The description string may contain HTML markup, which is rendered as styled text.
        description.setText(Html.fromHtml(getString(tipDescriptions[idx])));
        // Uses an optional colour resource id from the arguments; when none is given, white is
        // used.
        int textColor = getResources().getColor(getArguments().getInt("TEXT_COLOR", android.R.color.white));
        title.setTextColor(textColor);
        description.setTextColor(textColor);
        return v;
    }
}
