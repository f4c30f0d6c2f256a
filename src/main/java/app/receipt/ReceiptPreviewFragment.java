/*
 * Lists every image path from the host in a vertical column. Each image is loaded with Picasso,
 * rotated by the stored display rotation, and has a retake button that asks for confirmation
 * before calling provider.onRetake. onDestroyView saves the scroll position, and the next view
 * creation restores it. With more than one image, a progress view covers the list until every
 * image load has either succeeded or failed.
 */
package app.receipt;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.fenlevo.receiptcapture.views.AdjustViewHeightImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

public class ReceiptPreviewFragment extends Fragment
{
    private ReceiptCaptureContextProvider provider;
    private List<String> imagePaths;
    private ScrollView scrollView;
    /**
     * The fragment instance outlives its view, so this keeps the position between onDestroyView
     * and the next onCreateView; it is 0 on first creation.
     */
    private int savedScrollY;
    /**
     * Counts settled loads for the current view only; onDestroyView resets it to 0.
     */
    private int loadedCount;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        try {
            provider = (ReceiptCaptureContextProvider) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ReceiptCaptureContextProvider");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View root = inflater.inflate(LayoutIds.fragment_receipt_preview, container, false);
        imagePaths = provider.getImagePaths();

        scrollView = root.findViewById(ViewIds.receipt_preview_scroll);
        final LinearLayout parent = root.findViewById(ViewIds.receipt_preview_container);
        final View progress = root.findViewById(ViewIds.progress);

        root.findViewById(ViewIds.done_button).setOnClickListener(v -> provider.onDoneReview());

        root.findViewById(ViewIds.cancel_button).setOnClickListener(v -> provider.onCancel());

        //This block hides the list while images are loading on view restore
        if (imagePaths.size() > 1 && savedScrollY > 0) {
            scrollView.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        }

        final int displayRotation = ReceiptPrefs.getDisplayRotation(getContext());

        // Each row is inflated into the container, with its retake button bound to the row's own
        // position.
        for (int pos = 0; pos < imagePaths.size(); pos++) {
            final String imagePath = imagePaths.get(pos);

            final View view = inflater.inflate(LayoutIds.view_receipt_image_preview, parent, false);

            final AdjustViewHeightImageView imageView = view.findViewById(ViewIds.image_preview);

            final View retakeButton = view.findViewById(ViewIds.image_retake);
            // Copied into a final so that each click listener keeps its own position.
            final int index = pos;
            retakeButton.setOnClickListener((v) -> showRetakeDialog(index));

            final RequestCreator requestCreator = Picasso.with(getActivity()).load(new File(imagePath));
            requestCreator.rotate(displayRotation);
            // Each load decodes the file again instead of using the memory cache; a retaken
            // picture is written to the same path.
            requestCreator.skipMemoryCache();

            requestCreator.into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    // With a single image the retake button stays hidden. Loads are not counted
                    // here, which is harmless because the list is only hidden for more than one
                    // image.
                    if (imagePaths.size() == 1) {
                        return;
                    }
                    retakeButton.setVisibility(View.VISIBLE);
                    countLoaded();
                }

                @Override
                public void onError() {
                    countLoaded();
                }

                // A failed image counts as settled too.
                private void countLoaded() {
                    loadedCount++;

                    // Scrolls back only once every image has settled, so the content is full
                    // height.
                    if (loadedCount == imagePaths.size() && savedScrollY > 0) {
                        progress.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);

                        // Posted so the scroll runs after the newly shown list has been laid out.
                        scrollView.post(() -> scrollView.setScrollY(savedScrollY));
                    }
                }
            });

            parent.addView(view);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        // Read before super.onDestroyView, while scrollView still holds its position.
        savedScrollY = scrollView.getScrollY();
        loadedCount = 0;
        super.onDestroyView();
    }

    private void showRetakeDialog(final int pos)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Positions are shown 1-based, so row 0 is asked about as picture 1.
        builder.setMessage(getString(StringIds.pic_retake_dialog_text, (pos + 1)));
        builder.setPositiveButton(StringIds.pic_retake_button, (dialog, which) -> provider.onRetake(pos));
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.show();
    }
}
