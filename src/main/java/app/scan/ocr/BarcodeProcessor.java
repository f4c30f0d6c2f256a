/*
 * Receives barcode detections from the vision detector and sends each one that has a raw value to
 * an OcrListener as a QR-code barcode. It keeps no state between batches and does nothing on
 * release.
 */
package app.scan.ocr;

import android.util.SparseArray;

import app.scan.log.Logger;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.fenlevo.receiptcapture.data.OcrBarcode;

public class BarcodeProcessor implements Detector.Processor<Barcode> {
	private final OcrListener listener;

	public BarcodeProcessor(OcrListener listener) {
		this.listener = listener;
	}

	@Override
	public void receiveDetections(Detector.Detections<Barcode> barcodes) {
		// The detected items are keyed by detector ids, so the loop reads them by position with
		// valueAt rather than by key.
		SparseArray<Barcode> barcodeArray = barcodes.getDetectedItems();

		for (int i = 0; i < barcodeArray.size(); i++) {
			Barcode barcode = barcodeArray.valueAt(i);

			// Entries with no raw value are skipped, so the listener never gets a barcode built
			// from null.
			if (barcode == null || barcode.rawValue == null) {
				continue;
			}

			Logger.log(BarcodeProcessor.class.getSimpleName(), barcode.rawValue);
			// The listener is called once for each barcode in the batch, so a frame with three
			// codes gives three calls.
			listener.onBarcode(OcrBarcode.Companion.qrCode(barcode.rawValue));
		}
	}

	@Override
	public void release() {

	}
}
