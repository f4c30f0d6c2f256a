package app.scan.ocr;

import android.util.SparseArray;

import app.scan.log.Logger;

import b.b.a.a.f.a_2;

import com.google.android.gms.vision.barcode.Barcode;
import com.fenlevo.receiptcapture.data.OcrBarcode;

public class BarcodeProcessor implements a_2.b_2<Barcode> {
	private final OcrListener listener;

	public BarcodeProcessor(OcrListener listener) {
		this.listener = listener;
	}

	@Override
	public void a(a_2.a_3<Barcode> barcodes) {
		SparseArray<Barcode> barcodeArray = barcodes.a();

		for (int i = 0; i < barcodeArray.size(); i++) {
			Barcode barcode = barcodeArray.valueAt(i);

			if (barcode == null || barcode.c == null) {
				continue;
			}

			Logger.log(BarcodeProcessor.class.getSimpleName(), barcode.c);
			listener.onBarcode(OcrBarcode.Companion.qrCode(barcode.c));
		}
	}

	@Override
	public void a() {

	}
}
