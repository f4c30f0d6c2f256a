package app.scan.ocr;

import android.util.SparseArray;

import app.scan.log.Logger;

import b.b.a.a.f.a_2;
import b.b.a.a.f.d.c_2;

import com.fenlevo.receiptcapture.data.OcrFrame;

import java.util.List;

public class FrameAssembler implements a_2.b_2<c_2> {
	private static final String TAG = "c";

	private final OcrListener listener;

	public FrameAssembler(OcrListener listener) {
		this.listener = listener;
	}

	@Override
	public void a(a_2.a_3<c_2> detections) {
		SparseArray<c_2> textBlockArray = detections.a();
		OcrFrame frame = new OcrFrame(detections.b().c(), detections.b().b(), detections.b().f());

		for (int i = 0; i < textBlockArray.size(); i++) {
			c_2 textBlock = textBlockArray.valueAt(i);
			if (textBlock == null || textBlock.c() == null) {
				continue;
			}

			List lines = textBlock.b();

			if (lines == null || lines.isEmpty()) {
				continue;
			}

			frame.addLines(OcrFrame.Companion.toOcrLineList(lines));
		}

		if (frame.hasSufficientData()) {
			Logger.log(TAG, "Frame added: " + frame.toString());
			listener.onFrame(frame);
		}
	}

	@Override
	public void a() {
		Logger.log(TAG, "release()");
	}
}
