/*
 * Turns one batch of text-block detections into an OcrFrame and passes it on. The frame takes the
 * id, height and width from the batch's frame metadata and collects the lines of every usable
 * block. It goes to the OcrListener only when hasSufficientData accepts it, so weak frames are
 * dropped here.
 */
package app.scan.ocr;

import android.util.SparseArray;

import app.scan.log.Logger;

import com.fenlevo.receiptcapture.data.OcrFrame;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;

import java.util.List;

public class FrameAssembler implements Detector.Processor<TextBlock> {
	private static final String TAG = "c";

	private final OcrListener listener;

	public FrameAssembler(OcrListener listener) {
		this.listener = listener;
	}

	@Override
	public void receiveDetections(Detector.Detections<TextBlock> detections) {
		SparseArray<TextBlock> textBlockArray = detections.getDetectedItems();
		// The constructor gets the id, then the height, then the width; keep this order if the
		// metadata reads change.
		OcrFrame frame = new OcrFrame(detections.getFrameMetadata().getId(), detections.getFrameMetadata().getHeight(), detections.getFrameMetadata().getWidth());

		for (int i = 0; i < textBlockArray.size(); i++) {
			TextBlock textBlock = textBlockArray.valueAt(i);
			// Blocks with null values are skipped, as are blocks with no line components below, so
			// only blocks that carry text add lines.
			if (textBlock == null || textBlock.getValue() == null) {
				continue;
			}

			// getComponents is read as a raw List and converted by toOcrLineList, so the element
			// type is not checked here.
			List lines = textBlock.getComponents();

			if (lines == null || lines.isEmpty()) {
				continue;
			}

			frame.addLines(OcrFrame.Companion.toOcrLineList(lines));
		}

		// A frame is forwarded at most once per batch, and only after the lines of every block
		// have been added.
		if (frame.hasSufficientData()) {
			Logger.log(TAG, "Frame added: " + frame.toString());
			listener.onFrame(frame);
		}
	}

	@Override
	public void release() {
		Logger.log(TAG, "release()");
	}
}
