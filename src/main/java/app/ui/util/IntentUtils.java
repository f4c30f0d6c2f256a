/*
 * Builds intents for picking files and for opening this app's system settings page. A list of file
 * extensions is mapped to image, video or audio wildcard MIME types. The list is then applied to
 * an openable GET_CONTENT intent as either one type or several types passed as an extra.
 */
package app.ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class IntentUtils {
    /**
     * Matched as substrings of a lower-cased extension, so "jpeg" and "xjpgx" both count as image.
     */
    private static final String[] IMAGE_EXTENSIONS = {
            "jpg", "jpeg", "png", "gif"
    };

    private static final String[] VIDEO_EXTENSIONS = {
            "mp4", "mov", "wmv", "avi"
    };

    private static final String[] AUDIO_EXTENSIONS = {
            "mp3", "wav", "aac", "flac"
    };

    private static final String MIME_TYPE_ALL = "*/*";
    private static final String MIME_TYPE_PREFIX_IMAGE = "image";
    private static final String MIME_TYPE_PREFIX_VIDEO = "video";
    private static final String MIME_TYPE_PREFIX_AUDIO = "audio";

    public static Intent createFileChooserIntent(String[] fileChooserExtensions) {
        Intent target = IntentUtils.defaultFileChooserIntent();
        ArrayList<String> mime_types = new ArrayList<>();
        for (String extension : fileChooserExtensions) {
            IntentUtils.addMimeTypes(extension, mime_types);
        }
        setMimeTypes(target, mime_types);
        return target;
    }

    public static Intent defaultFileChooserIntent() {
        return getContentIntent(null);
    }

    /**
     * Creates an intent that will allow you to get content from somewhere.
     * @param mime_type optional type of file (this can be changed later by calling setMimeTypes).
     * @return the intent.
     */
    public static Intent getContentIntent(String mime_type) {
        // CATEGORY_OPENABLE limits the results to content that can be opened as a stream.
        Intent target = new Intent(Intent.ACTION_GET_CONTENT);
        target.addCategory(Intent.CATEGORY_OPENABLE);
        if (!TextUtils.isEmpty(mime_type)) {
            target.setType(mime_type);
        }
        return target;
    }

    public static void setMimeTypes(Intent intent, List<String> mime_types) {
        // An empty list allows any file.
        if (mime_types.isEmpty()) {
            intent.setType(MIME_TYPE_ALL);
        } else if (mime_types.size() == 1) {
            intent.setType(mime_types.get(0));
        } else {
            // With several types the intent type must be the full wildcard, because
            // EXTRA_MIME_TYPES only narrows a broad type.
            intent.setType(MIME_TYPE_ALL);
            String[] mimeTypes = new String[mime_types.size()];
            mime_types.toArray(mimeTypes);
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
    }

    /**
     * Null or empty extensions add nothing; otherwise all three categories are checked, so one
     * extension can add more than one type.
     */
    static void addMimeTypes(String extension, List<String> mime_types) {
        if (extension == null || extension.length() == 0) {
            return;
        }
        if (!mime_types.contains(extension)) {
            extension = extension.toLowerCase();
            addMimeTypeIfMatches(extension, MIME_TYPE_PREFIX_IMAGE, IMAGE_EXTENSIONS, mime_types);
            addMimeTypeIfMatches(extension, MIME_TYPE_PREFIX_VIDEO, VIDEO_EXTENSIONS, mime_types);
            addMimeTypeIfMatches(extension, MIME_TYPE_PREFIX_AUDIO, AUDIO_EXTENSIONS, mime_types);
        }
    }

    /**
     * If the extension itself contains the category word, such as "image", the wildcard is added
     * at once; otherwise it is added only when a listed extension is a substring and the wildcard
     * is not already in the list.
     */
    static private void addMimeTypeIfMatches(String extension, String mimeTypeToAdd, String[] extensions, List<String> mime_types) {
        final String mimeTypeAndAll = mimeTypeToAdd + "/*";
        if (extension.contains(mimeTypeToAdd)) {
            mime_types.add(mimeTypeAndAll);
        } else {
            boolean matches = false;
            for (String ext : extensions) {
                if (extension.contains(ext)) {
                    matches = true;
                    break;
                }
            }
            if (matches && !mime_types.contains(mimeTypeAndAll)) {
                mime_types.add(mimeTypeAndAll);
            }
        }
    }

    /**
     * Points the settings screen at this app's own details page through a package URI.
     */
    public static Intent appSettingsIntent(Context c) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", c.getPackageName(), null);
        intent.setData(uri);
        return intent;
    }
}
