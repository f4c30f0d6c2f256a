/*
 * Base activity that shares a receipt's images. shareReceipt starts ImageDownloadService to cache
 * the images, and subclasses receive the resulting ShareReadyEvent in onEventMainThread.
 * launchShareIntent turns a list of URIs into a chooser that carries the images and a summary
 * text. The sharePending flag ignores further share requests until the current one ends, and the
 * progress dialog stays up from shareReceipt until the chooser opens or the attempt fails.
 * inflateStub inflates a ViewStub once and later swaps the inflated view for another layout in the
 * same position.
 */
package com.fenlevo.receipts;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import app.core.res.StringRes;
import app.core.res.StringResources;
import app.core.ui.BaseActivity;
import app.ui.util.DateUtils;
import app.ui.util.MediaFilesKt;

import com.fenlevo.storage.ReceiptDAO;
import com.fenlevo.widgets.IscProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ReceiptShareActivity extends BaseActivity {

    private static final int REQUEST_CODE_SHARE = 505;

    private IscProgressDialog progressDialog;
    private boolean sharePending;

    /**
     * Always hides the dialog; resumed true also clears sharePending so that a new share can
     * start. The chooser path passes false, which keeps sharePending set until onActivityResult
     * returns the share request code.
     */
    private void dismissProgress(boolean resumed) {
        progressDialog.dismiss();
        if(resumed) sharePending = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public abstract void onEventMainThread(final ShareReadyEvent shareReadyEvent);

    protected void shareReceipt(final ReceiptDAO receipt) {
        if (sharePending) {
            return;
        }
        sharePending = true;
        // A receipt without image URLs ends at once with a toast and clears the pending state.
        if (receipt.getImageUrls().size() == 0) {
            showShortToastRes(StringRes.receipt_image_share_unavailable_toast);
            dismissProgress(true);
            return;
        }
        progressDialog.show();
        shareImages(receipt.getImageUrls());
    }

    /**
     * Files go to receipt_share/ under the cache as Receipt_1.jpg and up, so each share overwrites
     * files left at the same positions by the previous one.
     */
    protected void shareImages(final ArrayList<String> imageUrls) {
        ImageDownloadService.Builder builder = new ImageDownloadService.Builder(this);
        builder.setFileProviderAuthority(MediaFilesKt.getAuthority(this));
        builder.setFilePath(RECEIPT_IMAGES_SHARE_DIR);
        builder.setFilePrefix("Receipt_");
        builder.setImageUrls(imageUrls);
        startService(builder.build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SHARE) {
            dismissProgress(true);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new IscProgressDialog(this, getLifecycle(),
                getString(StringRes.receipt_image_share_loading_images_dialog), false, false);
        sharePending = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns an empty string unless the date, total and banner are all non-empty. Otherwise it
     * fills the share text resource with the banner, the total and the formatted date, in that
     * order.
     */
    protected String buildShareText(final ReceiptDAO receipt) {

        if (TextUtils.isEmpty(receipt.getTransactionDate()) ||
                TextUtils.isEmpty(receipt.getTotal()) ||
                TextUtils.isEmpty(receipt.getBanner())) {
            return "";
        } else {
            String date = DateUtils.formatDate(receipt.getTransactionDate());
            String total = receipt.getTotal();
            return getString(StringRes.receipt_image_share_text,
                    receipt.getBanner(), total, date);
        }
    }

    protected void launchShareIntent(final ReceiptDAO receipt, final List<Uri> fileUris) {

        // A null receipt or an empty URI list aborts with a toast and clears the pending state.
        // The check also guarantees that get(0) below exists.
        if (fileUris.isEmpty() || receipt == null) {
            showShortToastRes(StringRes.receipt_image_share_unavailable_toast);
            dismissProgress(true);
            return;
        }

        // Each URI is added as a stream through ShareCompat. The same URIs are also set as
        // ClipData, which together with FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read
        // them.
        androidx.core.app.ShareCompat.IntentBuilder receiptBuilder = androidx.core.app.ShareCompat.IntentBuilder.from(this);
        for (int i = 0; i < fileUris.size(); i++) {
            receiptBuilder.addStream(fileUris.get(i));
        }
        Intent intent = receiptBuilder.getIntent();
        intent.setType("image/jpeg");

        ClipData clipData = ClipData.newRawUri(null, fileUris.get(0));
        for (int i = 1; i < fileUris.size(); i++) {
            clipData.addItem(new ClipData.Item(fileUris.get(i)));
        }
        intent.setClipData(clipData);

        intent.putExtra(Intent.EXTRA_TEXT, buildShareText(receipt));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // If no app can handle the intent, the dialog closes and the pending state clears without
        // showing a chooser.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(
                    Intent.createChooser(
                            intent, getResources().getQuantityString(StringResources.receipt_image_share_intent_chooser_title, fileUris.size())
                    ), REQUEST_CODE_SHARE);
            dismissProgress(false);
            getAnalyticsHandler().trackEvent("DetailedReceipt.SHARE_RECEIPT");
        } else {
            dismissProgress(true);
        }
    }

    private View inflatedView;

    /**
     * Returns early when a view is already inflated and the stub already names this layout. On the
     * first call the stub inflates itself. A ViewStub replaces itself in its parent once inflated,
     * so later calls instead inflate the new layout directly, copy the old view's layout params
     * and index, and call the callback themselves before adding the view back.
     */
    protected void inflateStub(ViewStub vsInflator, int layoutResId, ViewStub.OnInflateListener callback) {
        if (inflatedView != null && vsInflator.getLayoutResource() == layoutResId) return;

        if (inflatedView == null) {
            vsInflator.setLayoutResource(layoutResId);
            vsInflator.setOnInflateListener(callback);
            inflatedView = vsInflator.inflate();
            inflatedView.setVisibility(View.VISIBLE);
        } else {
            ViewGroup parent = (ViewGroup) inflatedView.getParent();
            int index = parent.indexOfChild(inflatedView);

            ViewGroup.LayoutParams layoutParams = inflatedView.getLayoutParams();

            parent.removeView(inflatedView);
            inflatedView = getLayoutInflater().inflate(layoutResId, parent, false);
            inflatedView.setLayoutParams(layoutParams);

            vsInflator.setLayoutResource(layoutResId);
            callback.onInflate(vsInflator, inflatedView);

            parent.addView(inflatedView, index);
        }
    }

    /**
     * Relative to the app cache directory, where ImageDownloadService creates it.
     */
    private static final String RECEIPT_IMAGES_SHARE_DIR = "receipt_share/";

}
