/*
 * Shows a camera preview and saves receipt pictures into the shared ReceiptQueue, either appending
 * new images or overwriting the one at the replacement index from its arguments. The snap button
 * asks CameraSourcePreview for a picture. The preview then calls getPictureFile for the target
 * file, onBitmapCaptured, which plays a slide-up animation for new captures, and onFileSaved,
 * which tells the host about a finished replacement. The camera starts in onResume and stops in
 * onPause. Host actions go through the ReceiptCaptureContextProvider cast from the context in
 * onAttach.
 */
package app.receipt;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import app.scan.log.ToastUtils;

import com.fenlevo.receiptcapture.camera.CameraConfig;
import com.fenlevo.receiptcapture.camera.CameraSourcePreview;

import java.io.File;

public class ReceiptCaptureFragment extends Fragment implements CameraSourcePreview.PictureCallback {
    private ReceiptQueue receiptQueue;
    private CameraSourcePreview cameraPreview;

    private View dashedLine;
    private ImageView captureAnimation;
    private Animation slideUpAnimation;
    private Animation fadeOutAnimation;
    private View arrowView;
    /**
     * True from a successful takePicture until the slide-up animation ends; while true, snap
     * presses are ignored.
     */
    private boolean capturing = false;
    private Button doneButton;
    private View progressView;
    private ViewFlipper bannerFlipper;
    /**
     * Reset to 0 in onCreateView, so the banner advances at most once per view creation.
     */
    private int bannerShownCount;
    private ReceiptCaptureContextProvider provider;
    /**
     * Kept so onDestroyView can recycle the bitmap shown in the capture animation.
     */
    private Bitmap lastBitmap;
    /**
     * -1 means append mode; any other value is the queue position to overwrite.
     */
    private int replacementIndex;

    private void disableDone() {
        doneButton.setEnabled(false);
    }

    private void enableDone() {
        doneButton.setEnabled(true);
    }

    private int getReplacementIndex() {
        return replacementIndex;
    }

    private Animation.AnimationListener createAnimationListener() {
        return new Animation.AnimationListener() {
            // Only the first animation end positions the dashed line; later ends just clear
            // capturing and enable Done.
            private boolean handled = false;
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                capturing = false;
                enableDone();
                if (!handled) {
                    handled = true;
                    final int halfHeight = getResources()
                            .getDimensionPixelSize(DimenIds.receipt_capture_dash_line_height) / 2;
                    final RelativeLayout.LayoutParams dashedLineParams = new RelativeLayout.LayoutParams(dashedLine.getLayoutParams());
                    // The top margin is 20% of the fragment view's height minus half the line
                    // height, centring the line there; for a height of 1000 and a line height of
                    // 10, this gives 1000 * 2 / 10 - 5 = 195.
                    dashedLineParams.setMargins(0, getView().getHeight() * 2 / 10 - halfHeight, 0, 0); //@todo make a dimen
                    dashedLine.setLayoutParams(dashedLineParams);
                    dashedLine.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }
        };
    }

    private boolean isReplacement() {
        return replacementIndex > -1;
    }

    /**
     * In replacement mode the queue returns the file for that index; otherwise it creates the next
     * numbered file and adds it to the list.
     */
    @Override
    public File getPictureFile() {
        if (isReplacement()) {
            return receiptQueue.getImageFile(getReplacementIndex());
        }
        return receiptQueue.newImageFile();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        try {
            // The host must implement the provider interface; otherwise a ClassCastException
            // naming the context is thrown.
            provider = (ReceiptCaptureContextProvider) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ReceiptCaptureContextProvider");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        receiptQueue = ReceiptQueue.getInstance(getContext().getApplicationContext());
        // A missing argument falls back to -1, which is append mode.
        replacementIndex = getArguments().getInt("replacement_pic_index", -1);

        slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), AnimIds.receipt_capture_slide_up);
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), AnimIds.arrow_fade_out);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        //Initialize
        final ViewGroup root = (ViewGroup) inflater.inflate(LayoutIds.fragment_receipt_capture, container, false);

        final ImageButton flashToggle = root.findViewById(ViewIds.flash_toggle);

        dashedLine = root.findViewById(ViewIds.dashed_line);
        captureAnimation = root.findViewById(ViewIds.capture_animation);
        arrowView = root.findViewById(ViewIds.capture_arrow);
        progressView = root.findViewById(ViewIds.progress);
        doneButton = root.findViewById(ViewIds.done_button);
        bannerFlipper = root.findViewById(ViewIds.banner_flipper);

        slideUpAnimation.setAnimationListener(createAnimationListener());
        bannerShownCount = 0;
        dashedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Replacement mode hides Done and tips, so the host only hears back through onFileSaved or
        // cancel.
        if (!isReplacement()) {
            root.findViewById(ViewIds.done_button).setOnClickListener(v -> provider.onDoneCapture());
        } else {
            root.findViewById(ViewIds.done_button).setVisibility(View.GONE);
            root.findViewById(ViewIds.tips_button).setVisibility(View.INVISIBLE);
            final TextView banner1 = bannerFlipper.findViewById(ViewIds.banner1);
            // Positions are shown 1-based, so replacement index 0 appears as picture 1 in the
            // banner.
            banner1.setText(getString(StringIds.pic_retake_banner, getReplacementIndex() + 1));
        }

        root.findViewById(ViewIds.cancel_button).setOnClickListener(v -> provider.onCancel());

        final View focusCircle = root.findViewById(ViewIds.focus_circle);

        CameraConfig config = getArguments().getParcelable("camera_config");
        final CameraSourcePreview.PreviewConfig previewConfig = new CameraSourcePreview.PreviewConfig(
            this, config, flashToggle, focusCircle);
        cameraPreview = new CameraSourcePreview(getActivity(), previewConfig);
        root.findViewById(ViewIds.snap_button).setOnClickListener(v1 -> {
            if (!capturing) {
                if (cameraPreview.isReady()) {
                    // The 9-image cap applies only to new captures; a replacement overwrites an
                    // existing file and needs no new slot.
                    if (receiptQueue.getImageCount() >= 9 && !isReplacement()) {
                        ToastUtils.showToast(getActivity(), StringIds.max_picture_cap, Toast.LENGTH_LONG);
                        return;
                    }

                    // If takePicture returns false, capturing stays false and the user can press
                    // again.
                    if (cameraPreview.takePicture()) {
                        capturing = true;
                        progressView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Index 0 puts the preview beneath the views already in the layout.
        root.addView(cameraPreview, 0);

        return root;
    }

    @Override
    public void onDestroyView() {
        // The bitmap is recycled on a short-lived background thread; a null bitmap is skipped
        // there.
        recycleBitmap(lastBitmap);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pairs with start in onResume, so the camera runs only while the fragment is resumed.
        cameraPreview.stopCamera();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts the camera; OCR and barcode results go to the queue, which implements
        // OcrListener. onPause stops it again.
        cameraPreview.start(receiptQueue);

        // Done stays disabled until the first capture's slide-up animation ends and calls
        // enableDone.
        if (receiptQueue.getImageCount() <= 0) {
            disableDone();
        }
    }

    @Override
    public void onFileSaved(final File file) {
        // Callbacks that arrive while the fragment is not visible are ignored.
        if (isReplacement() && isVisible()) {
            provider.onPictureCaptured();
        }
    }

    @Override
    public void onBitmapCaptured(final Bitmap bitmap) {
        if (!isReplacement() && isVisible()) {
            // A null bitmap shows a storage error and finishes the activity.
            if (bitmap == null) {
                Toast.makeText(getActivity(), StringIds.picture_storage_failure, Toast.LENGTH_SHORT).show();
                getActivity().finish(); //Can this ever happen?
                return;
            }

            lastBitmap = bitmap;

            progressView.setVisibility(View.GONE);
            captureAnimation.setImageBitmap(bitmap);
            arrowView.setVisibility(View.VISIBLE);
            arrowView.startAnimation(fadeOutAnimation);
            captureAnimation.startAnimation(slideUpAnimation);

            // The banner flips to its next child only on the first capture after the view was
            // created.
            if (bannerShownCount == 0) {
                bannerFlipper.showNext();
                bannerShownCount++;
            }
        }
    }

    private void recycleBitmap(final Bitmap b) {
        new Thread(() -> {
            if (b != null) {
                b.recycle();
            }
        }).start();
    }

    /**
     * Builds the fragment with its camera configuration and replacement index; pass -1 to append
     * new pictures.
     */
    static ReceiptCaptureFragment newInstance(final CameraConfig config, final int replacementIndex) {
        ReceiptCaptureFragment fragment = new ReceiptCaptureFragment();

        Bundle args = new Bundle();
        args.putParcelable("camera_config", config);
        args.putInt("replacement_pic_index", replacementIndex);
        fragment.setArguments(args);

        return fragment;
    }
}
