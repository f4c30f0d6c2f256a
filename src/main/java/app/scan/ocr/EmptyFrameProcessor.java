/*
 * A vision detector that finds nothing: it ignores every frame, always returns the same empty
 * result array and reports itself as not operational.
 */
package app.scan.ocr;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

public class EmptyFrameProcessor extends Detector<Object> {
	private SparseArray<Object> results;

	public EmptyFrameProcessor() {
		results = new SparseArray<>();
	}

	@Override
	public SparseArray<Object> detect(Frame frame) {
		// The same array instance is returned on every call, so anything a caller puts into it
		// shows up in later results.
		return results;
	}

	@Override
	public void receiveFrame(Frame frame) {

	}

	@Override
	public boolean isOperational() {
		return false;
	}
}
