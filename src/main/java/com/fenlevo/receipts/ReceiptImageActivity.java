/*
 * Hosts a ReceiptImageFragment for the image URLs passed in the start intent, under a toolbar
 * titled with the image count. It relays the result of the external-storage write permission
 * request. When the permission is granted, the fragment is found by its tag and asked to save its
 * images. When it is denied, a dialog appears whose message depends on whether the denial is
 * permanent. start opens the screen only when a network connection is reported, and otherwise
 * shows a short toast.
 */
package com.fenlevo.receipts;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.core.res.LayoutResources;
import app.core.res.StringRes;
import app.core.res.StringResources;
import app.core.res.ViewIds;
import app.ui.util.ToastUtils;

import com.fenlevo.network.NetworkParams;
import com.fenlevo.permissions.BasePermissionActivity;

import java.util.ArrayList;

public class ReceiptImageActivity extends BasePermissionActivity {

    @Override
    public void onPermissionDenied(final String permission, final boolean permanentlyDenied) {
        int messageId = permanentlyDenied
                ? StringRes.write_external_permission_permanently_denied_prompt
                : StringRes.write_external_permission_denied_prompt;

        ToastUtils.showDialogRes(
                this,
                StringRes.permission_denied_dialog_title,
                messageId);
    }

    @Override
    public void onPermissionGranted(final String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            // The fragment is found by the tag it was added under in onCreate; it can be absent,
            // in which case nothing is saved.
            ReceiptImageFragment receiptImageFragment = (ReceiptImageFragment) getSupportFragmentManager().findFragmentByTag(VIEW_IMAGE_FRAGMENT);
            if(receiptImageFragment != null) {
                receiptImageFragment.downloadImages();
            }
        }
    }

    private static final String VIEW_IMAGE_FRAGMENT = "view_image_fragment";
    private static final String IMAGE_URLS = "image_urls";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.activity_receipt_image);

        Toolbar toolBar = findViewById(ViewIds.tool_bar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(this::back);

        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra(IMAGE_URLS);
        // The plural title is set only for a non-empty list; a null or empty list leaves the title
        // as it was.
        if(imageUrls != null && imageUrls.size() > 0) {
            getSupportActionBar().setTitle(
                    getResources().getQuantityString(
                            StringResources.receipt_images, imageUrls.size()
                    )
            );
        }

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding here would stack a second copy.
        if(savedInstanceState == null) {

            ReceiptImageFragment receiptImageFragment = ReceiptImageFragment.newInstance(imageUrls);
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(ViewIds.fragment_container, receiptImageFragment, VIEW_IMAGE_FRAGMENT);
            transaction.commit();
        }
    }

    /**
     * The URL list goes into the intent under the same key that onCreate reads back.
     */
    public static void start(final Context context, final ArrayList<String> imageUrls) {
        if (NetworkParams.isNetworkConnected(context)) {
            final Intent intent = new Intent(context, ReceiptImageActivity.class);
            intent.putStringArrayListExtra(IMAGE_URLS, imageUrls);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, StringRes.webview_error_html, Toast.LENGTH_SHORT).show();
        }
    }

}
