/*
 * Downloads each image URL with Picasso, writes it as a JPEG into a subdirectory of the app cache,
 * and posts a ShareReadyEvent with content URIs for the files that were written. Callers build the
 * start intent with the nested Builder, whose extras onHandleIntent reads back. A missing or empty
 * file path, or a missing URL list, ends the request without posting any event. As an
 * IntentService it handles intents one at a time on a worker thread, which suits the blocking
 * Picasso get call.
 */
package com.fenlevo.receipts;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;

import app.core.EventBusHelper;
import app.ui.util.MediaFilesKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageDownloadService extends IntentService {

    /**
     * Cleared at the start of each request and copied into the posted event, so a later request
     * does not change a list already delivered.
     */
    private ArrayList<Uri> savedUris = new ArrayList<>();

    public ImageDownloadService() {
        super("ImageDownloadService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if(intent == null) {
            return;
        }
        String filePath = intent.getStringExtra(FILE_PATH);
        if(TextUtils.isEmpty(filePath)) {
            return;
        }
        String fileProviderAuthority = intent.getStringExtra(FILE_PROVIDER_AUTHORITY);
        String namePrefix = intent.getStringExtra(FILE_NAME_PREFIX);
        // Without a prefix, files are named File_1.jpg, File_2.jpg and so on.
        if(TextUtils.isEmpty(namePrefix)) {
            namePrefix = "File_";
        }
        savedUris.clear();
        ArrayList<String> imageUrls = intent.getStringArrayListExtra(IMAGE_URLS);
        if(imageUrls == null) {
            return;
        }
        // An IOException on one URL is printed and the loop moves on, so the event can carry fewer
        // URIs than there were URLs. Names follow list position, so a failed item leaves a gap in
        // the numbering.
        for (int i = 0; i < imageUrls.size(); i++) {
            try {
                Bitmap bitmap = Picasso.with(this).load(imageUrls.get(i)).get();
                File myDir = new File(getCacheDir(), filePath);
                if (!myDir.exists()) {
                    myDir.mkdir();
                }
                // For example, the prefix Receipt_ and the third URL (i = 2) give Receipt_3.jpg,
                // which replaces any file of that name left by an earlier request.
                String fileName = namePrefix + (i + 1) + ".jpg";
                File file = new File(myDir, fileName);
                boolean success;
                try (FileOutputStream out = new FileOutputStream(file )) {
                    success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                }
                if (success) {
                    // Only files that compress reports as written become URIs, built under the
                    // authority taken from the intent.
                    Uri uri = MediaFilesKt.getUriForFile(ImageDownloadService.this, fileProviderAuthority, file);
                    savedUris.add(uri);
                }
                // The bitmap is recycled after writing whether or not compression succeeded.
                bitmap.recycle();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Posted even when every download failed, so once the URL list is present the listener
        // gets one event, possibly with an empty list.
        EventBusHelper.post(new ShareReadyEvent(new ArrayList<>(savedUris)));
    }

    private static final String IMAGE_URLS = "image_urls";
    private static final String FILE_PATH = "file_path";
    private static final String FILE_NAME_PREFIX = "file_name_prefix";
    private static final String FILE_PROVIDER_AUTHORITY = "file_provider_authority";

    /**
     * Fills the extras that onHandleIntent reads. Each setter returns this for chaining, and build
     * returns the same Intent object rather than a copy.
     */
    public static class Builder {
        private Intent intent;

        public Builder(final Context context) {
            intent = new Intent(context, ImageDownloadService.class);
        }

        public Builder setImageUrls(final ArrayList<String> imageUrls) {
            intent.putExtra(IMAGE_URLS, imageUrls);
            return this;
        }

        public Builder setFilePrefix(@NonNull final String filePrefix) {
            intent.putExtra(FILE_NAME_PREFIX, filePrefix);
            return this;
        }

        public Builder setFilePath(@NonNull final String filePath) {
            intent.putExtra(FILE_PATH, filePath);
            return this;
        }

        public Builder setFileProviderAuthority(@NonNull final String fileProviderAuthority) {
            intent.putExtra(FILE_PROVIDER_AUTHORITY, fileProviderAuthority);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

}
