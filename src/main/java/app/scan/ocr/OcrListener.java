/*
 * The callback contract shared by FrameAssembler, which delivers assembled text frames, and
 * BarcodeProcessor, which delivers barcodes.
 */
package app.scan.ocr;

import com.fenlevo.receiptcapture.data.OcrBarcode;
import com.fenlevo.receiptcapture.data.OcrFrame;

public interface OcrListener {
	void onFrame(OcrFrame ocrFrame);
	void onBarcode(OcrBarcode barcode);
}
