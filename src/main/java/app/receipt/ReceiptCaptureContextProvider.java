/*
 * Callbacks that the capture and preview fragments require from the context they are attached to.
 */
package app.receipt;

import java.util.List;

public interface ReceiptCaptureContextProvider
{
    void onCancel();

    void onRetake(int pos);

    void onDoneReview();

    void onPictureCaptured();

    void onDoneCapture();

    List<String> getImagePaths();
}
