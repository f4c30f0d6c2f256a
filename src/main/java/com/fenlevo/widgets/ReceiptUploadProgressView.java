/*
 * Banner row that reflects a receipt upload manager's state. It inflates its layout into itself
 * and looks up its child views. After that, updateState shows a progress bar while uploading,
 * shows a retry button after a failed upload, and hides the whole row in any other state.
 * setUploadManager wires retry to start and cancel to cancel, and it must come before updateState,
 * which reads the manager's state.
 */
package com.fenlevo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.res.ColorRes;
import app.core.res.LayoutRes;
import app.core.res.StringRes;
import app.core.res.ViewIds;

import com.fenlevo.network.IscReceiptUploadManager;

public class ReceiptUploadProgressView extends android.widget.LinearLayout {
    private IscReceiptUploadManager uploadManager;

    private ProgressBar progressBar;
    private TextView messageView;
    private Button retryButton, cancelButton;

    public ReceiptUploadProgressView(Context context) {
        super(context);
        setupView(context);
    }

    public ReceiptUploadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public ReceiptUploadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, ColorRes.gray_very_light));

        // attachToRoot true adds the layout's children directly to this LinearLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(LayoutRes.view_receipt_upload_progress, this, true);
        messageView = findViewById(ViewIds.upload_message);
        retryButton = findViewById(ViewIds.button_retry_upload);
        cancelButton = findViewById(ViewIds.button_cancel_upload);
        progressBar = findViewById(ViewIds.upload_progress);
    }

    public void setUploadManager(IscReceiptUploadManager manager) {
        uploadManager = manager;
        retryButton.setOnClickListener(v -> uploadManager.start());
        cancelButton.setOnClickListener(v -> uploadManager.cancel());
    }

    /**
     * Shows or hides the view and its controls to match the upload manager's current state.
     */
    public void updateState() {
        // updateState leaves cancelButton's visibility as the layout sets it in both visible
        // states.
        switch(uploadManager.getState()) {
            case UPLOADING:
                setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                // Retry is hidden while uploading, so this view offers no second start during an
                // upload.
                retryButton.setVisibility(GONE);
                messageView.setText(StringRes.receipt_upload_uploading);
                break;
            case FAILED_UPLOAD:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                retryButton.setVisibility(VISIBLE);
                messageView.setText(StringRes.receipt_upload_failed);
                break;
            // Any other state hides the whole row, including its buttons and message.
            default:
                setVisibility(GONE);
        }
    }
}
