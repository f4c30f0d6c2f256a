/*
 * Loads and caches typefaces from the app's assets for each CustomFont, keyed by Typeface style
 * constant. Every getTypeface call runs loadFonts, which builds the whole cache once under the
 * class lock and returns at once on later calls. An asset that fails to load is logged and left
 * out, so looking up that style returns null.
 */
package com.fenlevo.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Pair;
import android.util.SparseArray;

import app.core.Logger;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class Fonts {
    private volatile static EnumMap<CustomFont, SparseArray<Typeface>> typefaces;

    private synchronized static void loadFonts(Context context) {
        // Checked inside the synchronized method, so concurrent first callers load the fonts only
        // once.
        if(typefaces != null){
            return;
        }

        typefaces = new EnumMap<>(CustomFont.class);

        for (CustomFont font : CustomFont.values()) {
            SparseArray<Typeface> styledDefinitions = new SparseArray<>();

            for (Pair<Integer, String> styledDefinition : font.getFileNameMapping()) {
                try {
                    // Reads from the application context's assets, so any context passed in gives
                    // the same typefaces.
                    Typeface typeface = Typeface.createFromAsset(
                            context.getApplicationContext().getAssets(),
                            styledDefinition.second
                    );

                    styledDefinitions.put(styledDefinition.first, typeface);
                } catch (Exception ex) {
                    Logger.logHandled(
                            new Exception("Unable to load asset: " + styledDefinition.second, ex)
                    );
                }
            }

            typefaces.put(font, styledDefinitions);
        }
    }

    public static Typeface getTypeface(Context context, CustomFont font, int style) {
        loadFonts(context);
        // SparseArray.get returns null for a style with no loaded file, for example a style value
        // outside the four mapped ones.
        return typefaces.get(font).get(style);
    }

    public static Typeface getTypeface(Context context, CustomFont font) {
        // Style 0 is Typeface.NORMAL.
        return getTypeface(context, font, 0);
    }

    public enum CustomFont {
        PROXIMA_NOVA(
                "fonts/proxima_nova.ttf",
                "fonts/proxima_nova_bold.ttf",
                "fonts/proxima_nova_italic.ttf",
                "fonts/proxima_nova_bold_italic.ttf"
        );

        private final List<Pair<Integer, String>> fileNames = new ArrayList<>();

        CustomFont(String regular, String bold, String italic, String boldItalic) {
            // Order here only fixes load order; lookups go by the style key.
            fileNames.add(new Pair<Integer, String>(Typeface.NORMAL, regular));
            fileNames.add(new Pair<Integer, String>(Typeface.BOLD, bold));
            fileNames.add(new Pair<Integer, String>(Typeface.ITALIC, italic));
            fileNames.add(new Pair<Integer, String>(Typeface.BOLD_ITALIC, boldItalic));
        }

        public List<Pair<Integer, String>> getFileNameMapping() {
            return fileNames;
        }
    }
}
