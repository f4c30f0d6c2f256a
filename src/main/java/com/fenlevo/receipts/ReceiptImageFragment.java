/*
 * Adds a download action to an image screen built on BaseImageFragment, which supplies imageUrls,
 * imageCount, imageContainer and the message helpers. The action is offered only when the URL list
 * is non-empty and storage is mounted and ready. Selecting it checks that imageCount is positive
 * and equals the URL count, then asks the host activity, which must implement PermissionRequester,
 * for write permission. Each image in the container is then written as a JPEG and handed to the
 * media scanner. When permission still has to be granted, ReceiptImageActivity calls
 * downloadImages after the grant.
 */
package com.fenlevo.receipts;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.core.Logger;
import app.core.res.MenuResources;
import app.core.res.StringRes;
import app.core.res.StringResources;
import app.core.res.ViewIds;
import app.core.util.AppUtils;
import app.core.util.DeviceUtils;
import app.core.util.StorageUtils;

import com.fenlevo.permissions.PermissionRequester;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ReceiptImageFragment extends BaseImageFragment {

    private static final String IMAGE_URLS = "image_urls";

    private PermissionRequester permissionHelper;

    /**
     * The URL list travels in the arguments bundle, so the fragment framework can restore it when
     * it recreates the fragment.
     */
    public static ReceiptImageFragment newInstance(final ArrayList<String> imageUrls) {
        ReceiptImageFragment fragment = new ReceiptImageFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(IMAGE_URLS, imageUrls);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores full opacity on the download icon. mutate keeps the alpha change from reaching
     * other users of the same drawable.
     */
    @Override
    void resetMenuIcon() {
        if(downloadMenuItem != null) {
            downloadMenuItem.getIcon().mutate().setAlpha(255);
        }
    }

    /**
     * Saves every child of imageContainer, each cast to an ImageView holding a BitmapDrawable,
     * into a storage directory named after the app with spaces removed. All files share one
     * timestamp and are numbered from 1, for example Receipt_<timestamp>_2.jpg for the second
     * child. A failed write shows a toast and the loop continues. The start and finish messages
     * are both shown regardless of failures.
     */
    void downloadImages() {
        showMessage(getResources().getQuantityString(StringResources.receipt_image_download_started, imageCount));
        String appName = AppUtils.getAppName(getContext());
        String simpleAppName = appName.replace(" ", "");
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy-hh-mm-ss", Locale.US);
        String formattedDate = format.format(new Date());
        for (int i = 0; i < imageContainer.getChildCount(); i++) {
            File dir = StorageUtils.getDirectory(simpleAppName);
            File file = new File(dir, "Receipt_" + formattedDate + "_" + (i + 1) + ".jpg");

            ImageView view = (ImageView) imageContainer.getChildAt(i);
            Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
            boolean success = false;
            try (FileOutputStream out = new FileOutputStream(file)) {
                success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } catch (IOException e) {
                Logger.logHandled(e);
            }
            // A written file is sent to the media scanner so that gallery apps can list it.
            if (success) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                mediaScanIntent.setData(uri);
                getContext().sendBroadcast(mediaScanIntent);
            } else {
                showToastRes(StringRes.receipt_image_download_images_unavailable);
            }
        }
        showMessage(getResources().getQuantityString(StringResources.receipt_image_download_finished, imageCount));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement PermissionRequester, or this cast throws ClassCastException.
        permissionHelper = (PermissionRequester) context;
    }

    private MenuItem downloadMenuItem;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuResources.menu_view_image, menu);
        downloadMenuItem = menu.findItem(ViewIds.action_download_image);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == ViewIds.action_download_image) {
            // When requestPermission returns true, the save runs here at once. Otherwise it waits
            // for ReceiptImageActivity to call downloadImages.
            if(imageCount > 0 && imageUrls.size() == imageCount) {
                if (permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    downloadImages();
                }
            } else {
                showToastRes(StringRes.receipt_image_download_images_unavailable);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // The icon is dimmed to alpha 100 of 255 while imageCount is zero or smaller than the URL
        // count; resetMenuIcon brings it back to 255.
        if(downloadMenuItem != null &&
                (imageCount == 0 || imageUrls.size() > imageCount)) {
            downloadMenuItem.getIcon().mutate().setAlpha(100);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a URL or ready storage, no options menu is requested, so the download action
        // never appears.
        if(!imageUrls.isEmpty() && DeviceUtils.isStorageMounted() && StorageUtils.isStorageReady()) {
            setHasOptionsMenu(true);
        }
    }
}
